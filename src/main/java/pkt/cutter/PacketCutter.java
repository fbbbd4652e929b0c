package pkt.cutter;

import pkt.java.BasePacket;

import share.log.FLog;

/**
 * Collects received data with putData and cuts whole packets out of it with cut(); an incomplete
 * tail waits for the next putData.
 */
public abstract class PacketCutter
{
	public abstract void putData(byte[] data);

	public abstract BasePacket[] cut();

	protected void log(String s)
	{
		FLog.error(s);
	}
}
