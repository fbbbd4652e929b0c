/*
 * Carries a phone usage update: user and phone strings and an integer is_used value. Key 1 returns
 * the packet type, which PacketDef.PhoneUsageUpdate fixes in the no-argument constructor. Keys 2
 * to 4 read and write the three fields in order, and the setter ignores key 1 and unknown keys.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class PhoneUsageUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_user;
    public String m_phone;
    public int m_is_used;
    //---------------------------------b
    public PhoneUsageUpdatePacket()
    {
        super(PacketDef.PhoneUsageUpdate);
    }
    public PhoneUsageUpdatePacket(String user, String phone, int is_used)
    {
        this();
        m_user = user;
        m_phone = phone;
        m_is_used = is_used;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_user;
            case 3: return m_phone;
            case 4: return m_is_used;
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
                m_user = (String)value;
                break;
            }
            case 3:
            {
                m_phone = (String)value;
                break;
            }
            case 4:
            {
                // Any Number is narrowed with intValue, so a Long 1 becomes int 1; null throws
                // NullPointerException.
                m_is_used = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
