/*
 * Maps cipher choices to integer codes, RSA 0 and AES 1, and looks them up by code.
 */
package pkt.enums;

public enum CipherType {
	RSA(0), AES(1);

	private int m_nCode = 0;

	private CipherType(int nCode) {
		m_nCode = nCode;
	}

	/**
	 * Scans the constants in order, and returns null for any code other than 0 or 1, so callers
	 * must check the result.
	 */
	public static CipherType getType(int nCode) {
		for (CipherType cipher : CipherType.values()) {
			if (cipher.getCode() == nCode) {
				return cipher;
			}
		}
		return null;
	}

	public int getCode() {
		return m_nCode;
	}

	public boolean isAES() {
		return (this == AES);
	}

	public boolean isRSA() {
		return this == RSA;
	}

}
