/*
 * Represents the GetTickTable request, whose only field is a sequence number. Key code 1 returns
 * the packet type from the base class and code 2 reads or writes m_seq; other codes read as null,
 * and writes to them are ignored.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class GetTickTablePacket extends BasePacket implements Serializable
{
	public int m_seq;

	public GetTickTablePacket()
	{
		super( PacketDef.GetTickTable );

	}

	public GetTickTablePacket(
		int seq_
	) 
	{
		this();
		m_seq = seq_;
	}

	@Override
	public Object GetValueByKeyCode( int kc )
	{
		Object res;
		switch ( kc )
		{
			case 1 : res = this.get_pt(); break;
			case 2 : res = this.m_seq; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		switch( kc )
		{
			case 2 : this.m_seq = ((Number)value).intValue(); break;
		}
	}


}
