/*
 * Carries the GetSymbolList request fields, four of which (user, group, qtype, allowemp) each pair
 * with a boolean omit flag. The full constructor and the set_ methods set that flag from
 * Omits.isOmit, while SetValueByKeyCode forces it false. Key codes give generic read and write
 * access: 1 is the packet type, and 2 to 8 follow field order.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class GetSymbolListPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_user;
	public boolean m_omit_user;

	public String m_market;

	public String m_group;
	public boolean m_omit_group;

	public String m_txid;

	public int m_qtype;
	public boolean m_omit_qtype;

	public int m_allowemp;
	public boolean m_omit_allowemp;

	public GetSymbolListPacket()
	{
		super( PacketDef.GetSymbolList );
		// Omittable fields start as present, and only the full constructor or a set_ method can
		// mark one omitted.
		m_omit_user = false;
		m_omit_group = false;
		m_omit_qtype = false;
		m_omit_allowemp = false;

	}

	public GetSymbolListPacket(
		int seq_,
		String user_,
		String market_,
		String group_,
		String txid_,
		int qtype_,
		int allowemp_
	) 
	{
		this();
		m_seq = seq_;
		// The value is stored even when it is flagged as omitted, unlike set_user, which keeps the
		// old value in that case.
		if ( Omits.isOmit( user_ ) )
		{
			this.m_omit_user = true;
		} else {
			this.m_omit_user = false;
		}
		m_user = user_;
		m_market = market_;
		if ( Omits.isOmit( group_ ) )
		{
			this.m_omit_group = true;
		} else {
			this.m_omit_group = false;
		}
		m_group = group_;
		m_txid = txid_;
		if ( Omits.isOmit( qtype_ ) )
		{
			this.m_omit_qtype = true;
		} else {
			this.m_omit_qtype = false;
		}
		m_qtype = qtype_;
		if ( Omits.isOmit( allowemp_ ) )
		{
			this.m_omit_allowemp = true;
		} else {
			this.m_omit_allowemp = false;
		}
		m_allowemp = allowemp_;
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
			case 5 : res = this.m_group; break;
			case 6 : res = this.m_txid; break;
			case 7 : res = this.m_qtype; break;
			case 8 : res = this.m_allowemp; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		switch( kc )
		{
			// Code 1 and unknown codes are ignored. Each omittable field written here is marked
			// present without an Omits check.
			case 2 : this.m_seq = ((Number)value).intValue(); break;
			case 3 : this.m_user = (String)value;
		m_omit_user = false; break;
			case 4 : this.m_market = (String)value; break;
			case 5 : this.m_group = (String)value;
		m_omit_group = false; break;
			case 6 : this.m_txid = (String)value; break;
			case 7 : this.m_qtype = ((Number)value).intValue();
		m_omit_qtype = false; break;
			case 8 : this.m_allowemp = ((Number)value).intValue();
		m_omit_allowemp = false; break;
		}
	}

	/**
	 * When Omits.isOmit returns true, only the flag changes and the previous m_allowemp stays in
	 * place; for example, set_allowemp(1) followed by an omitted value leaves m_allowemp at 1 with
	 * m_omit_allowemp true.
	 */
	public void set_allowemp( int m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_allowemp = true;
		} else {
			m_omit_allowemp = false;
			m_allowemp = m_v;
		}
	}

	public void set_group( String m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_group = true;
		} else {
			m_omit_group = false;
			m_group = m_v;
		}
	}

	public void set_qtype( int m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_qtype = true;
		} else {
			m_omit_qtype = false;
			m_qtype = m_v;
		}
	}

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
