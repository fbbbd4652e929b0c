/*
 * Carries a reply listing symbols: a sequence number, optional error and message strings, user,
 * market, an optional group string, a type number, and a Data list of Symbols entries. The packet
 * answers key codes 1 to 9, with key 1 the read-only inherited get_pt() value. Each Symbols entry
 * answers its own codes 1 to 20 in field order. Optional values carry an m_omit_ flag that the
 * constructors, the set_ methods and SetValueByKeyCode each update by different rules. The
 * accessors return values without looking at the flags.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class SymbolListUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public boolean m_omit_err = false;
    public String m_err;
    public boolean m_omit_msg = false;
    public String m_msg;
    public String m_user;
    public String m_market;
    /**
     * Raised when m_group counts as omitted. Key 7 still returns m_group, so encoders must check
     * this flag themselves.
     */
    public boolean m_omit_group = false;
    public String m_group;
    public int m_type;
    /**
     * An empty list by default. The full constructor stores its argument as given, which may be
     * Data.Omit or null.
     */
    public Data m_data = new Data();
    //---------------------------------b
    public SymbolListUpdatePacket()
    {
        super(PacketDef.SymbolListUpdate);
    }
    /**
     * Takes the eight values in key-code order 2 to 9.
     */
    public SymbolListUpdatePacket(int seq, String err, String msg, String user, String market, String group, int type, Data data)
    {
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
        m_user = user;
        m_market = market;
        // Like err and msg, group is stored even when omitted, so m_group then holds the omit
        // value itself.
        if (Omits.isOmit(group))
            m_omit_group = true;
        else
            m_omit_group = false;
        m_group = group;
        m_type = type;
        // Data is stored by reference, so later changes through the caller's list show up in this
        // packet.
        m_data = data;
    }
    //---------------------------------c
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
    /**
     * An omitted group only sets the flag; a group set earlier stays in m_group.
     */
    public void set_group(String group)
    {
        if(Omits.isOmit(group))
            m_omit_group = true;
        else
        {
            m_omit_group = false;
            m_group = group;
        }
    }
    /**
     * Sets seq, err and msg together and clears both of their flags unconditionally. m_omit_group
     * is left as it was.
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
            // Key 1 has no matching case in SetValueByKeyCode, so the packet type cannot be
            // changed through the codec.
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_err;
            case 4: return m_msg;
            case 5: return m_user;
            case 6: return m_market;
            case 7: return m_group;
            // Boxed as an Integer. m_type has no omit flag, so every value counts as present.
            case 8: return m_type;
            // Returns the list object itself, not a copy.
            case 9: return m_data;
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
                m_user = (String)value;
                break;
            }
            case 6:
            {
                m_market = (String)value;
                break;
            }
            case 7:
            {
                // Clears m_omit_group even if the decoded string is an omit value, since
                // Omits.isOmit is not called here.
                m_group = (String)value;
                m_omit_group = false;
                break;
            }
            case 8:
            {
                // intValue narrows other Number types, so a decoded Long above the int range wraps
                // rather than failing.
                m_type = ((Number)value).intValue();
                break;
            }
            case 9:
            {
                // Replaces the list wholesale; entries in the old list are not merged.
                m_data = (Data)value;
                break;
            }
            default: break;
        }
    }
    
    /**
     * A list of Symbols entries built on ArrayFieldObject. isOmit is true only for the shared Omit
     * instance, not for any other empty list.
     */
    public static class Data extends ArrayFieldObject<Symbols> implements Serializable
    {
        public static Data Omit = new Data();
        
        public Data()
        {
        }
        /**
         * Adds each entry through add, in argument order; with no arguments the list stays empty.
         */
        public Data(Symbols...aElement)
        {
            for (Symbols elm: aElement)
            {
                add(elm);
            }
        }

        /**
         * Narrows the inherited add to Symbols elements and passes each one straight to
         * ArrayFieldObject.
         */
        public void add(Symbols value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    /**
     * One symbol entry with twenty values keyed 1 to 20 in declaration order, with no packet-type
     * key. Six strings (sym, en_name, type_name, st_name, symtype, sesname) have no omit flag. The
     * other fourteen values each pair with an m_omit_ flag.
     */
    public static class Symbols extends GetMember implements Serializable
    {
        /**
         * A shared sentinel entry that isOmit compares against by identity.
         */
        public static Symbols Omit = new Symbols();
        //---------------------------------1
        public String m_sym;
        public String m_en_name;
        /**
         * Flags start false, so an entry built with the no-argument constructor counts all fields
         * as present.
         */
        public boolean m_omit_cn_name = false;
        public String m_cn_name;
        public boolean m_omit_tw_name = false;
        public String m_tw_name;
        public String m_type_name;
        public String m_st_name;
        public boolean m_omit_sub_name = false;
        public String m_sub_name;
        public String m_symtype;
        public String m_sesname;
        public boolean m_omit_ticktable = false;
        public String m_ticktable;
        public boolean m_omit_decimal = false;
        /**
         * m_decimal, m_lotsz, m_maxlot, m_maxmlot and m_maxhold are ints, and m_ppu and m_mrate
         * are doubles. Each uses the Omits.isOmit overload of its own type, and SetValueByKeyCode
         * narrows decoded numbers to match.
         */
        public int m_decimal;
        public boolean m_omit_lotsz = false;
        public int m_lotsz;
        public boolean m_omit_ppu = false;
        public double m_ppu;
        public boolean m_omit_tunit = false;
        public String m_tunit;
        public boolean m_omit_maxlot = false;
        public int m_maxlot;
        public boolean m_omit_maxmlot = false;
        public int m_maxmlot;
        public boolean m_omit_maxhold = false;
        public int m_maxhold;
        public boolean m_omit_mrate = false;
        public double m_mrate;
        public boolean m_omit_trdable = false;
        public String m_trdable;
        public boolean m_omit_section = false;
        public String m_section;
        //---------------------------------1
        public Symbols()
        {
        }
        /**
         * Arguments follow key-code order 1 to 20. For each optional value, the flag comes from
         * Omits.isOmit and the value is stored anyway, so an omitted decimal leaves its omit value
         * in m_decimal.
         */
        public Symbols(String sym, String en_name, String cn_name, String tw_name, String type_name, String st_name, String sub_name, String symtype, String sesname, String ticktable, int decimal, int lotsz, double ppu, String tunit, int maxlot, int maxmlot, int maxhold, double mrate, String trdable, String section)
        {
            this();
            m_sym = sym;
            m_en_name = en_name;
            if (Omits.isOmit(cn_name))
                m_omit_cn_name = true;
            else
                m_omit_cn_name = false;
            m_cn_name = cn_name;
            if (Omits.isOmit(tw_name))
                m_omit_tw_name = true;
            else
                m_omit_tw_name = false;
            m_tw_name = tw_name;
            m_type_name = type_name;
            m_st_name = st_name;
            if (Omits.isOmit(sub_name))
                m_omit_sub_name = true;
            else
                m_omit_sub_name = false;
            m_sub_name = sub_name;
            m_symtype = symtype;
            m_sesname = sesname;
            if (Omits.isOmit(ticktable))
                m_omit_ticktable = true;
            else
                m_omit_ticktable = false;
            m_ticktable = ticktable;
            // The int fields go through the int overload of Omits.isOmit, which decides which
            // values count as omitted.
            if (Omits.isOmit(decimal))
                m_omit_decimal = true;
            else
                m_omit_decimal = false;
            m_decimal = decimal;
            if (Omits.isOmit(lotsz))
                m_omit_lotsz = true;
            else
                m_omit_lotsz = false;
            m_lotsz = lotsz;
            if (Omits.isOmit(ppu))
                m_omit_ppu = true;
            else
                m_omit_ppu = false;
            m_ppu = ppu;
            if (Omits.isOmit(tunit))
                m_omit_tunit = true;
            else
                m_omit_tunit = false;
            m_tunit = tunit;
            if (Omits.isOmit(maxlot))
                m_omit_maxlot = true;
            else
                m_omit_maxlot = false;
            m_maxlot = maxlot;
            if (Omits.isOmit(maxmlot))
                m_omit_maxmlot = true;
            else
                m_omit_maxmlot = false;
            m_maxmlot = maxmlot;
            if (Omits.isOmit(maxhold))
                m_omit_maxhold = true;
            else
                m_omit_maxhold = false;
            m_maxhold = maxhold;
            if (Omits.isOmit(mrate))
                m_omit_mrate = true;
            else
                m_omit_mrate = false;
            m_mrate = mrate;
            if (Omits.isOmit(trdable))
                m_omit_trdable = true;
            else
                m_omit_trdable = false;
            m_trdable = trdable;
            if (Omits.isOmit(section))
                m_omit_section = true;
            else
                m_omit_section = false;
            m_section = section;
        }
        
        /**
         * Every set_ method below follows one rule. An omit value raises the flag and keeps the
         * old field; any other value clears the flag and stores it. For example, a non-omit lot
         * size of 100 followed by an omit value leaves m_lotsz at 100 with m_omit_lotsz true.
         */
        public void set_cn_name(String cn_name)
        {
            if(Omits.isOmit(cn_name))
                m_omit_cn_name = true;
            else
            {
                m_omit_cn_name = false;
                m_cn_name = cn_name;
            }
        }
        public void set_tw_name(String tw_name)
        {
            if(Omits.isOmit(tw_name))
                m_omit_tw_name = true;
            else
            {
                m_omit_tw_name = false;
                m_tw_name = tw_name;
            }
        }
        public void set_sub_name(String sub_name)
        {
            if(Omits.isOmit(sub_name))
                m_omit_sub_name = true;
            else
            {
                m_omit_sub_name = false;
                m_sub_name = sub_name;
            }
        }
        public void set_ticktable(String ticktable)
        {
            if(Omits.isOmit(ticktable))
                m_omit_ticktable = true;
            else
            {
                m_omit_ticktable = false;
                m_ticktable = ticktable;
            }
        }
        /**
         * An omitted decimal keeps the previous m_decimal, which key 11 of GetValueByKeyCode still
         * returns.
         */
        public void set_decimal(int decimal)
        {
            if(Omits.isOmit(decimal))
                m_omit_decimal = true;
            else
            {
                m_omit_decimal = false;
                m_decimal = decimal;
            }
        }
        public void set_lotsz(int lotsz)
        {
            if(Omits.isOmit(lotsz))
                m_omit_lotsz = true;
            else
            {
                m_omit_lotsz = false;
                m_lotsz = lotsz;
            }
        }
        /**
         * Uses the double overload of Omits.isOmit, unlike the int fields around it.
         */
        public void set_ppu(double ppu)
        {
            if(Omits.isOmit(ppu))
                m_omit_ppu = true;
            else
            {
                m_omit_ppu = false;
                m_ppu = ppu;
            }
        }
        public void set_tunit(String tunit)
        {
            if(Omits.isOmit(tunit))
                m_omit_tunit = true;
            else
            {
                m_omit_tunit = false;
                m_tunit = tunit;
            }
        }
        /**
         * maxlot, maxmlot and maxhold share the int omit rule, and each setter touches only its
         * own pair of fields.
         */
        public void set_maxlot(int maxlot)
        {
            if(Omits.isOmit(maxlot))
                m_omit_maxlot = true;
            else
            {
                m_omit_maxlot = false;
                m_maxlot = maxlot;
            }
        }
        public void set_maxmlot(int maxmlot)
        {
            if(Omits.isOmit(maxmlot))
                m_omit_maxmlot = true;
            else
            {
                m_omit_maxmlot = false;
                m_maxmlot = maxmlot;
            }
        }
        public void set_maxhold(int maxhold)
        {
            if(Omits.isOmit(maxhold))
                m_omit_maxhold = true;
            else
            {
                m_omit_maxhold = false;
                m_maxhold = maxhold;
            }
        }
        /**
         * m_mrate is the second double field; key 18 reads and writes it.
         */
        public void set_mrate(double mrate)
        {
            if(Omits.isOmit(mrate))
                m_omit_mrate = true;
            else
            {
                m_omit_mrate = false;
                m_mrate = mrate;
            }
        }
        public void set_trdable(String trdable)
        {
            if(Omits.isOmit(trdable))
                m_omit_trdable = true;
            else
            {
                m_omit_trdable = false;
                m_trdable = trdable;
            }
        }
        /**
         * Key 20 is the highest code GetValueByKeyCode answers; code 21 returns null.
         */
        public void set_section(String section)
        {
            if(Omits.isOmit(section))
                m_omit_section = true;
            else
            {
                m_omit_section = false;
                m_section = section;
            }
        }
        /**
         * Returns each value boxed, so ints come back as Integer and the two doubles as Double,
         * whatever their omit flags say. Codes below 1 or above 20 return null.
         */
        @Override
        public Object GetValueByKeyCode(int nKeycode)
        {
            switch (nKeycode)
            {
                // m_sym and the other unflagged strings are null when never set, and are returned
                // as null.
                case 1: return m_sym;
                case 2: return m_en_name;
                case 3: return m_cn_name;
                case 4: return m_tw_name;
                case 5: return m_type_name;
                case 6: return m_st_name;
                case 7: return m_sub_name;
                case 8: return m_symtype;
                case 9: return m_sesname;
                case 10: return m_ticktable;
                case 11: return m_decimal;
                case 12: return m_lotsz;
                case 13: return m_ppu;
                case 14: return m_tunit;
                case 15: return m_maxlot;
                case 16: return m_maxmlot;
                case 17: return m_maxhold;
                case 18: return m_mrate;
                case 19: return m_trdable;
                case 20: return m_section;
                default: return null;
            }
        }
        /**
         * Each case casts directly. A string key given a non-String, or a numeric key given null
         * or a non-Number, throws. Cases for flagged fields also clear the flag, while the six
         * unflagged strings are just assigned.
         */
        @Override
        public void SetValueByKeyCode(int nKeycode, Object value)
        {
            switch (nKeycode)
            {
                case 1:
                {
                    m_sym = (String)value;
                    break;
                }
                case 2:
                {
                    m_en_name = (String)value;
                    break;
                }
                case 3:
                {
                    // Assigning through the codec marks cn_name as present even if the decoded
                    // string is null.
                    m_cn_name = (String)value;
                    m_omit_cn_name = false;
                    break;
                }
                case 4:
                {
                    m_tw_name = (String)value;
                    m_omit_tw_name = false;
                    break;
                }
                case 5:
                {
                    m_type_name = (String)value;
                    break;
                }
                case 6:
                {
                    m_st_name = (String)value;
                    break;
                }
                case 7:
                {
                    m_sub_name = (String)value;
                    m_omit_sub_name = false;
                    break;
                }
                case 8:
                {
                    m_symtype = (String)value;
                    break;
                }
                case 9:
                {
                    m_sesname = (String)value;
                    break;
                }
                case 10:
                {
                    m_ticktable = (String)value;
                    m_omit_ticktable = false;
                    break;
                }
                case 11:
                {
                    // A decoded Double 2.7 is truncated to 2 by intValue.
                    m_decimal = ((Number)value).intValue();
                    m_omit_decimal = false;
                    break;
                }
                case 12:
                {
                    m_lotsz = ((Number)value).intValue();
                    m_omit_lotsz = false;
                    break;
                }
                case 13:
                {
                    // ppu keeps fractions through doubleValue, so an Integer 5 becomes 5.0.
                    m_ppu = ((Number)value).doubleValue();
                    m_omit_ppu = false;
                    break;
                }
                case 14:
                {
                    m_tunit = (String)value;
                    m_omit_tunit = false;
                    break;
                }
                case 15:
                {
                    // Like key 11, a fractional decoded value is truncated, so 12.9 becomes 12.
                    m_maxlot = ((Number)value).intValue();
                    m_omit_maxlot = false;
                    break;
                }
                case 16:
                {
                    m_maxmlot = ((Number)value).intValue();
                    m_omit_maxmlot = false;
                    break;
                }
                case 17:
                {
                    m_maxhold = ((Number)value).intValue();
                    m_omit_maxhold = false;
                    break;
                }
                case 18:
                {
                    m_mrate = ((Number)value).doubleValue();
                    m_omit_mrate = false;
                    break;
                }
                case 19:
                {
                    m_trdable = (String)value;
                    m_omit_trdable = false;
                    break;
                }
                case 20:
                {
                    // Clears m_omit_section after storing; this is the last of the fourteen
                    // flag-clearing cases.
                    m_section = (String)value;
                    m_omit_section = false;
                    break;
                }
                default: break;
            }
        }
        /**
         * True only when this entry is the shared Omit instance; a new Symbols with all fields
         * unset is not omitted.
         */
        public boolean isOmit()
        {
            return this == Omit;
        }
    }

}
