/*
 * Static Base64 helpers that pass the work to PktBase64, turning bytes into text and back.
 */
package pkt.codec;

public class CodecUtil
{
	public static String base64(byte[] bs)
	{
		return PktBase64.encode(bs);
	}
	
	public static byte[] unbase64(String sPayload)
	{
		return PktBase64.decode(sPayload);
	}
}
