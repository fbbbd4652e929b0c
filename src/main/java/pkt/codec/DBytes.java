/*
 * Byte array leaf; toString renders the bytes as hex through ByteUtil, and getValue returns the
 * held array itself, not a copy.
 */
package pkt.codec;

import share.util.ByteUtil;

class DBytes extends DValue<byte[]>
{
	byte[] m_byValue;
	
	@Override
	public String toString()
	{
		return ByteUtil.toHex(m_byValue);
	}
	
	DBytes(byte[] value)
	{
		super();
		m_byValue = value;
	}
	
	@Override
	public byte[] getValue()
	{
		return m_byValue;
	}
}
