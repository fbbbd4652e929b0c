/*
 * Builds indentation strings of four spaces per level.
 */
package share.util;

public class Tab {
	public static String tab(int nIndent)
	{
		GenStringUtil gen = new GenStringUtil();
		
		// A level of zero or below gives "".
		for(int i = 0;i < nIndent;i++)
			gen.print("    ");
		
		return gen.toString();
	}
	
	public static String tab(String sIn)
	{
		return tab(1)+sIn;
	}
	
	public static String tab2(String sIn)
	{
		return tab(2)+sIn;
	}
	
	public static String tab3(String sIn)
	{
		return tab(3)+sIn;
	}
	
	public static String tab4(String sIn)
	{
		return tab(4)+sIn;
	}
	
	public static String tab5(String sIn)
	{
		return tab(5)+sIn;
	}
}
