/*
 * Holds one LGWUserToServerUpdate packet: a sequence number, an optional action code, an optional
 * list of user entries and optional err and msg texts. Each entry links a user id to a market,
 * server, locale, ip, an int level and a creation string. Both the packet and each entry map
 * numbered key codes to fields for reading and writing. Omit flags on the optional fields come
 * from Omits.isOmit in the setters and the full constructor, and are cleared whenever a field is
 * filled by key code.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class LGWUserToServerUpdatePacket extends BasePacket implements java.io.Serializable {
	
	public static class UserWithServer extends GetMember implements java.io.Serializable {
		public static UserWithServer Omit = new UserWithServer();
		public String m_userid,m_market,m_server,m_locale,m_ip;
		public int m_ulevel;
		public String m_created;
	
		public UserWithServer()
		{
		}
	
		public UserWithServer(String userid_, String market_, String server_, String locale_, String ip_, int ulevel_, String created_)
		{
			this();
			m_userid = userid_;
			m_market = market_;
			m_server = server_;
			m_locale = locale_;
			m_ip = ip_;
			m_ulevel = ulevel_;
			m_created = created_;
		 }
	
		/**
		 * Codes 1 to 7 follow the field order userid, market, server, locale, ip, ulevel, created.
		 * Unknown codes give null.
		 */
		public Object GetValueByKeyCode(int keyCode)
		{
			Object res = null;
			switch (keyCode) {
			case 1: res = m_userid; break;
			case 2: res = m_market; break;
			case 3: res = m_server; break;
			case 4: res = m_locale; break;
			case 5: res = m_ip; break;
			case 6: res = m_ulevel; break;
			case 7: res = m_created; break;
			}
			return res;
		}
	
		public void SetValueByKeyCode(int keyCode, Object value)
		{
			switch (keyCode) {
			case 1: m_userid = (String)value; break;
			case 2: m_market = (String)value; break;
			case 3: m_server = (String)value; break;
			case 4: m_locale = (String)value; break;
			case 5: m_ip = (String)value; break;
			// The level is the only non-string entry field and takes any Number, e.g. a Long 3 is
			// stored as int 3.
			case 6: m_ulevel = ((Number)value).intValue(); break;
			case 7: m_created = (String)value; break;
			}
		}
		public boolean isOmit()
		{
			return (this == Omit);
		}
	}
	
	
	/**
	 * List of UserWithServer entries. Its static Omit instance is the only one isOmit accepts, so
	 * an empty new list is still a present list.
	 */
	public static class UserToServer extends ArrayFieldObject<UserWithServer> implements java.io.Serializable {
		public static UserToServer Omit = new UserToServer();
		public UserToServer()
		{	
		}
		public UserToServer(UserWithServer... math_param)
		{
			for (UserWithServer item : math_param) {
				add(item);
			}
		}
		public void add(UserWithServer item)
		{
			super.add(item);
		}
		public boolean isOmit()
		{
			return (this == Omit);
		}
	}
	
	public int m_seq;
	public boolean m_omit_action;
	public int m_action;
	public boolean m_omit_data;
	public UserToServer m_data;
	public boolean m_omit_err;
	public String m_err;
	public boolean m_omit_msg;
	public String m_msg;

	@Override
	public Object GetValueByKeyCode(int keyCode)
	{
		Object res = null;
		switch (keyCode) {
		// Key 1 reads the packet type from the base class. There is no matching case in
		// SetValueByKeyCode.
		case 1: res = get_pt(); break;
		case 2: res = m_seq; break;
		case 3: res = m_action; break;
		case 4: res = m_data; break;
		case 5: res = m_err; break;
		case 6: res = m_msg; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode(int keyCode, Object value)
	{
		// Each case except seq also clears the field's omit flag, so a value filled by key always
		// counts as present. Keys 2 and 3 accept any Number subtype.
		switch (keyCode) {
		case 2: m_seq = ((Number)value).intValue(); break;
		case 3: m_action = ((Number)value).intValue(); m_omit_action = false;  break;
		case 4: m_data = (UserToServer)value; m_omit_data = false;  break;
		case 5: m_err = (String)value; m_omit_err = false;  break;
		case 6: m_msg = (String)value; m_omit_msg = false;  break;
		}
	}
	public LGWUserToServerUpdatePacket() { super(PacketDef.LGWUserToServerUpdate); m_omit_action = false;  m_omit_data = false; m_data = new UserToServer(); m_omit_err = false;  m_omit_msg = false;  }

	/**
	 * The int action is checked with Omits.isOmit just like the strings. When it matches, m_action
	 * is left unchanged and only the flag is raised.
	 */
	public void set_action(int v)
	{		if(Omits.isOmit(v)){
			m_omit_action = true;
		}else{
		m_omit_action = false;
		{ m_action = v; }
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
	 * Leaves the action and the user list untouched and marks err and msg present without checking
	 * Omits.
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
	 * The action, err and msg arguments are stored even when Omits reports them; the list counts
	 * as omitted only if it is the very UserToServer.Omit object.
	 */
	public LGWUserToServerUpdatePacket(int seq_, int action_, UserToServer data_, String err_, String msg_)
	{
		this();
		m_seq = seq_;
		{ if(Omits.isOmit(action_)){ m_omit_action = true; }else{m_omit_action = false; } m_action = action_; }
		{ if(data_ == UserToServer.Omit){ m_omit_data = true; }else{m_omit_data = false; } m_data = data_; }
		{ if(Omits.isOmit(err_)){ m_omit_err = true; }else{m_omit_err = false; } m_err = err_; }
		{ if(Omits.isOmit(msg_)){ m_omit_msg = true; }else{m_omit_msg = false; } m_msg = msg_; }
	}
	
}
