/*
 * Carries a cancel-order request as a packet tagged PacketDef.CancelOrder: sequence number,
 * account, id and txid, plus an optional user guarded by m_omit_user. The constructor and set_user
 * test user against Omits, while SetValueByKeyCode clears the flag on any write. GetValueByKeyCode
 * and SetValueByKeyCode share key codes 2 to 6 in declaration order.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class CancelOrderPacket extends BasePacket implements Serializable {
    public int m_seq;
    public String m_account;
    public String m_id;
    public String m_txid;
    public String m_user;
    public boolean m_omit_user;

    public CancelOrderPacket() {
        super(PacketDef.CancelOrder);
        this.m_omit_user = false;
    }

    public CancelOrderPacket(int m_seq, String m_account, String m_id, String m_txid, String m_user) {
        this();
        this.m_seq = m_seq;
        this.m_account = m_account;
        this.m_id = m_id;
        this.m_txid = m_txid;
        // The flag follows the omit test, but m_user is stored regardless.
        if (Omits.isOmit(m_user)) {
            this.m_omit_user = true;
        } else {
            this.m_omit_user = false;
        }
        this.m_user = m_user;
    }

    /**
     * An omit marker leaves the earlier m_user in place and only raises the flag.
     */
    public void set_user(String v) {
        if (Omits.isOmit(v)) {
            this.m_omit_user = true;
        } else {
            this.m_omit_user = false;
            this.m_user = v;
        }
    }

    /**
     * Key 1 yields get_pt() and codes past 6 yield null; m_user is returned even when flagged as
     * omitted.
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
                return this.m_txid;
            case 6:
                return this.m_user;
            default:
                return null;
            }
    }

    /**
     * A Double 3.9 under key 2 stores m_seq as 3; key 1 and unknown codes are ignored.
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
                this.m_txid = (String) o;
                break;
            }
            case 6: {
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
