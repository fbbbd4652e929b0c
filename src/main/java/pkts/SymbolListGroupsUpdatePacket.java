/*
 * Carries a reply listing symbol groups: a sequence number, optional error and message strings,
 * user, market, and a Data list of SymGroups entries. A codec reads and writes the packet by key
 * codes 1 to 7. Key 1 is the read-only inherited get_pt() value and key 7 is the whole list. Each
 * entry answers its own codes 1 and 2. Omit flags mark the optional strings, while Data and
 * SymGroups mark omission by being their shared Omit instance.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class SymbolListGroupsUpdatePacket extends BasePacket implements Serializable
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
     * Starts as an empty list, so a packet built with the no-argument constructor never holds null
     * here. The full constructor replaces it with whatever it is given, including null.
     */
    public Data m_data = new Data();
    //---------------------------------b
    public SymbolListGroupsUpdatePacket()
    {
        super(PacketDef.SymbolListGroupsUpdate);
    }
    public SymbolListGroupsUpdatePacket(int seq, String err, String msg, String user, String market, Data data)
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
     * Clears both omit flags without calling Omits.isOmit, so an omit value passed here is stored
     * as a real one.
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
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_err;
            case 4: return m_msg;
            case 5: return m_user;
            case 6: return m_market;
            case 7: return m_data;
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
                // Replaces the whole list with the decoded object. A value that is not a Data
                // throws ClassCastException.
                m_data = (Data)value;
                break;
            }
            default: break;
        }
    }
    
    /**
     * A list of SymGroups entries. isOmit is true only for the shared Omit instance, compared by
     * identity, so a new empty Data does not count as omitted.
     */
    public static class Data extends ArrayFieldObject<SymGroups> implements Serializable
    {
        public static Data Omit = new Data();
        
        public Data()
        {
        }
        /**
         * Adds the given entries in argument order; with no arguments the list stays empty.
         */
        public Data(SymGroups...aElement)
        {
            for (SymGroups elm: aElement)
            {
                add(elm);
            }
        }

        public void add(SymGroups value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    /**
     * One group entry with an id and a name, keyed 1 and 2 with no packet-type key. Neither field
     * has an omit flag, and isOmit is true only for the shared Omit instance.
     */
    public static class SymGroups extends GetMember implements Serializable
    {
        public static SymGroups Omit = new SymGroups();
        //---------------------------------1
        public String m_grpid;
        public String m_grpname;
        //---------------------------------1
        public SymGroups()
        {
        }
        public SymGroups(String grpid, String grpname)
        {
            this();
            m_grpid = grpid;
            m_grpname = grpname;
        }
        
        @Override
        public Object GetValueByKeyCode(int nKeycode)
        {
            switch (nKeycode)
            {
                case 1: return m_grpid;
                case 2: return m_grpname;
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
                    m_grpid = (String)value;
                    break;
                }
                case 2:
                {
                    m_grpname = (String)value;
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
