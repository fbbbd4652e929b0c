/*
 * Checked exception that MsgPack throws when a value can't be packed or bytes can't be unpacked.
 */
package pkt.codec.msgpack;

public class InvalidMsgPackDataException extends Exception
{
	private static final long serialVersionUID = 1L;

	public InvalidMsgPackDataException(String msg)
	{
		super(msg);
	}

	public InvalidMsgPackDataException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
