/*
 * Pairs a sequence number with a time string for the AliveStatus definition. Key 2 maps to the
 * sequence and key 3 to the time in both directions. Key 1 can only be read and returns the base
 * get_pt() value.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class AliveStatusPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_time;
    //---------------------------------b
    public AliveStatusPacket()
    {
        super(PacketDef.AliveStatus);
    }
    public AliveStatusPacket(int seq, String time)
    {
        this();
        m_seq = seq;
        m_time = time;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_time;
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
                m_seq = ((Number)value).intValue();
                break;
            }
            case 3:
            {
                // The time is stored as the given string with no parsing or format check; a value
                // that is not a String throws ClassCastException.
                m_time = (String)value;
                break;
            }
            default: break;
        }
    }
}
