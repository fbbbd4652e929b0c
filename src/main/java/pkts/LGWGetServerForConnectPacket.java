package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
* LGWGetServerForConnect
* */
public class LGWGetServerForConnectPacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;
    /**
     * Only User ID carries an omit flag; Market is always treated as present.
     */
    public boolean m_omit_userid;
    public String m_userid;
    public String m_market;

    /** Constructor for LGWGetServerForConnect packet
    * */
    public LGWGetServerForConnectPacket() {
        super(PacketDef.LGWGetServerForConnect);
        // User ID starts out present until an omit value is given.
        m_omit_userid = false;
    }

    /** Complete Constructor for
    LGWGetServerForConnect packet.
    * */
    public LGWGetServerForConnectPacket(
        int seq,
        String userid,
        String market
    ) {
        this();

        m_seq = seq;
        // The flag is raised for an omit value, but that value is still stored in m_userid.
        if (Omits.isOmit(userid))
            m_omit_userid = true;
        else
            m_omit_userid = false;

        m_userid = userid;
        m_market = market;
    }

    /** Returns <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public Object GetValueByKeyCode(int keyCode)
    {
        Object value;

        // The getters return m_userid regardless of m_omit_userid. Unknown keys give null.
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
                // Setting by key code always clears the omit flag, whatever the value.
                m_omit_userid = false;
                break;

            // Field: Market
            case 4:
                m_market = (String) value;
                break;

            default: 
                break;
        }
    }

    // Packet Setters

    /** Sets value for User ID member */
    public void set_userid(String newValue)
    {
        // An omit value only raises the flag and keeps the earlier m_userid.
        if (Omits.isOmit(newValue)) {
            m_omit_userid = true;
        }
        else
        {
            m_omit_userid = false;
            m_userid = newValue;
        }
    }

}
