/*
 * Immutable record of one server's settings: name, market, area code, IP and port and bulletin id
 * as strings, plus user level, status and default flag as ints. The copy constructor copies each
 * field as is.
 */
package pkt.lgwcluster;

public class LGWServerMeta {

	final protected String m_ServerName;
	final protected String m_Market;
	final protected String m_AreaCode;
	final protected String m_IP;
	final protected String m_Port;
	/**
	 * The three ints are stored exactly as passed; nothing here checks their range.
	 */
	final protected int	 m_UserLevel;
	final protected int    m_ServerStatus;
	final protected String m_BulletinID;
	final protected int    m_DefaultFlag;
	
	
	/**
	 * Arguments are taken positionally in the same order as the fields; the bulletin id comes
	 * before the default flag.
	 */
	public LGWServerMeta ( String svr, String market, String area, String ip, 
			String port, int level, int status, String bulletin, int defaultFlag ) {
		m_ServerName = svr;
		m_Market = market;
		m_AreaCode = area;
		m_IP = ip;
		m_Port = port;
		m_UserLevel = level;
		m_ServerStatus = status;
		m_BulletinID = bulletin;
		m_DefaultFlag = defaultFlag;
		
	}
	
	public LGWServerMeta( LGWServerMeta svrMeta ) {
		
		m_ServerName = svrMeta.m_ServerName;
		m_Market = svrMeta.m_Market;
		m_AreaCode = svrMeta.m_AreaCode;
		m_IP = svrMeta.m_IP;
		m_Port = svrMeta.m_Port;
		m_UserLevel = svrMeta.m_UserLevel;
		m_ServerStatus = svrMeta.m_ServerStatus;
		m_BulletinID = svrMeta.m_BulletinID;
		m_DefaultFlag = svrMeta.m_DefaultFlag;
	}
	
	public String getAreaCode() { return m_AreaCode; }
	public String getBulletinID() { return m_BulletinID; }
	public int getDefaultFlag() { return m_DefaultFlag; }
	public String getMarket() { return m_Market; }
	/**
	 * The IP and port getters are named getServerIP and getServerPort, but they return m_IP and
	 * m_Port.
	 */
	public String getServerIP() { return m_IP; }
	public String getServerName() { return m_ServerName; }
	public String getServerPort() { return m_Port; }
	public int getServerStatus() { return m_ServerStatus; }
	public int getUserLevel() { return m_UserLevel; }
	
}
