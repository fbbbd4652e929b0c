package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Request with no optional fields. seq, txid and phone are always carried.
 */
public class GetPhoneUsagePacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_txid;

	public String m_phone;

	public GetPhoneUsagePacket()
	{
		super(PacketDef.GetPhoneUsage);
	}

	public GetPhoneUsagePacket(int seq, String txid, String phone)
	{
		this();
		this.m_seq = seq;
		this.m_txid = txid;
		this.m_phone = phone;
	}

	/**
	 * Key 1 yields the packet type, and keys 2 to 4 the fields. Other codes return null.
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
			case 4: // phone body
					// Encode phone body
				_val = m_phone;
				break;
		}
		return _val;
	}

	/**
	 * Key 1 is not settable. Null String values are stored as null.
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
			case 4: // phone body
					// Build phone body
				m_phone = (String) value_;
				break;
		}
	}
}
