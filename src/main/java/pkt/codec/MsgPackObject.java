package pkt.codec;

import java.util.HashMap;

/**
 * The map of one encoded object, keyed by key code, ready for MsgPack.pack.
 */
public class MsgPackObject extends HashMap<Object, Object>
{
	private static final long serialVersionUID = 1L;
}
