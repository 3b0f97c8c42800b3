/*
 * Calls sealEnvelopeWithPublicKey with code 513, a null data array and the bytes of "1234" as key,
 * printing any CodedException.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

public class EnvelopTest{
	
	public static void main(String[] args){
		try{
			int alg=513;
			byte[] data=null;
			byte[] key="1234".getBytes();
			BaseCrypto.sealEnvelopeWithPublicKey(alg,data,key);
		}catch( CodedException e ){
			e.printStackTrace();
		}
	}
}
