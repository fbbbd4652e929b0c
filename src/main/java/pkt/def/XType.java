package pkt.def;

import pkt.codec.CodecUtil;

/**
 * The plain value types of map values and array elements.
 */
public enum XType
{
	XString("String", "String"),
	XInteger("Integer", "int"),
	XLong("Long", "long"),
	XBoolean("Boolean", "boolean"),
	XFloat("Float", "float"),
	XDouble("Double", "double"),
	XBytes("byte[]", "byte[]"),
	XAny("Object", "Object");

	String m_sBig;
	String m_sSmall;

	XType(String sBig, String sSmall)
	{
		m_sBig = sBig;
		m_sSmall = sSmall;
	}

	public String toBigType()
	{
		return m_sBig;
	}

	public String toSmallType()
	{
		return m_sSmall;
	}

	/**
	 * A value as JSON can hold it: bytes become base64 text, anything else is returned as it is.
	 */
	public static Object getCompliantValue(Object obj)
	{
		if (obj instanceof byte[])
			return CodecUtil.base64((byte[]) obj);
		return obj;
	}
}
