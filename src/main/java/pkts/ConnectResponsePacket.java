/*
 * Carries the reply to a connect request: a sequence number, a byte array, a snapshot number, a
 * log value that may be marked absent, and a language code. Fields are read and written by key
 * code, with 1 for the packet type and 2 to 6 for the fields in declaration order. Only the log
 * field has an omit flag. The constructor and set_log derive that flag from Omits.isOmit, and a
 * key-code write to key 5 clears it.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class ConnectResponsePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public byte[] m_r;
    public int m_snapshot;
    public boolean m_omit_log = false;
    public int m_log;
    public String m_lang_code;
    //---------------------------------b
    public ConnectResponsePacket()
    {
        super(PacketDef.ConnectResponse);
    }
    public ConnectResponsePacket(int seq, byte[] r, int snapshot, int log, String lang_code)
    {
        this();
        m_seq = seq;
        m_r = r;
        m_snapshot = snapshot;
        // The constructor copies log into m_log even when it counts as omitted, so the omit value
        // and the raised flag are held together.
        if (Omits.isOmit(log))
            m_omit_log = true;
        else
            m_omit_log = false;
        m_log = log;
        m_lang_code = lang_code;
    }
    //---------------------------------c
    public void set_log(int log)
    {
        // Unlike the constructor, an omitted value here only raises the flag and leaves the
        // previous m_log in place.
        if(Omits.isOmit(log))
            m_omit_log = true;
        else
        {
            m_omit_log = false;
            m_log = log;
        }
    }
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_r;
            case 4: return m_snapshot;
            // The stored m_log is returned whatever m_omit_log says, because the flag is not
            // consulted here.
            case 5: return m_log;
            case 6: return m_lang_code;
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
                m_r = (byte[])value;
                break;
            }
            case 4:
            {
                m_snapshot = ((Number)value).intValue();
                break;
            }
            case 5:
            {
                m_log = ((Number)value).intValue();
                m_omit_log = false;
                break;
            }
            case 6:
            {
                m_lang_code = (String)value;
                break;
            }
            default: break;
        }
    }
}
