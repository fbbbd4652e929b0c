/*
 * Packet of type PacketDef.AccountReset carrying a sequence number and five text values. The
 * constructors set the members directly; GetValueByKeyCode and SetValueByKeyCode map key codes to
 * members, key 1 being the packet type and keys 2 to 7 the members in declaration order, so code
 * working by key number can read and write them.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class AccountResetPacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public int m_seq;
    public String m_txid;
    public String m_user;
    public String m_account;
    public String m_market;
    public String m_coinid;
    //---------------------------------b
    public AccountResetPacket()
    {
        super(PacketDef.AccountReset);
    }
    public AccountResetPacket(int seq, String txid, String user, String account, String market, String coinid)
    {
        this();
        m_seq = seq;
        m_txid = txid;
        m_user = user;
        m_account = account;
        m_market = market;
        m_coinid = coinid;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            // Key 1 is read from get_pt; writing it falls to the default case and is ignored.
            case 1: return get_pt();
            case 2: return m_seq;
            case 3: return m_txid;
            case 4: return m_user;
            case 5: return m_account;
            case 6: return m_market;
            case 7: return m_coinid;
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
                // The value goes through Number, so a decoded Long or Double is narrowed to int,
                // for example 5L becomes 5.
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
                m_account = (String)value;
                break;
            }
            case 6:
            {
                m_market = (String)value;
                break;
            }
            case 7:
            {
                m_coinid = (String)value;
                break;
            }
            // Unknown key codes, and the read-only key 1, are silently ignored.
            default: break;
        }
    }
}
