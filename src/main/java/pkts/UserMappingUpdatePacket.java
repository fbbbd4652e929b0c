/*
 * Carries a transaction id, a user and an int flag for the UserMappingUpdate packet type, and
 * exposes them to generic code through numeric key codes. GetValueByKeyCode and SetValueByKeyCode
 * share one numbering: 2 is m_txid, 3 is m_user and 4 is m_exist_3rd, while 1 reads get_pt() and
 * cannot be set.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UserMappingUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_txid;
    public String m_user;
    public int m_exist_3rd;
    //---------------------------------b
    public UserMappingUpdatePacket()
    {
        super(PacketDef.UserMappingUpdate);
    }
    public UserMappingUpdatePacket(String txid, String user, int exist_3rd)
    {
        // Runs the no-argument constructor first so the packet type is fixed before the fields are
        // filled.
        this();
        m_txid = txid;
        m_user = user;
        m_exist_3rd = exist_3rd;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_txid;
            case 3: return m_user;
            case 4: return m_exist_3rd;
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
                m_user = (String)value;
                break;
            }
            case 4:
            {
                // Accepts any Number, so a Long or Double from a decoder is narrowed to int; a
                // value that is not a Number throws ClassCastException.
                m_exist_3rd = ((Number)value).intValue();
                break;
            }
            // Unknown codes, and code 1, are ignored without error.
            default: break;
        }
    }
}
