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

	/** a signer whose certificate's issuer carries an email address is found by its issuer and verified */
	@Test
	void signedDataOfAnIssuerWithAnEmailVerifies() throws Exception {
		java.security.KeyPair pair = SoftCryptoFixture.PAIR;
		java.security.cert.X509Certificate cert = new cert.security.CertificateManager()
				.createSelfSignedCert("CN=张三,OU=研发部,O=拉雷萨,C=CN,E=zhangsan@ralleza.cn", 1, pair);
		KeyRecord key = new KeyRecord();
		key.setDecryptedData(SoftCryptoFixture.PKCS1_PRIVATE, null);
		byte[] p7 = SignedDataUtil.buildSignature("SHA1_WITH_RSA", "contract text".getBytes("UTF-8"), key, cert.getEncoded(), "BC", true, true);

		CryptionFactory.clear();
		CryptionFactory.init("SOFT");
		try {
			ArrayList certs = new ArrayList();
			certs.add(cert.getEncoded());
			assertTrue(SignedDataUtil.verifySignedData(p7, certs, "BC"));
		} finally {
			CryptionFactory.release();
		}
	}
}
