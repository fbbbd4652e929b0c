/*
 * Carries a chart update with header fields seq, err, msg, id, period and session, plus a Data
 * list of Chart rows. Optional fields come as a value paired with an omit flag. The constructors
 * record both, the set_ methods only store a value that Omits.isOmit does not flag, and
 * SetValueByKeyCode always marks the field present. The packet reaches its Data as key 8, and each
 * Chart numbers its own fields from 1.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class ChartUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public boolean m_omit_seq = false;
    public int m_seq;
    public boolean m_omit_err = false;
    public String m_err;
    public boolean m_omit_msg = false;
    public String m_msg;
    public String m_id;
    public String m_period;
    public boolean m_omit_session = false;
    public String m_session;
    /**
     * Starts as a fresh empty Data, not the shared Data.Omit, so isOmit() on a default packet's
     * list returns false.
     */
    public Data m_data = new Data();
    //---------------------------------b
    public ChartUpdatePacket()
    {
        super(PacketDef.ChartUpdate);
    }
    public ChartUpdatePacket(int seq, String err, String msg, String id, String period, String session, Data data)
    {
        this();
        // Omits.isOmit is called with an int here; whatever int it flags sets m_omit_seq while
        // still being stored in m_seq.
        if (Omits.isOmit(seq))
            m_omit_seq = true;
        else
            m_omit_seq = false;
        m_seq = seq;
        if (Omits.isOmit(err))
            m_omit_err = true;
        else
            m_omit_err = false;
        m_err = err;
        if (Omits.isOmit(msg))
            m_omit_msg = true;
        else
            m_omit_msg = false;
        m_msg = msg;
        // id and period have no omit flag and are stored as given, null included.
        m_id = id;
        m_period = period;
        if (Omits.isOmit(session))
            m_omit_session = true;
        else
            m_omit_session = false;
        m_session = session;
        // The caller's Data is kept by reference, so later adds to it show up in this packet;
        // passing null replaces the default empty list.
        m_data = data;
    }
    //---------------------------------c
    public void set_seq(int seq)
    {
        // An omit int leaves m_seq unchanged and only raises the flag.
        if(Omits.isOmit(seq))
            m_omit_seq = true;
        else
        {
            m_omit_seq = false;
            m_seq = seq;
        }
    }
    public void set_err(String err)
    {
        if(Omits.isOmit(err))
            m_omit_err = true;
        else
        {
            m_omit_err = false;
            m_err = err;
        }
    }
    public void set_msg(String msg)
    {
        if(Omits.isOmit(msg))
            m_omit_msg = true;
        else
        {
            m_omit_msg = false;
            m_msg = msg;
        }
    }
    public void set_session(String session)
    {
        if(Omits.isOmit(session))
            m_omit_session = true;
        else
        {
            m_omit_session = false;
            m_session = session;
        }
    }
    /**
     * Also clears m_omit_seq along with the err and msg flags, and checks none of the values
     * against Omits.
     */
    public void set_seqerrmsg(int nSeq, String sErr, String sMsg)
    {
        m_seq = nSeq;
        m_err = sErr;
        m_msg = sMsg;
        m_omit_seq = false;
        m_omit_err = false;
        m_omit_msg = false;
    }
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        // Key 8 returns the Data list object itself, not a copy.
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_err;
            case 4: return m_msg;
            case 5: return m_id;
            case 6: return m_period;
            case 7: return m_session;
            case 8: return m_data;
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
                // Narrows any Number with intValue(), so a Double 5.7 stores 5.
                m_seq = ((Number)value).intValue();
                m_omit_seq = false;
                break;
            }
            case 3:
            {
                m_err = (String)value;
                m_omit_err = false;
                break;
            }
            case 4:
            {
                m_msg = (String)value;
                m_omit_msg = false;
                break;
            }
            case 5:
            {
                m_id = (String)value;
                break;
            }
            case 6:
            {
                m_period = (String)value;
                break;
            }
            case 7:
            {
                m_session = (String)value;
                m_omit_session = false;
                break;
            }
            case 8:
            {
                // A value that is not a Data throws ClassCastException; null is accepted and
                // stored.
                m_data = (Data)value;
                break;
            }
            default: break;
        }
    }
    
    /**
     * A typed list of Chart rows built on ArrayFieldObject. Only the static Omit instance makes
     * isOmit() return true, because the test compares references rather than checking for
     * emptiness.
     */
    public static class Data extends ArrayFieldObject<Chart> implements Serializable
    {
        /**
         * Shared and mutable: anything added to Data.Omit is seen by every holder of it.
         */
        public static Data Omit = new Data();
        
        public Data()
        {
        }
        /**
         * Adds the rows in argument order, so new Data(a, b) holds a then b. Called with no
         * arguments it is empty but still not Omit.
         */
        public Data(Chart...aElement)
        {
            for (Chart elm: aElement)
            {
                add(elm);
            }
        }

        /**
         * Narrows the inherited add so that only Chart values are accepted at compile time.
         */
        public void add(Chart value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    /**
     * One chart row, readable and writable by key codes 1 to 9 in declaration order, with the same
     * omit-flag rules as the enclosing packet.
     */
    public static class Chart extends GetMember implements Serializable
    {
        /**
         * As with Data.Omit, isOmit() tests for identity with this shared instance.
         */
        public static Chart Omit = new Chart();
        //---------------------------------1
        public boolean m_omit_tdate = false;
        public int m_tdate;
        /**
         * m_time and m_close have no omit flag and are always stored as given.
         */
        public int m_time;
        public boolean m_omit_open = false;
        public double m_open;
        public boolean m_omit_high = false;
        public double m_high;
        public boolean m_omit_low = false;
        public double m_low;
        public double m_close;
        public boolean m_omit_volstr = false;
        public String m_volstr;
        public boolean m_omit_avgpx = false;
        public double m_avgpx;
        public boolean m_omit_trddate = false;
        public int m_trddate;
        //---------------------------------1
        public Chart()
        {
        }
        public Chart(int tdate, int time, double open, double high, double low, double close, String volstr, double avgpx, int trddate)
        {
            this();
            // Each flagged field uses the Omits overload for its type (int, double or String), and
            // the value is stored whether or not it is flagged.
            if (Omits.isOmit(tdate))
                m_omit_tdate = true;
            else
                m_omit_tdate = false;
            m_tdate = tdate;
            m_time = time;
            if (Omits.isOmit(open))
                m_omit_open = true;
            else
                m_omit_open = false;
            m_open = open;
            if (Omits.isOmit(high))
                m_omit_high = true;
            else
                m_omit_high = false;
            m_high = high;
            if (Omits.isOmit(low))
                m_omit_low = true;
            else
                m_omit_low = false;
            m_low = low;
            m_close = close;
            if (Omits.isOmit(volstr))
                m_omit_volstr = true;
            else
                m_omit_volstr = false;
            m_volstr = volstr;
            if (Omits.isOmit(avgpx))
                m_omit_avgpx = true;
            else
                m_omit_avgpx = false;
            m_avgpx = avgpx;
            if (Omits.isOmit(trddate))
                m_omit_trddate = true;
            else
                m_omit_trddate = false;
            m_trddate = trddate;
        }
        
        public void set_tdate(int tdate)
        {
            if(Omits.isOmit(tdate))
                m_omit_tdate = true;
            else
            {
                m_omit_tdate = false;
                m_tdate = tdate;
            }
        }
        /**
         * Doubles follow the same rule: an omit value only sets m_omit_open and keeps the previous
         * m_open.
         */
        public void set_open(double open)
        {
            if(Omits.isOmit(open))
                m_omit_open = true;
            else
            {
                m_omit_open = false;
                m_open = open;
            }
        }
        public void set_high(double high)
        {
            if(Omits.isOmit(high))
                m_omit_high = true;
            else
            {
                m_omit_high = false;
                m_high = high;
            }
        }
        public void set_low(double low)
        {
            if(Omits.isOmit(low))
                m_omit_low = true;
            else
            {
                m_omit_low = false;
                m_low = low;
            }
        }
        public void set_volstr(String volstr)
        {
            if(Omits.isOmit(volstr))
                m_omit_volstr = true;
            else
            {
                m_omit_volstr = false;
                m_volstr = volstr;
            }
        }
        public void set_avgpx(double avgpx)
        {
            if(Omits.isOmit(avgpx))
                m_omit_avgpx = true;
            else
            {
                m_omit_avgpx = false;
                m_avgpx = avgpx;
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
            // Numbers are boxed on return, so key 1 yields an Integer and key 3 a Double.
            switch (nKeycode)
            {
                case 1: return m_tdate;
                case 2: return m_time;
                case 3: return m_open;
                case 4: return m_high;
                case 5: return m_low;
                case 6: return m_close;
                case 7: return m_volstr;
                case 8: return m_avgpx;
                case 9: return m_trddate;
                default: return null;
            }
        }
        @Override
        public void SetValueByKeyCode(int nKeycode, Object value)
        {
            switch (nKeycode)
            {
                case 1:
                {
                    m_tdate = ((Number)value).intValue();
                    m_omit_tdate = false;
                    break;
                }
                case 2:
                {
                    m_time = ((Number)value).intValue();
                    break;
                }
                case 3:
                {
                    // doubleValue() accepts any Number, so an Integer 12 stores 12.0; null throws
                    // NullPointerException.
                    m_open = ((Number)value).doubleValue();
                    m_omit_open = false;
                    break;
                }
                case 4:
                {
                    m_high = ((Number)value).doubleValue();
                    m_omit_high = false;
                    break;
                }
                case 5:
                {
                    m_low = ((Number)value).doubleValue();
                    m_omit_low = false;
                    break;
                }
                case 6:
                {
                    m_close = ((Number)value).doubleValue();
                    break;
                }
                case 7:
                {
                    m_volstr = (String)value;
                    m_omit_volstr = false;
                    break;
                }
                case 8:
                {
                    m_avgpx = ((Number)value).doubleValue();
                    m_omit_avgpx = false;
                    break;
                }
                case 9:
                {
                    m_trddate = ((Number)value).intValue();
                    m_omit_trddate = false;
                    break;
                }
                default: break;
            }
        }
        /**
         * A Chart built with new Chart() is not Omit, even if every field holds its default.
         */
        public boolean isOmit()
        {
            return this == Omit;
        }
    }

}
