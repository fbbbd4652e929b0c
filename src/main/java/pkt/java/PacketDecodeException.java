/*
 * Checked error for packet data that cannot be decoded, carrying a message.
 */
package pkt.java;

public class PacketDecodeException extends Exception
{
	private static final long serialVersionUID = 1L;

	public PacketDecodeException(String msg)
	{
		super(msg);
	}
}
