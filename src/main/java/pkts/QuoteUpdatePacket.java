/*
 * Holds a quote update: a sequence number, error and message strings, an id, a tdate integer, a
 * Data map from integer keys to strings, and stale and status integers. Every field has an m_omit_
 * flag. The set_ methods raise that flag when Omits.isOmit reports the value as omitted; otherwise
 * they store the value and clear the flag. Keyed access uses keys 1 to 9, and key 1 is the
 * read-only packet type.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.MapFieldObject;
import pkt.java.BasePacket;

public class QuoteUpdatePacket extends BasePacket implements Serializable {
	public boolean m_omit_seq = false;
	public int m_seq;
	public boolean m_omit_err = false;
	public String m_err;
	/**
	 * As in the other set_ methods, an omitted err leaves the previous m_err in place, so readers
	 * must check m_omit_err rather than the value.
	 */
	public void set_err( String err ) {
		if ( Omits.isOmit(err) ) {
			m_omit_err	= true;
		} else {
			m_omit_err	= false;
			m_err	= err;
		}
	}
	public boolean m_omit_msg = false;
	public String m_msg;
	public void set_msg( String msg ) {
		if ( Omits.isOmit(msg) ) {
			m_omit_msg	= true;
		} else {
			m_omit_msg	= false;
			m_msg	= msg;
		}
	}
	public boolean m_omit_id = false;
	public String m_id;
	public void set_id( String id ) {
		if ( Omits.isOmit(id) ) {
			m_omit_id	= true;
		} else {
			m_omit_id	= false;
			m_id	= id;
		}
	}
	public boolean m_omit_tdate = false;
	public int m_tdate;
	public void set_tdate( int tdate ) {
		if ( Omits.isOmit(tdate) ) {
			m_omit_tdate	= true;
		} else {
			m_omit_tdate	= false;
			m_tdate	= tdate;
		}
	}
	public boolean m_omit_d = false;
	/**
	 * Starts as an empty map distinct from Data.Omit, which agrees with m_omit_d starting false.
	 */
	public Data m_d = new Data();

	public static class Data extends MapFieldObject<Integer, String> implements Serializable {

		public static Data Omit = new Data();

		public boolean isOmit() {
			return this == Omit;
		}

		public Data() {

		}


		/**
		 * Stores the decimal text of v, so put(3, 42) and put(3, "42") leave the same entry.
		 */
		public void put( int k, int v  ) {
			this.put( k, Integer.toString(v) );
		}

		public void put( int k, String v ) {
			super.put( k, v );
		}

		public String get( int k ) {
			return super.get( k );
		}

		@Override
		public Integer[] keys() {
			return super.keys( Integer.class );
		}

		public void remove( int k ) {
			super.remove( k );
		}

		@Override
		public void clear() {
			super.clear();
		}

		/**
		 * Data's content lives in its map entries rather than keyed fields, so keyed reads return
		 * null and keyed writes do nothing.
		 */
		@Override
		public Object GetValueByKeyCode(int i) {
			return null;
		}

		@Override
		public void SetValueByKeyCode(int i, Object v) {

		}

	}
	public boolean m_omit_stale = false;
	public int m_stale;
	public void set_stale( int stale ) {
		if ( Omits.isOmit(stale) ) {
			m_omit_stale	= true;
		} else {
			m_omit_stale	= false;
			m_stale	= stale;
		}
	}
	public boolean m_omit_status = false;
	public int m_status;
	public void set_status( int status ) {
		if ( Omits.isOmit(status) ) {
			m_omit_status	= true;
		} else {
			m_omit_status	= false;
			m_status	= status;
		}
	}



	public QuoteUpdatePacket() {
		super(PacketDef.QuoteUpdate);
	}

	/**
	 * Every argument is stored even when flagged omitted. A d argument equal to Data.Omit is
	 * detected by identity.
	 */
	public QuoteUpdatePacket(int seq, String err, String msg, String id, int tdate, Data d, int stale, int status) {
		this();
		if ( Omits.isOmit(seq) )
			m_omit_seq	= true;
		else
			m_omit_seq	= false;
		m_seq	= seq;
		if ( Omits.isOmit(err) )
			m_omit_err	= true;
		else
			m_omit_err	= false;
		m_err	= err;
		if ( Omits.isOmit(msg) )
			m_omit_msg	= true;
		else
			m_omit_msg	= false;
		m_msg	= msg;
		if ( Omits.isOmit(id) )
			m_omit_id	= true;
		else
			m_omit_id	= false;
		m_id	= id;
		if ( Omits.isOmit(tdate) )
			m_omit_tdate	= true;
		else
			m_omit_tdate	= false;
		m_tdate	= tdate;
		if ( d == Data.Omit )
			m_omit_d	= true;
		else
			m_omit_d	= false;
		m_d	= d;
		if ( Omits.isOmit(stale) )
			m_omit_stale	= true;
		else
			m_omit_stale	= false;
		m_stale	= stale;
		if ( Omits.isOmit(status) )
			m_omit_status	= true;
		else
			m_omit_status	= false;
		m_status	= status;
	}

	@Override
	public Object GetValueByKeyCode(int i) {
		switch(i) {

		case 1: return get_pt();
		case 2: return m_seq;
		case 3: return m_err;
		case 4: return m_msg;
		case 5: return m_id;
		case 6: return m_tdate;
		case 7: return m_d;
		case 8: return m_stale;
		case 9: return m_status;
		default: return null;
		}
	}

	@Override
	public void SetValueByKeyCode(int i, Object v) {
		// Numeric keys take any Number and truncate through intValue, so 7.9 becomes 7. Every
		// keyed set marks its field present.
		switch(i) {

		case 2: m_seq	= ((Number)v).intValue(); m_omit_seq = false; break;
		case 3: m_err	= (String)v; m_omit_err = false; break;
		case 4: m_msg	= (String)v; m_omit_msg = false; break;
		case 5: m_id	= (String)v; m_omit_id = false; break;
		case 6: m_tdate	= ((Number)v).intValue(); m_omit_tdate = false; break;
		case 7: m_d	= (Data)v; m_omit_d = false; break;
		case 8: m_stale	= ((Number)v).intValue(); m_omit_stale = false; break;
		case 9: m_status	= ((Number)v).intValue(); m_omit_status = false; break;
		}
	}

	@Override
	public void set_seq( int seq ) {
		if ( Omits.isOmit( seq ) )
			m_omit_seq = true;
		else {
			m_omit_seq = false;
			m_seq = seq;
		}
	}

	/**
	 * Stores all three values and clears their flags without consulting Omits, so an omit-marked
	 * err or msg passed here is treated as present.
	 */
	public void set_seqerrmsg( int seq, String err, String msg ) {
		m_seq = seq;
		m_err = err;
		m_msg = msg;
		m_omit_seq = false;
		m_omit_err = false;
		m_omit_msg = false;
	}

}
