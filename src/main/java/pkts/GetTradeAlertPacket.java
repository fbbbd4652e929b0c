/*
 * Holds the GetTradeAlert request, made of a sequence number, a user and a txid, reachable by key
 * code for generic encoding. Code 1 yields the packet type, and codes 2 to 4 give the fields in
 * order.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class GetTradeAlertPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_user;

	public String m_txid;

	public GetTradeAlertPacket()
	{
		super( PacketDef.GetTradeAlert );

	}

	public GetTradeAlertPacket(
		int seq_,
		String user_,
		String txid_
	) 
	{
		this();
		m_seq = seq_;
		m_user = user_;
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
			case 4 : res = this.m_txid; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		switch( kc )
		{
			// Casting to Number lets any numeric box be narrowed with intValue, so a Long 7 sets
			// m_seq to 7; a non-Number value throws ClassCastException.
			case 2 : this.m_seq = ((Number)value).intValue(); break;
			case 3 : this.m_user = (String)value; break;
			case 4 : this.m_txid = (String)value; break;
		}
	}


}
