/*
 * Client side: asymmetric operations use this endpoint's own private key, given as encoded bytes.
 */
package pkt.cipher;

public class ClientPktCipher extends BasePktCipher
{
	public void initAsymKey(Alg asymAlg, byte[] byRSAPrivKey)
	{
		initAsymKey(asymAlg, true, byRSAPrivKey);
	}
}
