/*
 * Carries a chart subscription request: a sequence number, id, chart type, frequency, count,
 * period, and three integers named ltrddate, ltdate and ltime. Five of these fields, freq, count,
 * ltrddate, ltdate and ltime, pair with omit flags. The constructor and the matching set_ methods
 * derive each flag from Omits.isOmit, and a key-code write to keys 5, 6, 8, 9 or 10 clears it.
 * seq, id, ctype and period have no flag. Key 1 returns the packet type, and keys 2 to 10 follow
 * field order.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class SubscribeChartPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_id;
    public int m_ctype;
    public boolean m_omit_freq = false;
    public String m_freq;
    public boolean m_omit_count = false;
    public int m_count;
    public String m_period;
    public boolean m_omit_ltrddate = false;
    public int m_ltrddate;
    public boolean m_omit_ltdate = false;
    public int m_ltdate;
    public boolean m_omit_ltime = false;
    public int m_ltime;
    //---------------------------------b
    public SubscribeChartPacket()
    {
        super(PacketDef.SubscribeChart);
    }
    /**
     * Takes nine values in field order. An argument that counts as omitted is still copied into
     * its field while the matching flag is raised.
     */
    public SubscribeChartPacket(int seq, String id, int ctype, String freq, int count, String period, int ltrddate, int ltdate, int ltime)
    {
        this();
        m_seq = seq;
        m_id = id;
        m_ctype = ctype;
        if (Omits.isOmit(freq))
            m_omit_freq = true;
        else
            m_omit_freq = false;
        m_freq = freq;
        if (Omits.isOmit(count))
            m_omit_count = true;
        else
            m_omit_count = false;
        m_count = count;
        m_period = period;
        if (Omits.isOmit(ltrddate))
            m_omit_ltrddate = true;
        else
            m_omit_ltrddate = false;
        m_ltrddate = ltrddate;
        if (Omits.isOmit(ltdate))
            m_omit_ltdate = true;
        else
            m_omit_ltdate = false;
        m_ltdate = ltdate;
        if (Omits.isOmit(ltime))
            m_omit_ltime = true;
        else
            m_omit_ltime = false;
        m_ltime = ltime;
    }
    //---------------------------------c
    public void set_freq(String freq)
    {
        // An omitted frequency raises the flag and keeps the earlier m_freq, unlike the
        // constructor, which overwrites it.
        if(Omits.isOmit(freq))
            m_omit_freq = true;
        else
        {
            m_omit_freq = false;
            m_freq = freq;
        }
    }
    public void set_count(int count)
    {
        if(Omits.isOmit(count))
            m_omit_count = true;
        else
        {
            m_omit_count = false;
            m_count = count;
        }
    }
    /**
     * The date and time setters below follow the same rule as set_freq and set_count. A value that
     * Omits.isOmit accepts only raises the flag and never reaches the field.
     */
    public void set_ltrddate(int ltrddate)
    {
        if(Omits.isOmit(ltrddate))
            m_omit_ltrddate = true;
        else
        {
            m_omit_ltrddate = false;
            m_ltrddate = ltrddate;
        }
    }
    public void set_ltdate(int ltdate)
    {
        if(Omits.isOmit(ltdate))
            m_omit_ltdate = true;
        else
        {
            m_omit_ltdate = false;
            m_ltdate = ltdate;
        }
    }
    public void set_ltime(int ltime)
    {
        if(Omits.isOmit(ltime))
            m_omit_ltime = true;
        else
        {
            m_omit_ltime = false;
            m_ltime = ltime;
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
            case 4: return m_ctype;
            // Key 5 returns m_freq even when m_omit_freq is set. The getter ignores all five
            // flags, so only the flag tells an omitted field from a stored one.
            case 5: return m_freq;
            case 6: return m_count;
            case 7: return m_period;
            case 8: return m_ltrddate;
            case 9: return m_ltdate;
            case 10: return m_ltime;
            default: return null;
        }
    }
    /**
     * Writes through keys 5, 6, 8, 9 and 10 clear the matching omit flag whatever the value, so a
     * field set this way is marked present. Keys 2, 3, 4 and 7 have no flag to clear, and key 1
     * and unknown keys are ignored.
     */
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
                m_ctype = ((Number)value).intValue();
                break;
            }
            case 5:
            {
                m_freq = (String)value;
                m_omit_freq = false;
                break;
            }
            case 6:
            {
                // The count is narrowed with intValue, so a Long 300 becomes 300 and a Double 2.9
                // becomes 2.
                m_count = ((Number)value).intValue();
                m_omit_count = false;
                break;
            }
            case 7:
            {
                m_period = (String)value;
                break;
            }
            case 8:
            {
                m_ltrddate = ((Number)value).intValue();
                m_omit_ltrddate = false;
                break;
            }
            case 9:
            {
                m_ltdate = ((Number)value).intValue();
                m_omit_ltdate = false;
                break;
            }
            case 10:
            {
                m_ltime = ((Number)value).intValue();
                m_omit_ltime = false;
                break;
            }
            default: break;
        }
    }
}
