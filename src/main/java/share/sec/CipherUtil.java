/*
 * Encrypts or decrypts a byte array with a JCE Cipher created fresh on each call from the given
 * transformation. encrypt and decrypt both pass through _encrypt with a direction flag; for keys
 * whose algorithm is AES, encryption zero-pads the data to a whole number of cipher blocks and
 * both directions use an optional IV from the first extra argument. Decryption leaves any such
 * zero padding in the returned plaintext for the caller to remove.
 */
package share.sec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import share.log.FLog;
import share.util.ByteUtil;

/**
 * 加密,解密工具
 */
public class CipherUtil {
	private static byte[] _encrypt(Key key,
			String algothrim, byte[] data, boolean isEncrypt, Object... iv)
			throws InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException, InvalidAlgorithmParameterException {
		// The branch follows the key's algorithm name, not the transformation string, so an AES
		// key with any transformation gets the padding and IV handling.
		boolean isAES = key.getAlgorithm().equals("AES");
		Cipher cipher = getCipher(algothrim);
		if (isEncrypt) {
			if (isAES) {
				int nBlockSize = cipher.getBlockSize();
				// With block size 16 and 20 input bytes, 20 % 16 = 4 so 12 zero bytes are
				// appended, giving 32; a 32-byte input gets none.
				int nAppendLen = data.length % nBlockSize == 0 ? 0 : nBlockSize
						- data.length % nBlockSize;
				if (nAppendLen != 0)
					data = ByteUtil.concate(data, new byte[nAppendLen]);
				if (iv.length > 0){
					// Only a byte[] or a String is used as the IV; any other first argument, or
					// none, initialises without one.
					if(iv[0] instanceof byte []){
						cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(
								(byte[]) iv[0]));
					}else if(iv[0] instanceof String){
						cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(
								((String)iv[0]).getBytes()));
					}else{
						cipher.init(Cipher.ENCRYPT_MODE, key);
					}
				} else {
					cipher.init(Cipher.ENCRYPT_MODE, key);
				}
			} else {
				cipher.init(Cipher.ENCRYPT_MODE, key);
			}
		} else {
			if (isAES) {
				if (iv.length > 0){
					if(iv[0] instanceof byte []){
						cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(
								(byte[]) iv[0]));
					}else if(iv[0] instanceof String){
						cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(
								((String)iv[0]).getBytes()));
					}else{
						cipher.init(Cipher.DECRYPT_MODE, key);
					}
				} else {
					cipher.init(Cipher.DECRYPT_MODE, key);
				}
			} else {
				cipher.init(Cipher.DECRYPT_MODE, key);
			}
		}
		return cipher.doFinal(data);
	}

	/**
	 * 解密
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static byte[] decrypt(Key key,
			String algorithm, byte[] data, Object... iv)
			throws InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException, InvalidAlgorithmParameterException {
		return _encrypt(key, algorithm, data, false, iv);
	}

	/**
	 * 加密
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static byte[] encrypt(Key key,
			String algothrim, byte[] data, Object... iv)
			throws InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException, InvalidAlgorithmParameterException {
		return _encrypt(key, algothrim, data, true, iv);
	}

	private static Cipher getCipher(String transformation) {
		Exception failure;
		try {
			return Cipher.getInstance(transformation);
		} catch (NoSuchAlgorithmException e) {
			failure = e;
			FLog.assertException(e);
		} catch (NoSuchPaddingException e) {
			failure = e;
			FLog.assertException(e);
		}
		// Reached only if FLog.assertException returns instead of throwing; the original exception
		// is kept as the cause.
		throw new IllegalArgumentException("Cipher unavailable: " + transformation, failure);
	}
}
