/*
 * Maps an algorithm name to an enum constant that wraps asymmetric encryption and DER key
 * decoding; RSA is the only constant. get finds a constant by name and isSupport tests whether
 * that lookup succeeds. Callers decode keys with initPrivateKey or initPublicKey, then pass the
 * key to the matching encrypt overload, which hands the work to FCipher.RSA.
 */
package pkt.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import share.log.FLog;
import share.sec.cipher.FCipher;
import share.sec.cipher.asym.RSACipher;

public enum Alg
{
	RSA("RSA")
	{
		
		@Override
		public byte[] encrypt(PrivateKey privKey, byte[] byContent) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException
		{
			// Payloads over 200 bytes are refused without throwing: the assertion is logged and
			// null is returned, so callers must check for null. For example, 201 bytes gives null
			// and 200 bytes is encrypted.
			if (byContent.length > 200)
			{
				FLog.assertFalse("RSA encrypt cannot be longer than 200 bytes, now: " + byContent.length);
				return null;
			}
			else
			{
				return FCipher.RSA.encrypt(privKey, byContent);
			}
		}
		
		@Override
		public byte[] encrypt(PublicKey pubKey, byte[] byContent) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException
		{
			if (byContent.length > 200)
			{
				FLog.assertFalse("RSA encrypt cannot be longer than 200 bytes, now: " + byContent.length);
				return null;
			}
			else
			{
				return FCipher.RSA.encrypt(pubKey, byContent);
			}
		}
		
		@Override
		public PrivateKey initPrivateKey(byte[] byKey) throws NoSuchAlgorithmException, InvalidKeySpecException
		{
			// The cast relies on FCipher.RSA.getCipher() returning an RSACipher; the key bytes are
			// parsed as DER.
			return ((RSACipher) FCipher.RSA.getCipher()).bytes2PrivKey_derFormat(byKey);
		}
		
		@Override
		public PublicKey initPublicKey(byte[] byKey) throws NoSuchAlgorithmException, InvalidKeySpecException
		{
			return ((RSACipher) FCipher.RSA.getCipher()).bytes2PubKey_derFormat(byKey);
		}
	};
	
	/**
	 * The name compared by get.
	 */
	String m_sAlg;
	
	private Alg(String sAlg)
	{
		m_sAlg = sAlg;
	}
	
	/**
	 * Scans the constants in order and compares names case-sensitively. An unknown or null name
	 * returns null, because equals(null) is false.
	 */
	public static Alg get(String sAlg)
	{
		for (Alg alg : values())
		{
			if (alg.m_sAlg.equals(sAlg))
			{
				return alg;
			}
		}
		return null;
	}
	
	public static boolean isSupport(String sAlg)
	{
		return get(sAlg) != null;
	}
	
	/**
	 * Each constant supplies one overload per key type, so callers choose private or public key
	 * encryption by the key they pass.
	 */
	public abstract byte[] encrypt(PrivateKey privKey, byte[] byContent) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException;
	public abstract byte[] encrypt(PublicKey pubKey, byte[] byContent) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException;
	
	public abstract PrivateKey initPrivateKey(byte[] byKey ) throws NoSuchAlgorithmException, InvalidKeySpecException;
	public abstract PublicKey initPublicKey(byte[] byKey) throws NoSuchAlgorithmException, InvalidKeySpecException;
}
