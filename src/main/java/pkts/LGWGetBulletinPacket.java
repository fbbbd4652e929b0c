package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
* LGWGetBulletin
* */
public class LGWGetBulletinPacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;
    public int m_num;
    /**
     * The getters below return m_bullid whatever this flag holds, so callers must check it
     * themselves.
     */
    public boolean m_omit_bullid;
    public String m_bullid;

    /** Constructor for LGWGetBulletin packet
    * */
    public LGWGetBulletinPacket() {
        super(PacketDef.LGWGetBulletin);
        // Bulletin ID starts out present and is only marked omitted when an omit value is
        // supplied.
        m_omit_bullid = false;
    }

    /** Complete Constructor for
    LGWGetBulletin packet.
    * */
    public LGWGetBulletinPacket(
        int seq,
        int num,
        String bullid
    ) {
        this();

        m_seq = seq;
        m_num = num;
        // An omit value raises the flag, but that value is still copied into m_bullid below.
        if (Omits.isOmit(bullid))
            m_omit_bullid = true;
        else
            m_omit_bullid = false;

        m_bullid = bullid;
    }

    /** Returns <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public Object GetValueByKeyCode(int keyCode)
    {
        Object value;

        switch (keyCode) {
            // Field: Packet Type
            case 1:
                value = (Object) get_pt();
                break;

            // Field: Sequence Number
            case 2:
                value = (Object) m_seq;
                break;

            // Field: Number
            case 3:
                value = (Object) m_num;
                break;

            // Field: Bulletin ID
            case 4:
                value = (Object) m_bullid;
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
        // Key 1 cannot be set, and unknown keys fall through silently.
        switch (keyCode) {
            // Field: Sequence Number
            case 2:
                m_seq = ((Number)value).intValue();
                break;

            // Field: Number
            case 3:
                m_num = ((Number)value).intValue();
                break;

            // Field: Bulletin ID
            case 4:
                m_bullid = (String) value;
                // Setting by key code always marks the field present, even for null or an omit
                // value.
                m_omit_bullid = false;
                break;

            default: 
                break;
        }
    }

    // Packet Setters

    /** Sets value for Bulletin ID member */
    public void set_bullid(String newValue)
    {
        // An omit value only raises the flag; the previous m_bullid is left in place.
        if (Omits.isOmit(newValue)) {
            m_omit_bullid = true;
        }
        else
        {
            m_omit_bullid = false;
            m_bullid = newValue;
        }
    }

}
