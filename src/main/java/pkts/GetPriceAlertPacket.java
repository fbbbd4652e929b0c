package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * No field is optional, so none has an omit flag.
 */
public class GetPriceAlertPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_user;

	public int m_type;

	public String m_txid;

	public GetPriceAlertPacket()
	{
		super(PacketDef.GetPriceAlert);
	}

	public GetPriceAlertPacket(int seq, String user, int type, String txid)
	{
		this();
		this.m_seq = seq;
		this.m_user = user;
		this.m_type = type;
		this.m_txid = txid;
	}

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
			case 3: // user body
					// Encode user body
				_val = m_user;
				break;
			// This key maps m_type, a field of the request. The packet type itself is key 1, taken
			// from get_pt().
			case 4: // type body
					// Encode type body
				_val = m_type;
				break;
			case 5: // txid body
					// Encode txid body
				_val = m_txid;
				break;
		}
		return _val;
	}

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
			case 3: // user body
					// Build user body
				m_user = (String) value_;
				break;
			// Sets m_type only. The packet type at key 1 cannot be changed through this method.
			case 4: // type body
					// Build type body
				m_type = ((Number) value_).intValue();
				break;
			case 5: // txid body
					// Build txid body
				m_txid = (String) value_;
				break;
		}
	}
}
