/*
 * Builds PKCS#7 signed data, with SignedDataUtil or directly with Bouncy Castle, from the fixture
 * key and several certificates. It checks that verifySignedData matches each signer to a
 * certificate from the list it is given. Each verification runs while the factory is initialized
 * as "SOFT" and is released in finally. The cases cover an issuer name with non-ASCII values and
 * an email attribute, one with an escaped comma, and two signers of one issuer told apart by
 * serial number.
 */
package ccit.security;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import ccit.security.crypto3.KeyRecord;

class SignedDataUtilTest {

	@Test
	void signedDataVerifiesAndGivesItsContentBack() throws Exception {
		KeyRecord key = new KeyRecord();
		// A null password stores the PKCS#1 bytes as they are.
		key.setDecryptedData(SoftCryptoFixture.PKCS1_PRIVATE, null);
		byte[] content = "contract text".getBytes("UTF-8");
		byte[] p7 = SignedDataUtil.buildSignature("SHA1_WITH_RSA", content, key, SoftCryptoFixture.CERT.getEncoded(), "BC", true, true);
		assertNotNull(p7);
		// extractContent must return the attached content unchanged.
		assertArrayEquals(content, SignedDataUtil.extractContent(p7));

		CryptionFactory.clear();
		CryptionFactory.init("SOFT");
		try {
			// The certificate list is a raw list of DER byte arrays.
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

	/** a signer whose certificate's issuer has a comma in a value (the JDK quotes it, Bouncy Castle escapes it) verifies */
	@Test
	void signedDataOfAnIssuerWithACommaInItsNameVerifies() throws Exception {
		java.security.cert.X509Certificate cert = new cert.security.CertificateManager()
				.createSelfSignedCert("CN=Sign CA,O=Ralleza\\, Inc.,C=CN", 1, SoftCryptoFixture.PAIR);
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

	/** of two signers whose certificates one CA issued, each certificate verifies its own signer */
	@Test
	void eachSignerOfOneIssuerIsFoundBySerialNumber() throws Exception {
		java.security.KeyPairGenerator kpg = java.security.KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		// Two certificates from the same CA differ only in subject, key and serial number.
		java.security.KeyPair ca = kpg.generateKeyPair(), second = kpg.generateKeyPair();
		cert.security.CertificateManager cm = new cert.security.CertificateManager();
		java.security.cert.X509Certificate caCert = cm.createSelfSignedCert("CN=Sign CA,O=Ralleza,C=CN", 1, ca);
		java.security.cert.X509Certificate one = cm.signCertWithPublicKey("CN=one,O=Ralleza,C=CN", SoftCryptoFixture.PAIR.getPublic(), caCert, ca.getPrivate(), 1);
		Thread.sleep(2); // a serial number is the time of issue in milliseconds and a random 1 to 100
		java.security.cert.X509Certificate two = cm.signCertWithPublicKey("CN=two,O=Ralleza,C=CN", second.getPublic(), caCert, ca.getPrivate(), 1);
		// a PKCS#7 signed by both, as a second signer adds a signature to the first one's
		org.bouncycastle.cms.CMSSignedDataGenerator gen = new org.bouncycastle.cms.CMSSignedDataGenerator();
		// Both signer infos go into one generator, and no certificates are added to the signed
		// data, so verification can only use the list passed in.
		for (Object[] signer : new Object[][] { { SoftCryptoFixture.PAIR, one }, { second, two } }) {
			gen.addSignerInfoGenerator(new org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder(
					new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().setProvider("BC").build())
					.setDirectSignature(true).build(new org.bouncycastle.operator.jcajce.JcaContentSignerBuilder("SHA1WITHRSA")
							.setProvider("BC").build(((java.security.KeyPair) signer[0]).getPrivate()), (java.security.cert.X509Certificate) signer[1]));
		}
		byte[] p7 = gen.generate(new org.bouncycastle.cms.CMSProcessableByteArray("contract text".getBytes("UTF-8")), true).getEncoded();

		CryptionFactory.clear();
		CryptionFactory.init("SOFT");
		try {
			ArrayList certs = new ArrayList();
			certs.add(two.getEncoded());
			// The second signer's certificate alone already verifies, and putting the first
			// signer's certificate in front still verifies, so certificates are matched to signers
			// by issuer and serial, not by list position.
			assertTrue(SignedDataUtil.verifySignedData(p7, certs, "BC"));
			certs.add(0, one.getEncoded());
			assertTrue(SignedDataUtil.verifySignedData(p7, certs, "BC"));
		} finally {
			CryptionFactory.release();
		}
	}
}
