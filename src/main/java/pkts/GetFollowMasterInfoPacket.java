package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Request packet with no optional fields. No field has an omit flag, so every one is always
 * carried.
 */
public class GetFollowMasterInfoPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_txid;

	public String m_user;

	public String m_account;

	public String m_masterid;

	public String m_market;

	public GetFollowMasterInfoPacket()
	{
		super(PacketDef.GetFollowMasterInfo);
	}

	public GetFollowMasterInfoPacket(int seq, String txid, String user, String account, String masterid, String market)
	{
		this();
		this.m_seq = seq;
		this.m_txid = txid;
		this.m_user = user;
		this.m_account = account;
		this.m_masterid = masterid;
		this.m_market = market;
	}

	/**
	 * Key 1 yields the packet type, and codes 2 to 7 follow the field order of the constructor.
	 * Any other code returns null.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public Object GetValueByKeyCode(int keyCode)
	{
		Object _val = null;
		switch(keyCode)
		{
			case 1: // type body
					// Encode type body
				_val = get_pt();
				break;
			case 2: // seq body
					// Encode seq body
				_val = m_seq;
				break;
			case 3: // txid body
					// Encode txid body
				_val = m_txid;
				break;
			case 4: // user body
					// Encode user body
				_val = m_user;
				break;
			case 5: // account body
					// Encode account body
				_val = m_account;
				break;
			case 6: // masterid body
					// Encode masterid body
				_val = m_masterid;
				break;
			case 7: // market body
					// Encode market body
				_val = m_market;
				break;
		}
		return _val;
	}

	/**
	 * Key 1 has no case, so decoding never changes the packet type. A null String value simply
	 * stores null.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public void SetValueByKeyCode(int keyCode, Object value_)
	{
		switch(keyCode)
		{
			case 2: // seq body
					// Build seq body
				m_seq = ((Number) value_).intValue();
				break;
			case 3: // txid body
					// Build txid body
				m_txid = (String) value_;
				break;
			case 4: // user body
					// Build user body
				m_user = (String) value_;
				break;
			case 5: // account body
					// Build account body
				m_account = (String) value_;
				break;
			case 6: // masterid body
					// Build masterid body
				m_masterid = (String) value_;
				break;
			case 7: // market body
					// Build market body
				m_market = (String) value_;
				break;
		}
	}
}
