/*
 * Renders a throwable's full stack trace, causes included, into a String instead of a stream.
 */
package share.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExcpUtil
{
	public static String getStackTrace(Throwable t)
	{
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
