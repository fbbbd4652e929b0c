/*
 * An error packet that keeps the input which failed to decode, as raw bytes with m_bBinary set or
 * as JSON text. toJsonString returns a plain message instead of encoding fields.
 */
package pkt.java;

import pkt.def.PacketDef;

public class CutErrorPacket extends ErrorPacket
{
	byte[]	m_byErrorData;
	String	m_sErrorJson;
	boolean	m_bBinary	= false;

	public CutErrorPacket(String msg, byte[] errorData)
	{
		super(PacketDef.CutError, msg);
		m_bBinary = true;
		m_byErrorData = errorData;
	}

	public CutErrorPacket(String msg, String errorJson)
	{
		super(PacketDef.CutError, msg);

		m_sMsg = msg;
		m_sErrorJson = errorJson;
	}

	public byte[] getErrorBytes()
	{
		return m_byErrorData;
	}

	public String getErrorJson()
	{
		return m_sErrorJson;
	}

	@Override
	public String toJsonString()
	{
		return "DecodeErrorPacket error_json=" + m_sErrorJson;
	}

}
