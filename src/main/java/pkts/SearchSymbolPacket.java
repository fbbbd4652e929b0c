/*
 * Carries a symbol search request whose fields are read and set by numeric key, with key 1 being
 * the packet type from get_pt(). Only category is optional: m_omit_category is raised by the
 * constructor or set_category when Omits.isOmit reports the value as omitted.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class SearchSymbolPacket extends BasePacket implements Serializable {
	public int	m_seq;
	public int	m_type;
	public String	m_market;
	public String	m_keyword;
	public int	m_page;
	public int	m_symppage;
	public String	m_txid;
	public boolean	m_omit_category	= false;
	public int	m_category;

	public SearchSymbolPacket() {
		super(PacketDef.SearchSymbol);
	}

	/**
	 * The category is stored even when flagged omitted, whereas set_category keeps the old value
	 * in that case.
	 */
	public SearchSymbolPacket(int seq, int type, String market, String keyword, int page, int symppage, String txid, int category) {
		this();
		m_seq	= seq;
		m_type	= type;
		m_market	= market;
		m_keyword	= keyword;
		m_page	= page;
		m_symppage	= symppage;
		m_txid	= txid;
		if ( Omits.isOmit(category) )
			m_omit_category	= true;
		else
			m_omit_category	= false;
		m_category	= category;
	}

	@Override
	public Object GetValueByKeyCode(int i) {
		switch(i) {

		case 1: return get_pt();
		case 2: return m_seq;
		case 3: return m_type;
		case 4: return m_market;
		case 5: return m_keyword;
		case 6: return m_page;
		case 7: return m_symppage;
		case 8: return m_txid;
		case 9: return m_category;
		default: return null;
		}
	}

	/**
	 * Key 1 cannot be set, and numeric keys take any Number through intValue. Only key 9 touches
	 * an omit flag, and it clears that flag.
	 */
	@Override
	public void SetValueByKeyCode(int i, Object v) {
		switch(i) {

		case 2: m_seq	= ((Number)v).intValue(); break;
		case 3: m_type	= ((Number)v).intValue(); break;
		case 4: m_market	= (String)v; break;
		case 5: m_keyword	= (String)v; break;
		case 6: m_page	= ((Number)v).intValue(); break;
		case 7: m_symppage	= ((Number)v).intValue(); break;
		case 8: m_txid	= (String)v; break;
		case 9: m_category	= ((Number)v).intValue(); m_omit_category = false; break;
		}
	}

	/**
	 * An omitted category changes only the flag. A present one is stored, and the flag is cleared.
	 */
	public void set_category( int category ) {
		if ( Omits.isOmit(category) ) {
			m_omit_category	= true;
		} else {
			m_omit_category	= false;
			m_category	= category;
		}
	}


}
