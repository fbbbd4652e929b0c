/*
 * Holds the four fields of a connect request and exposes them by integer key code, so generic code
 * can read and write them without knowing the class. Key 1 yields the packet type from get_pt,
 * which the no-argument constructor fixes through PacketDef.Connect. Keys 2 to 5 map in order to
 * m_seq, m_appid, m_clientid and m_ver, and the setter handles only those four.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class ConnectPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_appid;
    public String m_clientid;
    public String m_ver;
    //---------------------------------b
    public ConnectPacket()
    {
        super(PacketDef.Connect);
    }
    /**
     * Chains to the no-argument constructor first, so the packet type is set before the four
     * fields are copied in parameter order.
     */
    public ConnectPacket(int seq, String appid, String clientid, String ver)
    {
        this();
        m_seq = seq;
        m_appid = appid;
        m_clientid = clientid;
        m_ver = ver;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_appid;
            case 4: return m_clientid;
            case 5: return m_ver;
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
                m_appid = (String)value;
                break;
            }
            case 4:
            {
                m_clientid = (String)value;
                break;
            }
            case 5:
            {
                m_ver = (String)value;
                break;
            }
            default: break;
        }
    }
}
