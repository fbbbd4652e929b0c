/*
 * Holds one LookupSymbol packet: a sequence number, a market, a transaction id, a list of symbol
 * strings and optional qtype and extend ints. The packet and each symbol entry map numbered key
 * codes to their fields. Only qtype and extend carry omit flags, set from Omits.isOmit in
 * set_qtype, set_extend and the full constructor, and cleared when those fields are filled by key.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class LookupSymbolPacket extends BasePacket implements java.io.Serializable {
	
	/**
	 * List of Symbols entries. isOmit is true only for the shared Omit instance, compared by
	 * identity.
	 */
	public static class Data extends ArrayFieldObject<Symbols> implements java.io.Serializable {
		public static Data Omit = new Data();
		public Data()
		{	
		}
		public Data(Symbols... math_param)
		{
			for (Symbols item : math_param) {
				add(item);
			}
		}
		public void add(Symbols item)
		{
			super.add(item);
		}
		public boolean isOmit()
		{
			return (this == Omit);
		}
	}
	
	public static class Symbols extends GetMember implements java.io.Serializable {
		public static Symbols Omit = new Symbols();
		public String m_sym;
	
		public Symbols()
		{
		}
	
		public Symbols(String sym_)
		{
			this();
			m_sym = sym_;
		 }
	
		/**
		 * The single field sits at code 1; any other code yields null.
		 */
		public Object GetValueByKeyCode(int keyCode)
		{
			Object res = null;
			switch (keyCode) {
			case 1: res = m_sym; break;
			}
			return res;
		}
	
		public void SetValueByKeyCode(int keyCode, Object value)
		{
			switch (keyCode) {
			case 1: m_sym = (String)value; break;
			}
		}
		public boolean isOmit()
		{
			return (this == Omit);
		}
	}
	
	
	public int m_seq;
	public String m_market;
	public String m_txid;
	public Data m_data;
	public boolean m_omit_qtype;
	public int m_qtype;
	public boolean m_omit_extend;
	public int m_extend;

	@Override
	public Object GetValueByKeyCode(int keyCode)
	{
		Object res = null;
		switch (keyCode) {
		// Key 1 is the packet type from the base class and has no setter case.
		case 1: res = get_pt(); break;
		case 2: res = m_seq; break;
		case 3: res = m_market; break;
		case 4: res = m_txid; break;
		case 5: res = m_data; break;
		case 6: res = m_qtype; break;
		case 7: res = m_extend; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode(int keyCode, Object value)
	{
		switch (keyCode) {
		case 2: m_seq = ((Number)value).intValue(); break;
		case 3: m_market = (String)value; break;
		case 4: m_txid = (String)value; break;
		// Market, txid and data have no omit flag, so assigning them by key touches only the
		// field.
		case 5: m_data = (Data)value;  break;
		case 6: m_qtype = ((Number)value).intValue(); m_omit_qtype = false;  break;
		case 7: m_extend = ((Number)value).intValue(); m_omit_extend = false;  break;
		}
	}
	public LookupSymbolPacket() { super(PacketDef.LookupSymbol); m_data = new Data(); m_omit_qtype = false;  m_omit_extend = false;  }

	/**
	 * When v is an omit value only the flag is raised, and m_qtype keeps its previous value.
	 */
	public void set_qtype(int v)
	{		if(Omits.isOmit(v)){
			m_omit_qtype = true;
		}else{
		m_omit_qtype = false;
		{ m_qtype = v; }
		}
	}

	public void set_extend(int v)
	{		if(Omits.isOmit(v)){
			m_omit_extend = true;
		}else{
		m_omit_extend = false;
		{ m_extend = v; }
		}
	}

	
	/**
	 * The data list is stored as given with no check against Data.Omit. Only qtype and extend get
	 * flags, and each is stored even when it is an omit value.
	 */
	public LookupSymbolPacket(int seq_, String market_, String txid_, Data data_, int qtype_, int extend_)
	{
		this();
		m_seq = seq_;
		m_market = market_;
		m_txid = txid_;
		m_data = data_;
		{ if(Omits.isOmit(qtype_)){ m_omit_qtype = true; }else{m_omit_qtype = false; } m_qtype = qtype_; }
		{ if(Omits.isOmit(extend_)){ m_omit_extend = true; }else{m_omit_extend = false; } m_extend = extend_; }
	}
	
}
