/*
 * Builds, once per JVM when the class is first used, a 1024-bit RSA key pair, its self-signed
 * certificate and its private key as PKCS#1 bytes, and registers the Bouncy Castle provider that
 * the tests' "BC" lookups need. Any failure becomes an IllegalStateException, so the class fails
 * to initialize and every test that touches it errors.
 */
package ccit.security;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import cert.security.CertificateManager;

/** A key pair and its self-signed certificate for the tests of this package. */
final class SoftCryptoFixture {

	static final KeyPair PAIR;
	static final X509Certificate CERT;
	static final byte[] PKCS1_PRIVATE;

	static {
		try {
			Security.addProvider(new BouncyCastleProvider());
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(1024);
			PAIR = kpg.generateKeyPair();
			CERT = new CertificateManager().createSelfSignedCert("CN=carol,O=Ralleza,C=CN", 1, PAIR);
			// The private key is unwrapped from the JDK's PKCS#8 form to the PKCS#1 RSAPrivateKey
			// structure that KeyRecord and Pkcs12Encoder take.
			PKCS1_PRIVATE = PrivateKeyInfo.getInstance(PAIR.getPrivate().getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private SoftCryptoFixture() {
	}
}
