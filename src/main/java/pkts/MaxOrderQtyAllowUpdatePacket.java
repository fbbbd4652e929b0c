/*
 * Holds one MaxOrderQtyAllowUpdate packet: a market, an account and a transaction id, plus
 * optional cavailabe and qty doubles and err and msg texts. Numbered key codes map to fields for
 * reading and writing. Each optional field has an omit flag, set from Omits.isOmit in its setter
 * and the full constructor and cleared when the field is filled by key.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class MaxOrderQtyAllowUpdatePacket extends BasePacket implements java.io.Serializable {
	
	public boolean m_omit_cavailabe;
	public double m_cavailabe;
	public boolean m_omit_qty;
	public double m_qty;
	public boolean m_omit_err;
	public String m_err;
	public boolean m_omit_msg;
	public String m_msg;

	/**
	 * These three identifying fields have no omit flag; unlike the other packets, this one carries
	 * no sequence number.
	 */
	public String m_market;
	public String m_acc;
	public String m_txid;
	@Override
	public Object GetValueByKeyCode(int keyCode)
	{
		Object res = null;
		switch (keyCode) {
		// Key 1 reads the packet type from the base class. Keys 2 to 8 follow market, acc, txid,
		// cavailabe, qty, err, msg, and other codes return null.
		case 1: res = get_pt(); break;
		case 2: res = m_market; break;
		case 3: res = m_acc; break;
		case 4: res = m_txid; break;
		case 5: res = m_cavailabe; break;
		case 6: res = m_qty; break;
		case 7: res = m_err; break;
		case 8: res = m_msg; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode(int keyCode, Object value)
	{
		switch (keyCode) {
		case 2: m_market = (String)value; break;
		case 3: m_acc = (String)value; break;
		case 4: m_txid = (String)value; break;
		// Any Number is widened to double, e.g. an Integer 3 is stored as 3.0.
		case 5: m_cavailabe = ((Number)value).doubleValue(); m_omit_cavailabe = false;  break;
		case 6: m_qty = ((Number)value).doubleValue(); m_omit_qty = false;  break;
		case 7: m_err = (String)value; m_omit_err = false;  break;
		case 8: m_msg = (String)value; m_omit_msg = false;  break;
		}
	}
	public MaxOrderQtyAllowUpdatePacket() { super(PacketDef.MaxOrderQtyAllowUpdate); m_omit_cavailabe = false;  m_omit_qty = false;  m_omit_err = false;  m_omit_msg = false;  }

	/**
	 * If v is an omit value only the flag is raised and m_cavailabe is left as it was.
	 */
	public void set_cavailabe(double v)
	{		if(Omits.isOmit(v)){
			m_omit_cavailabe = true;
		}else{
		m_omit_cavailabe = false;
		{ m_cavailabe = v; }
		}
	}

	public void set_qty(double v)
	{		if(Omits.isOmit(v)){
			m_omit_qty = true;
		}else{
		m_omit_qty = false;
		{ m_qty = v; }
		}
	}

	public void set_err(String v)
	{		if(Omits.isOmit(v)){
			m_omit_err = true;
		}else{
		m_omit_err = false;
		{ m_err = v; }
		}
	}

	public void set_msg(String v)
	{		if(Omits.isOmit(v)){
			m_omit_msg = true;
		}else{
		m_omit_msg = false;
		{ m_msg = v; }
		}
	}

	
	/**
	 * Stores both texts and marks them present without consulting Omits, unlike set_err and
	 * set_msg.
	 */
	public void set_errmsg(String err_, String msg_)
	{
		m_err = err_;
		m_msg = msg_;
		m_omit_err = false;
		m_omit_msg = false;
	}
	
	
	/**
	 * Each optional argument is stored even when Omits reports it, with only its flag marking it
	 * as left out.
	 */
	public MaxOrderQtyAllowUpdatePacket(String market_, String acc_, String txid_, double cavailabe_, double qty_, String err_, String msg_)
	{
		this();
		m_market = market_;
		m_acc = acc_;
		m_txid = txid_;
		{ if(Omits.isOmit(cavailabe_)){ m_omit_cavailabe = true; }else{m_omit_cavailabe = false; } m_cavailabe = cavailabe_; }
		{ if(Omits.isOmit(qty_)){ m_omit_qty = true; }else{m_omit_qty = false; } m_qty = qty_; }
		{ if(Omits.isOmit(err_)){ m_omit_err = true; }else{m_omit_err = false; } m_err = err_; }
		{ if(Omits.isOmit(msg_)){ m_omit_msg = true; }else{m_omit_msg = false; } m_msg = msg_; }
	}
	
}
