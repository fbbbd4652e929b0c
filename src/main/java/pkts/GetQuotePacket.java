package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
 * id and fields are both optional, each with its own flag. Only seq is always carried.
 */
public class GetQuotePacket extends BasePacket implements Serializable
{
	public int m_seq;

	public boolean m_omit_id = false;

	// 報價商品ID
	public String m_id;

	public boolean m_omit_fields = false;

	// 回傳欄位
	public String m_fields;

	public GetQuotePacket()
	{
		super(PacketDef.GetQuote);
	}

	public GetQuotePacket(int seq, String id, String fields)
	{
		this();
		this.m_seq = seq;
		// The flag is set from Omits, but id is stored whatever its value.
		if(Omits.isOmit(id))
			m_omit_id = true;
		else
			m_omit_id = false;
		this.m_id = id;
		if(Omits.isOmit(fields))
			m_omit_fields = true;
		else
			m_omit_fields = false;
		this.m_fields = fields;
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
			case 3: // id body
					// Encode id body
				_val = m_id;
				break;
			case 4: // fields body
					// Encode fields body
				_val = m_fields;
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
			case 3: // id body
					// Build id body
				m_id = (String) value_;
				// A decoded value always counts as present, so its flag is cleared.
				m_omit_id = false;
				break;
			case 4: // fields body
					// Build fields body
				m_fields = (String) value_;
				m_omit_fields = false;
				break;
		}
	}

	/**
	 * An omit value only raises the flag and leaves the previous m_fields. set_id below does the
	 * same.
	 */
	public void set_fields(String fields)
	{
		if(Omits.isOmit(fields))
			m_omit_fields = true;
		else
		{
			m_omit_fields = false;
			this.m_fields = fields;
		}
	}

	public void set_id(String id)
	{
		if(Omits.isOmit(id))
			m_omit_id = true;
		else
		{
			m_omit_id = false;
			this.m_id = id;
		}
	}
}
