package pkt.field.values;

/**
 * The values that stand for "omitted" when passed to a packet's constructor or setter: the
 * minimum of each number type, and null for text and bytes.
 */
public class Omits
{
	public static boolean isOmit(int v)
	{
		return v == Integer.MIN_VALUE;
	}

	public static boolean isOmit(long v)
	{
		return v == Long.MIN_VALUE;
	}

	public static boolean isOmit(float v)
	{
		return v == Float.MIN_VALUE;
	}

	public static boolean isOmit(double v)
	{
		return v == Double.MIN_VALUE;
	}

	public static boolean isOmit(String v)
	{
		return v == null;
	}

	public static boolean isOmit(byte[] v)
	{
		return v == null;
	}
}
