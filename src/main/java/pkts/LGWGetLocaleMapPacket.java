package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
* LGWGetLocaleMap
* */
public class LGWGetLocaleMapPacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;
    public String m_locale;

    /** Constructor for LGWGetLocaleMap packet
    * */
    public LGWGetLocaleMapPacket() {
        // Every other constructor chains here, so the packet type is always set first.
        super(PacketDef.LGWGetLocaleMap);
    }

    /** Complete Constructor for
    LGWGetLocaleMap packet.
    * */
    public LGWGetLocaleMapPacket(
        int seq,
        String locale
    ) {
        this();

        m_seq = seq;
        m_locale = locale;
    }

    /** Returns <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public Object GetValueByKeyCode(int keyCode)
    {
        Object value;

        // Key 1 reports the packet type from the base class. Unknown keys give null rather than an
        // exception.
        switch (keyCode) {
            // Field: Packet Type
            case 1:
                value = (Object) get_pt();
                break;

            // Field: Sequence Number
            case 2:
                value = (Object) m_seq;
                break;

            // Field: Locale
            case 3:
                value = (Object) m_locale;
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
        // Key 1 is read-only here, and unknown keys are ignored.
        switch (keyCode) {
            // Field: Sequence Number
            case 2:
                m_seq = ((Number)value).intValue();
                break;

            // Field: Locale
            case 3:
                // Locale has no omit flag, so a null value is stored as is. A non-String value
                // throws ClassCastException.
                m_locale = (String) value;
                break;

            default: 
                break;
        }
    }

}
