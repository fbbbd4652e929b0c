/*
 * Carries a GetLastTradeDateQuote request holding a sequence number, a market, an optional list of
 * symbol entries and an optional session name. A codec reads fields through GetValueByKeyCode and
 * fills them through SetValueByKeyCode using key codes 1 to 5, and the nested Symbols entries are
 * addressed by their own key code 1. Each optional field has a boolean flag that records whether
 * it was given the omit marker. The constructor and set_sesname set that flag, and
 * SetValueByKeyCode clears it.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class GetLastTradeDateQuotePacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_market;

	public boolean m_omit_data = false;

	public Data m_data = new Data();

	public boolean m_omit_sesname = false;

	public String m_sesname;

	public GetLastTradeDateQuotePacket()
	{
		super(PacketDef.GetLastTradeDateQuote);
	}

	public GetLastTradeDateQuotePacket(int seq, String market, Data data, String sesname)
	{
		this();
		this.m_seq = seq;
		this.m_market = market;
		// Data.Omit is matched by reference, so an empty Data made with new still counts as
		// present. The value is stored either way.
		if(data == Data.Omit)
			m_omit_data = true;
		else
			m_omit_data = false;
		this.m_data = data;
		if(Omits.isOmit(sesname))
			m_omit_sesname = true;
		else
			m_omit_sesname = false;
		this.m_sesname = sesname;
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
			case 4: // data body
					// Encode data body
				_val = m_data;
				break;
			case 5: // sesname body
					// Encode sesname body
				_val = m_sesname;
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
			case 4: // data body
					// Build data body
				m_data = (Data) value_;
				// Any decoded value counts as present, so the omit flag is cleared.
				m_omit_data = false;
				break;
			case 5: // sesname body
					// Build sesname body
				m_sesname = (String) value_;
				m_omit_sesname = false;
				break;
		}
	}

	public void set_sesname(String sesname)
	{
		// An omit marker only sets the flag and leaves the earlier m_sesname in place, unlike the
		// constructor, which stores whatever it is given.
		if(Omits.isOmit(sesname))
			m_omit_sesname = true;
		else
		{
			m_omit_sesname = false;
			this.m_sesname = sesname;
		}
	}

	public static class Data extends ArrayFieldObject<Symbols> implements Serializable
	{
		@Override
		public void add(Symbols value)
		{
			super.add(value);
		}

		/**
		 * Shared sentinel instance that isOmit and the outer constructor compare against by
		 * identity.
		 */
		public static Data Omit = new Data();

		public boolean isOmit()
		{
			return this == Omit;
		}

		public Data()
		{
			super();
		}

		public Data(Symbols... values)
		{
			super();
			for(Symbols val : values)
				add(val);
		}
	}

	public static class Symbols extends GetMember implements Serializable
	{
		public String m_sym;

		public Symbols()
		{
			super();
		}

		public Symbols(String sym)
		{
			this();
			this.m_sym = sym;
		}

		@SuppressWarnings("incomplete-switch")
		@Override
		public Object GetValueByKeyCode(int keyCode)
		{
			Object _val = null;
			switch(keyCode)
			{
				case 1: // sym body
						// Encode sym body
					_val = m_sym;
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
				case 1: // sym body
						// Build sym body
					m_sym = (String) value_;
					break;
			}
		}

		public static Symbols Omit = new Symbols();

		public boolean isOmit()
		{
			return this == Omit;
		}
	}
}
