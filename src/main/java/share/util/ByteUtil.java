/*
 * Byte-array helpers for joining, copying, comparing and searching ranges, decoding text and
 * printing hex; indexOf builds on equals.
 */
package share.util;

import java.io.UnsupportedEncodingException;

public class ByteUtil
{
	public static byte[] concate(byte[]... aData)
	{
		int nLen = 0;
		// A first pass sums the lengths so only one result array is allocated; a null element
		// throws NullPointerException.
		for (byte[] b : aData)
			nLen += b.length;

		byte[] ret = new byte[nLen];
		int nPos = 0;
		for (byte[] b : aData)
		{
			System.arraycopy(b, 0, ret, nPos, b.length);
			nPos += b.length;
		}
		return ret;
	}

	public static void copy(byte[] src, int nSrcPos, byte[] dst, int nDstPos, int nLength)
	{
		System.arraycopy(src, nSrcPos, dst, nDstPos, nLength);
	}

	/**
	 * Only the JVM checks bounds: a range past either array's end throws
	 * ArrayIndexOutOfBoundsException, and nLength 0 returns true.
	 */
	public static boolean equals(byte[] a, int nPosA, byte[] b, int nPosB, int nLength)
	{
		for (int i = 0; i < nLength; i++)
		{
			if (a[nPosA + i] != b[nPosB + i])
				return false;
		}
		return true;
	}

	/**
	 * Searches data[from..to] (to inclusive) for the bytes of val; -1 when absent.
	 */
	public static int indexOf(byte[] data, int from, int to, byte[] val)
	{
		// The last start tried is to - val.length + 1, so a match must end at or before to; e.g.
		// from 0, to 4 and a 2-byte val try starts 0 through 3.
		for (int i = from; i + val.length - 1 <= to; i++)
		{
			if (equals(data, i, val, 0, val.length))
				return i;
		}
		return -1;
	}

	public static String newString(byte[] data, int nOff, int nLength, String charset)
	{
		try
		{
			return new String(data, nOff, nLength, charset);
		}
		catch (UnsupportedEncodingException e)
		{
			// An unknown charset name becomes an unchecked exception.
			throw new IllegalArgumentException(e);
		}
	}

	public static String toHex(byte[] data)
	{
		StringBuilder sb = new StringBuilder();
		// Masking with 0xff keeps negative bytes positive, so -1 prints as ff.
		for (byte b : data)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
