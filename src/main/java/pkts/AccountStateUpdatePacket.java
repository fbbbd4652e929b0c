/*
 * Carries an account string and an int state, with no omit flags. Both are reached by key code: 1
 * returns the base get_pt() value, 2 the account and 3 the state.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class AccountStateUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public String m_account;
    public int m_state;
    //---------------------------------b
    public AccountStateUpdatePacket()
    {
        super(PacketDef.AccountStateUpdate);
    }
    public AccountStateUpdatePacket(String account, int state)
    {
        this();
        m_account = account;
        m_state = state;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_account;
            case 3: return m_state;
            default: return null;
        }
    }
    @Override
    public void SetValueByKeyCode(int nKeycode, Object value)
    {
        // Key 1 and unknown keys are ignored. Key 3 narrows any Number with intValue(), so a
        // Double 7.8 stores 7.
        switch (nKeycode)
        {
            case 2:
            {
                m_account = (String)value;
                break;
            }
            case 3:
            {
                m_state = ((Number)value).intValue();
                break;
            }
            default: break;
        }
    }
}
