/*
 * Carries an attach-union-id request as a packet tagged PacketDef.AttachUnionId, with a sequence
 * number and five string fields and no optional fields or omit flags. The constructor or
 * SetValueByKeyCode fills the fields, and GetValueByKeyCode reads them back. Both key-code methods
 * use codes 2 to 7 in declaration order, and key 1 is reserved for get_pt().
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class AttachUnionIdPacket extends BasePacket implements Serializable {
    public int m_seq;
    public String m_txid;
    public String m_openid;
    public String m_unionid;
    public String m_market;
    public String m_language;

    public AttachUnionIdPacket() {
        super(PacketDef.AttachUnionId);
    }

    public AttachUnionIdPacket(int m_seq, String m_txid, String m_openid, String m_unionid, String m_market, String m_language) {
        this();
        this.m_seq = m_seq;
        this.m_txid = m_txid;
        this.m_openid = m_openid;
        this.m_unionid = m_unionid;
        this.m_market = m_market;
        this.m_language = m_language;
    }

    /**
     * Key 2 returns m_seq boxed as an Integer; any code outside 1 to 7 returns null.
     */
    public Object GetValueByKeyCode(int key_code) {
        switch (key_code) {
            case 1:
                return this.get_pt();
            case 2:
                return this.m_seq;
            case 3:
                return this.m_txid;
            case 4:
                return this.m_openid;
            case 5:
                return this.m_unionid;
            case 6:
                return this.m_market;
            case 7:
                return this.m_language;
            default:
                return null;
            }
    }

    /**
     * Key 1 is read-only and unknown codes are ignored. m_seq accepts any Number and truncates a
     * fractional one. String keys accept null but throw ClassCastException for a non-String value.
     */
    public void SetValueByKeyCode(int key_code, Object o) {
        switch (key_code) {
            case 2: {
                this.m_seq = ((Number) o).intValue();
                break;
            }
            case 3: {
                this.m_txid = (String) o;
                break;
            }
            case 4: {
                this.m_openid = (String) o;
                break;
            }
            case 5: {
                this.m_unionid = (String) o;
                break;
            }
            case 6: {
                this.m_market = (String) o;
                break;
            }
            case 7: {
                this.m_language = (String) o;
                break;
            }
            default: {
                break;
            }
        }
    }
}
