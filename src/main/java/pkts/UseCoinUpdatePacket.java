/*
 * Holds a coin-use result in which five string fields each have a paired m_omit_ flag that marks
 * the field as left out; m_feature and m_auto_expand have no flag. The constructor and the set_
 * methods decide each flag through Omits.isOmit. set_errmsg forces both error flags off, and
 * SetValueByKeyCode clears the flag of any string it writes. Key codes run from 1 for get_pt() to
 * 8 for m_date_end in declaration order, so the getter and setter numbering must stay aligned.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UseCoinUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public boolean m_omit_txid = false;
    public String m_txid;
    public boolean m_omit_err = false;
    public String m_err;
    public boolean m_omit_msg = false;
    public String m_msg;
    public int m_feature;
    public int m_auto_expand;
    public boolean m_omit_date_start = false;
    public String m_date_start;
    public boolean m_omit_date_end = false;
    public String m_date_end;
    //---------------------------------b
    public UseCoinUpdatePacket()
    {
        super(PacketDef.UseCoinUpdate);
    }
    /**
     * Unlike the set_ methods, this constructor stores every string even when Omits.isOmit marks
     * it. An omitted field therefore still holds the passed value alongside a true flag.
     */
    public UseCoinUpdatePacket(String txid, String err, String msg, int feature, int auto_expand, String date_start, String date_end)
    {
        this();
        if (Omits.isOmit(txid))
            m_omit_txid = true;
        else
            m_omit_txid = false;
        m_txid = txid;
        if (Omits.isOmit(err))
            m_omit_err = true;
        else
            m_omit_err = false;
        m_err = err;
        if (Omits.isOmit(msg))
            m_omit_msg = true;
        else
            m_omit_msg = false;
        m_msg = msg;
        m_feature = feature;
        m_auto_expand = auto_expand;
        if (Omits.isOmit(date_start))
            m_omit_date_start = true;
        else
            m_omit_date_start = false;
        m_date_start = date_start;
        if (Omits.isOmit(date_end))
            m_omit_date_end = true;
        else
            m_omit_date_end = false;
        m_date_end = date_end;
    }
    //---------------------------------c
    public void set_txid(String txid)
    {
        // When the value counts as omitted, only the flag changes and m_txid keeps whatever it
        // held before. The same pattern holds for the other single-field set_ methods below.
        if(Omits.isOmit(txid))
            m_omit_txid = true;
        else
        {
            m_omit_txid = false;
            m_txid = txid;
        }
    }
    public void set_err(String err)
    {
        if(Omits.isOmit(err))
            m_omit_err = true;
        else
        {
            m_omit_err = false;
            m_err = err;
        }
    }
    public void set_msg(String msg)
    {
        if(Omits.isOmit(msg))
            m_omit_msg = true;
        else
        {
            m_omit_msg = false;
            m_msg = msg;
        }
    }
    public void set_date_start(String date_start)
    {
        if(Omits.isOmit(date_start))
            m_omit_date_start = true;
        else
        {
            m_omit_date_start = false;
            m_date_start = date_start;
        }
    }
    public void set_date_end(String date_end)
    {
        if(Omits.isOmit(date_end))
            m_omit_date_end = true;
        else
        {
            m_omit_date_end = false;
            m_date_end = date_end;
        }
    }
    /**
     * Sets both texts and clears both flags without consulting Omits. A value that set_err or
     * set_msg would treat as omitted is marked present here.
     */
    public void set_errmsg(String sErr, String sMsg)
    {
        m_err = sErr;
        m_msg = sMsg;
        m_omit_err = false;
        m_omit_msg = false;
    }
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_txid;
            case 3: return m_err;
            case 4: return m_msg;
            case 5: return m_feature;
            case 6: return m_auto_expand;
            case 7: return m_date_start;
            case 8: return m_date_end;
            default: return null;
        }
    }
    @Override
    public void SetValueByKeyCode(int nKeycode, Object value)
    {
        switch (nKeycode)
        {
            // A value arriving by key code always counts as present: the flag is cleared whatever
            // the value is, including null.
            case 2:
            {
                m_txid = (String)value;
                m_omit_txid = false;
                break;
            }
            case 3:
            {
                m_err = (String)value;
                m_omit_err = false;
                break;
            }
            case 4:
            {
                m_msg = (String)value;
                m_omit_msg = false;
                break;
            }
            case 5:
            {
                // Integer keys accept any Number and narrow it to int. A null value throws
                // NullPointerException.
                m_feature = ((Number)value).intValue();
                break;
            }
            case 6:
            {
                m_auto_expand = ((Number)value).intValue();
                break;
            }
            case 7:
            {
                m_date_start = (String)value;
                m_omit_date_start = false;
                break;
            }
            case 8:
            {
                m_date_end = (String)value;
                m_omit_date_end = false;
                break;
            }
            default: break;
        }
    }
}
