/*
 * Holds one UTF-8 Charset so callers avoid name lookups and the checked encoding exception of
 * charset-name APIs.
 */
package share.util;

import java.nio.charset.Charset;

public class Charsets
{
	public static final Charset UTF_8 = Charset.forName("UTF-8");
}
