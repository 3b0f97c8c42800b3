/*
 * Builds PKCS#10 requests with CertificateManager from the fixture key pair and checks that
 * Pkcs10Request reads the subject and the public key back, and that it rejects a request whose
 * bytes were changed.
 */
package ccit.security;

import static org.junit.jupiter.api.Assertions.*;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.junit.jupiter.api.Test;

import cert.security.CertificateManager;

class Pkcs10RequestTest {

	@Test
	void parsesSubjectAndKeyOfASignedRequest() throws Exception {
		byte[] der = new CertificateManager()
				.createCertRequest("CN=dave,OU=Dev,O=Ralleza,L=Haidian,ST=Beijing,C=CN", SoftCryptoFixture.PAIR).getEncoded();
		// The constructor takes Base64 here and raw DER in the next test.
		Pkcs10Request req = new Pkcs10Request(org.bouncycastle.util.encoders.Base64.encode(der));
		assertEquals("dave", req.getSubjectValue("CN"));
		assertEquals("Dev", req.getSubjectValue("OU"));
		// The state is looked up by its OID constant, the other attributes by short name; the
		// subject has six attributes.
		assertEquals("Beijing", req.getSubjectValue(CertConstants.STATE_OID));
		assertEquals(6, req.getSubjectCodes().size());
		byte[] pkcs1 = SubjectPublicKeyInfo.getInstance(SoftCryptoFixture.PAIR.getPublic().getEncoded()).getPublicKeyData().getBytes();
		// The public key comes back as PKCS#1 bytes, not as a SubjectPublicKeyInfo.
		assertArrayEquals(pkcs1, req.getPublicKey());
	}

	@Test
	void aTamperedRequestFailsItsSignature() throws Exception {
		byte[] der = new CertificateManager().createCertRequest("CN=eve,C=CN", SoftCryptoFixture.PAIR).getEncoded();
		// Five bytes from the end lies inside the signature bit string, the last field of the
		// request, so the DER still parses and only the signature check fails.
		der[der.length - 5] ^= 0x01;
		Pkcs10Exception e = assertThrows(Pkcs10Exception.class, () -> new Pkcs10Request(der));
		assertEquals(CertConstants.ERR_PKCS10_SIGNATURE, e.getCode());
	}
}
