/*
 * Builds up text in a StringBuilder through print, println and indenting helpers, and can also
 * echo each write to standard output. toString returns everything gathered so far. println always
 * ends lines with "\r\n", whatever the platform.
 */
package share.util;

public class GenStringUtil {
	StringBuilder m_sb = new StringBuilder();
	boolean m_bOutputConsole = false;
	
	public GenStringUtil()
	{}
	
	public GenStringUtil(boolean bOutputConsole)
	{
		m_bOutputConsole = bOutputConsole;
	}
	
	public void print(int n)
	{
		m_sb.append(n);
	}
	
	public void print(Object o)
	{
		print(o.toString());
		
		if(m_bOutputConsole)
			System.out.print(o.toString());
	}
	
	public void print(String str)
	{
		m_sb.append(str);
		
		if(m_bOutputConsole)
			System.out.print(str);
	}
	
	public void println()
	{
		println("");
	}
	
	public void println(int n)
	{
		// The buffer gets "\r\n" while the console echo uses the platform line separator of
		// System.out.println.
		m_sb.append(n+"\r\n");
			
		if(m_bOutputConsole)
			System.out.println(n);
	}
	
	public void println(Object o)
	{
		println(o.toString());
	}
	
	public void println(String str)
	{
		m_sb.append(str+"\r\n");
		
		if(m_bOutputConsole)
			System.out.println(str);
	}

	/**
	 * Each tab level adds four spaces before o, e.g. tab3 adds twelve.
	 */
	public void tab(Object o)
	{
		print("    "+o);
	}
	
	public void tab2(Object o)
	{
		print("        "+o);
	}
	
	public void tab2ln(Object o)
	{
		println("        "+o);
	}
	
	public void tab3(Object o)
	{
		print("            "+o);
	}
	
	public void tab3ln(Object o)
	{
		println("            "+o);
	}
	
	public void tab4(Object o)
	{
		print("                "+o);
	}

	public void tab4ln(Object o)
	{
		println("                "+o);
	}

	public void tab5(Object o)
	{
		print("                    "+o);
	}

	public void tab5ln(Object o)
	{
		println("                    "+o);
	}

	public void tabln(Object o)
	{
		println("    "+o);
	}
	
	@Override
	public String toString()
	{
		return m_sb.toString();
	}
}
