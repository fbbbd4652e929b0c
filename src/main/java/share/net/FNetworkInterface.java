/*
 * Reads local network addresses in two independent ways. getAllLocalIPs enumerates interfaces
 * afresh on each call and returns non-loopback addresses. init instead fills a shared static map
 * from interface name to one address, which getIP reads and getNetWorkInterface returns directly,
 * so init must run before them or lookups find nothing.
 */
package share.net;

import org.apache.log4j.Logger;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 网卡信息
 */
public class FNetworkInterface {


	private static Logger log = Logger.getLogger(FNetworkInterface.class);
	public static String m_eth = null;
	public static Map<String, String> m_NetworkMap = new HashMap<String, String>();

	private FNetworkInterface() {
		super();
	} // 屏蔽构造方法

	/**
	 * Returns all available IP addresses of the local host
	 * @return local host IP addresses
	 */
	public static Collection<InetAddress> getAllLocalIPs() {
		Collection<InetAddress> addresses = new LinkedList<InetAddress>();

		Enumeration<NetworkInterface> ifaces = null;
		try {
			ifaces = NetworkInterface.getNetworkInterfaces();
			if (ifaces != null) {
				while (ifaces.hasMoreElements()) {
					NetworkInterface iface = ifaces.nextElement();
					Enumeration<InetAddress> iaddresses = iface
							.getInetAddresses();
					while (iaddresses.hasMoreElements()) {
						InetAddress iaddr = iaddresses.nextElement();
						if (iaddr != null) {
							// Loopback addresses are dropped, and link-local ones are kept only on
							// point-to-point interfaces.
							if (!iaddr.isLoopbackAddress()
									&& (iface.isPointToPoint() || !iaddr
											.isLinkLocalAddress())) {
								addresses.add(iaddr);
							}
						}
					}
				}
			}
		} catch (SocketException e) {
			// On failure the addresses gathered so far are still returned, possibly none.
			log.error("No IP address available", e);
		}
		return addresses;
	}

	/**
	 * 获取本机Ip
	 */
	public static String getIP(String eth) {
		return m_NetworkMap.get(eth);
	}

	/**
	 * 获取网卡信息
	 */
	public static Map<String, String> getNetWorkInterface() {
		return m_NetworkMap;
	}

	/**
	 * 记录各网卡名与其地址（非回环地址只记IPv4）
	 */
	public static void init() throws SocketException {
		Enumeration<NetworkInterface> n = NetworkInterface
				.getNetworkInterfaces();
		for (; n.hasMoreElements();) {
			NetworkInterface e = n.nextElement();
			List<InterfaceAddress> ins = e.getInterfaceAddresses();
			for (InterfaceAddress in : ins) {
				InetAddress ia = in.getAddress();
				if (!ia.isLoopbackAddress()) {
					String ip = ia.getHostAddress();
					// IPv6 text contains a colon, so only IPv4 addresses, where indexOf returns
					// -1, pass here.
					if (ip.indexOf(':') <= 0) {
						String key = e.getName();
						// One entry per interface name: a later qualifying address on the same
						// interface overwrites the earlier one.
						m_NetworkMap.put(key, ip);
					}
				} else {
					// Loopback addresses are stored without the IPv4 check, so an IPv6 loopback
					// can be the recorded value.
					m_NetworkMap.put(e.getName(), in.getAddress()
							.getHostAddress());
				}
			}
		}
	}

}
