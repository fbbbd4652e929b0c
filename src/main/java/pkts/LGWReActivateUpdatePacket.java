package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
* LGWReActivateUpdate
* */
public class LGWReActivateUpdatePacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;
    /**
     * Both error fields start out present and can be marked omitted separately.
     */
    public boolean m_omit_err;
    public String m_err;
    public boolean m_omit_msg;
    public String m_msg;

    /** Constructor for LGWReActivateUpdate packet
    * */
    public LGWReActivateUpdatePacket() {
        super(PacketDef.LGWReActivateUpdate);
        m_omit_err = false;
        m_omit_msg = false;
    }

    /** Complete Constructor for
    LGWReActivateUpdate packet.
    * */
    public LGWReActivateUpdatePacket(
        int seq,
        String err,
        String msg
    ) {
        // Chains to the no-arg constructor so the packet type and cleared flags are set first.
        this();

        m_seq = seq;
        // An omit value raises the flag but is still stored in the field.
        if (Omits.isOmit(err))
            m_omit_err = true;
        else
            m_omit_err = false;

        m_err = err;
        if (Omits.isOmit(msg))
            m_omit_msg = true;
        else
            m_omit_msg = false;

        m_msg = msg;
    }

    /** Returns <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public Object GetValueByKeyCode(int keyCode)
    {
        Object value;

        // Error Code and Error Message use keys 6 and 7, the same codes as in
        // LGWLocaleMapUpdatePacket. Keys 3 to 5 return null here. The getters ignore the omit
        // flags.
        switch (keyCode) {
            // Field: Packet Type
            case 1:
                value = (Object) get_pt();
                break;

            // Field: Sequence Number
            case 2:
                value = (Object) m_seq;
                break;

            // Field: Error Code
            case 6:
                value = (Object) m_err;
                break;

            // Field: Error Message
            case 7:
                value = (Object) m_msg;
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
        // Key 1 is read-only; any key other than 2, 6 or 7 is ignored.
        switch (keyCode) {
            // Field: Sequence Number
            case 2:
                m_seq = ((Number)value).intValue();
                break;

            // Field: Error Code
            case 6:
                m_err = (String) value;
                // Setting by key code always clears the omit flag, even for null.
                m_omit_err = false;
                break;

            // Field: Error Message
            case 7:
                m_msg = (String) value;
                m_omit_msg = false;
                break;

            default: 
                break;
        }
    }

    // Packet Setters

    /** Sets value for Error Code member */
    public void set_err(String newValue)
    {
        // An omit value only raises the flag; the previous value stays in the field.
        if (Omits.isOmit(newValue)) {
            m_omit_err = true;
        }
        else
        {
            m_omit_err = false;
            m_err = newValue;
        }
    }

    /** Sets value for Error Message member */
    public void set_msg(String newValue)
    {
        if (Omits.isOmit(newValue)) {
            m_omit_msg = true;
        }
        else
        {
            m_omit_msg = false;
            m_msg = newValue;
        }
    }

    /**
    Sets values for Sequence Number, Error Code, Error Message members and
    clears the omit flags of Error Code and Error Message.
    * */
    public void set_seqerrmsg(int seq, String err, String msg)
    {
        // This never checks Omits. Both error fields are marked present even for null or an omit
        // value.
        m_seq = seq;
        m_err = err;
        m_msg = msg;
        m_omit_err = false;
        m_omit_msg = false;
    }

}
