/*
 * Carries last-trade-date quotes for a market: an optional market string and an optional list of
 * symbol and price entries. The list is a Data, a typed ArrayFieldObject of LTDQuote. Data and
 * LTDQuote each have a static Omit instance that marks absence by reference identity rather than
 * by content. The packet keeps an omit flag for each of its two fields, set by the constructor,
 * and key codes 2 and 3 read and write market and data while clearing those flags.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class LastTradeDateQuoteUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public boolean m_omit_market = false;
    public String m_market;
    public boolean m_omit_data = false;
    /**
     * Starts as an empty list rather than null, so a packet built with the no-argument constructor
     * can be appended to at once.
     */
    public Data m_data = new Data();
    //---------------------------------b
    public LastTradeDateQuoteUpdatePacket()
    {
        super(PacketDef.LastTradeDateQuoteUpdate);
    }
    public LastTradeDateQuoteUpdatePacket(String market, Data data)
    {
        this();
        if (Omits.isOmit(market))
            m_omit_market = true;
        else
            m_omit_market = false;
        m_market = market;
        // The check is by reference, so only the shared Data.Omit instance counts as omitted; an
        // empty list built separately does not.
        if (data == Data.Omit)
            m_omit_data = true;
        else
            m_omit_data = false;
        m_data = data;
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
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_market;
            case 3: return m_data;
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
                m_data = (Data)value;
                // The flag is cleared whatever value arrives, even Data.Omit itself.
                m_omit_data = false;
                break;
            }
            default: break;
        }
    }
    
    public static class Data extends ArrayFieldObject<LTDQuote> implements Serializable
    {
        /**
         * Sentinel for an absent list, tested with == in isOmit and in the packet constructor.
         */
        public static Data Omit = new Data();
        
        public Data()
        {
        }
        /**
         * Adds the elements in argument order. Passing a null array instead of no arguments throws
         * NullPointerException in the loop.
         */
        public Data(LTDQuote...aElement)
        {
            for (LTDQuote elm: aElement)
            {
                add(elm);
            }
        }

        public void add(LTDQuote value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    public static class LTDQuote extends GetMember implements Serializable
    {
        /**
         * Sentinel for an absent entry, tested with == in isOmit.
         */
        public static LTDQuote Omit = new LTDQuote();
        //---------------------------------1
        public String m_symbol;
        public double m_lprc;
        //---------------------------------1
        public LTDQuote()
        {
        }
        public LTDQuote(String symbol, double lprc)
        {
            this();
            m_symbol = symbol;
            m_lprc = lprc;
        }
        
        /**
         * Key codes here start at 1 with the symbol, because this entry type has no get_pt to
         * occupy key 1.
         */
        @Override
        public Object GetValueByKeyCode(int nKeycode)
        {
            switch (nKeycode)
            {
                case 1: return m_symbol;
                case 2: return m_lprc;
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
                    m_symbol = (String)value;
                    break;
                }
                case 2:
                {
                    // doubleValue also accepts an Integer, so 12 is stored as 12.0.
                    m_lprc = ((Number)value).doubleValue();
                    break;
                }
                default: break;
            }
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }

}
