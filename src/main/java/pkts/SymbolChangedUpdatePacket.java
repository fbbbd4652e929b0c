/*
 * Carries a symbol-changed notice holding one market string, exposed by integer key code. Key 1
 * returns the inherited get_pt() value and is read-only, key 2 maps to m_market, and any other key
 * returns null or is ignored.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class SymbolChangedUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_market;
    //---------------------------------b
    public SymbolChangedUpdatePacket()
    {
        super(PacketDef.SymbolChangedUpdate);
    }
    public SymbolChangedUpdatePacket(String market)
    {
        this();
        m_market = market;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_market;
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
                // The cast accepts null, and a non-String value throws ClassCastException.
                m_market = (String)value;
                break;
            }
            default: break;
        }
    }
}
