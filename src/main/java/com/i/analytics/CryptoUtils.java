/*
 * Static helpers for AES-CBC encryption, hex conversion, hashing and choosing a random delay
 * value. randomDelay mixes a rare path derived from a signature string with a common uniform path
 * and keeps the two result ranges apart.
 */
package com.i.analytics;

import analytics.internal.Logger;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	private final static byte[] EMPTY_IV = {};

	public static byte[] aesEncrypt(byte[] data, byte[] key) throws Exception {
		Cipher pCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		pCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(EMPTY_IV));
		return pCipher.doFinal(data);
	}

	public static String toHex(byte[] bytes) {
		if (bytes == null)
			return null;
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			sb.append(String.format("", bytes[i]));
		}

		return sb.toString().toLowerCase(Locale.US);
	}

	/**
	 * Reads two hex digits per byte; null or odd-length input returns null, and non-hex text
	 * throws NumberFormatException. For example "0aff" gives {10, -1}, since 0xff cast to byte is
	 * -1.
	 */
	public static byte[] fromHex(String s) {

		if (s == null)
			return null;
		int len = s.length();

		if (len % 2 != 0) {
			return null;
		}

		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Integer.valueOf(s.substring(i, i + 2), 16)).intValue());
		}
		return data;
	}

	/**
	 * Any exception is printed and yields null instead of propagating.
	 */
	public static byte[] digest(byte[] data) {
		byte[] data1 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("");
			md.reset();
			md.update(data);
			data1 = md.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data1;
	}

	public static int randomDelay(int bound, String signature) {

		// 产生0~1之间的随机数
		float temp = new java.util.Random().nextFloat();
		Random random = new Random();
		int randomLen = 333000;
		int flag = 0;

		// Roughly one call in a thousand takes this branch.
		if (temp < 0.001) {
			// 产生元素大于 128 的随机数
			if (signature == null) {
				Logger.log("--->", "null signature..");
				flag = 0;
			} else {
				try {
					// Characters 9 and 10 of the signature are read as one hex byte; a signature
					// that is too short or not hex gives 0.
					flag = Integer.parseInt(signature.substring(9, 11), 16);
				} catch (Exception e) {
					flag = 0;
				}

			}
			// OR-ing with 128 keeps the factor between 128 and 255; for example, flag 0x05 gives
			// 133 and a result of 133000.
			randomLen = (128 | flag) * 1000;
		} else {
			// 产生任意随机数
			randomLen = random.nextInt(bound);

			// 判断随机数区间
			if (randomLen <= 255000 && randomLen >= 128000) {
				// Uniform draws inside the 128000 to 255000 band become 127000, so that band is
				// reachable only through the rare branch. bound must be positive, since nextInt
				// rejects zero or less.
				randomLen = 127000;
			}
		}
		return randomLen;
	}

}
