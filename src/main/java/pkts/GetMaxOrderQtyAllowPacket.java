package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
 * Only price is optional. All other fields, including txid after it, are always carried.
 */
public class GetMaxOrderQtyAllowPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_market;

	public String m_id;

	public String m_acc;

	public String m_sym;

	public int m_side;

	public int m_otype;

	public boolean m_omit_price = false;

	public double m_price;

	public String m_txid;

	public GetMaxOrderQtyAllowPacket()
	{
		super(PacketDef.GetMaxOrderQtyAllow);
	}

	public GetMaxOrderQtyAllowPacket(int seq, String market, String id, String acc, String sym, int side, int otype, double price, String txid)
	{
		this();
		this.m_seq = seq;
		this.m_market = market;
		this.m_id = id;
		this.m_acc = acc;
		this.m_sym = sym;
		this.m_side = side;
		this.m_otype = otype;
		// Omits decides on the double value. The price is stored either way, and only the flag
		// marks it absent.
		if(Omits.isOmit(price))
			m_omit_price = true;
		else
			m_omit_price = false;
		this.m_price = price;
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
			case 3: // market body
					// Encode market body
				_val = m_market;
				break;
			case 4: // id body
					// Encode id body
				_val = m_id;
				break;
			case 5: // acc body
					// Encode acc body
				_val = m_acc;
				break;
			case 6: // sym body
					// Encode sym body
				_val = m_sym;
				break;
			case 7: // side body
					// Encode side body
				_val = m_side;
				break;
			case 8: // otype body
					// Encode otype body
				_val = m_otype;
				break;
			case 9: // price body
					// Encode price body
				_val = m_price;
				break;
			case 10: // txid body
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
			case 3: // market body
					// Build market body
				m_market = (String) value_;
				break;
			case 4: // id body
					// Build id body
				m_id = (String) value_;
				break;
			case 5: // acc body
					// Build acc body
				m_acc = (String) value_;
				break;
			case 6: // sym body
					// Build sym body
				m_sym = (String) value_;
				break;
			case 7: // side body
					// Build side body
				m_side = ((Number) value_).intValue();
				break;
			case 8: // otype body
					// Build otype body
				m_otype = ((Number) value_).intValue();
				break;
			case 9: // price body
					// Build price body
				m_price = ((Number) value_).doubleValue();
				m_omit_price = false;
				break;
			case 10: // txid body
					// Build txid body
				m_txid = (String) value_;
				break;
		}
	}

	/**
	 * An omit value only raises the flag and keeps the previous m_price.
	 */
	public void set_price(double price)
	{
		if(Omits.isOmit(price))
			m_omit_price = true;
		else
		{
			m_omit_price = false;
			this.m_price = price;
		}
	}
}
