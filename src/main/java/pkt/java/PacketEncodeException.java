/*
 * Checked error for a packet that cannot be encoded, carrying a message.
 */
package pkt.java;

public class PacketEncodeException extends Exception
{
	private static final long serialVersionUID = 1L;

	public PacketEncodeException(String msg)
	{
		super(msg);
	}
}
