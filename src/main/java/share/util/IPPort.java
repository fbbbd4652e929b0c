/*
 * Holds an IP or host string and a port, built from a "host:port" string, a URI or a socket's
 * remote peer. Equality and hashing use both fields. A shared Local instance with null host and
 * port 0 acts as a marker.
 */
package share.util;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

import share.log.FLog;

public class IPPort {
	static IPPort Local = new IPPort(null,0);
	String m_sIP;
	int m_nPort;
	
	public IPPort(String ip,int port)
	{
		m_sIP = ip;
		m_nPort = port;
	}
	
	public IPPort(String str)
	{
		String[] aStr = str.split(":");
		m_sIP = aStr[0].trim();
		m_nPort = Integer.parseInt(aStr[1].trim());
	}
	
	public IPPort(Socket socket)
	{
		InetSocketAddress addr = (InetSocketAddress)socket.getRemoteSocketAddress();
		m_sIP = addr.getAddress().getHostAddress();
		m_nPort = addr.getPort();
	}
	
	public static IPPort fromURI(String sURI)
	{
		IPPort ipPort = null;
		
		try {
			URI uri = new URI(sURI);
			// getPort gives -1 when the URI has no port.
			ipPort = new IPPort(uri.getHost(),uri.getPort());
		} catch (URISyntaxException e) {
			FLog.assertException(e);
		}
		
		return ipPort;
	}
	
	public static IPPort getLocal()
	{
		return Local;
	}
	
	@Override
	public boolean equals(Object o)
	{
		boolean bEqual = false;
		
		if(o instanceof IPPort)
		{
			IPPort ipPort = (IPPort)o;
			
			// Objects.equals lets two null hosts compare equal.
			if(Objects.equals(m_sIP, ipPort.m_sIP) && m_nPort == ipPort.m_nPort)
				bEqual = true;
		}
		
		return bEqual;
	}
	
	public String getIP()
	{
		return m_sIP;
	}
	
	public int getPort()
	{
		return m_nPort;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(m_sIP,m_nPort);
	}
	
	/**
	 * Identity test: a separately built IPPort(null,0) equals Local but is not local.
	 */
	public boolean isLocal()
	{
		return this == Local;
	}
	
	@Override
	public String toString()
	{
		return m_sIP+":"+m_nPort;
	}
}
