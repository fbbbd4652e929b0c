/*
 * Carries the last trade date for a market, where both the market string and the integer trade
 * date may be marked absent. Each field pairs with an omit flag. The constructor and the set_
 * methods derive the flag from Omits.isOmit, and a key-code write clears it. Key 1 returns the
 * packet type, and keys 2 and 3 return the stored values without consulting the flags.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class LastTradeDateUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public boolean m_omit_market = false;
    public String m_market;
    public boolean m_omit_trddate = false;
    public int m_trddate;
    //---------------------------------b
    public LastTradeDateUpdatePacket()
    {
        super(PacketDef.LastTradeDateUpdate);
    }
    public LastTradeDateUpdatePacket(String market, int trddate)
    {
        this();
        // Both values are stored even when flagged. set_market and set_trddate differ: given an
        // omitted value, they leave the old value in place.
        if (Omits.isOmit(market))
            m_omit_market = true;
        else
            m_omit_market = false;
        m_market = market;
        if (Omits.isOmit(trddate))
            m_omit_trddate = true;
        else
            m_omit_trddate = false;
        m_trddate = trddate;
    }
    //---------------------------------c
    public void set_market(String market)
    {
        if(Omits.isOmit(market))
            m_omit_market = true;
        else
        {
            m_omit_market = false;
            m_market = market;
        }
    }
    public void set_trddate(int trddate)
    {
        if(Omits.isOmit(trddate))
            m_omit_trddate = true;
        else
        {
            m_omit_trddate = false;
            m_trddate = trddate;
        }
    }
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_market;
            case 3: return m_trddate;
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
                m_omit_market = false;
                break;
            }
            case 3:
            {
                // The trade date is taken from any Number with intValue, and a null value throws
                // NullPointerException.
                m_trddate = ((Number)value).intValue();
                m_omit_trddate = false;
                break;
            }
            default: break;
        }
    }
}
