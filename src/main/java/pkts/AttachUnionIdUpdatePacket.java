/*
 * Carries the update for an attach-union-id request as a packet tagged
 * PacketDef.AttachUnionIdUpdate. It echoes the txid, openid, unionid, market and language strings
 * and adds optional err and msg fields with omit flags. set_err and set_msg honour omit markers,
 * while set_errmsg and SetValueByKeyCode mark both fields present regardless of the value.
 * GetValueByKeyCode maps keys 2 to 8 onto the fields in declaration order, after key 1 for
 * get_pt().
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class AttachUnionIdUpdatePacket extends BasePacket implements Serializable {
    public String m_txid;
    public String m_openid;
    public String m_unionid;
    public String m_market;
    public String m_language;
    public String m_err;
    public boolean m_omit_err;
    public String m_msg;
    public boolean m_omit_msg;

    public AttachUnionIdUpdatePacket() {
        super(PacketDef.AttachUnionIdUpdate);
        this.m_omit_err = false;
        this.m_omit_msg = false;
    }

    public AttachUnionIdUpdatePacket(String m_txid, String m_openid, String m_unionid, String m_market, String m_language, String m_err, String m_msg) {
        this();
        this.m_txid = m_txid;
        this.m_openid = m_openid;
        this.m_unionid = m_unionid;
        this.m_market = m_market;
        this.m_language = m_language;
        // m_err and m_msg are stored even when they are omit markers; only the flags record that.
        if (Omits.isOmit(m_err)) {
            this.m_omit_err = true;
        } else {
            this.m_omit_err = false;
        }
        this.m_err = m_err;
        if (Omits.isOmit(m_msg)) {
            this.m_omit_msg = true;
        } else {
            this.m_omit_msg = false;
        }
        this.m_msg = m_msg;
    }

    /**
     * An omit marker raises m_omit_err and keeps the earlier m_err; set_msg follows the same rule
     * for m_msg.
     */
    public void set_err(String v) {
        if (Omits.isOmit(v)) {
            this.m_omit_err = true;
        } else {
            this.m_omit_err = false;
            this.m_err = v;
        }
    }

    public void set_msg(String v) {
        if (Omits.isOmit(v)) {
            this.m_omit_msg = true;
        } else {
            this.m_omit_msg = false;
            this.m_msg = v;
        }
    }

    /**
     * Sets both fields and clears both flags in one call without checking Omits, so passing an
     * omit marker here still reports the field as present.
     */
    public void set_errmsg(String err, String msg) {
        this.m_err = err;
        this.m_msg = msg;
        this.m_omit_err = false;
        this.m_omit_msg = false;
    }

    /**
     * Returns fields regardless of their omit flags; codes outside 1 to 8 return null.
     */
    public Object GetValueByKeyCode(int key_code) {
        switch (key_code) {
            case 1:
                return this.get_pt();
            case 2:
                return this.m_txid;
            case 3:
                return this.m_openid;
            case 4:
                return this.m_unionid;
            case 5:
                return this.m_market;
            case 6:
                return this.m_language;
            case 7:
                return this.m_err;
            case 8:
                return this.m_msg;
            default:
                return null;
            }
    }

    /**
     * Every case casts to String, so any non-String value throws ClassCastException; key 1 and
     * unknown codes change nothing.
     */
    public void SetValueByKeyCode(int key_code, Object o) {
        switch (key_code) {
            case 2: {
                this.m_txid = (String) o;
                break;
            }
            case 3: {
                this.m_openid = (String) o;
                break;
            }
            case 4: {
                this.m_unionid = (String) o;
                break;
            }
            case 5: {
                this.m_market = (String) o;
                break;
            }
            case 6: {
                this.m_language = (String) o;
                break;
            }
            case 7: {
                this.m_err = (String) o;
                this.m_omit_err = false;
                break;
            }
            case 8: {
                this.m_msg = (String) o;
                this.m_omit_msg = false;
                break;
            }
            default: {
                break;
            }
        }
    }
}
