/*
 * Holds the GetUserMapping request, where only the user field can be marked omitted, through
 * m_omit_user. The full constructor and set_user derive that flag from Omits.isOmit, while
 * SetValueByKeyCode clears it. Key codes 1 to 7 give the packet type and then the six fields in
 * declaration order.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class GetUserMappingPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_txid;

	public String m_user;
	public boolean m_omit_user;

	public String m_user_3rd;

	public String m_market;

	public String m_language;

	public GetUserMappingPacket()
	{
		super( PacketDef.GetUserMapping );
		m_omit_user = false;

	}

	public GetUserMappingPacket(
		int seq_,
		String txid_,
		String user_,
		String user_3rd_,
		String market_,
		String language_
	) 
	{
		this();
		m_seq = seq_;
		m_txid = txid_;
		// m_user receives user_ whether or not it is flagged as omitted.
		if ( Omits.isOmit( user_ ) )
		{
			this.m_omit_user = true;
		} else {
			this.m_omit_user = false;
		}
		m_user = user_;
		m_user_3rd = user_3rd_;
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
			case 5 : res = this.m_user_3rd; break;
			case 6 : res = this.m_market; break;
			case 7 : res = this.m_language; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		switch( kc )
		{
			case 2 : this.m_seq = ((Number)value).intValue(); break;
			case 3 : this.m_txid = (String)value; break;
			// A user written by key code is treated as present whatever its value.
			case 4 : this.m_user = (String)value;
		m_omit_user = false; break;
			case 5 : this.m_user_3rd = (String)value; break;
			case 6 : this.m_market = (String)value; break;
			case 7 : this.m_language = (String)value; break;
		}
	}

	/**
	 * A value for which Omits.isOmit returns true sets the flag but leaves the prior m_user
	 * untouched; any other value replaces m_user and clears the flag.
	 */
	public void set_user( String m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_user = true;
		} else {
			m_omit_user = false;
			m_user = m_v;
		}
	}


}
