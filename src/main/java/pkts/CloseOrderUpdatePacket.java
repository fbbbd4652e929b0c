/*
 * Carries a close-order reply made of err and msg strings, each with an omit flag. Unlike the
 * other status packets it has no sequence, so err sits at key 2 and msg at key 3, after key 1 for
 * the base get_pt() value.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class CloseOrderUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public boolean m_omit_err = false;
    public String m_err;
    public boolean m_omit_msg = false;
    public String m_msg;
    //---------------------------------b
    public CloseOrderUpdatePacket()
    {
        super(PacketDef.CloseOrderUpdate);
    }
    public CloseOrderUpdatePacket(String err, String msg)
    {
        this();
        // The constructor stores the value even when it is flagged as omitted.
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
    }
    //---------------------------------c
    public void set_err(String err)
    {
        // An omit value sets only the flag and keeps the earlier m_err.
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
    /**
     * Marks both strings present without asking Omits, so an omit value passed here counts as
     * present.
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
        // Any key other than 1 to 3 returns null.
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_err;
            case 3: return m_msg;
            default: return null;
        }
    }
    @Override
    public void SetValueByKeyCode(int nKeycode, Object value)
    {
        // Each write casts to String and clears that field's omit flag; key 1 is ignored.
        switch (nKeycode)
        {
            case 2:
            {
                m_err = (String)value;
                m_omit_err = false;
                break;
            }
            case 3:
            {
                m_msg = (String)value;
                m_omit_msg = false;
                break;
            }
            default: break;
        }
    }
}
