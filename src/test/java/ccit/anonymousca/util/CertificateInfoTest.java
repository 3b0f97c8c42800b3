/*
 * Builds a self-signed certificate from a fresh 1024-bit RSA key, valid for one day. It adds a
 * non-critical custom extension holding a 300-character PrintableString and checks that
 * CertificateInfo.getExtension3 returns the same text.
 */
package ccit.anonymousca.util;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

class CertificateInfoTest {

	/** an extension of 128 bytes or more, whose length takes more than one byte, reads back as its value */
	@Test
	void aLongExtensionReadsBackAsItsValue() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair pair = kpg.generateKeyPair();
		// 300 is more than 127, so DER writes the string's length in long form as 0x82 0x01 0x2C,
		// which takes three bytes instead of one.
		String value = new String(new char[300]).replace('\0', '7');
		X500Name name = new X500Name("CN=eve,C=CN");
		X509v3CertificateBuilder b = new X509v3CertificateBuilder(name, BigInteger.TEN, new Date(),
				new Date(System.currentTimeMillis() + 86400000L), name, SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
		// BouncyCastle wraps the encoded string in the extension's OCTET STRING, whose length is
		// also long enough to need the long form.
		b.addExtension(new ASN1ObjectIdentifier("1.3.6.1.4.1.5315.100.5.14"), false, new DERPrintableString(value));
		byte[] cert = b.build(new JcaContentSignerBuilder("SHA1withRSA").build(pair.getPrivate())).getEncoded();
		assertEquals(value, new CertificateInfo(cert).getExtension3("1.3.6.1.4.1.5315.100.5.14"));
	}
}
