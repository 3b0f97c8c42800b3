/*
 * Times the generation of a 2048-bit RSA key pair through BaseCrypto and prints two Base64 values
 * taken from the returned holder, then the elapsed milliseconds. The timer runs from before
 * generation until after both values are encoded and printed, so console output counts toward the
 * figure. printHex prints bytes as uppercase two-digit hex.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.crypto.model.RsaPublicKeyHolder;
import ccit.security.crypto.util.ElapsedTimer;
import ccit.security.exception.CodedException;

public class GenerateRSAKeyPairTest {

	public static void main(String[] args) {
		try {
			ElapsedTimer timer = new ElapsedTimer();
			int keyBitSize = 2048;
			timer.start();
			RsaPublicKeyHolder pubKey = null;
			pubKey = BaseCrypto.generateKeyPair(keyBitSize);
			String prvKey = new String(BaseCrypto.encodeBase64(pubKey.getModulus()));
			System.out.println("privateKey==" + prvKey);
			String puKey = new String(BaseCrypto.encodeBase64(pubKey.getExponent()));
			System.out.println("publicKey==" + puKey);
			timer.stop();
			System.out.println(timer.getElapsedMillis() + " milliseconds.");
		} catch (CodedException e) {
			e.printStackTrace();
		}
	}

	public static void printHex(byte[] b) {
		String tmp = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF stops sign extension: byte -1 gives "ff" rather than "ffffffff";
			// byte 10 gives "a", which the next step pads to "0A".
			tmp = Integer.toHexString(0XFF & b[i]);
			if (tmp.length() == 1)
				tmp = "0" + tmp;

			System.out.print(tmp.toUpperCase());
		}
	}

}
