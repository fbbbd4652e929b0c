/*
 * Carries the update for a change-user-password request as a packet tagged
 * PacketDef.ChangeUserPasswordUpdate. It holds the user plus optional err and msg strings with
 * omit flags. Both key-code methods use code 2 for m_user, 4 for m_err and 5 for m_msg, leaving
 * code 3 unassigned.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class ChangeUserPasswordUpdatePacket extends BasePacket implements Serializable {
    public String m_user;
    public String m_err;
    public boolean m_omit_err;
    public String m_msg;
    public boolean m_omit_msg;

    public ChangeUserPasswordUpdatePacket() {
        super(PacketDef.ChangeUserPasswordUpdate);
        this.m_omit_err = false;
        this.m_omit_msg = false;
    }

    public ChangeUserPasswordUpdatePacket(String m_user, String m_err, String m_msg) {
        this();
        this.m_user = m_user;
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
     * An omit marker raises m_omit_err without replacing m_err; set_msg does the same for m_msg.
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
     * Writes both strings and marks both present without any Omits check.
     */
    public void set_errmsg(String err, String msg) {
        this.m_err = err;
        this.m_msg = msg;
        this.m_omit_err = false;
        this.m_omit_msg = false;
    }

    /**
     * Code 3 falls to the default and returns null, as does any code other than 1, 2, 4 or 5.
     */
    public Object GetValueByKeyCode(int key_code) {
        switch (key_code) {
            case 1:
                return this.get_pt();
            case 2:
                return this.m_user;
            case 4:
                return this.m_err;
            case 5:
                return this.m_msg;
            default:
                return null;
            }
    }

    /**
     * Codes 1, 3 and unknown values are ignored; writing 4 or 5 always marks that field present.
     */
    public void SetValueByKeyCode(int key_code, Object o) {
        switch (key_code) {
            case 2: {
                this.m_user = (String) o;
                break;
            }
            case 4: {
                this.m_err = (String) o;
                this.m_omit_err = false;
                break;
            }
            case 5: {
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
