/*
 * Holds a user-mapping update: a transaction id, error and message strings, the user and
 * third-party user strings, and two int fields. Only m_err and m_msg have m_omit_ flags. The
 * constructor, set_err and set_msg derive those flags from Omits.isOmit, while set_errmsg and
 * SetValueByKeyCode clear them. Key 1 reads get_pt(), and keys 2 to 8 follow field order from
 * m_txid to m_is_attach.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UserMappingDetachUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_txid;
    public boolean m_omit_err = false;
    public String m_err;
    public boolean m_omit_msg = false;
    public String m_msg;
    public String m_user;
    public String m_user_3rd;
    public int m_utype;
    public int m_is_attach;
    //---------------------------------b
    public UserMappingDetachUpdatePacket()
    {
        super(PacketDef.UserMappingDetachUpdate);
    }
    public UserMappingDetachUpdatePacket(String txid, String err, String msg, String user, String user_3rd, int utype, int is_attach)
    {
        this();
        // m_txid has no omit flag here, so it is stored as given with no Omits check.
        m_txid = txid;
        // Each flag is decided from the argument, but the argument is stored either way.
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
        m_user = user;
        m_user_3rd = user_3rd;
        m_utype = utype;
        m_is_attach = is_attach;
    }
    //---------------------------------c
    public void set_err(String err)
    {
        // On an omitted value only the flag is set, and m_err keeps its earlier content.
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
     * Both texts are written and marked present together, with no Omits test, so passing an
     * omitted value here still clears the flags.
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
            case 5: return m_user;
            case 6: return m_user_3rd;
            case 7: return m_utype;
            case 8: return m_is_attach;
            default: return null;
        }
    }
    @Override
    public void SetValueByKeyCode(int nKeycode, Object value)
    {
        switch (nKeycode)
        {
            case 2:
            {
                m_txid = (String)value;
                break;
            }
            case 3:
            {
                // Setting by key code treats every incoming value as present and clears
                // m_omit_err, even for null.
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
                m_user = (String)value;
                break;
            }
            case 6:
            {
                m_user_3rd = (String)value;
                break;
            }
            case 7:
            {
                // Any Number is narrowed to int; null throws.
                m_utype = ((Number)value).intValue();
                break;
            }
            case 8:
            {
                m_is_attach = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
