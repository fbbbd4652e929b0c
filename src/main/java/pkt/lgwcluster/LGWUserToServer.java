/*
 * Immutable record linking a user id to a server name, with the market, locale, IP, user level and
 * creation date-time. Everything but the int level stays a string, and the copy constructor copies
 * every field as is.
 */
package pkt.lgwcluster;

public class LGWUserToServer {

	protected final String m_UserID;
	protected final String m_Market;
	protected final String m_ServerName;
	protected final String m_Locale;
	protected final String m_Ip;
	protected final int m_UserLevel;
	/**
	 * The creation date-time is kept as the given text and never parsed here.
	 */
	protected final String m_CreatedDateTime;
	
	/**
	 * Takes the server name third and the IP fifth, so callers must match this order exactly.
	 */
	public LGWUserToServer( String userID, String market, String svrName, 
			String locale, String ip, int userLevel, String createDateTime ) {
		m_UserID = userID;
		m_Market = market;
		m_ServerName = svrName;
		m_Locale = locale;
		m_Ip	= ip;
		m_UserLevel = userLevel;
		m_CreatedDateTime = createDateTime;
	}
	
	public LGWUserToServer( LGWUserToServer userTo ) {
		m_UserID = userTo.m_UserID;
		m_Market = userTo.m_Market;
		m_ServerName = userTo.m_ServerName;
		m_Locale = userTo.m_Locale;
		m_Ip = userTo.m_Ip;
		m_UserLevel = userTo.m_UserLevel;
		m_CreatedDateTime = userTo.m_CreatedDateTime;
	}
	
	public String getCreatedDateTime() { return m_CreatedDateTime; }
	public String getIP() { return m_Ip; }
	public String getLocale() { return m_Locale; }
	public String getMarket() { return m_Market; }
	public String getServerName() { return m_ServerName; }
	public String getUserID() { return m_UserID; }
	public int    getUserLevel() { return m_UserLevel; }
}
