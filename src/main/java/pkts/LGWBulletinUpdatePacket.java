/*
 * Holds an LGWBulletinUpdate packet whose payload m_data is a list of bulletin entries, alongside
 * a sequence number, action, bulletin id, error and message with per-field omit flags. Bulletins
 * is one entry, readable by key codes 1 to 3, and BulletinData collects entries through
 * ArrayFieldObject. Each nested type has a shared Omit instance that callers pass to mark the
 * field omitted. The outer packet maps key code 1 to the packet type and 2 to 7 to its fields,
 * with code 5 returning the whole BulletinData.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class LGWBulletinUpdatePacket extends BasePacket implements Serializable
{
	public int m_seq;

	public int m_action;
	public boolean m_omit_action;

	public String m_bullid;
	public boolean m_omit_bullid;

	public BulletinData m_data;
	public boolean m_omit_data;

	public String m_err;
	public boolean m_omit_err;

	public String m_msg;
	public boolean m_omit_msg;

	public LGWBulletinUpdatePacket()
	{
		super( PacketDef.LGWBulletinUpdate );
		m_omit_action = false;
		m_omit_bullid = false;
		// m_data starts as a fresh empty list rather than null, so a default-built packet already
		// has a list before key code 5 is written.
		m_data = new BulletinData(  );
		m_omit_data = false;
		m_omit_err = false;
		m_omit_msg = false;

	}

	public LGWBulletinUpdatePacket(
		int seq_,
		int action_,
		String bullid_,
		BulletinData data_,
		String err_,
		String msg_
	) 
	{
		this();
		m_seq = seq_;
		if ( Omits.isOmit( action_ ) )
		{
			this.m_omit_action = true;
		} else {
			this.m_omit_action = false;
		}
		m_action = action_;
		if ( Omits.isOmit( bullid_ ) )
		{
			this.m_omit_bullid = true;
		} else {
			this.m_omit_bullid = false;
		}
		m_bullid = bullid_;
		// Omission of data is detected by identity with the shared BulletinData.Omit, not by
		// content, so an empty list built with new BulletinData() counts as present.
		if ( data_ == BulletinData.Omit )
		{
			this.m_omit_data = true;
		} else {
			this.m_omit_data = false;
		}
		m_data = data_;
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

	public static class Bulletins extends GetMember implements Serializable
	{

		/**
		 * isOmit compares against this instance by reference, so an entry that merely has all
		 * fields null is not treated as omitted.
		 */
		public static Bulletins Omit = new Bulletins();

		public String m_bullid;

		public String m_content;

		public String m_created;

		public Bulletins()
		{

		}

		public Bulletins(
			String bullid_,
			String content_,
			String created_
		) 
		{
			this();
			m_bullid = bullid_;
			m_content = content_;
			m_created = created_;
		}

		@Override
		public Object GetValueByKeyCode( int kc )
		{
			Object res;
			switch ( kc )
			{
				// Entry key codes start at 1 for m_bullid because an entry has no packet type,
				// unlike the outer packet, where code 1 is the type.
				case 1 : res = this.m_bullid; break;
				case 2 : res = this.m_content; break;
				case 3 : res = this.m_created; break;
				default : res = null; break;
			}
			return res;
		}

		@Override
		public void SetValueByKeyCode( int kc, Object value )
		{
			switch( kc )
			{
				case 1 : this.m_bullid = (String)value; break;
				case 2 : this.m_content = (String)value; break;
				case 3 : this.m_created = (String)value; break;
			}
		}

		public boolean isOmit()
		{
			return this == Omit;
		}

	}

	public static class BulletinData extends ArrayFieldObject<Bulletins> implements Serializable
	{

		public static BulletinData Omit = new BulletinData();

		public BulletinData()
		{

		}

		/**
		 * Adds the given entries in argument order, so new BulletinData(a, b) holds a and then b;
		 * with no arguments the list stays empty.
		 */
		public BulletinData( Bulletins... values )
		{
			for ( Bulletins value : values )
			{
				this.add( value );
			}
		}

		@Override
		public void add( Bulletins value )
		{
			super.add( value );
		}

		public boolean isOmit()
		{
			return this == Omit;
		}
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
			case 4 : res = this.m_bullid; break;
			case 5 : res = this.m_data; break;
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
			case 2 : this.m_seq = ((Number)value).intValue(); break;
			case 3 : this.m_action = ((Number)value).intValue();
		m_omit_action = false; break;
			case 4 : this.m_bullid = (String)value;
		m_omit_bullid = false; break;
			// The incoming list is stored by reference and marked present, even if it is
			// BulletinData.Omit.
			case 5 : this.m_data = (BulletinData)value;
		m_omit_data = false; break;
			case 6 : this.m_err = (String)value;
		m_omit_err = false; break;
			case 7 : this.m_msg = (String)value;
		m_omit_msg = false; break;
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

	public void set_bullid( String m_v )
	{
		if ( Omits.isOmit( m_v ) )
		{
			m_omit_bullid = true;
		} else {
			m_omit_bullid = false;
			m_bullid = m_v;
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
	 * As in the other setters here, err and msg are assigned without an Omits check and forced
	 * present, while action, bullid and data are left untouched.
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
