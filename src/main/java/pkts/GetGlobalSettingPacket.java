package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Request with only a sequence number and a market, neither of them optional.
 */
public class GetGlobalSettingPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_market;

	public GetGlobalSettingPacket()
	{
		super(PacketDef.GetGlobalSetting);
	}

	public GetGlobalSettingPacket(int seq, String market)
	{
		this();
		this.m_seq = seq;
		this.m_market = market;
	}

	/**
	 * Key 1 yields the packet type, and keys 2 and 3 the fields. Other codes return null.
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
			case 3: // market body
					// Encode market body
				_val = m_market;
				break;
		}
		return _val;
	}

	/**
	 * Key 1 is not settable, so decoding cannot change the packet type.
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
			case 3: // market body
					// Build market body
				m_market = (String) value_;
				break;
		}
	}
}
