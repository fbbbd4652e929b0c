/*
 * Carries a GetOrder request with a sequence number and optional account and user strings. Each
 * string has a flag that is set when Omits.isOmit reports it as omitted. A codec exchanges fields
 * by key code: 1 type, 2 seq, 3 account, 4 user.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class GetOrderPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public boolean m_omit_account = false;

	public String m_account;

	public boolean m_omit_user = false;

	public String m_user;

	public GetOrderPacket()
	{
		super(PacketDef.GetOrder);
	}

	public GetOrderPacket(int seq, String account, String user)
	{
		this();
		this.m_seq = seq;
		// The string is stored even when it is flagged as omitted, so m_account may hold the omit
		// marker itself.
		if(Omits.isOmit(account))
			m_omit_account = true;
		else
			m_omit_account = false;
		this.m_account = account;
		if(Omits.isOmit(user))
			m_omit_user = true;
		else
			m_omit_user = false;
		this.m_user = user;
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public Object GetValueByKeyCode(int keyCode)
	{
		Object _val = null;
		switch(keyCode)
		{
			case 1: // type body
					// Encode type body
				_val = get_pt();
				break;
			case 2: // seq body
					// Encode seq body
				_val = m_seq;
				break;
			case 3: // account body
					// Encode account body
				_val = m_account;
				break;
			case 4: // user body
					// Encode user body
				_val = m_user;
				break;
		}
		return _val;
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void SetValueByKeyCode(int keyCode, Object value_)
	{
		switch(keyCode)
		{
			case 2: // seq body
					// Build seq body
				m_seq = ((Number) value_).intValue();
				break;
			case 3: // account body
					// Build account body
				m_account = (String) value_;
				// Decoding a value marks the field as present.
				m_omit_account = false;
				break;
			case 4: // user body
					// Build user body
				m_user = (String) value_;
				m_omit_user = false;
				break;
		}
	}

	public void set_account(String account)
	{
		// When the input counts as omitted only the flag changes, and the earlier m_account is
		// kept. set_user below works the same way.
		if(Omits.isOmit(account))
			m_omit_account = true;
		else
		{
			m_omit_account = false;
			this.m_account = account;
		}
	}

	public void set_user(String user)
	{
		if(Omits.isOmit(user))
			m_omit_user = true;
		else
		{
			m_omit_user = false;
			this.m_user = user;
		}
	}
}
