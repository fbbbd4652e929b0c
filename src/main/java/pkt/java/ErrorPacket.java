package pkt.java;

import pkt.def.PacketDef;

/**
 * A packet made locally to report an error; it has no fields of its own and is never sent.
 */
public class ErrorPacket extends BasePacket
{
	private static final long serialVersionUID = 1L;
	protected String m_sMsg;

	public ErrorPacket(PacketDef def, String msg)
	{
		super(def);
		m_sMsg = msg;
	}

	public String getMsg()
	{
		return m_sMsg;
	}
}
