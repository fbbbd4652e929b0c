/*
 * Prints a labelled stack trace, and sleeps while ignoring interruption.
 */
package share.util;

public class ThreadUtil {
	public static void printStackTrace(String sMsg)
	{
		try {
			// Throwing and catching captures the caller's stack, which is printed to stderr with
			// sMsg.
			throw new Exception(sMsg);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
	
	public static void sleep(int millisec)
	{
		try {
			Thread.sleep(millisec);
		} catch (InterruptedException e) {
		}
	}
}
