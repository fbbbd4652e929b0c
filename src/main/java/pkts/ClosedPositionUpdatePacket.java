/*
 * Carries an account string and a ClosedPosition list of Pos rows. Each row holds five strings
 * (id, sym, buy, sell, time) and two doubles (qty, acpl). None of these fields has an omit flag;
 * instead the list and the row types each keep a shared static Omit instance that isOmit() matches
 * by reference. The packet maps key 1 to the base get_pt() value, 2 to the account and 3 to the
 * whole list. Pos numbers its fields 1 to 7 in declaration order.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class ClosedPositionUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_account;
    /**
     * Defaults to a new empty list rather than ClosedPosition.Omit, so it is null only if a caller
     * assigns null.
     */
    public ClosedPosition m_closedpos = new ClosedPosition();
    //---------------------------------b
    public ClosedPositionUpdatePacket()
    {
        super(PacketDef.ClosedPositionUpdate);
    }
    public ClosedPositionUpdatePacket(String account, ClosedPosition closedpos)
    {
        this();
        m_account = account;
        // The list is kept by reference, not copied, so later changes by the caller are visible
        // here.
        m_closedpos = closedpos;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_account;
            // Returns the list object itself, so callers can add rows to it directly.
            case 3: return m_closedpos;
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
                m_account = (String)value;
                break;
            }
            case 3:
            {
                // Replaces the whole list; a value of another type throws ClassCastException.
                m_closedpos = (ClosedPosition)value;
                break;
            }
            default: break;
        }
    }
    
    /**
     * Typed list of Pos rows. isOmit() is true only for the shared Omit instance, never for some
     * other empty list.
     */
    public static class ClosedPosition extends ArrayFieldObject<Pos> implements Serializable
    {
        /**
         * Shared and mutable, so rows added to it are seen by every user of ClosedPosition.Omit.
         */
        public static ClosedPosition Omit = new ClosedPosition();
        
        public ClosedPosition()
        {
        }
        /**
         * Rows are added in argument order; with no arguments the list is empty but not Omit.
         */
        public ClosedPosition(Pos...aElement)
        {
            for (Pos elm: aElement)
            {
                add(elm);
            }
        }

        public void add(Pos value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    /**
     * One row with no per-field omit flags, so every constructor argument and key-code write is
     * stored as given.
     */
    public static class Pos extends GetMember implements Serializable
    {
        public static Pos Omit = new Pos();
        //---------------------------------1
        public String m_id;
        public String m_sym;
        public String m_buy;
        public String m_sell;
        public String m_time;
        public double m_qty;
        public double m_acpl;
        //---------------------------------1
        public Pos()
        {
        }
        public Pos(String id, String sym, String buy, String sell, String time, double qty, double acpl)
        {
            this();
            m_id = id;
            m_sym = sym;
            m_buy = buy;
            m_sell = sell;
            m_time = time;
            m_qty = qty;
            m_acpl = acpl;
        }
        
        @Override
        public Object GetValueByKeyCode(int nKeycode)
        {
            switch (nKeycode)
            {
                // Doubles at keys 6 and 7 are boxed to Double on return; keys outside 1 to 7 give
                // null.
                case 1: return m_id;
                case 2: return m_sym;
                case 3: return m_buy;
                case 4: return m_sell;
                case 5: return m_time;
                case 6: return m_qty;
                case 7: return m_acpl;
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
                    m_id = (String)value;
                    break;
                }
                case 2:
                {
                    m_sym = (String)value;
                    break;
                }
                case 3:
                {
                    m_buy = (String)value;
                    break;
                }
                case 4:
                {
                    m_sell = (String)value;
                    break;
                }
                case 5:
                {
                    m_time = (String)value;
                    break;
                }
                case 6:
                {
                    // doubleValue() converts any Number, so an Integer 3 stores 3.0; null throws
                    // NullPointerException.
                    m_qty = ((Number)value).doubleValue();
                    break;
                }
                case 7:
                {
                    m_acpl = ((Number)value).doubleValue();
                    break;
                }
                default: break;
            }
        }
        /**
         * True only for Pos.Omit itself; a new Pos() with all fields unset returns false.
         */
        public boolean isOmit()
        {
            return this == Omit;
        }
    }

}
