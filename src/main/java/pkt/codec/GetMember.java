package pkt.codec;

import java.io.Serializable;

/**
 * Base of a nested object of a packet; its members are reached by key code, which each object
 * class maps to its own members.
 */
public class GetMember implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Object GetValueByKeyCode(int nKeyCode)
	{
		return null;
	}

	public void SetValueByKeyCode(int nKeyCode, Object value)
	{
	}
}
