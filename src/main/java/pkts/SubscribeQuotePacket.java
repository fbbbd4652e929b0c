/*
 * Carries a subscribe-quote request as public fields that a generic codec reads and writes by
 * integer key code. Key 1 returns the inherited get_pt() value and cannot be set. Keys 2 to 5 map
 * to m_seq, m_id, m_fs and m_ch, and both accessors must keep that numbering in step. Only m_fs
 * can be flagged as omitted.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class SubscribeQuotePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_id;
    public boolean m_omit_fs = false;
    public int m_fs;
    public int m_ch;
    //---------------------------------b
    public SubscribeQuotePacket()
    {
        super(PacketDef.SubscribeQuote);
    }
    public SubscribeQuotePacket(int seq, String id, int fs, int ch)
    {
        this();
        m_seq = seq;
        m_id = id;
        // Unlike set_fs, the constructor stores the value in m_fs even when it counts as omitted;
        // the flag is simply raised beside it.
        if (Omits.isOmit(fs))
            m_omit_fs = true;
        else
            m_omit_fs = false;
        m_fs = fs;
        m_ch = ch;
    }
    //---------------------------------c
    public void set_fs(int fs)
    {
        // An omitted value only raises the flag and leaves the previous m_fs in place.
        if(Omits.isOmit(fs))
            m_omit_fs = true;
        else
        {
            m_omit_fs = false;
            m_fs = fs;
        }
    }
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_id;
            case 4: return m_fs;
            case 5: return m_ch;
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
                m_id = (String)value;
                break;
            }
            case 4:
            {
                // A decoded value always clears the omit flag without calling Omits.isOmit. A null
                // or non-Number value throws here.
                m_fs = ((Number)value).intValue();
                m_omit_fs = false;
                break;
            }
            case 5:
            {
                m_ch = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
