/*
 * Wraps a single token string in a GuestTokenUpdate packet. Key code 1 reads the packet type and
 * code 2 reads or writes m_token; every other code reads as null, and writes to it are ignored.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class GuestTokenUpdatePacket extends BasePacket implements Serializable
{
	public String m_token;

	public GuestTokenUpdatePacket()
	{
		super( PacketDef.GuestTokenUpdate );

	}

	public GuestTokenUpdatePacket(
		String token_
	) 
	{
		this();
		m_token = token_;
	}

	@Override
	public Object GetValueByKeyCode( int kc )
	{
		Object res;
		switch ( kc )
		{
			case 1 : res = this.get_pt(); break;
			case 2 : res = this.m_token; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		switch( kc )
		{
			case 2 : this.m_token = (String)value; break;
		}
	}


}
