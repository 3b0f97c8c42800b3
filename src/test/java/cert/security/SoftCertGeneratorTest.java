/*
 * Issues a user certificate with SoftCertGenerator, signed by the root CA key taken from a PKCS#12
 * file copied into a temporary directory. The Base64 result is then checked against the CA
 * certificate, the user key and the written file.
 */
package cert.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.encoders.Base64;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoftCertGeneratorTest {

	@TempDir
	File dir;

	@Test
	void issuesWithTheIssuerPkcs12Key() throws Exception {
		File issuerP12 = new File(dir, "root.pfx");
		Files.write(issuerP12.toPath(), JceSignerTest.resource("/resources/ROOTCA.pfx"));
		X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(SoftCertGeneratorTest.class.getResourceAsStream("/resources/ROOTCA.cert"));
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair user = kpg.generateKeyPair();
		// The generator is given the bare RSA key: getPublicKeyData drops the SubjectPublicKeyInfo
		// algorithm wrapper before Base64 encoding.
		String pkcs1 = new String(Base64.encode(SubjectPublicKeyInfo.getInstance(user.getPublic().getEncoded()).getPublicKeyData().getBytes()));
		File out = new File(dir, "user.cer");

		// Arguments: issuer DN, subject DN, user key, PKCS#12 path, serial 4711, 3, false, key
		// alias, password and output file.
		String b64 = new SoftCertGenerator().createSignedCert(ca.getSubjectX500Principal().getName(), "CN=harry,O=Ralleza,S=Beijing,C=CN",
				pkcs1, issuerP12.getPath(), 4711, 3, false, "rootca", JceSignerTest.ROOT_PASSWORD, out.getPath());

		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.decode(b64)));
		// verify throws unless the CA's private key made the signature.
		cert.verify(ca.getPublicKey());
		assertEquals(ca.getSubjectX500Principal(), cert.getIssuerX500Principal());
		assertEquals(4711, cert.getSerialNumber().intValue());
		assertEquals(user.getPublic(), cert.getPublicKey());
		// The S= part of the subject DN is written as ST in the issued certificate.
		assertTrue(cert.getSubjectX500Principal().getName().contains("ST=Beijing"));
		// -1 means the certificate has no CA basic constraint.
		assertEquals(-1, cert.getBasicConstraints());
		// The output file holds the raw DER, the same bytes as the decoded Base64 return value.
		assertArrayEquals(cert.getEncoded(), Files.readAllBytes(out.toPath()));
	}
}
