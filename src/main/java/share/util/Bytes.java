/*
 * Converts between an int and its four big-endian bytes.
 */
package share.util;

public class Bytes
{
	/** Big-endian int from 4 bytes at nOff. */
	public static int bytes2Int(byte[] data, int nOff)
	{
		return ((data[nOff] & 0xff) << 24) | ((data[nOff + 1] & 0xff) << 16) | ((data[nOff + 2] & 0xff) << 8) | (data[nOff + 3] & 0xff);
	}

	public static byte[] int2Bytes(int n)
	{
		// For example 258 gives {0, 0, 1, 2}, and bytes2Int on that array gives 258 back.
		return new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n };
	}
}
