/*
 * Holds the fields of a UserUpdate packet, most paired with an m_omit_ flag that records whether
 * that field counts as omitted. The constructor and the set_ methods derive each flag from
 * Omits.isOmit on the value, or from identity with Data.Omit for the list. SetValueByKeyCode, the
 * generic key-code path, clears the matching flag whenever it stores a value. Key codes 2 to 13
 * follow the field order and 1 reads get_pt(). The nested Data is a list of Account elements, each
 * with one id.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UserUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public boolean m_omit_seq = false;
    public int m_seq;
    public boolean m_omit_err = false;
    public String m_err;
    public boolean m_omit_msg = false;
    public String m_msg;
    /**
     * m_type has no omit flag, so the constructor and SetValueByKeyCode store it without any
     * check.
     */
    public int m_type;
    public boolean m_omit_user = false;
    public String m_user;
    public boolean m_omit_utype = false;
    public int m_utype;
    public boolean m_omit_name = false;
    public String m_name;
    public boolean m_omit_def = false;
    public String m_def;
    public boolean m_omit_ct = false;
    public String m_ct;
    public boolean m_omit_lt = false;
    public String m_lt;
    public boolean m_omit_token = false;
    public String m_token;
    public boolean m_omit_data = false;
    /**
     * Starts as a fresh empty Data rather than Data.Omit, with its flag false, so a packet made by
     * the no-argument constructor carries an empty, present list.
     */
    public Data m_data = new Data();
    //---------------------------------b
    public UserUpdatePacket()
    {
        super(PacketDef.UserUpdate);
    }
    public UserUpdatePacket(int seq, String err, String msg, int type, String user, int utype, String name, String def, String ct, String lt, String token, Data data)
    {
        // this() sets the packet type before any field is assigned.
        this();
        // Unlike the set_ methods, the constructor stores every value even when it is an omit
        // marker, so both the flag and the marker value end up in the packet.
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
        m_type = type;
        if (Omits.isOmit(user))
            m_omit_user = true;
        else
            m_omit_user = false;
        m_user = user;
        if (Omits.isOmit(utype))
            m_omit_utype = true;
        else
            m_omit_utype = false;
        m_utype = utype;
        if (Omits.isOmit(name))
            m_omit_name = true;
        else
            m_omit_name = false;
        m_name = name;
        if (Omits.isOmit(def))
            m_omit_def = true;
        else
            m_omit_def = false;
        m_def = def;
        if (Omits.isOmit(ct))
            m_omit_ct = true;
        else
            m_omit_ct = false;
        m_ct = ct;
        if (Omits.isOmit(lt))
            m_omit_lt = true;
        else
            m_omit_lt = false;
        m_lt = lt;
        if (Omits.isOmit(token))
            m_omit_token = true;
        else
            m_omit_token = false;
        m_token = token;
        // The list is tested by reference against the single Data.Omit instance, not with
        // Omits.isOmit; an empty Data made with new Data() is not omitted.
        if (data == Data.Omit)
            m_omit_data = true;
        else
            m_omit_data = false;
        // The caller's instance is kept, not copied, so later changes to that Data show here; a
        // null data leaves m_omit_data false and m_data null.
        m_data = data;
    }
    //---------------------------------c
    public void set_seq(int seq)
    {
        // An omit marker only raises the flag and keeps the previous m_seq; any other value clears
        // the flag and replaces it. Every other set_ method follows this pattern, and none exists
        // for m_type or m_data.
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
    public void set_user(String user)
    {
        if(Omits.isOmit(user))
            m_omit_user = true;
        else
        {
            m_omit_user = false;
            m_user = user;
        }
    }
    public void set_utype(int utype)
    {
        if(Omits.isOmit(utype))
            m_omit_utype = true;
        else
        {
            m_omit_utype = false;
            m_utype = utype;
        }
    }
    public void set_name(String name)
    {
        if(Omits.isOmit(name))
            m_omit_name = true;
        else
        {
            m_omit_name = false;
            m_name = name;
        }
    }
    public void set_def(String def)
    {
        if(Omits.isOmit(def))
            m_omit_def = true;
        else
        {
            m_omit_def = false;
            m_def = def;
        }
    }
    public void set_ct(String ct)
    {
        if(Omits.isOmit(ct))
            m_omit_ct = true;
        else
        {
            m_omit_ct = false;
            m_ct = ct;
        }
    }
    public void set_lt(String lt)
    {
        if(Omits.isOmit(lt))
            m_omit_lt = true;
        else
        {
            m_omit_lt = false;
            m_lt = lt;
        }
    }
    public void set_token(String token)
    {
        if(Omits.isOmit(token))
            m_omit_token = true;
        else
        {
            m_omit_token = false;
            m_token = token;
        }
    }
    /**
     * Sets all three values and clears all three flags without consulting Omits, so even marker
     * values are marked present.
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
        switch (nKeycode)
        {
            case 1: return get_pt();
            // Returns the stored value whatever its omit flag says, with int fields boxed as
            // Integer; callers read the m_omit_ fields to tell an omitted value.
            case 2: return m_seq;
            case 3: return m_err;
            case 4: return m_msg;
            case 5: return m_type;
            case 6: return m_user;
            case 7: return m_utype;
            case 8: return m_name;
            case 9: return m_def;
            case 10: return m_ct;
            case 11: return m_lt;
            case 12: return m_token;
            case 13: return m_data;
            default: return null;
        }
    }
    @Override
    public void SetValueByKeyCode(int nKeycode, Object value)
    {
        // Each case that has a flag clears it after storing, so a decoded value is always marked
        // present; numeric cases take any Number and narrow it with intValue().
        switch (nKeycode)
        {
            case 2:
            {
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
                m_type = ((Number)value).intValue();
                break;
            }
            case 6:
            {
                m_user = (String)value;
                m_omit_user = false;
                break;
            }
            case 7:
            {
                m_utype = ((Number)value).intValue();
                m_omit_utype = false;
                break;
            }
            case 8:
            {
                m_name = (String)value;
                m_omit_name = false;
                break;
            }
            case 9:
            {
                m_def = (String)value;
                m_omit_def = false;
                break;
            }
            case 10:
            {
                m_ct = (String)value;
                m_omit_ct = false;
                break;
            }
            case 11:
            {
                m_lt = (String)value;
                m_omit_lt = false;
                break;
            }
            case 12:
            {
                m_token = (String)value;
                m_omit_token = false;
                break;
            }
            case 13:
            {
                // The value must be a Data or null; any other type throws ClassCastException.
                m_data = (Data)value;
                m_omit_data = false;
                break;
            }
            default: break;
        }
    }
    
    /**
     * List of Account on top of ArrayFieldObject; its shared Omit instance is the marker the outer
     * packet compares against by reference.
     */
    public static class Data extends ArrayFieldObject<Account> implements Serializable
    {
        /**
         * isOmit and the outer constructor compare by reference with this one instance, so a
         * distinct empty Data never counts as omitted.
         */
        public static Data Omit = new Data();
        
        public Data()
        {
        }
        /**
         * Adds the elements in argument order; with no arguments the list stays empty.
         */
        public Data(Account...aElement)
        {
            for (Account elm: aElement)
            {
                add(elm);
            }
        }

        /**
         * Narrows the parameter to Account and forwards to the inherited add.
         */
        public void add(Account value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    /**
     * Exposes its single m_id under key code 1 for the same generic get and set access the packets
     * use.
     */
    public static class Account extends GetMember implements Serializable
    {
        public static Account Omit = new Account();
        //---------------------------------1
        public String m_id;
        //---------------------------------1
        public Account()
        {
        }
        public Account(String id)
        {
            this();
            m_id = id;
        }
        
        @Override
        public Object GetValueByKeyCode(int nKeycode)
        {
            switch (nKeycode)
            {
                case 1: return m_id;
                default: return null;
            }
        }
        @Override
        public void SetValueByKeyCode(int nKeycode, Object value)
        {
            switch (nKeycode)
            {
                // Only code 1 is writable; its value must be a String or null.
                case 1:
                {
                    m_id = (String)value;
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
