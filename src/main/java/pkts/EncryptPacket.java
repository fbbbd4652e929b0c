/*
 * Holds an integer and a byte array under the Encrypt packet definition, read and written through
 * key codes 2 and 3, with key 1 giving get_pt().
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class EncryptPacket extends BasePacket implements Serializable
{
	public EncryptPacket()
	{
		super(PacketDef.Encrypt);
	}
	public EncryptPacket(int t,byte[] p)
	{
		this();
		this.m_t = t;
		// The array is kept by reference, so later changes to the caller's array show in the
		// packet.
		this.m_p = p;
	}
	@Override
	public Object GetValueByKeyCode(int keycode) {
		switch(keycode)
		{
		case 1:return get_pt();
		case 2:return this.m_t;
		case 3:return this.m_p;
		}
		return null;
	}
	@Override
	public void SetValueByKeyCode(int keycode,Object data) {
		switch(keycode)
		{
		case 2:this.m_t = ((Number)data).intValue();break;
		case 3:this.m_p = (byte[])data;break;
		}
	}

	public int			m_t;
	public byte[]			m_p;
}
