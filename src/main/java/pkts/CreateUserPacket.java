/*
 * Carries a create-user request: a sequence number, an integer user type, password, email, phone,
 * country and language strings, and an integer gen_id. Key code 1 reads the packet type from
 * get_pt, which PacketDef.CreateUser fixes in the no-argument constructor. Keys 2 to 9 map to the
 * eight fields in declaration order. No field here carries an omit flag.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class CreateUserPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public int m_utype;
    public String m_pwd;
    public String m_email;
    public String m_phone;
    public String m_country;
    public String m_lang_code;
    public int m_gen_id;
    //---------------------------------b
    public CreateUserPacket()
    {
        super(PacketDef.CreateUser);
    }
    /**
     * Calls this() first so the packet type is fixed before the eight fields are assigned in
     * parameter order.
     */
    public CreateUserPacket(int seq, int utype, String pwd, String email, String phone, String country, String lang_code, int gen_id)
    {
        this();
        m_seq = seq;
        m_utype = utype;
        m_pwd = pwd;
        m_email = email;
        m_phone = phone;
        m_country = country;
        m_lang_code = lang_code;
        m_gen_id = gen_id;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_utype;
            case 4: return m_pwd;
            case 5: return m_email;
            case 6: return m_phone;
            case 7: return m_country;
            case 8: return m_lang_code;
            case 9: return m_gen_id;
            default: return null;
        }
    }
    /**
     * Numeric keys 2, 3 and 9 accept any Number and narrow it with intValue, so a Long 7 becomes
     * int 7, while the string keys take the value by cast. Key 1 and unknown keys are ignored, so
     * the packet type cannot be changed through this path.
     */
    @Override
    public void SetValueByKeyCode(int nKeycode, Object value)
    {
        switch (nKeycode)
        {
            case 2:
            {
                m_seq = ((Number)value).intValue();
                break;
            }
            case 3:
            {
                m_utype = ((Number)value).intValue();
                break;
            }
            case 4:
            {
                m_pwd = (String)value;
                break;
            }
            case 5:
            {
                m_email = (String)value;
                break;
            }
            case 6:
            {
                m_phone = (String)value;
                break;
            }
            case 7:
            {
                m_country = (String)value;
                break;
            }
            case 8:
            {
                m_lang_code = (String)value;
                break;
            }
            case 9:
            {
                m_gen_id = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
