/*
 * Converts between dotted IPv4 text and four raw bytes.
 */
package share.util;

public class IPUtil {
	public static byte[] fromString(String sIP)
	{
		byte[] ip = null;
		
		try {
			String[] list = sIP.split("\\.");
	        // The byte cast wraps values above 127, e.g. "192" becomes -64. Non-numeric parts give
	        // null.
	        ip = new byte[]{
	        		(byte)Integer.parseInt(list[0]),(byte)Integer.parseInt(list[1]),
	        		(byte)Integer.parseInt(list[2]),(byte)Integer.parseInt(list[3])};
		} catch(NumberFormatException e)
		{
			
		}
		
		return ip;
	}
	
	public static String toString(byte[] ip)
	{
		String str = "";
		GenStringUtil gen = new GenStringUtil();
		
		for(int i = 0;i < ip.length;i++)
		{
			// Masking with 0xff undoes the signed cast: -64 prints as 192.
			int n = (ip[i] & 0xff);
			
			gen.print(str+n);
			str = ".";
		}
		
		return gen.toString();
	}
}
