/*
 * Holds a price-alert update message made of a transaction id, a user and a type, plus an optional
 * list of PriceAlert records and optional message id, error and message text. Each optional field
 * pairs its value with an m_omit_ flag that the constructors and set_ methods raise for omit
 * values and that SetValueByKeyCode clears. The packet's key codes are 1 for get_pt(), then txid,
 * user, type, data, msgid, err and msg. PriceAlert uses keys 1 to 7 for its own fields.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class PriceAlertUpdatePacket extends BasePacket implements Serializable {
	/**
	 * txid, user and type have no omit flags and are always treated as present.
	 */
	public java.lang.String m_txid;
	public java.lang.String m_user;
	public int m_type;
	public boolean m_omit_data = false;
	/**
	 * Starts as an empty list with its omit flag clear, so a default-built packet reports an
	 * empty, present list.
	 */
	public PrcieAlertData m_data = new PrcieAlertData();
	public boolean m_omit_msgid = false;
	public java.lang.String m_msgid;
	public boolean m_omit_err = false;
	public java.lang.String m_err;
	public boolean m_omit_msg = false;
	public java.lang.String m_msg;
	
	public PriceAlertUpdatePacket() {
		super(PacketDef.PriceAlertUpdate);
	}
	
	
	public PriceAlertUpdatePacket(java.lang.String txid, java.lang.String user, int type, PrcieAlertData data, java.lang.String msgid, java.lang.String err, java.lang.String msg) {
		this();
		
		m_txid = txid;
		
		m_user = user;
		
		m_type = type;
		// Whether the list is omitted is decided by identity with the shared PrcieAlertData.Omit,
		// not through Omits.isOmit, so an empty list passed in still counts as present.
		if (data == PrcieAlertData.Omit) {
			m_omit_data = true;
		} else {
			m_omit_data = false;
		}
		m_data = data;
		
		if (Omits.isOmit(msgid)) {
			m_omit_msgid = true;
		} else {
			m_omit_msgid = false;
		}
		m_msgid = msgid;
		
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
		
	}
	
	/**
	 * Key 1 gives the base packet's get_pt() and unknown keys give null. Omit flags are not
	 * consulted, so key 5 returns m_data even when m_omit_data is set.
	 */
	public Object GetValueByKeyCode(int keyCode) {
		Object retVal = null;
		
		switch (keyCode) {
			case 1: {
				retVal = get_pt();
			}
			break;
			
			case 2: {
				retVal = m_txid;
			}
			break;
			
			case 3: {
				retVal = m_user;
			}
			break;
			
			case 4: {
				retVal = m_type;
			}
			break;
			
			case 5: {
				retVal = m_data;
			}
			break;
			
			case 6: {
				retVal = m_msgid;
			}
			break;
			
			case 7: {
				retVal = m_err;
			}
			break;
			
			case 8: {
				retVal = m_msg;
			}
			break;
			
		}
		
		return retVal;
	}
	
	/**
	 * Key 1 and unknown keys are ignored. Key 4 accepts any Number and truncates it through
	 * intValue, and a wrong type throws ClassCastException.
	 */
	public void SetValueByKeyCode(int keyCode, Object param) {
		switch (keyCode) {
			case 2: {
				m_txid = (java.lang.String)param;
			}
			break;
			
			case 3: {
				m_user = (java.lang.String)param;
			}
			break;
			
			case 4: {
				m_type = ((Number)param).intValue();
			}
			break;
			
			case 5: {
				m_data = (PrcieAlertData)param;
				m_omit_data = false;
			}
			break;
			
			case 6: {
				m_msgid = (java.lang.String)param;
				m_omit_msgid = false;
			}
			break;
			
			case 7: {
				m_err = (java.lang.String)param;
				m_omit_err = false;
			}
			break;
			
			case 8: {
				m_msg = (java.lang.String)param;
				m_omit_msg = false;
			}
			break;
			
		}
	}
	
	/**
	 * An omit value only raises the flag and keeps the previous m_err; any other value clears the
	 * flag and stores it.
	 */
	public void set_err(java.lang.String err) {
		if (Omits.isOmit(err)) {
			m_omit_err = true;
		} else {
			m_omit_err = false;
			m_err = err;
		}
	}
	
	/**
	 * Marks both error and message present without consulting Omits.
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
	
	public void set_msgid(java.lang.String msgid) {
		if (Omits.isOmit(msgid)) {
			m_omit_msgid = true;
		} else {
			m_omit_msgid = false;
			m_msgid = msgid;
		}
	}
	
	/**
	 * Alert record in which only symtype is optional; the other six strings are always treated as
	 * present. isOmit is true only for the shared Omit instance.
	 */
	public static class PriceAlert extends GetMember implements Serializable {
		public static PriceAlert Omit = new PriceAlert();
		
		public boolean isOmit() {
			return this == Omit;
		}
		
		public java.lang.String m_msgid;
		public java.lang.String m_datetime;
		public java.lang.String m_user;
		public java.lang.String m_symbol;
		public java.lang.String m_price;
		public java.lang.String m_content;
		public boolean m_omit_symtype = false;
		public java.lang.String m_symtype;
		
		public PriceAlert() {
		}
		
		
		public PriceAlert(java.lang.String msgid, java.lang.String datetime, java.lang.String user, java.lang.String symbol, java.lang.String price, java.lang.String content, java.lang.String symtype) {
			this();
			
			m_msgid = msgid;
			
			m_datetime = datetime;
			
			m_user = user;
			
			m_symbol = symbol;
			
			m_price = price;
			
			m_content = content;
			
			// symtype is stored even when omitted, unlike set_symtype, which keeps the previous
			// value in that case.
			if (Omits.isOmit(symtype)) {
				m_omit_symtype = true;
			} else {
				m_omit_symtype = false;
			}
			m_symtype = symtype;
			
		}
		
		/**
		 * Keys 1 to 7 follow declaration order, and unknown keys give null.
		 */
		public Object GetValueByKeyCode(int keyCode) {
			Object retVal = null;
			
			switch (keyCode) {
				case 1: {
					retVal = m_msgid;
				}
				break;
				
				case 2: {
					retVal = m_datetime;
				}
				break;
				
				case 3: {
					retVal = m_user;
				}
				break;
				
				case 4: {
					retVal = m_symbol;
				}
				break;
				
				case 5: {
					retVal = m_price;
				}
				break;
				
				case 6: {
					retVal = m_content;
				}
				break;
				
				case 7: {
					retVal = m_symtype;
				}
				break;
				
			}
			
			return retVal;
		}
		
		/**
		 * Only key 7 clears an omit flag, since symtype is the one optional field.
		 */
		public void SetValueByKeyCode(int keyCode, Object param) {
			switch (keyCode) {
				case 1: {
					m_msgid = (java.lang.String)param;
				}
				break;
				
				case 2: {
					m_datetime = (java.lang.String)param;
				}
				break;
				
				case 3: {
					m_user = (java.lang.String)param;
				}
				break;
				
				case 4: {
					m_symbol = (java.lang.String)param;
				}
				break;
				
				case 5: {
					m_price = (java.lang.String)param;
				}
				break;
				
				case 6: {
					m_content = (java.lang.String)param;
				}
				break;
				
				case 7: {
					m_symtype = (java.lang.String)param;
					m_omit_symtype = false;
				}
				break;
				
			}
		}
		
		public void set_symtype(java.lang.String symtype) {
			if (Omits.isOmit(symtype)) {
				m_omit_symtype = true;
			} else {
				m_omit_symtype = false;
				m_symtype = symtype;
			}
		}
		
	}
	
	/**
	 * Ordered list of PriceAlert records. Only the shared Omit instance satisfies isOmit.
	 */
	public static class PrcieAlertData extends ArrayFieldObject <PriceAlert> implements Serializable {
		public static PrcieAlertData Omit = new PrcieAlertData();
		
		public boolean isOmit() {
			return this == Omit;
		}
		
		public PrcieAlertData() {
		}
		
		
		/**
		 * Adds the items in argument order; a null array throws NullPointerException.
		 */
		public PrcieAlertData(PriceAlert... list) {
			for (PriceAlert item : list) {
				add(item);
			}
		}
		
		public void add(PriceAlert priceAlert) {
			super.add(priceAlert);
		}
	}
	
}
