/*
 * Maps compression methods to integer values and looks them up by value.
 */
package pkt.enums;

public enum CompressMethod {
	NONE(0), GZIP(1);

	public int m_nValue=0;
	CompressMethod(int nValue) {
		this.m_nValue = nValue; 
	}

	/**
	 * Returns null for any value other than 0 or 1.
	 */
	public static CompressMethod getMethod(int nMethod) {
		for (CompressMethod cms : values()) {
			if (cms.getValue() == nMethod) 
				return cms;
		}
		return null;
	}

	public int getValue() {
		return m_nValue;
	}
}
