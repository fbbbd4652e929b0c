/*
 * Carries an error status: an optional sequence number plus error and message strings. The
 * sequence number pairs with m_omit_seq. The constructor and set_seq set that flag from
 * Omits.isOmit, while set_seqerrmsg and a key-code write to key 2 clear it. Key 1 returns the
 * packet type, and keys 2 to 4 return the fields.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class ErrorStatusPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public boolean m_omit_seq = false;
    public int m_seq;
    public String m_err;
    public String m_msg;
    //---------------------------------b
    public ErrorStatusPacket()
    {
        super(PacketDef.ErrorStatus);
    }
    /**
     * The constructor keeps seq in m_seq even when the flag is raised, whereas set_seq leaves the
     * old value in that case.
     */
    public ErrorStatusPacket(int seq, String err, String msg)
    {
        this();
        if (Omits.isOmit(seq))
            m_omit_seq = true;
        else
            m_omit_seq = false;
        m_seq = seq;
        m_err = err;
        m_msg = msg;
    }
    //---------------------------------c
    public void set_seq(int seq)
    {
        if(Omits.isOmit(seq))
            m_omit_seq = true;
        else
        {
            m_omit_seq = false;
            m_seq = seq;
        }
    }
    public void set_seqerrmsg(int nSeq, String sErr, String sMsg)
    {
        // Clears the omit flag without passing nSeq through Omits.isOmit. Any value given here,
        // including one that set_seq would treat as omitted, therefore marks the sequence as
        // present.
        m_seq = nSeq;
        m_err = sErr;
        m_msg = sMsg;
        m_omit_seq = false;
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
                m_omit_seq = false;
                break;
            }
            case 3:
            {
                m_err = (String)value;
                break;
            }
            case 4:
            {
                m_msg = (String)value;
                break;
            }
            default: break;
        }
    }
}
