/*
 * Maps packet marker codes, START 2 and END 3, to constants through a static lookup table.
 */
package pkt.enums;

import java.util.HashMap;

public enum PacketCode {
	START(2), END(3);

	static HashMap<Integer, PacketCode> hmPktCode = new HashMap<Integer, PacketCode>();
	public int m_nValue = 0;

	static {
		for (PacketCode code : values()) {
			hmPktCode.put(code.getValue(), code);
		}
	}

	PacketCode(int nValue) {
		m_nValue = nValue;
	}

	/**
	 * Returns null for any value other than 2 or 3.
	 */
	public static PacketCode getType(int nValue) {
		return hmPktCode.get(nValue);
	}

	public int getValue() {
		return m_nValue;
	}

}
