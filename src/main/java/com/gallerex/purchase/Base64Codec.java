package com.gallerex.purchase;

/**
 * Base64 Codec
 */
public final class Base64Codec {
	private static char padChar = '=';
	private static byte decodeTable[] = new byte[128];
	private static char encodeTable[] = new char[64];

	// build the lookup tables
	static {
		int i, j;

		for (i = 0; i < 128; i++) {
			decodeTable[i] = (byte) -1;
		}

		for (i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}

		for (i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (26 + i - 'a');
		}

		for (i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (52 + i - '0');
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}

		for (i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}

		for (i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * <p>
	 * Strips whitespace from the given characters in place.
	 * </p>
	 * <p/>
	 * 
	 * @param source
	 *            characters to strip whitespace from.
	 * @return the number of characters kept at the start of the array
	 */
	private static int stripWhitespace(char[] source) {
		int stored = 0;

		if (source != null) {
			int sourceIndex = 0;
			for (int len = source.length; sourceIndex < len; sourceIndex++) {
				if (!isWhitespace(source[sourceIndex])) {
					source[stored++] = source[sourceIndex];
				}
			}
		}

		return stored;
	}

	/**
	 * Encodes a byte array into Base64 notation.
	 * 
	 * @param source
	 *            The data to convert
	 * @return The data in Base64-encoded form, or null if source is null
	 */
	public static String encode(byte[] source) {
		String encoded = null;
		if (source != null) {
			int sourceIndex = 0, sourceBitLength = source.length << 3;

			if (sourceBitLength != 0) {
				int remainder = sourceBitLength % 24;
				int loops = sourceBitLength / 24;
				int writeLength = remainder != 0 ? (loops + 1) * 4 : loops * 4;
				char[] destination = new char[writeLength];

				int writeOffset = 0;
				for (int i = 0; i < loops; i++) {
					byte byteA = source[sourceIndex++];
					byte byteB = source[sourceIndex++];
					byte byteC = source[sourceIndex++];

					byte lowB = (byte) (byteB & 0x0f);
					byte lowA = (byte) (byteA & 0x03);

					byte highA = (byteA & 0x80) == 0 ? (byte) (byteA >> 2)
							: (byte) ((byteA >> 2) ^ 0xc0);
					byte highB = (byteB & 0x80) == 0 ? (byte) (byteB >> 4)
							: (byte) ((byteB >> 4) ^ 0xf0);
					byte highC = (byteC & 0x80) == 0 ? (byte) (byteC >> 6)
							: (byte) ((byteC >> 6) ^ 0xfc);

					destination[writeOffset++] = encodeTable[highA];
					destination[writeOffset++] = encodeTable[highB | (lowA << 4)];
					destination[writeOffset++] = encodeTable[(lowB << 2) | highC];
					destination[writeOffset++] = encodeTable[byteC & 0x3f];
				}

				// padding checks
				if (remainder == 8) {
					byte byteA = source[sourceIndex];
					byte lowA = (byte) (byteA & 0x03);
					byte highA = (byteA & 0x80) == 0 ? (byte) (byteA >> 2)
							: (byte) ((byteA >> 2) ^ 0xc0);

					destination[writeOffset++] = encodeTable[highA];
					destination[writeOffset++] = encodeTable[lowA << 4];
					destination[writeOffset++] = padChar;
					destination[writeOffset] = padChar;
				} else if (remainder == 16) {
					byte byteA = source[sourceIndex];
					byte byteB = source[sourceIndex + 1];

					byte highA = (byteA & 0x80) == 0 ? (byte) (byteA >> 2)
							: (byte) ((byteA >> 2) ^ 0xc0);
					byte highB = (byteB & 0x80) == 0 ? (byte) (byteB >> 4)
							: (byte) ((byteB >> 4) ^ 0xf0);
					byte lowB = (byte) (byteB & 0x0f);
					byte lowA = (byte) (byteA & 0x03);

					destination[writeOffset++] = encodeTable[highA];
					destination[writeOffset++] = encodeTable[highB | (lowA << 4)];
					destination[writeOffset++] = encodeTable[lowB << 2];
					destination[writeOffset] = padChar;
				}

				encoded = new String(destination);
			} else {
				encoded = "";
			}
		}

		return encoded;
	}

	/**
	 * <p>
	 * Determines whether the supplied character is a white space character.
	 * Used by the decode version that takes strings as input so the characters
	 * can be stripped out before decoding.
	 * </p>
	 * <p/>
	 * 
	 * @param c
	 *            character to be tested
	 * @return true if the supplied character is a white space character
	 */
	private static boolean isWhitespace(char c) {
		return (c == ' ') || (c == '\r') || (c == '\n') || (c == '\t');
	}

	/**
	 * Decodes a Base64 string into octets.
	 * 
	 * @param str
	 *            the string to decode.
	 * @return the decoded bytes, or null if a null or malformed string was
	 *         passed in.
	 */
	public static byte[] decode(String str) {
		if (str != null) {
			char[] chars = str.toCharArray();
			int stored = stripWhitespace(chars);

			if (stored % 4 == 0) {
				if (stored != 0) {
					int quads = stored / 4;
					byte buffer[] = new byte[quads * 3];
					int sourceIndex = 0, destinationIndex = 0;
					int ch0 = 0, ch1 = 0, ch2 = 0, ch3 = 0;
					byte sextet0 = 0, sextet1 = 0, sextet2 = 0, sextet3 = 0;

					for (int quadIndex = 0; quadIndex < quads - 1; quadIndex++) {
						ch0 = chars[sourceIndex++];
						ch1 = chars[sourceIndex++];
						ch2 = chars[sourceIndex++];
						ch3 = chars[sourceIndex++];

						if (isValidChar((char) ch0) && isValidChar((char) ch1)
								&& isValidChar((char) ch2)
								&& isValidChar((char) ch3)) {
							sextet0 = decodeTable[ch0];
							sextet1 = decodeTable[ch1];
							sextet2 = decodeTable[ch2];
							sextet3 = decodeTable[ch3];

							buffer[destinationIndex++] = (byte) ((sextet0 << 2) | (sextet1 >> 4));
							buffer[destinationIndex++] = (byte) (((sextet1 & 0x0f) << 4) | (((sextet2 >> 2) & 0x0f)));
							buffer[destinationIndex++] = (byte) ((sextet2 << 6) | sextet3);
						} else {
							return null;
						}
					}

					// final four characters
					ch0 = chars[sourceIndex++];
					ch1 = chars[sourceIndex++];

					if (isValidChar((char) ch0) && isValidChar((char) ch1)) {
						sextet0 = decodeTable[ch0];
						sextet1 = decodeTable[ch1];
						ch2 = chars[sourceIndex++];
						ch3 = chars[sourceIndex++];
						if (isValidChar((char) ch2) && isValidChar((char) ch3)) {
							sextet2 = decodeTable[ch2];
							sextet3 = decodeTable[ch3];

							buffer[destinationIndex++] = (byte) ((sextet0 << 2) | (sextet1 >> 4));
							buffer[destinationIndex++] = (byte) (((sextet1 & 0x0f) << 4) | (((sextet2 >> 2) & 0x0f)));
							buffer[destinationIndex++] = (byte) ((sextet2 << 6) | sextet3);
							return buffer;
						} else if (isPad((char) ch2) && isPad((char) ch3)) {
							if ((sextet1 & 0x0f) == 0) {
								byte temp[] = new byte[(quads - 1) * 3 + 1];
								System.arraycopy(buffer, 0, temp, 0, (quads - 1)
										* 3);
								buffer = temp;
								buffer[destinationIndex++] = (byte) ((sextet0 << 2) | (sextet1 >> 4));
								return buffer;
							}
						} else if (!isPad((char) ch2) && isPad((char) ch3)) {
							sextet2 = decodeTable[ch2];
							if ((sextet2 & 0x03) == 0) {
								byte temp[] = new byte[2 + (quads - 1) * 3];
								System.arraycopy(buffer, 0, temp, 0, (quads - 1)
										* 3);
								buffer = temp;
								buffer[destinationIndex++] = (byte) ((sextet0 << 2) | (sextet1 >> 4));
								buffer[destinationIndex++] = (byte) (((sextet1 & 0x0f) << 4) | (((sextet2 >> 2) & 0x0f)));
								return buffer;
							}
						}
					}
					return null;
				} else {
					return new byte[0];
				}
			}
		}

		return null;
	}

	private static boolean isPad(char cpad) {
		return cpad == padChar;
	}

	private static boolean isValidChar(char cvalid) {
		return cvalid < 128 && decodeTable[cvalid] != -1;
	}
}
