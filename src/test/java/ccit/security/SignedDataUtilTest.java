package ccit.security;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import ccit.security.crypto3.KeyRecord;

class SignedDataUtilTest {

	@Test
	void signedDataVerifiesAndGivesItsContentBack() throws Exception {
		KeyRecord key = new KeyRecord();
		key.setDecryptedData(SoftCryptoFixture.PKCS1_PRIVATE, null);
		byte[] content = "contract text".getBytes("UTF-8");
		byte[] p7 = SignedDataUtil.buildSignature("SHA1_WITH_RSA", content, key, SoftCryptoFixture.CERT.getEncoded(), "BC", true, true);
		assertNotNull(p7);
		assertArrayEquals(content, SignedDataUtil.extractContent(p7));

		CryptionFactory.clear();
		CryptionFactory.init("SOFT");
		try {
			ArrayList certs = new ArrayList();
			certs.add(SoftCryptoFixture.CERT.getEncoded());
			assertTrue(SignedDataUtil.verifySignedData(p7, certs, "BC"));
			// with no signer certificate nothing is verified
			assertFalse(SignedDataUtil.verifySignedData(p7, new ArrayList(), "BC"));
		} finally {
			CryptionFactory.release();
		}
	}
}
