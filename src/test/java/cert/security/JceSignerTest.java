/*
 * Builds a JceSigner from PKCS#12 bytes and a password, gives it a GIF image and 40×30 bounds, and
 * checks what it produces. A seal made by encodeCertificate is read back through the signer and
 * independently with SESReader. That check confirms its fields, its rendered image, its embedded
 * CA certificate and an RSA signature over its re-encoded seal info. The tests also cover signing
 * and verifying document hashes, a PFX that holds an extra trusted CA entry, and rejection of a
 * wrong PFX password.
 */
package cert.security;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1OutputStream;
import org.junit.jupiter.api.Test;

import ralleza.ans1.io.SESReader;
import ralleza.ans1.seal.SealRoot;
import ralleza.security.cert.CertInfo;

class JceSignerTest {

	static final String ROOT_PASSWORD = "<ROOTCA_PASSWORD>";

	/**
	 * A missing classpath resource shows up as a NullPointerException here.
	 */
	static byte[] resource(String path) throws Exception {
		return JceSignerTest.class.getResourceAsStream(path).readAllBytes();
	}

	/**
	 * Every test that uses this helper starts from the same PFX resource, image and bounds.
	 */
	static JceSigner signer() throws Exception {
		JceSigner signer = new JceSigner(resource("/resources/ROOTCA.pfx"), ROOT_PASSWORD);
		signer.setImage("gif", resource("/resources/seal.gif"));
		signer.setBounds(0, 0, 40, 30);
		return signer;
	}

	@Test
	void buildsASealSignedByTheRootCaAndReadsItBack() throws Exception {
		JceSigner signer = signer();
		byte[] seal = signer.encodeCertificate("approve");

		CertInfo info = signer.parseCertInfo(seal);
		// The expected field values come from the ROOTCA.pfx resource, not from anything passed to
		// encodeCertificate except the name.
		assertEquals("ES", info.getVersion());
		assertEquals("Northwind", info.getSubjectName());
		assertEquals("Northwind BC Signer", info.getOrganization());

		int[] size = new int[2];
		// The size array is filled in by the call with the bounds, while the rendered image is 120
		// pixels wide.
		RenderedImage image = signer.renderSealImage(seal, 0, size);
		assertArrayEquals(new int[] { 40, 30 }, size);
		assertEquals(120, image.getWidth());

		SealRoot root = new SESReader().read(new ByteArrayInputStream(seal)).getRecord();
		X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(root.getSigInfo().getCert()));
		assertEquals(ca, CertificateFactory.getInstance("X.509").generateCertificate(JceSignerTest.class.getResourceAsStream("/resources/ROOTCA.cert")));
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		// The seal info is re-encoded to DER, since the signature covers those bytes.
		new ASN1OutputStream(content).writeObject(root.getSealInfo().toAsn1());
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initVerify(ca);
		sig.update(content.toByteArray());
		assertTrue(sig.verify(root.getSigInfo().getSigData()));
	}

	@Test
	void signsAndVerifiesDocumentHashes() throws Exception {
		JceSigner signer = signer();
		// With a null second argument, readSealImage returns a 32-byte hash of the stream's
		// content.
		byte[] hash = signer.readSealImage(new ByteArrayInputStream("document body".getBytes()), null);
		assertEquals(32, hash.length);
		// as the document's digest provider it takes the algorithm asked for
		assertArrayEquals(java.security.MessageDigest.getInstance("SHA-1").digest("document body".getBytes()),
				signer.digest(new ByteArrayInputStream("document body".getBytes()), "SHA-1"));
		// The signature over the hash is checked below with signCertificate, which compares it
		// against the hash it is given.
		byte[] signed = signer.buildCertificate("approve", null, hash, "SHA1withRSA", new Date());
		assertTrue(signer.signCertificate(null, null, hash, "SHA1withRSA", null, signed, 0));
		// The same signature against different bytes must fail verification.
		assertFalse(signer.signCertificate(null, null, "other".getBytes(), "SHA1withRSA", null, signed, 0));
	}

	/** a PFX holding the signing key and its CA as a trusted entry beside it: the seal carries the key's certificate */
	@Test
	void sealOfAPfxWithATrustedCaCarriesTheKeysCertificate() throws Exception {
		java.security.KeyPairGenerator kpg = java.security.KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		java.security.KeyPair caPair = kpg.generateKeyPair(), pair = kpg.generateKeyPair();
		CertificateManager cm = new CertificateManager();
		X509Certificate ca = cm.createSelfSignedCert("CN=Seal CA,C=CN", 1, caPair);
		X509Certificate cert = cm.signCertWithPublicKey("CN=erin,C=CN", pair.getPublic(), ca, caPair.getPrivate(), 1);
		java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		// The key entry's chain puts the key's certificate first and the CA second.
		ks.setKeyEntry("erin", pair.getPrivate(), "secret12".toCharArray(), new java.security.cert.Certificate[] { cert, ca });
		// The CA is stored a second time as a separate trusted entry, so the PFX holds two
		// aliases.
		ks.setCertificateEntry("ca", ca);
		ByteArrayOutputStream pfx = new ByteArrayOutputStream();
		ks.store(pfx, "secret12".toCharArray());

		JceSigner signer = new JceSigner(pfx.toByteArray(), "secret12");
		signer.setImage("gif", resource("/resources/seal.gif"));
		signer.setBounds(0, 0, 40, 30);
		SealRoot root = new SESReader().read(new ByteArrayInputStream(signer.encodeCertificate("approve"))).getRecord();
		// The first certificate in the seal's property list must be the key's own, not the CA's.
		assertArrayEquals(cert.getEncoded(), (byte[]) root.getSealInfo().getProperty().getCerts().get(0));
		byte[] hash = new byte[16];
		// A hash of 16 zero bytes, signed and then verified with every other argument null, must
		// still round-trip.
		assertTrue(signer.signCertificate(null, null, hash, "SHA1withRSA", null, signer.buildCertificate(null, null, hash, "SHA1withRSA", null), 0));
	}

	@Test
	void aWrongPfxPasswordLeavesNoSigningKey() throws Exception {
		// The constructor itself rejects a wrong password, so no signer exists without a usable
		// key.
		assertThrows(IllegalArgumentException.class, () -> new JceSigner(resource("/resources/ROOTCA.pfx"), "wrong"));
	}
}
