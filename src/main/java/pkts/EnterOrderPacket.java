/*
 * Describes an order entry under the EnterOrder definition: sequence number, account, symbol,
 * side, order type, price, quantity, strategy with one strategy price, a txid, a user and a
 * reason. Four optional fields (price, strategy_prc1, user and reason) each have an m_omit_ flag
 * that records whether the value was given as the omit marker. The constructor and the set_
 * methods set that flag from Omits.isOmit. SetValueByKeyCode clears it whenever it writes the
 * field, so any optional field written through the codec counts as present.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class EnterOrderPacket extends BasePacket implements Serializable
{
	public EnterOrderPacket()
	{
		super(PacketDef.EnterOrder);
	}
	public EnterOrderPacket(int seq,String account,String sym,int side,int otype,double price,double qty,int strategy, double strategy_prc1, String txid, String user, int reason)
	{
		this();
		this.m_seq = seq;
		this.m_account = account;
		this.m_sym = sym;
		this.m_side = side;
		this.m_otype = otype;
		// The constructor stores the value even when it is the omit marker and only the flag
		// records it as absent, whereas set_price leaves m_price unchanged in that case.
		if (Omits.isOmit(price)) { this.m_omit_price = true; } else { this.m_omit_price = false; }
		this.m_price = price;
		this.m_qty = qty;
		this.m_strategy = strategy;
		if (Omits.isOmit(strategy_prc1)) { this.m_omit_strategy_prc1 = true; } else { this.m_omit_strategy_prc1 = false; }
		this.m_strategy_prc1 = strategy_prc1;
		this.m_txid = txid;
		if (Omits.isOmit(user)) { this.m_omit_user = true; } else { this.m_omit_user = false; }
		this.m_user = user;
		if (Omits.isOmit(reason)) { this.m_omit_reason = true; } else { this.m_omit_reason = false; }
		this.m_reason = reason;
	}
	@Override
	public Object GetValueByKeyCode(int keycode) {
		switch(keycode)
		{
		case 1:return get_pt();
		case 2:return this.m_seq;
		case 3:return this.m_account;
		case 4:return this.m_sym;
		case 5:return this.m_side;
		case 6:return this.m_otype;
		// Key codes follow the constructor's parameter order, starting at 2; double fields come
		// back boxed as Double.
		case 7:return this.m_price;
		case 8:return this.m_qty;
		case 9:return this.m_strategy;
		case 10:return this.m_strategy_prc1;
		case 11:return this.m_txid;
		case 12:return this.m_user;
		case 13:return this.m_reason;
		}
		return null;
	}
	@Override
	public void SetValueByKeyCode(int keycode,Object data) {
		switch(keycode)
		{
		case 2:this.m_seq = ((Number)data).intValue();break;
		case 3:this.m_account = ((String)data);break;
		case 4:this.m_sym = ((String)data);break;
		case 5:this.m_side = ((Number)data).intValue();break;
		case 6:this.m_otype = ((Number)data).intValue();break;
		// Writing an optional field through the codec always marks it present, whatever value
		// arrives.
		case 7:this.m_price = ((Number)data).doubleValue();this.m_omit_price = false;break;
		case 8:this.m_qty = ((Number)data).doubleValue();break;
		case 9:this.m_strategy = ((Number)data).intValue();break;
		case 10:this.m_strategy_prc1 = ((Number)data).doubleValue();this.m_omit_strategy_prc1 = false;break;
		case 11:this.m_txid = ((String)data);break;
		case 12:this.m_user = ((String)data);this.m_omit_user = false;break;
		case 13:this.m_reason = ((Number)data).intValue();this.m_omit_reason = false;break;
		}
	}

	public int			m_seq;
	public String			m_account;
	public String			m_sym;
	public int			m_side;
	public int			m_otype;
	public double			m_price;
	public boolean		m_omit_price		= false;
	public double			m_qty;
	public int			m_strategy;
	public double			m_strategy_prc1;
	public boolean		m_omit_strategy_prc1		= false;
	public String			m_txid;
	public String			m_user;
	public boolean		m_omit_user		= false;
	public int			m_reason;
	public boolean		m_omit_reason		= false;
	/**
	 * Example: calling set_price with the omit marker after a price of 10.5 keeps m_price at 10.5
	 * but sets m_omit_price to true; any other value replaces the price and clears the flag.
	 */
	public void set_price(double price)
	{
		if (Omits.isOmit(price)) { this.m_omit_price = true; } else { this.m_omit_price = false; this.m_price = price; }
	}
	public void set_reason(int reason)
	{
		if (Omits.isOmit(reason)) { this.m_omit_reason = true; } else { this.m_omit_reason = false; this.m_reason = reason; }
	}
	public void set_strategy_prc1(double strategy_prc1)
	{
		if (Omits.isOmit(strategy_prc1)) { this.m_omit_strategy_prc1 = true; } else { this.m_omit_strategy_prc1 = false; this.m_strategy_prc1 = strategy_prc1; }
	}
	public void set_user(String user)
	{
		if (Omits.isOmit(user)) { this.m_omit_user = true; } else { this.m_omit_user = false; this.m_user = user; }
	}
}
