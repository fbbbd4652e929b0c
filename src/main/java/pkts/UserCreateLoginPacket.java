/*
 * Holds the fields of a user-create-and-login request: account, contact, locale and third-party id
 * strings plus several int fields. Its only behaviour is the pair of key-code methods that read
 * and write fields by number. Key 1 reads get_pt() from BasePacket, and keys 2 to 15 follow the
 * field declaration order from m_seq to m_is_exist_user. No field has an omit flag, so every value
 * is stored exactly as supplied, nulls included.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UserCreateLoginPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_user;
    public String m_pwd;
    public String m_email;
    public String m_phone;
    public int m_utype;
    public String m_country;
    public String m_parseid;
    public String m_lang_code;
    public String m_market;
    public String m_org3rdid;
    public String m_uq3rdid;
    public int m_gen_id;
    public int m_is_exist_user;
    //---------------------------------b
    public UserCreateLoginPacket()
    {
        super(PacketDef.UserCreateLogin);
    }
    public UserCreateLoginPacket(int seq, String user, String pwd, String email, String phone, int utype, String country, String parseid, String lang_code, String market, String org3rdid, String uq3rdid, int gen_id, int is_exist_user)
    {
        // this() runs first so the base receives PacketDef.UserCreateLogin. The fourteen arguments
        // are then copied without validation, in the same order their key codes use.
        this();
        m_seq = seq;
        m_user = user;
        m_pwd = pwd;
        m_email = email;
        m_phone = phone;
        m_utype = utype;
        m_country = country;
        m_parseid = parseid;
        m_lang_code = lang_code;
        m_market = market;
        m_org3rdid = org3rdid;
        m_uq3rdid = uq3rdid;
        m_gen_id = gen_id;
        m_is_exist_user = is_exist_user;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            // Key 1 has a read case but no matching write case, so SetValueByKeyCode(1, ...) does
            // nothing. An unknown key returns null rather than throwing.
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_user;
            case 4: return m_pwd;
            case 5: return m_email;
            case 6: return m_phone;
            case 7: return m_utype;
            case 8: return m_country;
            case 9: return m_parseid;
            case 10: return m_lang_code;
            case 11: return m_market;
            case 12: return m_org3rdid;
            case 13: return m_uq3rdid;
            case 14: return m_gen_id;
            case 15: return m_is_exist_user;
            default: return null;
        }
    }
    @Override
    public void SetValueByKeyCode(int nKeycode, Object value)
    {
        switch (nKeycode)
        {
            // Adding a field means adding matching cases here and in GetValueByKeyCode under the
            // same number. Otherwise reads and writes by key stop agreeing.
            case 2:
            {
                // Int fields take any Number and narrow it; for example, a Double of 3.9 is stored
                // as 3. null throws NullPointerException, and a String throws ClassCastException.
                m_seq = ((Number)value).intValue();
                break;
            }
            case 3:
            {
                // String fields are cast directly, so null is stored as is and any non-String
                // value throws ClassCastException.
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
                m_utype = ((Number)value).intValue();
                break;
            }
            case 8:
            {
                m_country = (String)value;
                break;
            }
            case 9:
            {
                m_parseid = (String)value;
                break;
            }
            case 10:
            {
                m_lang_code = (String)value;
                break;
            }
            case 11:
            {
                m_market = (String)value;
                break;
            }
            case 12:
            {
                m_org3rdid = (String)value;
                break;
            }
            case 13:
            {
                m_uq3rdid = (String)value;
                break;
            }
            case 14:
            {
                m_gen_id = ((Number)value).intValue();
                break;
            }
            case 15:
            {
                m_is_exist_user = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
