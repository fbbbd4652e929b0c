/*
 * Carries a profit update for one account: an account-level summary (AccountPL) and an ordered
 * list of per-symbol entries (PL) held in a Position. Each class exposes its fields by numeric key
 * through GetValueByKeyCode and SetValueByKeyCode, so a codec can read and fill them key by key.
 * Key 1 of the packet maps to get_pt() and cannot be set. Absence is tracked by the packet's
 * m_omit_accpl and m_omit_pos flags and by PL's m_omit_price.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class ProfitUpdatePacket extends BasePacket implements Serializable {
	public boolean	m_omit_accpl	= false;
	/**
	 * Starts as an empty summary, not AccountPL.Omit, so a packet from the no-argument constructor
	 * carries a summary that isOmit reports as present.
	 */
	public AccountPL	m_accpl	= new AccountPL();

	public static class AccountPL extends GetMember implements Serializable {

		/**
		 * Shared marker instance: omission is recognised only by reference identity, so an
		 * AccountPL built with equal field values still counts as present.
		 */
		public static AccountPL Omit = new AccountPL();

		public boolean isOmit() {
			return this == Omit;
		}

		public AccountPL() {

		}
		public AccountPL(double value, double cash, double margin, double dpl, double pl, double urpl, String currency, double cavailabe, double cdeduct, double startValue, double cashdep, double allpl, double rprc, double uprc) {
			this();
			m_value	= value;
			m_cash	= cash;
			m_margin	= margin;
			m_dpl	= dpl;
			m_pl	= pl;
			m_urpl	= urpl;
			m_currency	= currency;
			m_cavailabe	= cavailabe;
			m_cdeduct	= cdeduct;
			m_start_value	= startValue;
			m_cashdep	= cashdep;
			m_allpl	= allpl;
			m_rprc	= rprc;
			m_uprc	= uprc;
		}

		/**
		 * Keys 1 to 14 follow the order of the full constructor's parameters. Any other key yields
		 * null, which callers cannot tell apart from a null m_currency at key 7.
		 */
		@Override
		public Object GetValueByKeyCode(int i) {
			switch(i) {

			case 1: return m_value;
			case 2: return m_cash;
			case 3: return m_margin;
			case 4: return m_dpl;
			case 5: return m_pl;
			case 6: return m_urpl;
			case 7: return m_currency;
			case 8: return m_cavailabe;
			case 9: return m_cdeduct;
			case 10: return m_start_value;
			case 11: return m_cashdep;
			case 12: return m_allpl;
			case 13: return m_rprc;
			case 14: return m_uprc;
			default: return null;
			}
		}

		/**
		 * Numeric keys accept any Number, so an Integer 5 for key 2 is stored as 5.0. A null or
		 * non-numeric value there throws, while key 7 takes a String or null, and unknown keys are
		 * ignored.
		 */
		@Override
		public void SetValueByKeyCode(int i, Object v) {
			switch(i) {

			case 1: m_value	= ((Number)v).doubleValue(); break;
			case 2: m_cash	= ((Number)v).doubleValue(); break;
			case 3: m_margin	= ((Number)v).doubleValue(); break;
			case 4: m_dpl	= ((Number)v).doubleValue(); break;
			case 5: m_pl	= ((Number)v).doubleValue(); break;
			case 6: m_urpl	= ((Number)v).doubleValue(); break;
			case 7: m_currency	= (String)v; break;
			case 8: m_cavailabe	= ((Number)v).doubleValue(); break;
			case 9: m_cdeduct	= ((Number)v).doubleValue(); break;
			case 10: m_start_value	= ((Number)v).doubleValue(); break;
			case 11: m_cashdep	= ((Number)v).doubleValue(); break;
			case 12: m_allpl	= ((Number)v).doubleValue(); break;
			case 13: m_rprc	= ((Number)v).doubleValue(); break;
			case 14: m_uprc	= ((Number)v).doubleValue(); break;
			}
		}
		public double m_value;
		public double m_cash;
		public double m_margin;
		public double m_dpl;
		public double m_pl;
		public double m_urpl;
		public String m_currency;
		public double m_cavailabe;
		public double m_cdeduct;
		public double m_start_value;
		public double m_cashdep;
		public double m_allpl;
		public double m_rprc;
		public double m_uprc;
	}
	public boolean	m_omit_pos	= false;
	public Position	m_pos	= new Position();

	/**
	 * Omission works as in AccountPL, by identity with Position.Omit only.
	 */
	public static class Position extends ArrayFieldObject<PL> implements Serializable {

		public static Position Omit = new Position();

		public boolean isOmit() {
			return this == Omit;
		}

		public Position() {

		}
		/**
		 * Adds entries in argument order, so Position(a, b) holds a then b. A call with no
		 * arguments gives an empty list that is still not Omit.
		 */
		public Position(PL... list) {
			for( PL item	: list ) {
				this.add( item );
			}
		}

		@Override
		public void add( PL item) {
			super.add( item );
		}

	}


	public static class PL extends GetMember implements Serializable {

		public static PL Omit = new PL();

		public boolean isOmit() {
			return this == Omit;
		}

		public PL() {

		}
		public PL(String sym, double urpl, double qty, String price, double avalqty) {
			this();
			m_sym	= sym;
			m_urpl	= urpl;
			m_qty	= qty;
			// Unlike set_price, the constructor stores price even when it is flagged omitted, so
			// m_price keeps that value beside a true flag.
			if ( Omits.isOmit(price) )
				m_omit_price	= true;
			else
				m_omit_price	= false;
			m_price	= price;
			m_avalqty	= avalqty;
		}

		@Override
		public Object GetValueByKeyCode(int i) {
			switch(i) {

			case 1: return m_sym;
			case 2: return m_urpl;
			case 3: return m_qty;
			case 4: return m_price;
			case 5: return m_avalqty;
			default: return null;
			}
		}

		@Override
		public void SetValueByKeyCode(int i, Object v) {
			switch(i) {

			case 1: m_sym	= (String)v; break;
			case 2: m_urpl	= ((Number)v).doubleValue(); break;
			case 3: m_qty	= ((Number)v).doubleValue(); break;
			// Any price set by key counts as present, so the flag is cleared even when v is null.
			case 4: m_price	= (String)v; m_omit_price = false; break;
			case 5: m_avalqty	= ((Number)v).doubleValue(); break;
			}
		}
		public String m_sym;
		public double m_urpl;
		public double m_qty;
		public boolean	m_omit_price	= false;
		public String m_price;
		/**
		 * When the price is omitted, only the flag changes and m_price keeps its previous value.
		 */
		public void set_price( String price ) {
			if ( Omits.isOmit(price) ) {
				m_omit_price	= true;
			} else {
				m_omit_price	= false;
				m_price	= price;
			}
		}
		public double m_avalqty;
	}

	public String	m_account;

	public ProfitUpdatePacket() {
		super(PacketDef.ProfitUpdate);
	}

	/**
	 * Passing AccountPL.Omit or Position.Omit sets the matching flag and stores that marker
	 * instance itself in the field.
	 */
	public ProfitUpdatePacket(String account, AccountPL accpl, Position pos) {
		this();
		m_account	= account;
		if ( accpl == AccountPL.Omit )
			m_omit_accpl	= true;
		else
			m_omit_accpl	= false;
		m_accpl	= accpl;
		if ( pos == Position.Omit )
			m_omit_pos	= true;
		else
			m_omit_pos	= false;
		m_pos	= pos;
	}

	@Override
	public Object GetValueByKeyCode(int i) {
		switch(i) {

		case 1: return get_pt();
		case 2: return m_account;
		case 3: return m_accpl;
		case 4: return m_pos;
		default: return null;
		}
	}

	/**
	 * Setting key 3 or 4 clears the omit flag even when v is AccountPL.Omit or Position.Omit,
	 * unlike the constructor.
	 */
	@Override
	public void SetValueByKeyCode(int i, Object v) {
		switch(i) {

		case 2: m_account	= (String)v; break;
		case 3: m_accpl	= (AccountPL)v; m_omit_accpl = false; break;
		case 4: m_pos	= (Position)v; m_omit_pos = false; break;
		}
	}


}
