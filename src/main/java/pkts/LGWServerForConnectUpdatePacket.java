/*
 * Holds one LGWServerForConnectUpdate packet: a sequence number, a list of server entries (server,
 * market, ip and port strings), and optional err and msg texts. The packet and each entry both
 * expose their fields through numbered key codes, so code that works by number can read and fill
 * them. Each optional field has an omit flag. The setters and the full constructor set it from
 * Omits.isOmit, and filling a field by key code always clears it.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class LGWServerForConnectUpdatePacket extends BasePacket implements java.io.Serializable {
	
	/**
	 * List of ForConnect entries. The static Omit instance marks a left-out list and is recognised
	 * only by identity, so an empty list made with new still counts as present.
	 */
	public static class ServerForConnect extends ArrayFieldObject<ForConnect> implements java.io.Serializable {
		public static ServerForConnect Omit = new ServerForConnect();
		public ServerForConnect()
		{	
		}
		public ServerForConnect(ForConnect... math_param)
		{
			for (ForConnect item : math_param) {
				add(item);
			}
		}
		public void add(ForConnect item)
		{
			super.add(item);
		}
		public boolean isOmit()
		{
			return (this == Omit);
		}
	}
	
	public static class ForConnect extends GetMember implements java.io.Serializable {
		public static ForConnect Omit = new ForConnect();
		public String m_server,m_market,m_ip,m_port;
	
		public ForConnect()
		{
		}
	
		public ForConnect(String server_, String market_, String ip_, String port_)
		{
			this();
			m_server = server_;
			m_market = market_;
			m_ip = ip_;
			m_port = port_;
		 }
	
		/**
		 * Codes 1 to 4 follow the order server, market, ip, port. Any other code returns null here
		 * and is ignored by SetValueByKeyCode.
		 */
		public Object GetValueByKeyCode(int keyCode)
		{
			Object res = null;
			switch (keyCode) {
			case 1: res = m_server; break;
			case 2: res = m_market; break;
			case 3: res = m_ip; break;
			case 4: res = m_port; break;
			}
			return res;
		}
	
		public void SetValueByKeyCode(int keyCode, Object value)
		{
			switch (keyCode) {
			case 1: m_server = (String)value; break;
			case 2: m_market = (String)value; break;
			case 3: m_ip = (String)value; break;
			case 4: m_port = (String)value; break;
			}
		}
		public boolean isOmit()
		{
			return (this == Omit);
		}
	}
	
	
	public int m_seq;
	public boolean m_omit_data;
	public ServerForConnect m_data;
	public boolean m_omit_err;
	public String m_err;
	public boolean m_omit_msg;
	public String m_msg;

	@Override
	public Object GetValueByKeyCode(int keyCode)
	{
		Object res = null;
		switch (keyCode) {
		// Key 1 is the packet type from the base class. SetValueByKeyCode has no case 1, so the
		// type can be read by key but never set.
		case 1: res = get_pt(); break;
		case 2: res = m_seq; break;
		case 3: res = m_data; break;
		case 4: res = m_err; break;
		case 5: res = m_msg; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode(int keyCode, Object value)
	{
		// Filling a field by key marks it present by clearing its omit flag. A value of the wrong
		// type throws ClassCastException, while key 2 takes any Number, e.g. a Long 7 becomes int
		// 7.
		switch (keyCode) {
		case 2: m_seq = ((Number)value).intValue(); break;
		case 3: m_data = (ServerForConnect)value; m_omit_data = false;  break;
		case 4: m_err = (String)value; m_omit_err = false;  break;
		case 5: m_msg = (String)value; m_omit_msg = false;  break;
		}
	}
	public LGWServerForConnectUpdatePacket() { super(PacketDef.LGWServerForConnectUpdate); m_omit_data = false; m_data = new ServerForConnect(); m_omit_err = false;  m_omit_msg = false;  }

	/**
	 * For an omit value only the flag is raised, and m_err keeps whatever it held before.
	 */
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
	 * Stores all three values and marks err and msg present without consulting Omits, unlike
	 * set_err and set_msg.
	 */
	public void set_seqerrmsg(int seq_, String err_, String msg_)
	{
		m_seq = seq_;
		m_err = err_;
		m_msg = msg_;
		m_omit_err = false;
		m_omit_msg = false;
	}
	
	
	/**
	 * Each optional argument is stored even when it is an omit value; only its flag records that
	 * it is left out.
	 */
	public LGWServerForConnectUpdatePacket(int seq_, ServerForConnect data_, String err_, String msg_)
	{
		this();
		m_seq = seq_;
		{ if(data_ == ServerForConnect.Omit){ m_omit_data = true; }else{m_omit_data = false; } m_data = data_; }
		{ if(Omits.isOmit(err_)){ m_omit_err = true; }else{m_omit_err = false; } m_err = err_; }
		{ if(Omits.isOmit(msg_)){ m_omit_msg = true; }else{m_omit_msg = false; } m_msg = msg_; }
	}
	
}
