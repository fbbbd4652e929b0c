/*
 * Holds a logout message whose only field is a sequence number, exposed at key 2 beside the
 * read-only get_pt() at key 1.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UserLogoutPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    //---------------------------------b
    public UserLogoutPacket()
    {
        super(PacketDef.UserLogout);
    }
    public UserLogoutPacket(int seq)
    {
        // this() sets the PacketDef.UserLogout tag before the sequence number is stored.
        this();
        m_seq = seq;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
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
                // The value is narrowed from any Number, so a Long larger than an int wraps. null
                // throws.
                m_seq = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
