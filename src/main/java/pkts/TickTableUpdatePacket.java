/*
 * Carries a reply holding tick tables: a sequence number, optional error and message strings, and
 * a Data list of TickTable entries. The packet answers key codes 1 to 5, with key 1 the read-only
 * inherited get_pt() value and key 5 the whole list. Each TickTable entry holds a key string plus
 * fifteen ranges and fifteen deltas under its own codes 1 to 31. The first range and the first
 * delta have no omit flag. The other twenty-eight values each pair with an m_omit_ flag, which the
 * constructor, the set_ methods and SetValueByKeyCode update by different rules.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class TickTableUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    /**
     * Raised when m_err counts as omitted. Key 3 still returns m_err, so an encoder has to check
     * this flag itself.
     */
    public boolean m_omit_err = false;
    public String m_err;
    /**
     * Same rule as m_omit_err, applied to m_msg under key 4.
     */
    public boolean m_omit_msg = false;
    public String m_msg;
    /**
     * Starts empty, so a packet from the no-argument constructor never returns null for key 5.
     */
    public Data m_data = new Data();
    //---------------------------------b
    public TickTableUpdatePacket()
    {
        super(PacketDef.TickTableUpdate);
    }
    /**
     * The arguments follow key codes 2 to 5. err and msg are stored even when they count as
     * omitted, with the flag raised beside them.
     */
    public TickTableUpdatePacket(int seq, String err, String msg, Data data)
    {
        // Chains to the no-argument constructor so BasePacket receives the TickTableUpdate
        // definition before any field is set.
        this();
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
        // Stores the caller's list reference, which may be Data.Omit or null.
        m_data = data;
    }
    //---------------------------------c
    public void set_err(String err)
    {
        // An omitted error only raises the flag; an error stored earlier stays in m_err.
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
        // The same rule applies to msg: the old m_msg survives an omit value.
        if(Omits.isOmit(msg))
            m_omit_msg = true;
        else
        {
            m_omit_msg = false;
            m_msg = msg;
        }
    }
    /**
     * Clears both omit flags without calling Omits.isOmit, so any values given here are treated as
     * present.
     */
    public void set_seqerrmsg(int nSeq, String sErr, String sMsg)
    {
        m_seq = nSeq;
        m_err = sErr;
        m_msg = sMsg;
        m_omit_err = false;
        m_omit_msg = false;
    }
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            // Key 1 is answered from the inherited get_pt() and has no case in SetValueByKeyCode.
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_err;
            case 4: return m_msg;
            // Returns the list object itself; the codec reads its entries through each TickTable's
            // own key codes.
            case 5: return m_data;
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
                // intValue narrows other Number types, so a decoded Double 7.9 gives sequence 7.
                m_seq = ((Number)value).intValue();
                break;
            }
            case 3:
            {
                // A null string passes the cast and clears m_omit_err, so the error then counts as
                // present but null.
                m_err = (String)value;
                m_omit_err = false;
                break;
            }
            case 4:
            {
                // Same as key 3: the flag is cleared for any String, including null.
                m_msg = (String)value;
                m_omit_msg = false;
                break;
            }
            case 5:
            {
                // A non-Data value throws ClassCastException; null is stored as is.
                m_data = (Data)value;
                break;
            }
            default: break;
        }
    }
    
    /**
     * A list of TickTable entries. isOmit is true only for the shared Omit instance, so an empty
     * list from new Data() still counts as present.
     */
    public static class Data extends ArrayFieldObject<TickTable> implements Serializable
    {
        /**
         * A shared sentinel that isOmit compares against by identity.
         */
        public static Data Omit = new Data();
        
        public Data()
        {
        }
        /**
         * Adds the given tables through add, in argument order.
         */
        public Data(TickTable...aElement)
        {
            for (TickTable elm: aElement)
            {
                add(elm);
            }
        }

        /**
         * Restricts the inherited add to TickTable elements.
         */
        public void add(TickTable value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    /**
     * One tick table: m_key, then ranges 1 to 15, then deltas 1 to 15. Codes follow field order,
     * so range n is code n + 1 and delta n is code n + 16. For example, m_range4 is code 5 and
     * m_delta4 is code 20. Both accessors must keep this mapping in step.
     */
    public static class TickTable extends GetMember implements Serializable
    {
        /**
         * A shared sentinel entry compared by identity in isOmit.
         */
        public static TickTable Omit = new TickTable();
        //---------------------------------1
        public String m_key;
        /**
         * m_range1 has no omit flag, so nothing in this class can mark it as omitted.
         */
        public double m_range1;
        /**
         * Each of ranges 2 to 15 pairs an m_omit_ flag with its value. Flags start false, so a
         * table built with the no-argument constructor treats all of them as present with value
         * 0.0.
         */
        public boolean m_omit_range2 = false;
        public double m_range2;
        public boolean m_omit_range3 = false;
        public double m_range3;
        public boolean m_omit_range4 = false;
        public double m_range4;
        public boolean m_omit_range5 = false;
        public double m_range5;
        public boolean m_omit_range6 = false;
        public double m_range6;
        public boolean m_omit_range7 = false;
        public double m_range7;
        public boolean m_omit_range8 = false;
        public double m_range8;
        public boolean m_omit_range9 = false;
        public double m_range9;
        public boolean m_omit_range10 = false;
        public double m_range10;
        public boolean m_omit_range11 = false;
        public double m_range11;
        public boolean m_omit_range12 = false;
        public double m_range12;
        public boolean m_omit_range13 = false;
        public double m_range13;
        public boolean m_omit_range14 = false;
        public double m_range14;
        public boolean m_omit_range15 = false;
        public double m_range15;
        /**
         * Like m_range1, m_delta1 has no omit flag and is always taken as present.
         */
        public double m_delta1;
        /**
         * Deltas 2 to 15 mirror ranges 2 to 15: one flag per value, false until an omit value is
         * seen.
         */
        public boolean m_omit_delta2 = false;
        public double m_delta2;
        public boolean m_omit_delta3 = false;
        public double m_delta3;
        public boolean m_omit_delta4 = false;
        public double m_delta4;
        public boolean m_omit_delta5 = false;
        public double m_delta5;
        public boolean m_omit_delta6 = false;
        public double m_delta6;
        public boolean m_omit_delta7 = false;
        public double m_delta7;
        public boolean m_omit_delta8 = false;
        public double m_delta8;
        public boolean m_omit_delta9 = false;
        public double m_delta9;
        public boolean m_omit_delta10 = false;
        public double m_delta10;
        public boolean m_omit_delta11 = false;
        public double m_delta11;
        public boolean m_omit_delta12 = false;
        public double m_delta12;
        public boolean m_omit_delta13 = false;
        public double m_delta13;
        public boolean m_omit_delta14 = false;
        public double m_delta14;
        public boolean m_omit_delta15 = false;
        public double m_delta15;
        //---------------------------------1
        public TickTable()
        {
        }
        /**
         * Takes key, range1 to range15 and delta1 to delta15 in code order 1 to 31. Since all
         * thirty numbers are doubles, a swapped argument lands silently in the wrong slot.
         */
        public TickTable(String key, double range1, double range2, double range3, double range4, double range5, double range6, double range7, double range8, double range9, double range10, double range11, double range12, double range13, double range14, double range15, double delta1, double delta2, double delta3, double delta4, double delta5, double delta6, double delta7, double delta8, double delta9, double delta10, double delta11, double delta12, double delta13, double delta14, double delta15)
        {
            // Chains to the empty constructor, which leaves every flag false before the checks
            // below set them.
            this();
            m_key = key;
            // range1 is assigned with no omit check.
            m_range1 = range1;
            // For each optional value, the flag comes from Omits.isOmit and the value is stored
            // either way, so an omitted range2 leaves the omit value in m_range2.
            if (Omits.isOmit(range2))
                m_omit_range2 = true;
            else
                m_omit_range2 = false;
            m_range2 = range2;
            if (Omits.isOmit(range3))
                m_omit_range3 = true;
            else
                m_omit_range3 = false;
            m_range3 = range3;
            if (Omits.isOmit(range4))
                m_omit_range4 = true;
            else
                m_omit_range4 = false;
            m_range4 = range4;
            if (Omits.isOmit(range5))
                m_omit_range5 = true;
            else
                m_omit_range5 = false;
            m_range5 = range5;
            if (Omits.isOmit(range6))
                m_omit_range6 = true;
            else
                m_omit_range6 = false;
            m_range6 = range6;
            if (Omits.isOmit(range7))
                m_omit_range7 = true;
            else
                m_omit_range7 = false;
            m_range7 = range7;
            if (Omits.isOmit(range8))
                m_omit_range8 = true;
            else
                m_omit_range8 = false;
            m_range8 = range8;
            if (Omits.isOmit(range9))
                m_omit_range9 = true;
            else
                m_omit_range9 = false;
            m_range9 = range9;
            if (Omits.isOmit(range10))
                m_omit_range10 = true;
            else
                m_omit_range10 = false;
            m_range10 = range10;
            if (Omits.isOmit(range11))
                m_omit_range11 = true;
            else
                m_omit_range11 = false;
            m_range11 = range11;
            if (Omits.isOmit(range12))
                m_omit_range12 = true;
            else
                m_omit_range12 = false;
            m_range12 = range12;
            if (Omits.isOmit(range13))
                m_omit_range13 = true;
            else
                m_omit_range13 = false;
            m_range13 = range13;
            if (Omits.isOmit(range14))
                m_omit_range14 = true;
            else
                m_omit_range14 = false;
            m_range14 = range14;
            if (Omits.isOmit(range15))
                m_omit_range15 = true;
            else
                m_omit_range15 = false;
            m_range15 = range15;
            // delta1, like range1, skips the omit check.
            m_delta1 = delta1;
            // Deltas 2 to 15 repeat the same flag-then-store pattern as the ranges.
            if (Omits.isOmit(delta2))
                m_omit_delta2 = true;
            else
                m_omit_delta2 = false;
            m_delta2 = delta2;
            if (Omits.isOmit(delta3))
                m_omit_delta3 = true;
            else
                m_omit_delta3 = false;
            m_delta3 = delta3;
            if (Omits.isOmit(delta4))
                m_omit_delta4 = true;
            else
                m_omit_delta4 = false;
            m_delta4 = delta4;
            if (Omits.isOmit(delta5))
                m_omit_delta5 = true;
            else
                m_omit_delta5 = false;
            m_delta5 = delta5;
            if (Omits.isOmit(delta6))
                m_omit_delta6 = true;
            else
                m_omit_delta6 = false;
            m_delta6 = delta6;
            if (Omits.isOmit(delta7))
                m_omit_delta7 = true;
            else
                m_omit_delta7 = false;
            m_delta7 = delta7;
            if (Omits.isOmit(delta8))
                m_omit_delta8 = true;
            else
                m_omit_delta8 = false;
            m_delta8 = delta8;
            if (Omits.isOmit(delta9))
                m_omit_delta9 = true;
            else
                m_omit_delta9 = false;
            m_delta9 = delta9;
            if (Omits.isOmit(delta10))
                m_omit_delta10 = true;
            else
                m_omit_delta10 = false;
            m_delta10 = delta10;
            if (Omits.isOmit(delta11))
                m_omit_delta11 = true;
            else
                m_omit_delta11 = false;
            m_delta11 = delta11;
            if (Omits.isOmit(delta12))
                m_omit_delta12 = true;
            else
                m_omit_delta12 = false;
            m_delta12 = delta12;
            if (Omits.isOmit(delta13))
                m_omit_delta13 = true;
            else
                m_omit_delta13 = false;
            m_delta13 = delta13;
            if (Omits.isOmit(delta14))
                m_omit_delta14 = true;
            else
                m_omit_delta14 = false;
            m_delta14 = delta14;
            // This is the last check. By this point all thirty-one values and all twenty-eight
            // flags have been assigned from the arguments.
            if (Omits.isOmit(delta15))
                m_omit_delta15 = true;
            else
                m_omit_delta15 = false;
            m_delta15 = delta15;
        }
        
        /**
         * Each set_ method below raises its flag and keeps the old value when given an omit value;
         * otherwise it clears the flag and stores the value. There is no setter for m_range1 or
         * m_delta1, which are assigned directly.
         */
        public void set_range2(double range2)
        {
            if(Omits.isOmit(range2))
                m_omit_range2 = true;
            else
            {
                m_omit_range2 = false;
                m_range2 = range2;
            }
        }
        /**
         * A non-omit value v followed by an omit value leaves m_range3 at v with m_omit_range3
         * true.
         */
        public void set_range3(double range3)
        {
            if(Omits.isOmit(range3))
                m_omit_range3 = true;
            else
            {
                m_omit_range3 = false;
                m_range3 = range3;
            }
        }
        /**
         * set_range4 writes only m_range4 and m_omit_range4, which code 5 reads.
         */
        public void set_range4(double range4)
        {
            if(Omits.isOmit(range4))
                m_omit_range4 = true;
            else
            {
                m_omit_range4 = false;
                m_range4 = range4;
            }
        }
        public void set_range5(double range5)
        {
            if(Omits.isOmit(range5))
                m_omit_range5 = true;
            else
            {
                m_omit_range5 = false;
                m_range5 = range5;
            }
        }
        /**
         * Setters touch only their own pair of fields; clearing m_omit_range6 does not affect
         * neighbouring ranges.
         */
        public void set_range6(double range6)
        {
            if(Omits.isOmit(range6))
                m_omit_range6 = true;
            else
            {
                m_omit_range6 = false;
                m_range6 = range6;
            }
        }
        public void set_range7(double range7)
        {
            if(Omits.isOmit(range7))
                m_omit_range7 = true;
            else
            {
                m_omit_range7 = false;
                m_range7 = range7;
            }
        }
        /**
         * Two calls to set_range8 with non-omit values keep the second. An omit value in between
         * only raises the flag until the second call clears it.
         */
        public void set_range8(double range8)
        {
            if(Omits.isOmit(range8))
                m_omit_range8 = true;
            else
            {
                m_omit_range8 = false;
                m_range8 = range8;
            }
        }
        public void set_range9(double range9)
        {
            if(Omits.isOmit(range9))
                m_omit_range9 = true;
            else
            {
                m_omit_range9 = false;
                m_range9 = range9;
            }
        }
        /**
         * range10 reads and writes through code 11.
         */
        public void set_range10(double range10)
        {
            if(Omits.isOmit(range10))
                m_omit_range10 = true;
            else
            {
                m_omit_range10 = false;
                m_range10 = range10;
            }
        }
        public void set_range11(double range11)
        {
            if(Omits.isOmit(range11))
                m_omit_range11 = true;
            else
            {
                m_omit_range11 = false;
                m_range11 = range11;
            }
        }
        /**
         * range12 is code 13 in both accessors.
         */
        public void set_range12(double range12)
        {
            if(Omits.isOmit(range12))
                m_omit_range12 = true;
            else
            {
                m_omit_range12 = false;
                m_range12 = range12;
            }
        }
        public void set_range13(double range13)
        {
            if(Omits.isOmit(range13))
                m_omit_range13 = true;
            else
            {
                m_omit_range13 = false;
                m_range13 = range13;
            }
        }
        public void set_range14(double range14)
        {
            if(Omits.isOmit(range14))
                m_omit_range14 = true;
            else
            {
                m_omit_range14 = false;
                m_range14 = range14;
            }
        }
        /**
         * range15 is the last range, code 16; the delta setters that follow start at delta2.
         */
        public void set_range15(double range15)
        {
            if(Omits.isOmit(range15))
                m_omit_range15 = true;
            else
            {
                m_omit_range15 = false;
                m_range15 = range15;
            }
        }
        /**
         * delta2 maps to code 18, sixteen above its index.
         */
        public void set_delta2(double delta2)
        {
            if(Omits.isOmit(delta2))
                m_omit_delta2 = true;
            else
            {
                m_omit_delta2 = false;
                m_delta2 = delta2;
            }
        }
        /**
         * delta3, code 19, follows the same keep-old-value rule.
         */
        public void set_delta3(double delta3)
        {
            if(Omits.isOmit(delta3))
                m_omit_delta3 = true;
            else
            {
                m_omit_delta3 = false;
                m_delta3 = delta3;
            }
        }
        public void set_delta4(double delta4)
        {
            if(Omits.isOmit(delta4))
                m_omit_delta4 = true;
            else
            {
                m_omit_delta4 = false;
                m_delta4 = delta4;
            }
        }
        /**
         * A non-omit value is stored and clears m_omit_delta5, and code 21 then returns it boxed
         * as a Double.
         */
        public void set_delta5(double delta5)
        {
            if(Omits.isOmit(delta5))
                m_omit_delta5 = true;
            else
            {
                m_omit_delta5 = false;
                m_delta5 = delta5;
            }
        }
        public void set_delta6(double delta6)
        {
            if(Omits.isOmit(delta6))
                m_omit_delta6 = true;
            else
            {
                m_omit_delta6 = false;
                m_delta6 = delta6;
            }
        }
        /**
         * delta7 is code 23 in both accessors.
         */
        public void set_delta7(double delta7)
        {
            if(Omits.isOmit(delta7))
                m_omit_delta7 = true;
            else
            {
                m_omit_delta7 = false;
                m_delta7 = delta7;
            }
        }
        public void set_delta8(double delta8)
        {
            if(Omits.isOmit(delta8))
                m_omit_delta8 = true;
            else
            {
                m_omit_delta8 = false;
                m_delta8 = delta8;
            }
        }
        /**
         * delta9 is code 25, sixteen above its index.
         */
        public void set_delta9(double delta9)
        {
            if(Omits.isOmit(delta9))
                m_omit_delta9 = true;
            else
            {
                m_omit_delta9 = false;
                m_delta9 = delta9;
            }
        }
        public void set_delta10(double delta10)
        {
            if(Omits.isOmit(delta10))
                m_omit_delta10 = true;
            else
            {
                m_omit_delta10 = false;
                m_delta10 = delta10;
            }
        }
        public void set_delta11(double delta11)
        {
            if(Omits.isOmit(delta11))
                m_omit_delta11 = true;
            else
            {
                m_omit_delta11 = false;
                m_delta11 = delta11;
            }
        }
        public void set_delta12(double delta12)
        {
            if(Omits.isOmit(delta12))
                m_omit_delta12 = true;
            else
            {
                m_omit_delta12 = false;
                m_delta12 = delta12;
            }
        }
        /**
         * delta13 maps to code 29, which is 13 + 16.
         */
        public void set_delta13(double delta13)
        {
            if(Omits.isOmit(delta13))
                m_omit_delta13 = true;
            else
            {
                m_omit_delta13 = false;
                m_delta13 = delta13;
            }
        }
        public void set_delta14(double delta14)
        {
            if(Omits.isOmit(delta14))
                m_omit_delta14 = true;
            else
            {
                m_omit_delta14 = false;
                m_delta14 = delta14;
            }
        }
        /**
         * delta15 is the highest code, 31.
         */
        public void set_delta15(double delta15)
        {
            if(Omits.isOmit(delta15))
                m_omit_delta15 = true;
            else
            {
                m_omit_delta15 = false;
                m_delta15 = delta15;
            }
        }
        /**
         * Returns each value boxed as a Double, or the key as a String, without looking at the
         * omit flags. Codes below 1 or above 31 return null.
         */
        @Override
        public Object GetValueByKeyCode(int nKeycode)
        {
            switch (nKeycode)
            {
                // Code 1 returns m_key, which is null on a table never given one.
                case 1: return m_key;
                // Code 2 is range1; each later range is one code higher, up to code 16 for
                // range15.
                case 2: return m_range1;
                case 3: return m_range2;
                case 4: return m_range3;
                case 5: return m_range4;
                case 6: return m_range5;
                case 7: return m_range6;
                case 8: return m_range7;
                case 9: return m_range8;
                case 10: return m_range9;
                case 11: return m_range10;
                case 12: return m_range11;
                case 13: return m_range12;
                case 14: return m_range13;
                case 15: return m_range14;
                case 16: return m_range15;
                // Code 17 starts the deltas, so delta n is code n + 16; for example, delta9 is
                // code 25.
                case 17: return m_delta1;
                case 18: return m_delta2;
                case 19: return m_delta3;
                case 20: return m_delta4;
                case 21: return m_delta5;
                case 22: return m_delta6;
                case 23: return m_delta7;
                case 24: return m_delta8;
                case 25: return m_delta9;
                case 26: return m_delta10;
                case 27: return m_delta11;
                case 28: return m_delta12;
                case 29: return m_delta13;
                case 30: return m_delta14;
                // Code 31 is delta15, the highest; any code outside 1 to 31 falls through to null.
                case 31: return m_delta15;
                default: return null;
            }
        }
        /**
         * Every numeric case converts with doubleValue, so an Integer 3 is stored as 3.0, and a
         * null or non-Number value throws. Cases for flagged values also clear the flag without
         * checking Omits.isOmit, so a decoded omit value is marked present.
         */
        @Override
        public void SetValueByKeyCode(int nKeycode, Object value)
        {
            switch (nKeycode)
            {
                case 1:
                {
                    // A non-String key throws ClassCastException; null is accepted.
                    m_key = (String)value;
                    break;
                }
                case 2:
                {
                    // range1 has no flag to clear.
                    m_range1 = ((Number)value).doubleValue();
                    break;
                }
                case 3:
                {
                    // Clears m_omit_range2 even if the decoded number is an omit value.
                    m_range2 = ((Number)value).doubleValue();
                    m_omit_range2 = false;
                    break;
                }
                case 4:
                {
                    // range3 is code 4; the same clear-on-write rule runs through code 16.
                    m_range3 = ((Number)value).doubleValue();
                    m_omit_range3 = false;
                    break;
                }
                case 5:
                {
                    m_range4 = ((Number)value).doubleValue();
                    m_omit_range4 = false;
                    break;
                }
                case 6:
                {
                    m_range5 = ((Number)value).doubleValue();
                    m_omit_range5 = false;
                    break;
                }
                case 7:
                {
                    m_range6 = ((Number)value).doubleValue();
                    m_omit_range6 = false;
                    break;
                }
                case 8:
                {
                    m_range7 = ((Number)value).doubleValue();
                    m_omit_range7 = false;
                    break;
                }
                case 9:
                {
                    m_range8 = ((Number)value).doubleValue();
                    m_omit_range8 = false;
                    break;
                }
                case 10:
                {
                    // Code 10 is range9, one above its index.
                    m_range9 = ((Number)value).doubleValue();
                    m_omit_range9 = false;
                    break;
                }
                case 11:
                {
                    m_range10 = ((Number)value).doubleValue();
                    m_omit_range10 = false;
                    break;
                }
                case 12:
                {
                    m_range11 = ((Number)value).doubleValue();
                    m_omit_range11 = false;
                    break;
                }
                case 13:
                {
                    m_range12 = ((Number)value).doubleValue();
                    m_omit_range12 = false;
                    break;
                }
                case 14:
                {
                    m_range13 = ((Number)value).doubleValue();
                    m_omit_range13 = false;
                    break;
                }
                case 15:
                {
                    m_range14 = ((Number)value).doubleValue();
                    m_omit_range14 = false;
                    break;
                }
                case 16:
                {
                    // Code 16 is the last range; code 17 below switches to the deltas.
                    m_range15 = ((Number)value).doubleValue();
                    m_omit_range15 = false;
                    break;
                }
                case 17:
                {
                    // delta1, like range1, only assigns the value.
                    m_delta1 = ((Number)value).doubleValue();
                    break;
                }
                case 18:
                {
                    // Code 18 is delta2, the first delta that clears a flag.
                    m_delta2 = ((Number)value).doubleValue();
                    m_omit_delta2 = false;
                    break;
                }
                case 19:
                {
                    m_delta3 = ((Number)value).doubleValue();
                    m_omit_delta3 = false;
                    break;
                }
                case 20:
                {
                    m_delta4 = ((Number)value).doubleValue();
                    m_omit_delta4 = false;
                    break;
                }
                case 21:
                {
                    m_delta5 = ((Number)value).doubleValue();
                    m_omit_delta5 = false;
                    break;
                }
                case 22:
                {
                    // Code 22 is delta6, which is n + 16 with n = 6.
                    m_delta6 = ((Number)value).doubleValue();
                    m_omit_delta6 = false;
                    break;
                }
                case 23:
                {
                    m_delta7 = ((Number)value).doubleValue();
                    m_omit_delta7 = false;
                    break;
                }
                case 24:
                {
                    m_delta8 = ((Number)value).doubleValue();
                    m_omit_delta8 = false;
                    break;
                }
                case 25:
                {
                    m_delta9 = ((Number)value).doubleValue();
                    m_omit_delta9 = false;
                    break;
                }
                case 26:
                {
                    // Code 26 is delta10; the write marks it as present whatever its earlier flag
                    // was.
                    m_delta10 = ((Number)value).doubleValue();
                    m_omit_delta10 = false;
                    break;
                }
                case 27:
                {
                    m_delta11 = ((Number)value).doubleValue();
                    m_omit_delta11 = false;
                    break;
                }
                case 28:
                {
                    m_delta12 = ((Number)value).doubleValue();
                    m_omit_delta12 = false;
                    break;
                }
                case 29:
                {
                    m_delta13 = ((Number)value).doubleValue();
                    m_omit_delta13 = false;
                    break;
                }
                case 30:
                {
                    m_delta14 = ((Number)value).doubleValue();
                    m_omit_delta14 = false;
                    break;
                }
                case 31:
                {
                    // Code 31 is the last case; code 32 falls through to the default and is
                    // ignored.
                    m_delta15 = ((Number)value).doubleValue();
                    m_omit_delta15 = false;
                    break;
                }
                default: break;
            }
        }
        /**
         * True only for the shared Omit instance; a table whose optional flags are all set still
         * does not count as omitted.
         */
        public boolean isOmit()
        {
            return this == Omit;
        }
    }

}
