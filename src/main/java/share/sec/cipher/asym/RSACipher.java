/*
 * Turns DER-encoded key bytes into RSA key objects through the JDK KeyFactory, fetching a new
 * factory on each call.
 */
package share.sec.cipher.asym;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA keys from DER bytes: private keys in PKCS#8, public keys in X.509.
 */
public class RSACipher
{
	public PrivateKey bytes2PrivKey_derFormat(byte[] byKey) throws NoSuchAlgorithmException, InvalidKeySpecException
	{
		// Bytes that are not a valid PKCS#8 RSA key raise InvalidKeySpecException rather than
		// returning null; public keys likewise need X.509 encoding.
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(byKey));
	}

	public PublicKey bytes2PubKey_derFormat(byte[] byKey) throws NoSuchAlgorithmException, InvalidKeySpecException
	{
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(byKey));
	}
}
