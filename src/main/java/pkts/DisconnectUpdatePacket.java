/*
 * Carries a disconnect notice made of an error string and a message string. Key code 1 returns the
 * packet type from get_pt, and keys 2 and 3 return m_err and m_msg. The setter writes only keys 2
 * and 3.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class DisconnectUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_err;
    public String m_msg;
    //---------------------------------b
    public DisconnectUpdatePacket()
    {
        super(PacketDef.DisconnectUpdate);
    }
    public DisconnectUpdatePacket(String err, String msg)
    {
        this();
        m_err = err;
        m_msg = msg;
    }
    //---------------------------------c
    public void set_errmsg(String sErr, String sMsg)
    {
        // Sets both strings in one call without omit handling, since neither field has a flag;
        // null arguments are stored as given.
        m_err = sErr;
        m_msg = sMsg;
    }
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_err;
            case 3: return m_msg;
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
                m_err = (String)value;
                break;
            }
            case 3:
            {
                m_msg = (String)value;
                break;
            }
            default: break;
        }
    }
}
