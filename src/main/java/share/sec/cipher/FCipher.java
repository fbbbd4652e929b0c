package share.sec.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import share.sec.CipherUtil;
import share.sec.cipher.asym.RSACipher;

/**
 * The ciphers in use. AES is CBC over zero-padded blocks (CipherUtil pads, and decryption keeps the
 * padding); RSA takes whichever key of the pair it is given, so data encrypted with a private key
 * is decrypted with the public one.
 */
public enum FCipher
{
	AES("AES/CBC/NoPadding", null),
	RSA("RSA/ECB/PKCS1Padding", new RSACipher());

	String m_sTransformation;
	Object m_cipher;

	FCipher(String sTransformation, Object cipher)
	{
		m_sTransformation = sTransformation;
		m_cipher = cipher;
	}

	public Object getCipher()
	{
		return m_cipher;
	}

	public SecretKey bytes2Key_javaFormat(byte[] byKey)
	{
		return new SecretKeySpec(byKey, "AES");
	}

	public byte[] encrypt(Key key, byte[] data, Object... iv) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException
	{
		return CipherUtil.encrypt(key, m_sTransformation, data, iv);
	}

	public byte[] decrypt(Key key, byte[] data, Object... iv) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException
	{
		return CipherUtil.decrypt(key, m_sTransformation, data, iv);
	}
}
