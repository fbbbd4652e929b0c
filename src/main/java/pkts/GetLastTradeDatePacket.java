/*
 * Carries a GetLastTradeDate request whose only data is a sequence number. A codec reads fields by
 * key code, where key 1 gives the packet type and key 2 the sequence.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class GetLastTradeDatePacket extends BasePacket implements Serializable
{
	public int m_seq;

	public GetLastTradeDatePacket()
	{
		super(PacketDef.GetLastTradeDate);
	}

	public GetLastTradeDatePacket(int seq)
	{
		this();
		this.m_seq = seq;
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public Object GetValueByKeyCode(int keyCode)
	{
		Integer _val = null;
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
		}
		return _val;
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void SetValueByKeyCode(int keyCode, Object value_)
	{
		switch(keyCode)
		{
			// Key 1 has no case here, so the type set in the constructor cannot be overwritten by
			// decoding.
			case 2: // seq body
					// Build seq body
				m_seq = ((Number) value_).intValue();
				break;
		}
	}
}
