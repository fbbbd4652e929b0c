/*
 * Time units to truncate to, from Year down to Second, or None.
 */
package share.util;

public enum TruncType {
	Year,Month,Day,Hour,Minute,Second,None
}
