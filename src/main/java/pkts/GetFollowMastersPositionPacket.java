package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Request packet whose m_data list of Masters starts empty rather than null.
 */
public class GetFollowMastersPositionPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_txid;

	// 使用者ID
	public String m_user;

	// 帳號
	public String m_acc;

	// 股票代碼
	public String m_symbol;

	// 市場ID
	public String m_market;

	public Data m_data = new Data();

	public GetFollowMastersPositionPacket()
	{
		super(PacketDef.GetFollowMastersPosition);
	}

	public GetFollowMastersPositionPacket(int seq, String txid, String user, String acc, String symbol, String market, Data data)
	{
		this();
		this.m_seq = seq;
		this.m_txid = txid;
		this.m_user = user;
		this.m_acc = acc;
		this.m_symbol = symbol;
		this.m_market = market;
		// Replaces the default empty list. Passing null leaves m_data null.
		this.m_data = data;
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
			case 3: // txid body
					// Encode txid body
				_val = m_txid;
				break;
			case 4: // user body
					// Encode user body
				_val = m_user;
				break;
			case 5: // acc body
					// Encode acc body
				_val = m_acc;
				break;
			case 6: // symbol body
					// Encode symbol body
				_val = m_symbol;
				break;
			case 7: // market body
					// Encode market body
				_val = m_market;
				break;
			// The whole Data list is returned as one value for key 8.
			case 8: // data body
					// Encode data body
				_val = m_data;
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
			case 3: // txid body
					// Build txid body
				m_txid = (String) value_;
				break;
			case 4: // user body
					// Build user body
				m_user = (String) value_;
				break;
			case 5: // acc body
					// Build acc body
				m_acc = (String) value_;
				break;
			case 6: // symbol body
					// Build symbol body
				m_symbol = (String) value_;
				break;
			case 7: // market body
					// Build market body
				m_market = (String) value_;
				break;
			// The decoded Data object is stored by reference and replaces the current list.
			case 8: // data body
					// Build data body
				m_data = (Data) value_;
				break;
		}
	}

	public static class Data extends ArrayFieldObject<Masters> implements Serializable
	{
		@Override
		public void add(Masters value)
		{
			super.add(value);
		}

		/**
		 * Shared sentinel compared by identity. Only this exact instance counts as omitted, while
		 * a new empty Data is still a present list.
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

		/**
		 * Adds the values in argument order. With no arguments the list is empty.
		 */
		public Data(Masters... values)
		{
			super();
			for(Masters val : values)
				add(val);
		}
	}

	/**
	 * One list element. Its own key codes start at 1, with no packet-type slot.
	 */
	public static class Masters extends GetMember implements Serializable
	{
		public String m_master;

		public Masters()
		{
			super();
		}

		public Masters(String master)
		{
			this();
			this.m_master = master;
		}

		@SuppressWarnings("incomplete-switch")
		@Override
		public Object GetValueByKeyCode(int keyCode)
		{
			Object _val = null;
			switch(keyCode)
			{
				case 1: // master body
						// Encode master body
					_val = m_master;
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
				case 1: // master body
						// Build master body
					m_master = (String) value_;
					break;
			}
		}

		/**
		 * Same identity-based sentinel as Data.Omit.
		 */
		public static Masters Omit = new Masters();

		public boolean isOmit()
		{
			return this == Omit;
		}
	}
}
