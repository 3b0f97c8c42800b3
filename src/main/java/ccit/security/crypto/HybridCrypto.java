/*
 * Opens an RSA digital envelope. The data, the encrypted key and the private-key material are each
 * Base64-decoded when CertCodec.cleanBase64 yields cleaned text. RsaCipher.decodeEnvelope then
 * recovers the plaintext with the private key that DerCodec parses. Both methods run the same
 * steps, and decryptWithAlgorithm also turns failures into CryptoException.
 */
package ccit.security.crypto;

import ccit.security.exception.CryptoException;
import ccit.security.crypto2.CertCodec;
import ccit.security.crypto2.DerCodec;
import ccit.security.crypto2.RsaCipher;

import lombok.SneakyThrows;

import org.bouncycastle.util.encoders.Base64;

public class HybridCrypto extends BaseCrypto {
	public static byte[] decrypt(byte[] bData, byte[] bEncryptKey, byte[] cert) {
		// A null from cleanBase64 leaves the argument as given, so both raw and Base64 input are
		// accepted.
		byte[] certDecode = CertCodec.cleanBase64(bData);
		if (certDecode != null) {
			bData = Base64.decode(certDecode);
		}
		certDecode = CertCodec.cleanBase64(bEncryptKey);
		if (certDecode != null) {
			bEncryptKey = Base64.decode(certDecode);
		}
		certDecode = CertCodec.cleanBase64(cert);
		if (certDecode != null) {
			cert = Base64.decode(certDecode);
		}
		// The encrypted key goes first and the data last, and the value returned is the recovered
		// plaintext, not a key.
		bEncryptKey = RsaCipher.decodeEnvelope(bEncryptKey, DerCodec.parsePrivateKey(cert), bData);
		return bEncryptKey;
	}
	
	@SneakyThrows
	public static byte[] decryptWithAlgorithm(int iAlgorithm, byte[] bData, byte[] bEncryptKey, byte[] cert) {
		byte[] certDecode = null;
		certDecode = CertCodec.cleanBase64(bData);
		if (certDecode != null) {
			bData = Base64.decode(certDecode);
		}
		certDecode = CertCodec.cleanBase64(bEncryptKey);
		if (certDecode != null) {
			bEncryptKey = Base64.decode(certDecode);
		}
		certDecode = CertCodec.cleanBase64(cert);
		if (certDecode != null) {
			cert = Base64.decode(certDecode);
		}
		try {
			bEncryptKey = RsaCipher.decodeEnvelope(bEncryptKey, DerCodec.parsePrivateKey(cert), bData);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CryptoException(e.getMessage());
		}
		return bEncryptKey;
	}
}
