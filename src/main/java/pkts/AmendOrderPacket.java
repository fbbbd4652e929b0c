/*
 * Holds an amend-order request as a packet tagged PacketDef.AmendOrder. It has four optional
 * fields (price, qty, strategy_prc1, user), each paired with an m_omit_ flag. Values come in
 * through the full constructor, the set_ methods or SetValueByKeyCode, and go out through
 * GetValueByKeyCode, which maps key codes 1 to 9 onto the packet type and then the fields in
 * declaration order. Each of these paths keeps the omit flags by its own rule.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class AmendOrderPacket extends BasePacket implements Serializable {
    public int m_seq;
    public String m_account;
    public String m_id;
    public double m_price;
    public boolean m_omit_price;
    public double m_qty;
    public boolean m_omit_qty;
    public double m_strategy_prc1;
    public boolean m_omit_strategy_prc1;
    public String m_txid;
    public String m_user;
    public boolean m_omit_user;

    /**
     * Clears all four omit flags, so a fresh packet reports every optional field as present;
     * numeric fields start at 0 and strings at null.
     */
    public AmendOrderPacket() {
        super(PacketDef.AmendOrder);
        this.m_omit_price = false;
        this.m_omit_qty = false;
        this.m_omit_strategy_prc1 = false;
        this.m_omit_user = false;
    }

    public AmendOrderPacket(int m_seq, String m_account, String m_id, double m_price, double m_qty, double m_strategy_prc1, String m_txid, String m_user) {
        this();
        this.m_seq = m_seq;
        this.m_account = m_account;
        this.m_id = m_id;
        // The flag records whether the argument is an omit marker, but the value is stored either
        // way, so m_price then holds the marker itself.
        if (Omits.isOmit(m_price)) {
            this.m_omit_price = true;
        } else {
            this.m_omit_price = false;
        }
        this.m_price = m_price;
        if (Omits.isOmit(m_qty)) {
            this.m_omit_qty = true;
        } else {
            this.m_omit_qty = false;
        }
        this.m_qty = m_qty;
        if (Omits.isOmit(m_strategy_prc1)) {
            this.m_omit_strategy_prc1 = true;
        } else {
            this.m_omit_strategy_prc1 = false;
        }
        this.m_strategy_prc1 = m_strategy_prc1;
        this.m_txid = m_txid;
        if (Omits.isOmit(m_user)) {
            this.m_omit_user = true;
        } else {
            this.m_omit_user = false;
        }
        this.m_user = m_user;
    }

    /**
     * An omit marker only raises the flag and leaves the previous m_price untouched:
     * set_price(10.5) followed by set_price(marker) keeps 10.5 with m_omit_price true. set_qty,
     * set_strategy_prc1 and set_user follow the same pattern.
     */
    public void set_price(double v) {
        if (Omits.isOmit(v)) {
            this.m_omit_price = true;
        } else {
            this.m_omit_price = false;
            this.m_price = v;
        }
    }

    public void set_qty(double v) {
        if (Omits.isOmit(v)) {
            this.m_omit_qty = true;
        } else {
            this.m_omit_qty = false;
            this.m_qty = v;
        }
    }

    public void set_strategy_prc1(double v) {
        if (Omits.isOmit(v)) {
            this.m_omit_strategy_prc1 = true;
        } else {
            this.m_omit_strategy_prc1 = false;
            this.m_strategy_prc1 = v;
        }
    }

    public void set_user(String v) {
        if (Omits.isOmit(v)) {
            this.m_omit_user = true;
        } else {
            this.m_omit_user = false;
            this.m_user = v;
        }
    }

    /**
     * Returns the raw field, boxing int and double values, and ignores the omit flags; key 1
     * yields get_pt(), and any code outside 1 to 9 yields null.
     */
    public Object GetValueByKeyCode(int key_code) {
        switch (key_code) {
            case 1:
                return this.get_pt();
            case 2:
                return this.m_seq;
            case 3:
                return this.m_account;
            case 4:
                return this.m_id;
            case 5:
                return this.m_price;
            case 6:
                return this.m_qty;
            case 7:
                return this.m_strategy_prc1;
            case 8:
                return this.m_txid;
            case 9:
                return this.m_user;
            default:
                return null;
            }
    }

    /**
     * Key 1 and unknown codes are ignored. Numeric keys narrow through Number, so a Long 7 stores
     * m_seq 7 and a Double 7.9 stores 7. A null there throws NullPointerException, and a
     * non-String value for a string key throws ClassCastException.
     */
    public void SetValueByKeyCode(int key_code, Object o) {
        switch (key_code) {
            case 2: {
                this.m_seq = ((Number) o).intValue();
                break;
            }
            case 3: {
                this.m_account = (String) o;
                break;
            }
            case 4: {
                this.m_id = (String) o;
                break;
            }
            case 5: {
                // A key-code write always marks the field present and never tests the value
                // against Omits.
                this.m_price = ((Number) o).doubleValue();
                this.m_omit_price = false;
                break;
            }
            case 6: {
                this.m_qty = ((Number) o).doubleValue();
                this.m_omit_qty = false;
                break;
            }
            case 7: {
                this.m_strategy_prc1 = ((Number) o).doubleValue();
                this.m_omit_strategy_prc1 = false;
                break;
            }
            case 8: {
                this.m_txid = (String) o;
                break;
            }
            case 9: {
                this.m_user = (String) o;
                this.m_omit_user = false;
                break;
            }
            default: {
                break;
            }
        }
    }
}
