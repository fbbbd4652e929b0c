package share.util;

public class StringUtil
{
	/** 0 when the text is not a number. */
	public static int parseInt(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * Replaces each name with its value, in the order given, so a longer name listed first
	 * ("yyyy") is replaced before a shorter one it contains ("yy").
	 */
	public static String replaceVar(String str, String[] aName, String[] aValue)
	{
		for (int i = 0; i < aName.length; i++)
			str = str.replace(aName[i], aValue[i]);
		return str;
	}
}
