/*
 * Holds a coin-use request in seven public fields and lets callers read and write those fields by
 * number. GetValueByKeyCode and SetValueByKeyCode map key 2 to m_seq through key 8 to
 * m_auto_expand, following declaration order. Key 1 reads get_pt() from BasePacket and has no
 * write case. An unknown key reads as null, and writes to it are ignored.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UseCoinPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_txid;
    public String m_user;
    public int m_feature;
    public String m_market;
    public int m_quantity;
    public int m_auto_expand;
    //---------------------------------b
    public UseCoinPacket()
    {
        super(PacketDef.UseCoin);
    }
    public UseCoinPacket(int seq, String txid, String user, int feature, String market, int quantity, int auto_expand)
    {
        // this() must run first so BasePacket is built with PacketDef.UseCoin before the fields
        // are filled. The arguments are stored as given, with no checks.
        this();
        m_seq = seq;
        m_txid = txid;
        m_user = user;
        m_feature = feature;
        m_market = market;
        m_quantity = quantity;
        m_auto_expand = auto_expand;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_txid;
            case 4: return m_user;
            case 5: return m_feature;
            case 6: return m_market;
            case 7: return m_quantity;
            case 8: return m_auto_expand;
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
                // Any Number is accepted and narrowed to int, so a Long of 5000000000 becomes
                // 705032704. A null or non-Number value throws.
                m_seq = ((Number)value).intValue();
                break;
            }
            case 3:
            {
                m_txid = (String)value;
                break;
            }
            case 4:
            {
                m_user = (String)value;
                break;
            }
            case 5:
            {
                m_feature = ((Number)value).intValue();
                break;
            }
            case 6:
            {
                m_market = (String)value;
                break;
            }
            case 7:
            {
                m_quantity = ((Number)value).intValue();
                break;
            }
            case 8:
            {
                m_auto_expand = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
