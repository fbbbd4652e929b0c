/*
 * Holds the fields of a user-mapping request: a sequence number; transaction id, user, pwd,
 * third-party user, market and language strings; and the int fields m_is_attach and m_utype. The
 * key-code methods map key 1 to get_pt() for reading only, and keys 2 to 10 to the fields in
 * declaration order, from m_seq to m_utype. No field has an omit flag, so nulls are kept as they
 * come.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UserMappingDetachPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_txid;
    public String m_user;
    public String m_pwd;
    public String m_user_3rd;
    public String m_market;
    public String m_language;
    public int m_is_attach;
    public int m_utype;
    //---------------------------------b
    public UserMappingDetachPacket()
    {
        super(PacketDef.UserMappingDetach);
    }
    public UserMappingDetachPacket(int seq, String txid, String user, String pwd, String user_3rd, String market, String language, int is_attach, int utype)
    {
        // this() comes first so the base is built with PacketDef.UserMappingDetach. The nine
        // arguments are then copied as given.
        this();
        m_seq = seq;
        m_txid = txid;
        m_user = user;
        m_pwd = pwd;
        m_user_3rd = user_3rd;
        m_market = market;
        m_language = language;
        m_is_attach = is_attach;
        m_utype = utype;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_txid;
            case 4: return m_user;
            case 5: return m_pwd;
            case 6: return m_user_3rd;
            case 7: return m_market;
            case 8: return m_language;
            case 9: return m_is_attach;
            case 10: return m_utype;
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
                // m_seq, m_is_attach and m_utype accept any Number and narrow it to int; for
                // example, a Long of 4294967297 becomes 1. A null value throws.
                m_seq = ((Number)value).intValue();
                break;
            }
            case 3:
            {
                // String keys store the value by cast, so a wrong type surfaces here as a
                // ClassCastException.
                m_txid = (String)value;
                break;
            }
            case 4:
            {
                m_user = (String)value;
                break;
            }
            case 5:
            {
                m_pwd = (String)value;
                break;
            }
            case 6:
            {
                m_user_3rd = (String)value;
                break;
            }
            case 7:
            {
                m_market = (String)value;
                break;
            }
            case 8:
            {
                m_language = (String)value;
                break;
            }
            case 9:
            {
                m_is_attach = ((Number)value).intValue();
                break;
            }
            case 10:
            {
                m_utype = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
