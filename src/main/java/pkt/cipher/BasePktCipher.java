/*
 * Holds one endpoint's key material and routes packet encryption and decryption. Call initAsymKey
 * or initAESKey before the encrypt and decrypt methods. m_bUsePrivKey chooses, on both the encrypt
 * and decrypt paths, whether the asymmetric step uses this side's private key or the peer's public
 * key. AES work uses m_aesKey and the static IV. decrypt reads the cipher type from the packet and
 * dispatches to the RSA or AES helper on BasePacket.
 */
package pkt.cipher;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import pkt.enums.CipherType;
import pkt.java.BasePacket;

import pkts.EncryptPacket;

import share.log.FLog;
import share.sec.cipher.FCipher;

public abstract class BasePktCipher
{
	/**
	 * Static, so every instance uses the same IV for both encryptAES and AES decryption; both ends
	 * must agree on it.
	 */
	static String sm_sIV = "8765432112345678";
	
	boolean m_bUsePrivKey;// 用非对称加密时，当前服务端/客户端要使用自己的私钥还是用对方公钥
	
	Alg m_asymAlg;
	PrivateKey m_privKey;// 私钥，编码用私钥，解码用对方公钥
	PublicKey m_pubKey;// 公钥，解码用公钥，编码用对方公钥
	/**
	 * Set by initAESKey and left null if parsing fails, because that exception is only logged.
	 */
	SecretKey m_aesKey;
	
	public void initAESKey(byte[] byKey)
	{
		try
		{
			m_aesKey = FCipher.AES.bytes2Key_javaFormat(byKey);
		}
		catch (Exception e)
		{
			FLog.assertException(e);
		}
	}
	
	/**
	 * Only the key chosen by bUsePrivKey is parsed, and the other key field keeps its earlier
	 * value. The algorithm and flag are stored before parsing, so they stay set even when parsing
	 * throws; that failure is logged and not rethrown.
	 */
	protected void initAsymKey(Alg asymAlg, boolean bUsePrivKey, byte[] byKey)
	{
		try
		{
			m_asymAlg = asymAlg;
			m_bUsePrivKey = bUsePrivKey;
			if (m_bUsePrivKey)
			{
				m_privKey = asymAlg.initPrivateKey(byKey);
			}
			else
			{
				m_pubKey = asymAlg.initPublicKey(byKey);
			}
		}
		catch (Exception e)
		{
			FLog.assertException(e);
		}
	}
	
	/**
	 * Encrypts the string's bytes in the platform default charset. The result is mapped to chars
	 * through ISO-8859-1, one char per byte, so it can be turned back into the same bytes. Returns
	 * null if a crypto exception occurs or Alg refuses the input (for example, more than 200 bytes
	 * for RSA).
	 */
	public String encryptAsym(String sPayload, Alg asymAlg)
	{
		byte[] byPayload = sPayload.getBytes();
		byte[] byResult = null;
		try
		{
			if (m_bUsePrivKey)
			{
				byResult = asymAlg.encrypt(m_privKey, byPayload);
			}
			else
			{
				byResult = asymAlg.encrypt(m_pubKey, byPayload);
			}
			
		}
		catch (InvalidKeyException e)
		{
			e.printStackTrace();
		}
		catch (IllegalBlockSizeException e)
		{
			e.printStackTrace();
		}
		catch (BadPaddingException e)
		{
			e.printStackTrace();
		}
		catch (InvalidAlgorithmParameterException e)
		{
			e.printStackTrace();
		}
		return byResult != null ? new String(byResult, StandardCharsets.ISO_8859_1) : null;
	}
	
	public EncryptPacket encryptAsym(BasePacket packet, Alg asymAlg)
	{
		if (m_bUsePrivKey)
		{
			return packet.encryptAsym(m_privKey, asymAlg);
		}
		else
		{
			return packet.encryptAsym(m_pubKey, asymAlg);
		}
	}
	
	public EncryptPacket encryptAES(BasePacket packet)
	{
		return packet.encryptAES(m_aesKey, sm_sIV);
	}
	
	public BasePacket decrypt(EncryptPacket encryptPkt)
	{
		// m_t carries the cipher type code; an unknown code is logged and null is returned.
		CipherType etype = CipherType.getType(encryptPkt.m_t);
		BasePacket pkt = null;
		if (etype == null)
		{
			FLog.assertFalse("decrypt error, etype not support, m_etype=" + encryptPkt.m_t);
		}
		else
		{
			pkt = decrypt(encryptPkt, etype);
		}
		return pkt;
	}
	
	public BasePacket decrypt(EncryptPacket encryptPkt, CipherType etype)
	{
		BasePacket pkt = null;
		// RSA decryption uses the same key choice as encryption on this side: the private key when
		// m_bUsePrivKey is set, otherwise the peer's public key.
		if (etype == CipherType.RSA)
		{
			if (m_bUsePrivKey)
			{
				pkt = BasePacket.decryptRSA(m_privKey, encryptPkt);
			}
			else
			{
				pkt = BasePacket.decryptRSA(m_pubKey, encryptPkt);
			}
		}
		else if (etype == CipherType.AES)
		{
			pkt = BasePacket.decryptAES(m_aesKey, sm_sIV, encryptPkt);
		}
		else
		{
			FLog.assertFalse("decrypt error, etype not support, m_etype=" + etype);
		}
		return pkt;
	}
}
