/*
 * Carries a market status update: market and session names, an integer status and a tdat string.
 * The no-argument constructor fixes the packet type through PacketDef.MarketStatusUpdate, and key
 * code 1 returns it. Keys 2 to 5 read and write the fields in declaration order, and no field has
 * an omit flag.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class MarketStatusUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_market;
    public String m_sesname;
    public int m_status;
    public String m_tdat;
    //---------------------------------b
    public MarketStatusUpdatePacket()
    {
        super(PacketDef.MarketStatusUpdate);
    }
    /**
     * Chains to this() so the packet type is set before the four fields are stored.
     */
    public MarketStatusUpdatePacket(String market, String sesname, int status, String tdat)
    {
        this();
        m_market = market;
        m_sesname = sesname;
        m_status = status;
        m_tdat = tdat;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_market;
            case 3: return m_sesname;
            case 4: return m_status;
            case 5: return m_tdat;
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
                m_market = (String)value;
                break;
            }
            case 3:
            {
                m_sesname = (String)value;
                break;
            }
            case 4:
            {
                // The status is narrowed from any Number with intValue. A String value throws
                // ClassCastException, and null throws NullPointerException.
                m_status = ((Number)value).intValue();
                break;
            }
            case 5:
            {
                m_tdat = (String)value;
                break;
            }
            default: break;
        }
    }
}
