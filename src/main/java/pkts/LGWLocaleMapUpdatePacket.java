package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
* LGWLocaleMapUpdate
* */
public class LGWLocaleMapUpdatePacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;
    /**
     * Locale is the only field besides m_seq with no omit flag, so it is always treated as
     * present.
     */
    public boolean m_omit_action;
    public int m_action;
    public String m_locale;
    public boolean m_omit_acode;
    public String m_acode;
    public boolean m_omit_err;
    public String m_err;
    public boolean m_omit_msg;
    public String m_msg;

    /** Constructor for LGWLocaleMapUpdate packet
    * */
    public LGWLocaleMapUpdatePacket() {
        super(PacketDef.LGWLocaleMapUpdate);
        // Every optional field starts out present.
        m_omit_action = false;
        m_omit_acode = false;
        m_omit_err = false;
        m_omit_msg = false;
    }

    /** Complete Constructor for
    LGWLocaleMapUpdate packet.
    * */
    public LGWLocaleMapUpdatePacket(
        int seq,
        int action,
        String locale,
        String acode,
        String err,
        String msg
    ) {
        this();

        m_seq = seq;
        // Action is checked with the int overload of Omits.isOmit. Each omitted value is still
        // stored in its field.
        if (Omits.isOmit(action))
            m_omit_action = true;
        else
            m_omit_action = false;

        m_action = action;
        m_locale = locale;
        if (Omits.isOmit(acode))
            m_omit_acode = true;
        else
            m_omit_acode = false;

        m_acode = acode;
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

        // Key codes 3 to 7 follow the field order. Error Code and Error Message use 6 and 7, which
        // match LGWReActivateUpdatePacket. The getters ignore the omit flags.
        switch (keyCode) {
            // Field: Packet Type
            case 1:
                value = (Object) get_pt();
                break;

            // Field: Sequence Number
            case 2:
                value = (Object) m_seq;
                break;

            // Field: Action
            case 3:
                value = (Object) m_action;
                break;

            // Field: Locale
            case 4:
                value = (Object) m_locale;
                break;

            // Field: Area Code
            case 5:
                value = (Object) m_acode;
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
        // Key 1 is read-only, and keys outside 2 to 7 are ignored.
        switch (keyCode) {
            // Field: Sequence Number
            case 2:
                m_seq = ((Number)value).intValue();
                break;

            // Field: Action
            case 3:
                // Any Number is narrowed to int, for example a Long of 4294967297 becomes 1. A
                // null value throws.
                m_action = ((Number)value).intValue();
                // Setting by key code always marks the field present; the other flagged cases do
                // the same.
                m_omit_action = false;
                break;

            // Field: Locale
            case 4:
                m_locale = (String) value;
                break;

            // Field: Area Code
            case 5:
                m_acode = (String) value;
                m_omit_acode = false;
                break;

            // Field: Error Code
            case 6:
                m_err = (String) value;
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

    /** Sets value for Area Code member */
    public void set_acode(String newValue)
    {
        // In each setter below, an omit value only raises the flag and leaves the previous value
        // in place.
        if (Omits.isOmit(newValue)) {
            m_omit_acode = true;
        }
        else
        {
            m_omit_acode = false;
            m_acode = newValue;
        }
    }

    /** Sets value for Action member */
    public void set_action(int newValue)
    {
        if (Omits.isOmit(newValue)) {
            m_omit_action = true;
        }
        else
        {
            m_omit_action = false;
            m_action = newValue;
        }
    }

    /** Sets value for Error Code member */
    public void set_err(String newValue)
    {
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
        // Unlike set_err and set_msg, this never checks Omits. Both fields are marked present even
        // when given null or an omit value.
        m_seq = seq;
        m_err = err;
        m_msg = msg;
        m_omit_err = false;
        m_omit_msg = false;
    }

}
