package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
* LGWGetUserToServer
* */
public class LGWGetUserToServerPacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;
    /**
     * User ID has no omit flag and is always treated as present; only Market can be omitted.
     */
    public String m_userid;
    public boolean m_omit_market;
    public String m_market;

    /** Constructor for LGWGetUserToServer packet
    * */
    public LGWGetUserToServerPacket() {
        super(PacketDef.LGWGetUserToServer);
        // Market starts out present until an omit value is given.
        m_omit_market = false;
    }

    /** Complete Constructor for
    LGWGetUserToServer packet.
    * */
    public LGWGetUserToServerPacket(
        int seq,
        String userid,
        String market
    ) {
        this();

        m_seq = seq;
        m_userid = userid;
        // The flag is raised for an omit value, but that value is still stored in m_market.
        if (Omits.isOmit(market))
            m_omit_market = true;
        else
            m_omit_market = false;

        m_market = market;
    }

    /** Returns <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public Object GetValueByKeyCode(int keyCode)
    {
        Object value;

        // The getters return m_market regardless of m_omit_market. Unknown keys give null.
        switch (keyCode) {
            // Field: Packet Type
            case 1:
                value = (Object) get_pt();
                break;

            // Field: Sequence Number
            case 2:
                value = (Object) m_seq;
                break;

            // Field: User ID
            case 3:
                value = (Object) m_userid;
                break;

            // Field: Market
            case 4:
                value = (Object) m_market;
                break;

            default: 
                value = null;
        }

        return value;
    }

    /** Sets <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public void SetValueByKeyCode(int keyCode, Object value)
    {
        // Key 1 is read-only and unknown keys are ignored.
        switch (keyCode) {
            // Field: Sequence Number
            case 2:
                m_seq = ((Number)value).intValue();
                break;

            // Field: User ID
            case 3:
                m_userid = (String) value;
                break;

            // Field: Market
            case 4:
                m_market = (String) value;
                // Setting by key code always clears the omit flag, whatever the value.
                m_omit_market = false;
                break;

            default: 
                break;
        }
    }

    // Packet Setters

    /** Sets value for Market member */
    public void set_market(String newValue)
    {
        // An omit value only raises the flag; the earlier m_market is kept.
        if (Omits.isOmit(newValue)) {
            m_omit_market = true;
        }
        else
        {
            m_omit_market = false;
            m_market = newValue;
        }
    }

}
