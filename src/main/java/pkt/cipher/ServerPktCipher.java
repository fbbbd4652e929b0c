/*
 * Server side: asymmetric operations use the peer's public key, given as encoded bytes.
 */
package pkt.cipher;

public class ServerPktCipher extends BasePktCipher
{
	public void initAsymKey(Alg asymAlg, byte[] byRSAPubKey)
	{
		initAsymKey(asymAlg, false, byRSAPubKey);
	}
}
