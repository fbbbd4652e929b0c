/*
 * Carries a sequence number and a byte array for the ConnectChallenge definition. Key 1 gives the
 * base get_pt() value, key 2 the sequence and key 3 the array.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class ConnectChallengePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public byte[] m_r;
    //---------------------------------b
    public ConnectChallengePacket()
    {
        super(PacketDef.ConnectChallenge);
    }
    public ConnectChallengePacket(int seq, byte[] r)
    {
        this();
        m_seq = seq;
        // The array is stored by reference, so later changes the caller makes to it are seen
        // through this packet.
        m_r = r;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_r;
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
                // Accepts only a byte[]; another array type throws ClassCastException, and
                // GetValueByKeyCode hands back this same array object.
                m_r = (byte[])value;
                break;
            }
            default: break;
        }
    }
}
