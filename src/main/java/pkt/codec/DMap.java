/*
 * Abstract key-indexed container behind object nodes; subclasses provide lookup by field or by raw
 * key, removal, key listing and cloning. toString lists every key from keys(), each prefixed by
 * two spaces, using GenStringUtil.
 */
package pkt.codec;

import pkt.def.fields.BaseField;
import pkt.java.PacketDecodeException;

import share.util.GenStringUtil;

public abstract class DMap<Key>
{
	abstract DValue get(BaseField field) throws PacketDecodeException;
	
	abstract void remove(BaseField field);
	
	public abstract int size();
	
	public abstract Key[] keys();
	
	public abstract DValue get_byKey(Key key);
	
	public abstract DMap<Key> cloneMap();
	
	@Override
	public String toString()
	{
		return getKeysString();
	}
	
	String getKeysString()
	{
		GenStringUtil pr = new GenStringUtil();
		
		for (Key key : keys())
		{
			pr.print("  " + key);
		}
		return pr.toString();
	}
	
	/**
	 * Unchecked cast helper; a wrong target type fails only where the result is later used as that
	 * type.
	 */
	@SuppressWarnings("unchecked")
	static <T> T cast(Object obj)
	{
		return (T) obj;
	}
	
}
