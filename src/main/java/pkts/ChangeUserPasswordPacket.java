/*
 * Carries a change-user-password request as a packet tagged PacketDef.ChangeUserPassword. It holds
 * seq, user and pwd, plus two optional fields, m_orgpwd and the int m_is_verified, each with an
 * omit flag. The constructor and the two set_ methods test those values with Omits, while
 * SetValueByKeyCode marks them present on any write. Both key-code methods address the fields with
 * codes 2 to 6 in declaration order.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class ChangeUserPasswordPacket extends BasePacket implements Serializable {
    public int m_seq;
    public String m_user;
    public String m_orgpwd;
    public boolean m_omit_orgpwd;
    public String m_pwd;
    public int m_is_verified;
    public boolean m_omit_is_verified;

    public ChangeUserPasswordPacket() {
        super(PacketDef.ChangeUserPassword);
        this.m_omit_orgpwd = false;
        this.m_omit_is_verified = false;
    }

    public ChangeUserPasswordPacket(int m_seq, String m_user, String m_orgpwd, String m_pwd, int m_is_verified) {
        this();
        this.m_seq = m_seq;
        this.m_user = m_user;
        if (Omits.isOmit(m_orgpwd)) {
            this.m_omit_orgpwd = true;
        } else {
            this.m_omit_orgpwd = false;
        }
        this.m_orgpwd = m_orgpwd;
        this.m_pwd = m_pwd;
        // The omit test on the int argument decides the flag, and m_is_verified keeps the raw
        // argument either way.
        if (Omits.isOmit(m_is_verified)) {
            this.m_omit_is_verified = true;
        } else {
            this.m_omit_is_verified = false;
        }
        this.m_is_verified = m_is_verified;
    }

    public void set_orgpwd(String v) {
        if (Omits.isOmit(v)) {
            this.m_omit_orgpwd = true;
        } else {
            this.m_omit_orgpwd = false;
            this.m_orgpwd = v;
        }
    }

    /**
     * An omit marker leaves the previous m_is_verified (initially 0) untouched; set_orgpwd behaves
     * the same for m_orgpwd.
     */
    public void set_is_verified(int v) {
        if (Omits.isOmit(v)) {
            this.m_omit_is_verified = true;
        } else {
            this.m_omit_is_verified = false;
            this.m_is_verified = v;
        }
    }

    /**
     * Int fields come back boxed as Integer; codes other than 1 to 6 return null.
     */
    public Object GetValueByKeyCode(int key_code) {
        switch (key_code) {
            case 1:
                return this.get_pt();
            case 2:
                return this.m_seq;
            case 3:
                return this.m_user;
            case 4:
                return this.m_orgpwd;
            case 5:
                return this.m_pwd;
            case 6:
                return this.m_is_verified;
            default:
                return null;
            }
    }

    /**
     * Keys 2 and 6 narrow any Number with intValue, so a Long 1 gives 1 and a Double 1.5 also
     * gives 1; a null there throws NullPointerException.
     */
    public void SetValueByKeyCode(int key_code, Object o) {
        switch (key_code) {
            case 2: {
                this.m_seq = ((Number) o).intValue();
                break;
            }
            case 3: {
                this.m_user = (String) o;
                break;
            }
            case 4: {
                this.m_orgpwd = (String) o;
                this.m_omit_orgpwd = false;
                break;
            }
            case 5: {
                this.m_pwd = (String) o;
                break;
            }
            case 6: {
                this.m_is_verified = ((Number) o).intValue();
                this.m_omit_is_verified = false;
                break;
            }
            default: {
                break;
            }
        }
    }
}
