/*
 * Carries an email usage update: a transaction id, user and email strings, and an integer is_used
 * value. The no-argument constructor fixes the packet type through PacketDef.EmailUsageUpdate, and
 * key code 1 returns it. Keys 2 to 5 read and write the four fields in declaration order.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class EmailUsageUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_txid;
    public String m_user;
    public String m_email;
    public int m_is_used;
    //---------------------------------b
    public EmailUsageUpdatePacket()
    {
        super(PacketDef.EmailUsageUpdate);
    }
    /**
     * Chains to this() so the packet type is set before the four fields are stored.
     */
    public EmailUsageUpdatePacket(String txid, String user, String email, int is_used)
    {
        this();
        m_txid = txid;
        m_user = user;
        m_email = email;
        m_is_used = is_used;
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
            case 4: return m_email;
            case 5: return m_is_used;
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
                m_email = (String)value;
                break;
            }
            case 5:
            {
                // is_used is held as an int, not a boolean. Any Number is narrowed with intValue,
                // and a null value throws NullPointerException.
                m_is_used = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
