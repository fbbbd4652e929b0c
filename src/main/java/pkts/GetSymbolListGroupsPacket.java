/*
 * Holds the request fields for the GetSymbolListGroups packet type and exposes them by numeric key
 * code, so generic code can read or fill the packet without knowing its field names. Key code 1
 * reads the packet type from the base class, and codes 2 to 5 map to the four fields in
 * declaration order.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class GetSymbolListGroupsPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_user;

	public String m_market;

	public String m_txid;

	public GetSymbolListGroupsPacket()
	{
		super( PacketDef.GetSymbolListGroups );

	}

	public GetSymbolListGroupsPacket(
		int seq_,
		String user_,
		String market_,
		String txid_
	) 
	{
		this();
		m_seq = seq_;
		m_user = user_;
		m_market = market_;
		m_txid = txid_;
	}

	@Override
	public Object GetValueByKeyCode( int kc )
	{
		Object res;
		switch ( kc )
		{
			case 1 : res = this.get_pt(); break;
			case 2 : res = this.m_seq; break;
			case 3 : res = this.m_user; break;
			case 4 : res = this.m_market; break;
			case 5 : res = this.m_txid; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		switch( kc )
		{
			// Casting to Number accepts any boxed numeric type, and a null value here throws
			// NullPointerException.
			case 2 : this.m_seq = ((Number)value).intValue(); break;
			case 3 : this.m_user = (String)value; break;
			case 4 : this.m_market = (String)value; break;
			case 5 : this.m_txid = (String)value; break;
		}
	}


}
