package ralleza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.security.KeyPair;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;

class SecuritiesTest {

	/** a certificate made by createCertificate is signed over SHA-256, and verifies with its issuer's key */
	@Test
	void createdCertificateIsSignedWithSha256() throws Exception {
		KeyPair issuer = Securities.generateKeyPair(2048, "RSA"), owner = Securities.generateKeyPair(2048, "RSA");
		X509Certificate cert = Securities.createCertificate(owner.getPublic(), issuer.getPrivate(), "IT", "Example CA", "Office", "alice");
		cert.verify(issuer.getPublic());
		assertEquals("SHA256WITHRSA", cert.getSigAlgName().toUpperCase());
	}
}
