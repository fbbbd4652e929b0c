package pkt.java;

/**
 * A required field is missing from the data being decoded.
 */
public class PacketFieldNotFoundException extends PacketDecodeException
{
	private static final long serialVersionUID = 1L;

	public PacketFieldNotFoundException(String msg)
	{
		super(msg);
	}
}
