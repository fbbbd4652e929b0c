/*
 * Carries a connect status reply made of a sequence number, a byte-array key, an integer tdiff and
 * two strings, time and tzid, all readable and writable by key code. Key 1 returns the packet type
 * that the no-argument constructor sets from PacketDef.ConnectStatus. Keys 2 to 6 follow the field
 * order, and the setter ignores key 1 and any unknown key.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class ConnectStatusPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public byte[] m_key;
    public int m_tdiff;
    public String m_time;
    public String m_tzid;
    //---------------------------------b
    public ConnectStatusPacket()
    {
        super(PacketDef.ConnectStatus);
    }
    public ConnectStatusPacket(int seq, byte[] key, int tdiff, String time, String tzid)
    {
        this();
        m_seq = seq;
        m_key = key;
        m_tdiff = tdiff;
        m_time = time;
        m_tzid = tzid;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_key;
            case 4: return m_tdiff;
            case 5: return m_time;
            case 6: return m_tzid;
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
                // Accepts any Number and narrows it with intValue, so a Long or Double is
                // truncated to int; a null value throws NullPointerException.
                m_seq = ((Number)value).intValue();
                break;
            }
            case 3:
            {
                // The array reference is stored as given, and a value of any other type throws
                // ClassCastException.
                m_key = (byte[])value;
                break;
            }
            case 4:
            {
                m_tdiff = ((Number)value).intValue();
                break;
            }
            case 5:
            {
                m_time = (String)value;
                break;
            }
            case 6:
            {
                m_tzid = (String)value;
                break;
            }
            default: break;
        }
    }
}
