/*
 * Holds the name, market, IP and port of a server as strings fixed at construction; the port stays
 * text, not a number, and the copy constructor shares the same references.
 */
package pkt.lgwcluster;

public class LGWServerForConnect {

	final protected String m_ServerName;
	final protected String m_Market;
	final protected String m_IP;
	final protected String m_Port;
	
	
	public LGWServerForConnect( String svrName, String market,String ip, String port ) {
		m_ServerName = svrName;
		m_Market = market;
		m_IP = ip;
		m_Port = port;
	}
	
	public LGWServerForConnect( LGWServerForConnect svrFC ) {
		m_ServerName = svrFC.m_ServerName;
		m_Market = svrFC.m_Market;
		m_IP = svrFC.m_IP;
		m_Port = svrFC.m_Port;
	}
	
	public String getIP() { return m_IP; }
	public String getMarket() { return m_Market; }
	public String getPort() { return m_Port; }
	public String getServerName() { return m_ServerName; }

}
