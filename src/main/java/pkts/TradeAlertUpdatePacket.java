/*
 * Carries a list of trade alerts as one array field, with a single omit flag for the whole list.
 * The packet exposes its type under key code 1 and the list under key 2. Each TradeAlert in the
 * list exposes its seven fields under keys 1 to 7 through the same
 * GetValueByKeyCode/SetValueByKeyCode pair. Data and TradeAlert each use a shared static Omit
 * instance as an absence marker, recognised by reference identity rather than by content.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class TradeAlertUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public boolean m_omit_data = false;
    /**
     * Starts as a fresh empty list rather than Data.Omit, so a default packet carries an empty
     * list that is not omitted.
     */
    public Data m_data = new Data();
    //---------------------------------b
    public TradeAlertUpdatePacket()
    {
        super(PacketDef.TradeAlertUpdate);
    }
    public TradeAlertUpdatePacket(Data data)
    {
        this();
        // This is a reference comparison, so only the shared Data.Omit instance raises the flag,
        // while an empty Data built separately counts as present; the argument is stored in either
        // case.
        if (data == Data.Omit)
            m_omit_data = true;
        else
            m_omit_data = false;
        m_data = data;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            // Returns the list even when m_omit_data is true, because the flag is not checked
            // here.
            case 2: return m_data;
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
                // Stores the given reference directly and clears the flag even if the value is
                // Data.Omit; a value that is not a Data throws ClassCastException.
                m_data = (Data)value;
                m_omit_data = false;
                break;
            }
            default: break;
        }
    }
    
    public static class Data extends ArrayFieldObject<TradeAlert> implements Serializable
    {
        /**
         * Shared marker instance, compared by identity in isOmit and in the packet constructor.
         */
        public static Data Omit = new Data();
        
        public Data()
        {
        }
        /**
         * Adds the elements in argument order, so Data(a, b) holds [a, b], and a call with no
         * arguments gives an empty list.
         */
        public Data(TradeAlert...aElement)
        {
            for (TradeAlert elm: aElement)
            {
                add(elm);
            }
        }

        /**
         * Narrows the inherited add to TradeAlert elements and passes each one to it.
         */
        public void add(TradeAlert value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    public static class TradeAlert extends GetMember implements Serializable
    {
        /**
         * Identity marker for an absent alert, checked by isOmit.
         */
        public static TradeAlert Omit = new TradeAlert();
        //---------------------------------1
        public String m_msgid;
        public String m_datetime;
        public String m_symbol;
        public String m_price;
        public double m_qty;
        public String m_content;
        /**
         * Only reason carries an omit flag; the other six fields have none.
         */
        public boolean m_omit_reason = false;
        public int m_reason;
        //---------------------------------1
        public TradeAlert()
        {
        }
        public TradeAlert(String msgid, String datetime, String symbol, String price, double qty, String content, int reason)
        {
            this();
            m_msgid = msgid;
            m_datetime = datetime;
            m_symbol = symbol;
            m_price = price;
            m_qty = qty;
            m_content = content;
            // As in the packet constructor, reason is stored even when it is the omit marker,
            // whereas set_reason keeps the old value in that case.
            if (Omits.isOmit(reason))
                m_omit_reason = true;
            else
                m_omit_reason = false;
            m_reason = reason;
        }
        
        public void set_reason(int reason)
        {
            if(Omits.isOmit(reason))
                m_omit_reason = true;
            else
            {
                m_omit_reason = false;
                m_reason = reason;
            }
        }
        @Override
        public Object GetValueByKeyCode(int nKeycode)
        {
            // Key codes follow the constructor order: 1 msgid, 2 datetime, 3 symbol, 4 price, 5
            // qty (boxed Double), 6 content and 7 reason; any other code gives null.
            switch (nKeycode)
            {
                case 1: return m_msgid;
                case 2: return m_datetime;
                case 3: return m_symbol;
                case 4: return m_price;
                case 5: return m_qty;
                case 6: return m_content;
                case 7: return m_reason;
                default: return null;
            }
        }
        @Override
        public void SetValueByKeyCode(int nKeycode, Object value)
        {
            // Only key 7 touches an omit flag; keys 1 to 6 just store the value and unknown keys
            // are ignored.
            switch (nKeycode)
            {
                case 1:
                {
                    m_msgid = (String)value;
                    break;
                }
                case 2:
                {
                    m_datetime = (String)value;
                    break;
                }
                case 3:
                {
                    m_symbol = (String)value;
                    break;
                }
                case 4:
                {
                    m_price = (String)value;
                    break;
                }
                case 5:
                {
                    // Any Number is converted to double, so Integer 3 becomes 3.0.
                    m_qty = ((Number)value).doubleValue();
                    break;
                }
                case 6:
                {
                    m_content = (String)value;
                    break;
                }
                case 7:
                {
                    m_reason = ((Number)value).intValue();
                    m_omit_reason = false;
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
