/*
 * Holds a login request: a sequence number, user, pwd, parse id and locale strings, and an int
 * login type, all readable and writable by number. Key 1 reads get_pt() from BasePacket only. Keys
 * 2 through 8 follow declaration order from m_seq to m_login_type. Unknown keys return null on
 * read and are ignored on write.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UserLoginPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_user;
    public String m_pwd;
    public String m_parseid;
    public String m_country;
    public String m_lang_code;
    public int m_login_type;
    //---------------------------------b
    public UserLoginPacket()
    {
        super(PacketDef.UserLogin);
    }
    public UserLoginPacket(int seq, String user, String pwd, String parseid, String country, String lang_code, int login_type)
    {
        // Calling this() first tags the packet with PacketDef.UserLogin before the seven fields
        // are copied unchecked.
        this();
        m_seq = seq;
        m_user = user;
        m_pwd = pwd;
        m_parseid = parseid;
        m_country = country;
        m_lang_code = lang_code;
        m_login_type = login_type;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_user;
            case 4: return m_pwd;
            case 5: return m_parseid;
            case 6: return m_country;
            case 7: return m_lang_code;
            case 8: return m_login_type;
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
                // Any Number is narrowed to int, here and for m_login_type. A null value throws
                // NullPointerException.
                m_seq = ((Number)value).intValue();
                break;
            }
            case 3:
            {
                // Strings are cast without conversion, so null passes and other types throw
                // ClassCastException.
                m_user = (String)value;
                break;
            }
            case 4:
            {
                m_pwd = (String)value;
                break;
            }
            case 5:
            {
                m_parseid = (String)value;
                break;
            }
            case 6:
            {
                m_country = (String)value;
                break;
            }
            case 7:
            {
                m_lang_code = (String)value;
                break;
            }
            case 8:
            {
                m_login_type = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
