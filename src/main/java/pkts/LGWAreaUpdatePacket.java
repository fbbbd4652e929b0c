/*
 * Holds an LGWAreaUpdate packet: a sequence number plus action, area code, area name, error and
 * message, each of the last five paired with an omit flag. The full constructor and the set_
 * methods set the flags from Omits.isOmit, SetValueByKeyCode clears them, and set_seqerrmsg fills
 * the sequence, error and message in one call. Key codes 1 to 7 cover the packet type and then the
 * fields in order.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class LGWAreaUpdatePacket extends BasePacket implements Serializable
{
	public int m_seq;

	public int m_action;
	public boolean m_omit_action;

	public String m_acode;
	public boolean m_omit_acode;

	public String m_aname;
	public boolean m_omit_aname;

	public String m_err;
	public boolean m_omit_err;

	public String m_msg;
	public boolean m_omit_msg;

	public LGWAreaUpdatePacket()
	{
		super( PacketDef.LGWAreaUpdate );
		// Every omittable field starts present, while the values themselves keep their Java
		// defaults: 0 for m_action and null for the strings.
		m_omit_action = false;
		m_omit_acode = false;
		m_omit_aname = false;
		m_omit_err = false;
		m_omit_msg = false;

	}

	public LGWAreaUpdatePacket(
		int seq_,
		int action_,
		String acode_,
		String aname_,
		String err_,
		String msg_
	) 
	{
		this();
		m_seq = seq_;
		// Each argument is stored even when flagged as omitted, so the field may hold the omit
		// value itself.
		if ( Omits.isOmit( action_ ) )
		{
			this.m_omit_action = true;
		} else {
			this.m_omit_action = false;
		}
		m_action = action_;
		if ( Omits.isOmit( acode_ ) )
		{
			this.m_omit_acode = true;
		} else {
			this.m_omit_acode = false;
		}
		m_acode = acode_;
		if ( Omits.isOmit( aname_ ) )
		{
			this.m_omit_aname = true;
		} else {
			this.m_omit_aname = false;
		}
		m_aname = aname_;
		if ( Omits.isOmit( err_ ) )
		{
			this.m_omit_err = true;
		} else {
			this.m_omit_err = false;
		}
		m_err = err_;
		if ( Omits.isOmit( msg_ ) )
		{
			this.m_omit_msg = true;
		} else {
			this.m_omit_msg = false;
		}
		m_msg = msg_;
	}

	@Override
	public Object GetValueByKeyCode( int kc )
	{
		Object res;
		switch ( kc )
		{
			case 1 : res = this.get_pt(); break;
			case 2 : res = this.m_seq; break;
			case 3 : res = this.m_action; break;
			case 4 : res = this.m_acode; break;
			case 5 : res = this.m_aname; break;
			case 6 : res = this.m_err; break;
			case 7 : res = this.m_msg; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		switch( kc )
		{
			// Code 1 is read-only, and a write to it or to an unknown code does nothing. Codes 3
			// to 7 mark their field present without checking for the omit value.
			case 2 : this.m_seq = ((Number)value).intValue(); break;
			case 3 : this.m_action = ((Number)value).intValue();
		m_omit_action = false; break;
			case 4 : this.m_acode = (String)value;
		m_omit_acode = false; break;
			case 5 : this.m_aname = (String)value;
		m_omit_aname = false; break;
			case 6 : this.m_err = (String)value;
		m_omit_err = false; break;
			case 7 : this.m_msg = (String)value;
		m_omit_msg = false; break;
		}
	}

	public void set_acode( String m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_acode = true;
		} else {
			m_omit_acode = false;
			m_acode = m_v;
		}
	}

	public void set_action( int m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_action = true;
		} else {
			m_omit_action = false;
			m_action = m_v;
		}
	}

	public void set_aname( String m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_aname = true;
		} else {
			m_omit_aname = false;
			m_aname = m_v;
		}
	}

	public void set_err( String m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_err = true;
		} else {
			m_omit_err = false;
			m_err = m_v;
		}
	}

	public void set_msg( String m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_msg = true;
		} else {
			m_omit_msg = false;
			m_msg = m_v;
		}
	}

	/**
	 * Assigns all three fields directly with no Omits check and marks err and msg present.
	 * m_action, m_acode, m_aname and their flags are left as they were.
	 */
	public void set_seqerrmsg( int seq, String err, String msg )
	{
		this.m_seq = seq;
		this.m_err = err;
		this.m_msg = msg;
		m_omit_err = false;
		m_omit_msg = false;
	}


}
