/*
 * Signs one fixed Base64 key blob with the PIN 1234 under the algorithm codes 257, 258 and 259.
 * Each signature is printed as Base64 with a label. All three calls share one try block, so a
 * CodedException from any call skips the ones after it.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

public class SignTest {
	
	public static void main(String args[]){
		byte[] PIN = null;
		byte[] data = null;

		PIN = "1234".getBytes();
		data = "MIICXQIBAAKBgQCsiVwrPx2aAkOaaywX3LYf3mYZJe2kUlzc+P1GkRey2mrsSIKYNKaW5EoPQrd7T/MD9jvl9BZvBoCsFEw6KjIO32hMRek8P5hQk6ltfrwdxr3T6pFWfkuPJLtpef+taFbBLThB6kLQhDm+kehHrP7WVqQRcC4ZM4CZPLOJcTrIszTLKCYZRmUDAXI/B6fEM1NG6s2DNFqH93U7zn7hr5Xg0jS8mC3o7SjDaUuHmti0rlxPxR5z7EE7IMnmoo5f1Ypwx4UhqpdX7VARHgPOt08snFrqLomXXQ4hFA2ZSP0HhxE+uvrdeCVFhIiTE1rKLZr8h++t51/9ZoKraGtg7TasgpIH9wgt7Z2WGfXQ3DhEHQTK8Cs5FmrFLBtHOcrl+tiR6AtM88qkPXxZjRRy3TZ+PIox1M856yoLdponUNnFi4qedBQv4P5WDa6YCWLGANrqbhbm31YP/ZeGqHPPapYePxDJr2xd4e2b40dPPocPZ90s5NGNWBAqbnZvlJqtU0RT2GBuHtDuI3PO7Y0GPevDFA0MElEuIyuE+2IYdIhyz5MP3v/6XqFioxwpVbi2ZDq/cvT9mG8l1JIJfeZXk8AlD/o6bREvMb4r2ZxhIxShjaEABKNyH7wBtMNzB2L+1TusFUMCzeZljR5Pa2N9ylvLLzTn0MrHKUPyapGVpzE2UTVL9BGbnqBHKsF9/W8QbM0M++pHNEEJhKsNd1tbuHS36ZPrmglk9h5PACVur+UHbxt1INhFFzZbcK+0WhAf48vRnnoD4Snz1F/T/zx9D7wVca8eWbJX".getBytes();
	
		try{
			byte[] rData = null;
		
			// The same data and PIN go to every call, and only the algorithm code changes. rData
			// is overwritten each time because each result is printed right away.
			rData = BaseCrypto.sign(257, data, PIN);
			System.out.println("signData CA_MD2WITHRSA:"+ new String(BaseCrypto.encodeBase64(rData)));
			
			rData = BaseCrypto.sign(258, data, PIN);
			System.out.println("signData CA_MD5WITHRSA:"+ new String(BaseCrypto.encodeBase64(rData)));
			
			rData = BaseCrypto.sign(259, data, PIN);
			System.out.println("signData CA_SHA1WITHRSA:"+ new String(BaseCrypto.encodeBase64(rData)));
			
		}catch(CodedException e){
			e.printStackTrace();
		}

	}

}
