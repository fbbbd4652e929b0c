/*
 * Carries a suspend request with a sequence number and a timeout, both read and written by integer
 * key code. Key 1 returns the inherited get_pt() value and cannot be set. Keys 2 and 3 map to
 * m_seq and m_timeout, and any other key returns null or is ignored.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class SuspendPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public int m_timeout;
    //---------------------------------b
    public SuspendPacket()
    {
        super(PacketDef.Suspend);
    }
    public SuspendPacket(int seq, int timeout)
    {
        this();
        m_seq = seq;
        m_timeout = timeout;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_timeout;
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
                // Any Number is accepted and narrowed by intValue, so a decoded 2.9 becomes 2.
                m_timeout = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
