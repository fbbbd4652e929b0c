package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
* LGWReActivate
* */
public class LGWReActivatePacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;

    /** Constructor for LGWReActivate packet
    * */
    public LGWReActivatePacket() {
        // Every other constructor chains here, so the packet type is always set.
        super(PacketDef.LGWReActivate);
    }

    /** Complete Constructor for
    LGWReActivate packet.
    * */
    public LGWReActivatePacket(
        int seq
    ) {
        this();

        m_seq = seq;
    }

    /** Returns <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public Object GetValueByKeyCode(int keyCode)
    {
        Object value;

        // Only the packet type and sequence number exist; any other key returns null.
        switch (keyCode) {
            // Field: Packet Type
            case 1:
                value = (Object) get_pt();
                break;

            // Field: Sequence Number
            case 2:
                value = (Object) m_seq;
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
        // Key 1 is read-only and every key but 2 is ignored.
        switch (keyCode) {
            // Field: Sequence Number
            case 2:
                // A non-Number or null value throws.
                m_seq = ((Number)value).intValue();
                break;

            default: 
                break;
        }
    }

}
