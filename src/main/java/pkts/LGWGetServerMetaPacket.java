/*
 * Carries one packet's fields, a sequence number plus nine fields that can each be marked as
 * omitted, and lets generic code read and write them by numeric key code. Each optional field is a
 * pair: the value and a boolean m_omit_ flag that records whether Omits.isOmit accepted it as an
 * omit value. The full constructor and the typed setters consult Omits to decide the flag.
 * SetValueByKeyCode never consults Omits and always marks the field present, while
 * GetValueByKeyCode returns the stored value without looking at any flag.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
* LGWGetServerMeta
* */
public class LGWGetServerMetaPacket
    extends BasePacket
    implements Serializable
{
    // Packet Members
    public int m_seq;
    /**
     * Each m_omit_ flag pairs with the value field declared right after it; a true flag means the
     * paired value was given as an omit value, whatever the value field still holds.
     */
    public boolean m_omit_server;
    public String m_server;
    public boolean m_omit_market;
    public String m_market;
    public boolean m_omit_acode;
    public String m_acode;
    public boolean m_omit_ip;
    public String m_ip;
    public boolean m_omit_port;
    public String m_port;
    public boolean m_omit_ulevel;
    public int m_ulevel;
    public boolean m_omit_status;
    public int m_status;
    public boolean m_omit_bulletid;
    public String m_bulletid;
    public boolean m_omit_defflag;
    public int m_defflag;

    /** Constructor for LGWGetServerMeta packet
    * */
    public LGWGetServerMetaPacket() {
        // The flags start false, so every field counts as present until a constructor or setter
        // marks it omitted.
        super(PacketDef.LGWGetServerMeta);
        m_omit_server = false;
        m_omit_market = false;
        m_omit_acode = false;
        m_omit_ip = false;
        m_omit_port = false;
        m_omit_ulevel = false;
        m_omit_status = false;
        m_omit_bulletid = false;
        m_omit_defflag = false;
    }

    /** Complete Constructor for
    LGWGetServerMeta packet.
    * */
    public LGWGetServerMetaPacket(
        int seq,
        String server,
        String market,
        String acode,
        String ip,
        String port,
        int ulevel,
        int status,
        String bulletid,
        int defflag
    ) {
        // Calling this() first sets the packet type and resets the flags before the per-field
        // checks below overwrite them.
        this();

        m_seq = seq;
        // Each field follows the same pattern: the flag takes the result of Omits.isOmit, and the
        // value is stored either way, so an omitted field still holds the argument that was
        // passed.
        if (Omits.isOmit(server))
            m_omit_server = true;
        else
            m_omit_server = false;

        m_server = server;
        if (Omits.isOmit(market))
            m_omit_market = true;
        else
            m_omit_market = false;

        m_market = market;
        if (Omits.isOmit(acode))
            m_omit_acode = true;
        else
            m_omit_acode = false;

        m_acode = acode;
        if (Omits.isOmit(ip))
            m_omit_ip = true;
        else
            m_omit_ip = false;

        m_ip = ip;
        if (Omits.isOmit(port))
            m_omit_port = true;
        else
            m_omit_port = false;

        m_port = port;
        // ulevel, status and defflag go through the int overload of Omits.isOmit rather than the
        // String one.
        if (Omits.isOmit(ulevel))
            m_omit_ulevel = true;
        else
            m_omit_ulevel = false;

        m_ulevel = ulevel;
        if (Omits.isOmit(status))
            m_omit_status = true;
        else
            m_omit_status = false;

        m_status = status;
        if (Omits.isOmit(bulletid))
            m_omit_bulletid = true;
        else
            m_omit_bulletid = false;

        m_bulletid = bulletid;
        if (Omits.isOmit(defflag))
            m_omit_defflag = true;
        else
            m_omit_defflag = false;

        m_defflag = defflag;
    }

    /** Returns <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public Object GetValueByKeyCode(int keyCode)
    {
        Object value;

        // Key codes 1 to 11 follow declaration order: packet type, sequence, then the nine
        // optional fields.
        switch (keyCode) {
            // Field: Packet Type
            case 1:
                // The packet type comes from the base class and has no matching case in
                // SetValueByKeyCode, so it can only be read.
                value = (Object) get_pt();
                break;

            // Field: Sequence Number
            case 2:
                // Int fields come back autoboxed as Integer.
                value = (Object) m_seq;
                break;

            // Field: Server
            case 3:
                value = (Object) m_server;
                break;

            // Field: Market
            case 4:
                value = (Object) m_market;
                break;

            // Field: Area Code
            case 5:
                value = (Object) m_acode;
                break;

            // Field: IP Address
            case 6:
                value = (Object) m_ip;
                break;

            // Field: Port Number
            case 7:
                value = (Object) m_port;
                break;

            // Field: Level
            case 8:
                value = (Object) m_ulevel;
                break;

            // Field: Server Status
            case 9:
                value = (Object) m_status;
                break;

            // Field: Bulletin ID
            case 10:
                value = (Object) m_bulletid;
                break;

            // Field: Default Flag
            case 11:
                value = (Object) m_defflag;
                break;

            // Unknown codes give null, which a caller cannot tell apart from a String field that
            // holds null.
            default: 
                value = null;
        }

        return value;
    }

    /** Sets <CODE>Object</CODE> associated to a specified field code. */
    @Override
    public void SetValueByKeyCode(int keyCode, Object value)
    {
        // Code 1 and unknown codes fall to the default and are silently ignored.
        switch (keyCode) {
            // Field: Sequence Number
            case 2:
                // Any Number is accepted and narrowed by intValue, so a Double of 3.9 stores 3; a
                // null value throws NullPointerException.
                m_seq = ((Number)value).intValue();
                break;

            // Field: Server
            case 3:
                // A value that is not a String throws ClassCastException; null is stored as is,
                // and the flag is cleared without asking Omits.
                m_server = (String) value;
                m_omit_server = false;
                break;

            // Field: Market
            case 4:
                m_market = (String) value;
                m_omit_market = false;
                break;

            // Field: Area Code
            case 5:
                m_acode = (String) value;
                m_omit_acode = false;
                break;

            // Field: IP Address
            case 6:
                m_ip = (String) value;
                m_omit_ip = false;
                break;

            // Field: Port Number
            case 7:
                m_port = (String) value;
                m_omit_port = false;
                break;

            // Field: Level
            case 8:
                m_ulevel = ((Number)value).intValue();
                m_omit_ulevel = false;
                break;

            // Field: Server Status
            case 9:
                m_status = ((Number)value).intValue();
                m_omit_status = false;
                break;

            // Field: Bulletin ID
            case 10:
                m_bulletid = (String) value;
                m_omit_bulletid = false;
                break;

            // Field: Default Flag
            case 11:
                m_defflag = ((Number)value).intValue();
                m_omit_defflag = false;
                break;

            default: 
                break;
        }
    }

    // Packet Setters

    /** Sets value for Area Code member */
    public void set_acode(String newValue)
    {
        // Unlike the constructor, an omit value only sets the flag and leaves the old value in
        // place: after set_acode("A1") and then set_acode with an omit value, m_acode is still
        // "A1" and m_omit_acode is true.
        if (Omits.isOmit(newValue)) {
            m_omit_acode = true;
        }
        else
        {
            m_omit_acode = false;
            m_acode = newValue;
        }
    }

    /** Sets value for Bulletin ID member */
    public void set_bulletid(String newValue)
    {
        if (Omits.isOmit(newValue)) {
            m_omit_bulletid = true;
        }
        else
        {
            m_omit_bulletid = false;
            m_bulletid = newValue;
        }
    }

    /** Sets value for Default Flag member */
    public void set_defflag(int newValue)
    {
        // The int setters work the same way, so an omit value keeps the previous number in the
        // field.
        if (Omits.isOmit(newValue)) {
            m_omit_defflag = true;
        }
        else
        {
            m_omit_defflag = false;
            m_defflag = newValue;
        }
    }

    /** Sets value for IP Address member */
    public void set_ip(String newValue)
    {
        if (Omits.isOmit(newValue)) {
            m_omit_ip = true;
        }
        else
        {
            m_omit_ip = false;
            m_ip = newValue;
        }
    }

    /** Sets value for Market member */
    public void set_market(String newValue)
    {
        if (Omits.isOmit(newValue)) {
            m_omit_market = true;
        }
        else
        {
            m_omit_market = false;
            m_market = newValue;
        }
    }

    /** Sets value for Port Number member */
    public void set_port(String newValue)
    {
        if (Omits.isOmit(newValue)) {
            m_omit_port = true;
        }
        else
        {
            m_omit_port = false;
            m_port = newValue;
        }
    }

    /** Sets value for Server member */
    public void set_server(String newValue)
    {
        if (Omits.isOmit(newValue)) {
            m_omit_server = true;
        }
        else
        {
            m_omit_server = false;
            m_server = newValue;
        }
    }

    /** Sets value for Server Status member */
    public void set_status(int newValue)
    {
        if (Omits.isOmit(newValue)) {
            m_omit_status = true;
        }
        else
        {
            m_omit_status = false;
            m_status = newValue;
        }
    }

    /** Sets value for Level member */
    public void set_ulevel(int newValue)
    {
        // Only a value that Omits does not treat as an omit value replaces m_ulevel and clears the
        // flag.
        if (Omits.isOmit(newValue)) {
            m_omit_ulevel = true;
        }
        else
        {
            m_omit_ulevel = false;
            m_ulevel = newValue;
        }
    }

}
