/*
 * Carries the GetUserMappingList request fields and maps them to key codes for generic reading and
 * writing. Code 1 gives the packet type, and codes 2 to 6 are seq, txid, user, market and
 * language, the same order in which the fields are declared and the constructor takes them.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class GetUserMappingListPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_txid;

	public String m_user;

	public String m_market;

	public String m_language;

	public GetUserMappingListPacket()
	{
		super( PacketDef.GetUserMappingList );

	}

	public GetUserMappingListPacket(
		int seq_,
		String txid_,
		String user_,
		String market_,
		String language_
	) 
	{
		this();
		m_seq = seq_;
		m_txid = txid_;
		m_user = user_;
		m_market = market_;
		m_language = language_;
	}

	@Override
	public Object GetValueByKeyCode( int kc )
	{
		Object res;
		switch ( kc )
		{
			case 1 : res = this.get_pt(); break;
			case 2 : res = this.m_seq; break;
			case 3 : res = this.m_txid; break;
			case 4 : res = this.m_user; break;
			case 5 : res = this.m_market; break;
			case 6 : res = this.m_language; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		// Writes to code 1 or to any unmapped code are dropped without effect, so the packet type
		// cannot be changed this way.
		switch( kc )
		{
			case 2 : this.m_seq = ((Number)value).intValue(); break;
			case 3 : this.m_txid = (String)value; break;
			case 4 : this.m_user = (String)value; break;
			case 5 : this.m_market = (String)value; break;
			case 6 : this.m_language = (String)value; break;
		}
	}


}
