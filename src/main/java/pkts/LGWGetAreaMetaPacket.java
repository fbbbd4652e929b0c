package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
* LGWGetAreaMeta
* */
public class LGWGetAreaMetaPacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;
    public String m_acode;

    /** Constructor for LGWGetAreaMeta packet
    * */
    public LGWGetAreaMetaPacket() {
        // Every other constructor chains here, so the packet type from PacketDef is always set
        // before any field.
        super(PacketDef.LGWGetAreaMeta);
    }

    /** Complete Constructor for
    LGWGetAreaMeta packet.
    * */
    public LGWGetAreaMetaPacket(
        int seq,
        String acode
    ) {
        this();

        m_seq = seq;
        m_acode = acode;
    }

    /** Returns <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public Object GetValueByKeyCode(int keyCode)
    {
        Object value;

        // Key 1 is the packet type taken from the base class. Any key not listed returns null
        // instead of throwing.
        switch (keyCode) {
            // Field: Packet Type
            case 1:
                value = (Object) get_pt();
                break;

            // Field: Sequence Number
            case 2:
                value = (Object) m_seq;
                break;

            // Field: Area Code
            case 3:
                value = (Object) m_acode;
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
        // Key 1 is read-only, and unknown keys are ignored without error.
        switch (keyCode) {
            // Field: Sequence Number
            case 2:
                // Any Number is narrowed to int, so a Long of 4294967297 becomes 1. A null or
                // non-Number value throws.
                m_seq = ((Number)value).intValue();
                break;

            // Field: Area Code
            case 3:
                m_acode = (String) value;
                break;

            default: 
                break;
        }
    }

}
