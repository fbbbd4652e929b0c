/*
 * Holds an order-update message made of an account, an optional transaction id, a user and a list
 * of Order records. Each Order record has an id and type plus many optional fields. Every optional
 * field pairs its value with an m_omit_ flag: constructors and set_ methods raise the flag when
 * Omits.isOmit matches the value, while SetValueByKeyCode always clears it. GetValueByKeyCode and
 * SetValueByKeyCode reach fields by numeric key in declaration order, and key 1 of the packet is
 * the base packet's get_pt(). Data gathers the Orders and travels as a single value under packet
 * key 3.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class OrderUpdatePacket extends BasePacket implements Serializable {
	/**
	 * The account has no omit flag, so it is always treated as present.
	 */
	public java.lang.String m_account;
	/**
	 * Kept beside m_txid so an omitted transaction id can be told apart from a supplied one;
	 * m_txid alone does not carry that information.
	 */
	public boolean m_omit_txid = false;
	public java.lang.String m_txid;
	public java.lang.String m_user;
	/**
	 * Starts as an empty Data rather than Data.Omit, so a default-built packet carries an empty
	 * order list. The four-argument constructor replaces it with whatever is passed, including
	 * null.
	 */
	public Data m_data = new Data();
	
	public OrderUpdatePacket() {
		// Fixes the packet kind to PacketDef.OrderUpdate through the base constructor.
		super(PacketDef.OrderUpdate);
	}
	
	
	public OrderUpdatePacket(java.lang.String account, Data data, java.lang.String txid, java.lang.String user) {
		this();
		
		m_account = account;
		m_data = data;
		
		// The constructor stores txid even when it is omitted, so m_txid then holds the omit value
		// itself while the flag marks it absent. set_txid instead keeps the previous m_txid.
		if (Omits.isOmit(txid)) {
			m_omit_txid = true;
		} else {
			m_omit_txid = false;
		}
		m_txid = txid;
		
		m_user = user;
		
	}
	
	/**
	 * Key 1 gives get_pt(), keys 2 to 5 give account, data, txid and user, and any other key gives
	 * null. The omit flag is not consulted, so an omitted txid still returns whatever m_txid
	 * holds.
	 */
	public Object GetValueByKeyCode(int keyCode) {
		Object retVal = null;
		
		switch (keyCode) {
			case 1: {
				retVal = get_pt();
			}
			break;
			
			case 2: {
				retVal = m_account;
			}
			break;
			
			case 3: {
				retVal = m_data;
			}
			break;
			
			case 4: {
				retVal = m_txid;
			}
			break;
			
			case 5: {
				retVal = m_user;
			}
			break;
			
		}
		
		return retVal;
	}
	
	/**
	 * Casts param to the field's type, so a value of the wrong type throws ClassCastException. Key
	 * 1 and unknown keys are ignored, leaving the packet type set by the constructor untouched.
	 */
	public void SetValueByKeyCode(int keyCode, Object param) {
		switch (keyCode) {
			case 2: {
				m_account = (java.lang.String)param;
			}
			break;
			
			case 3: {
				m_data = (Data)param;
			}
			break;
			
			case 4: {
				m_txid = (java.lang.String)param;
				// The flag is cleared without any check, so even a value that Omits.isOmit would
				// match counts as present.
				m_omit_txid = false;
			}
			break;
			
			case 5: {
				m_user = (java.lang.String)param;
			}
			break;
			
		}
	}
	
	/**
	 * An omit value only raises the flag and leaves m_txid as it was; any other value clears the
	 * flag and replaces m_txid.
	 */
	public void set_txid(java.lang.String txid) {
		if (Omits.isOmit(txid)) {
			m_omit_txid = true;
		} else {
			m_omit_txid = false;
			m_txid = txid;
		}
	}
	
	/**
	 * One order record. Omit is a single shared instance and isOmit tests identity, so an Order
	 * from the no-argument constructor is never treated as omitted, even when every field is
	 * empty.
	 */
	public static class Order extends GetMember implements Serializable {
		public static Order Omit = new Order();
		
		public boolean isOmit() {
			return this == Omit;
		}
		
		/**
		 * m_id and m_type have no omit flag and are always treated as present.
		 */
		public java.lang.String m_id;
		public int m_type;
		public int m_ostatus;
		public boolean m_omit_ostatus = false;
		public java.lang.String m_err;
		public boolean m_omit_err = false;
		public java.lang.String m_msg;
		public boolean m_omit_msg = false;
		public int m_side;
		public boolean m_omit_side = false;
		public java.lang.String m_price;
		public boolean m_omit_price = false;
		public double m_qty;
		public boolean m_omit_qty = false;
		public double m_cumqty;
		public boolean m_omit_cumqty = false;
		public java.lang.String m_avgprice;
		public boolean m_omit_avgprice = false;
		public java.lang.String m_sym;
		public boolean m_omit_sym = false;
		public int m_otype;
		public boolean m_omit_otype = false;
		public java.lang.String m_time;
		public boolean m_omit_time = false;
		public int m_strategy;
		public boolean m_omit_strategy = false;
		public java.lang.String m_strategy_prc1;
		public boolean m_omit_strategy_prc1 = false;
		public int m_reason;
		public boolean m_omit_reason = false;
		
		public Order() {
		}
		
		
		/**
		 * Each optional argument is stored as given, and its flag is set by the Omits.isOmit
		 * overload for its int, double or String type. For example, passing the omit value for qty
		 * sets m_omit_qty while m_qty still holds that value.
		 */
		public Order(java.lang.String id, int type, int ostatus, java.lang.String err, java.lang.String msg, int side, java.lang.String price, double qty, double cumqty, java.lang.String avgprice, java.lang.String sym, int otype, java.lang.String time, int strategy, java.lang.String strategy_prc1, int reason) {
			this();
			
			m_id = id;
			m_type = type;
			
			if (Omits.isOmit(ostatus)) {
				m_omit_ostatus = true;
			} else {
				m_omit_ostatus = false;
			}
			m_ostatus = ostatus;
			
			if (Omits.isOmit(err)) {
				m_omit_err = true;
			} else {
				m_omit_err = false;
			}
			m_err = err;
			
			if (Omits.isOmit(msg)) {
				m_omit_msg = true;
			} else {
				m_omit_msg = false;
			}
			m_msg = msg;
			
			if (Omits.isOmit(side)) {
				m_omit_side = true;
			} else {
				m_omit_side = false;
			}
			m_side = side;
			
			if (Omits.isOmit(price)) {
				m_omit_price = true;
			} else {
				m_omit_price = false;
			}
			m_price = price;
			
			if (Omits.isOmit(qty)) {
				m_omit_qty = true;
			} else {
				m_omit_qty = false;
			}
			m_qty = qty;
			
			if (Omits.isOmit(cumqty)) {
				m_omit_cumqty = true;
			} else {
				m_omit_cumqty = false;
			}
			m_cumqty = cumqty;
			
			if (Omits.isOmit(avgprice)) {
				m_omit_avgprice = true;
			} else {
				m_omit_avgprice = false;
			}
			m_avgprice = avgprice;
			
			if (Omits.isOmit(sym)) {
				m_omit_sym = true;
			} else {
				m_omit_sym = false;
			}
			m_sym = sym;
			
			if (Omits.isOmit(otype)) {
				m_omit_otype = true;
			} else {
				m_omit_otype = false;
			}
			m_otype = otype;
			
			if (Omits.isOmit(time)) {
				m_omit_time = true;
			} else {
				m_omit_time = false;
			}
			m_time = time;
			
			if (Omits.isOmit(strategy)) {
				m_omit_strategy = true;
			} else {
				m_omit_strategy = false;
			}
			m_strategy = strategy;
			
			if (Omits.isOmit(strategy_prc1)) {
				m_omit_strategy_prc1 = true;
			} else {
				m_omit_strategy_prc1 = false;
			}
			m_strategy_prc1 = strategy_prc1;
			
			if (Omits.isOmit(reason)) {
				m_omit_reason = true;
			} else {
				m_omit_reason = false;
			}
			m_reason = reason;
			
		}
		
		/**
		 * Keys 1 to 16 follow declaration order, from id through reason. Primitive fields come
		 * back boxed as Integer or Double, and unknown keys give null.
		 */
		public Object GetValueByKeyCode(int keyCode) {
			Object retVal = null;
			
			switch (keyCode) {
				case 1: {
					retVal = m_id;
				}
				break;
				
				case 2: {
					retVal = m_type;
				}
				break;
				
				case 3: {
					retVal = m_ostatus;
				}
				break;
				
				case 4: {
					retVal = m_err;
				}
				break;
				
				case 5: {
					retVal = m_msg;
				}
				break;
				
				case 6: {
					retVal = m_side;
				}
				break;
				
				case 7: {
					retVal = m_price;
				}
				break;
				
				case 8: {
					retVal = m_qty;
				}
				break;
				
				case 9: {
					retVal = m_cumqty;
				}
				break;
				
				case 10: {
					retVal = m_avgprice;
				}
				break;
				
				case 11: {
					retVal = m_sym;
				}
				break;
				
				case 12: {
					retVal = m_otype;
				}
				break;
				
				case 13: {
					retVal = m_time;
				}
				break;
				
				case 14: {
					retVal = m_strategy;
				}
				break;
				
				case 15: {
					retVal = m_strategy_prc1;
				}
				break;
				
				case 16: {
					retVal = m_reason;
				}
				break;
				
			}
			
			return retVal;
		}
		
		/**
		 * Keys 2, 3, 6, 12, 14 and 16 accept any Number through intValue, so a Double 2.7 becomes
		 * 2; keys 8 and 9 use doubleValue. A null param on these keys throws NullPointerException.
		 * Every key that has an omit flag clears it.
		 */
		public void SetValueByKeyCode(int keyCode, Object param) {
			switch (keyCode) {
				case 1: {
					m_id = (java.lang.String)param;
				}
				break;
				
				case 2: {
					m_type = ((Number)param).intValue();
				}
				break;
				
				case 3: {
					m_ostatus = ((Number)param).intValue();
					m_omit_ostatus = false;
				}
				break;
				
				case 4: {
					m_err = (java.lang.String)param;
					m_omit_err = false;
				}
				break;
				
				case 5: {
					m_msg = (java.lang.String)param;
					m_omit_msg = false;
				}
				break;
				
				case 6: {
					m_side = ((Number)param).intValue();
					m_omit_side = false;
				}
				break;
				
				case 7: {
					m_price = (java.lang.String)param;
					m_omit_price = false;
				}
				break;
				
				case 8: {
					m_qty = ((Number)param).doubleValue();
					m_omit_qty = false;
				}
				break;
				
				case 9: {
					m_cumqty = ((Number)param).doubleValue();
					m_omit_cumqty = false;
				}
				break;
				
				case 10: {
					m_avgprice = (java.lang.String)param;
					m_omit_avgprice = false;
				}
				break;
				
				case 11: {
					m_sym = (java.lang.String)param;
					m_omit_sym = false;
				}
				break;
				
				case 12: {
					m_otype = ((Number)param).intValue();
					m_omit_otype = false;
				}
				break;
				
				case 13: {
					m_time = (java.lang.String)param;
					m_omit_time = false;
				}
				break;
				
				case 14: {
					m_strategy = ((Number)param).intValue();
					m_omit_strategy = false;
				}
				break;
				
				case 15: {
					m_strategy_prc1 = (java.lang.String)param;
					m_omit_strategy_prc1 = false;
				}
				break;
				
				case 16: {
					m_reason = ((Number)param).intValue();
					m_omit_reason = false;
				}
				break;
				
			}
		}
		
		/**
		 * The set_ methods follow one pattern: an omit value only raises the flag and keeps the
		 * stored value, while any other value clears the flag and overwrites the field.
		 */
		public void set_avgprice(java.lang.String avgprice) {
			if (Omits.isOmit(avgprice)) {
				m_omit_avgprice = true;
			} else {
				m_omit_avgprice = false;
				m_avgprice = avgprice;
			}
		}
		
		public void set_cumqty(double cumqty) {
			if (Omits.isOmit(cumqty)) {
				m_omit_cumqty = true;
			} else {
				m_omit_cumqty = false;
				m_cumqty = cumqty;
			}
		}
		
		public void set_err(java.lang.String err) {
			if (Omits.isOmit(err)) {
				m_omit_err = true;
			} else {
				m_omit_err = false;
				m_err = err;
			}
		}
		
		/**
		 * Sets error and message together and marks both present without consulting Omits, so even
		 * omit values are recorded as present.
		 */
		public void set_errmsg(java.lang.String err, java.lang.String msg) {
			m_err = err;
			m_msg = msg;
			m_omit_err = false;
			m_omit_msg = false;
		}
		
		public void set_msg(java.lang.String msg) {
			if (Omits.isOmit(msg)) {
				m_omit_msg = true;
			} else {
				m_omit_msg = false;
				m_msg = msg;
			}
		}
		
		public void set_ostatus(int ostatus) {
			if (Omits.isOmit(ostatus)) {
				m_omit_ostatus = true;
			} else {
				m_omit_ostatus = false;
				m_ostatus = ostatus;
			}
		}
		
		public void set_otype(int otype) {
			if (Omits.isOmit(otype)) {
				m_omit_otype = true;
			} else {
				m_omit_otype = false;
				m_otype = otype;
			}
		}
		
		public void set_price(java.lang.String price) {
			if (Omits.isOmit(price)) {
				m_omit_price = true;
			} else {
				m_omit_price = false;
				m_price = price;
			}
		}
		
		public void set_qty(double qty) {
			if (Omits.isOmit(qty)) {
				m_omit_qty = true;
			} else {
				m_omit_qty = false;
				m_qty = qty;
			}
		}
		
		public void set_reason(int reason) {
			if (Omits.isOmit(reason)) {
				m_omit_reason = true;
			} else {
				m_omit_reason = false;
				m_reason = reason;
			}
		}
		
		public void set_side(int side) {
			if (Omits.isOmit(side)) {
				m_omit_side = true;
			} else {
				m_omit_side = false;
				m_side = side;
			}
		}
		
		public void set_strategy(int strategy) {
			if (Omits.isOmit(strategy)) {
				m_omit_strategy = true;
			} else {
				m_omit_strategy = false;
				m_strategy = strategy;
			}
		}
		
		public void set_strategy_prc1(java.lang.String strategy_prc1) {
			if (Omits.isOmit(strategy_prc1)) {
				m_omit_strategy_prc1 = true;
			} else {
				m_omit_strategy_prc1 = false;
				m_strategy_prc1 = strategy_prc1;
			}
		}
		
		public void set_sym(java.lang.String sym) {
			if (Omits.isOmit(sym)) {
				m_omit_sym = true;
			} else {
				m_omit_sym = false;
				m_sym = sym;
			}
		}
		
		public void set_time(java.lang.String time) {
			if (Omits.isOmit(time)) {
				m_omit_time = true;
			} else {
				m_omit_time = false;
				m_time = time;
			}
		}
		
	}
	
	/**
	 * Ordered list of Orders on ArrayFieldObject. Only the shared Data.Omit instance satisfies
	 * isOmit; an empty Data built here does not.
	 */
	public static class Data extends ArrayFieldObject <Order> implements Serializable {
		public static Data Omit = new Data();
		
		public boolean isOmit() {
			return this == Omit;
		}
		
		public Data() {
		}
		
		
		/**
		 * Adds the items in argument order, and calling with no items gives an empty list. A null
		 * array throws NullPointerException, while null elements are handed to add unchanged.
		 */
		public Data(Order... list) {
			for (Order item : list) {
				add(item);
			}
		}
		
		/**
		 * Delegates straight to ArrayFieldObject.add.
		 */
		public void add(Order order) {
			super.add(order);
		}
	}
	
}
