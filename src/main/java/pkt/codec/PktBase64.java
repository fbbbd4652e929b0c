/*
 * Encodes and decodes standard Base64 with java.util.Base64's basic encoder and decoder.
 */
package pkt.codec;

import java.util.Base64;

public class PktBase64
{
	public static String encode(byte[] bs)
	{
		return Base64.getEncoder().encodeToString(bs);
	}

	public static byte[] decode(String s)
	{
		return Base64.getDecoder().decode(s);
	}
}
