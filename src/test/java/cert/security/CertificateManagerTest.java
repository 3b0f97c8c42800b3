/*
 * Exercises CertificateManager with fresh RSA pairs: it builds and saves CSRs, self-signs a root,
 * and issues end-entity and sub-CA certificates from CSRs given as files, Base64 bytes or strings,
 * or from bare public keys. It also stores and reloads keys and certificates in PKCS#12 and JKS
 * files under a JUnit temporary directory. Results are checked with the JCA itself, through
 * signature checks against the issuer's key, PKIX path validation and signing with reloaded keys.
 * Several tests build CSRs directly with BouncyCastle so that they carry chosen extension
 * requests, and issuedCopying checks that signCertRequestCopyExtensions copies each of them byte
 * for byte.
 */
package cert.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ccit.security.crypto.model.Pkcs12Exporter;
import ralleza.util.Securities;

class CertificateManagerTest {

	static final String CA_DN = "CN=Test Root CA,O=Ralleza,C=CN";
	static final String USER_DN = "CN=alice,O=Ralleza,ST=Beijing,L=Haidian,C=CN";

	/**
	 * JUnit injects a new empty directory for each test, so saved files never collide between
	 * tests.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void provider() {
		// Runs once before any test; addProvider returns -1 and changes nothing if a provider of
		// the same name is already installed.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * Every test and issuedCopying draw their keys here, so no key material is shared between
	 * tests.
	 */
	static KeyPair keyPair() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		return kpg.generateKeyPair();
	}

	@Test
	void csrIsSignedBySubjectKey() throws Exception {
		KeyPair pair = keyPair();
		PKCS10CertificationRequest req = new CertificateManager().createCertRequest(USER_DN, pair);
		assertEquals("alice", CertificateManager.getCommonName(req.getSubject().toString()));
		// Verifying the CSR with the public half of the same pair shows that the request was
		// signed with that pair's private key.
		assertTrue(req.isSignatureValid(new JcaContentVerifierProviderBuilder().build(pair.getPublic())));
	}

	@Test
	void selfSignedCertificateSignsCsrFromFile() throws Exception {
		CertificateManager cm = new CertificateManager();
		KeyPair caPair = keyPair();
		X509Certificate ca = cm.createSelfSignedCert(CA_DN, 2, caPair);
		// verify throws on a bad signature, so reaching the next line is the check that the
		// certificate is self-signed.
		ca.verify(caPair.getPublic());
		assertEquals(ca.getSubjectX500Principal(), ca.getIssuerX500Principal());

		KeyPair userPair = keyPair();
		// saveCertRequest returns the path it wrote, and signCertFile reads the CSR back from that
		// path.
		String csrFile = cm.saveCertRequest(new File(dir, "u.p10").getPath(), USER_DN, userPair);
		X509Certificate user = cm.signCertFile(csrFile, ca, caPair.getPrivate(), 1);
		user.verify(caPair.getPublic());
		assertEquals(ca.getSubjectX500Principal(), user.getIssuerX500Principal());
		// The issued certificate must carry the CSR's public key, not the CA's.
		assertEquals(userPair.getPublic(), user.getPublicKey());
		assertEquals("alice", CertificateManager.getCommonName(user.getSubjectX500Principal().getName()));
		// an end-entity certificate carries no CA constraint
		assertEquals(-1, user.getBasicConstraints());
	}

	@Test
	void aSubCaIssuesUnderItsOwnName() throws Exception {
		CertificateManager cm = new CertificateManager();
		KeyPair rootPair = keyPair(), subPair = keyPair(), userPair = keyPair();
		X509Certificate root = cm.createSelfSignedCert(CA_DN, 2, rootPair);
		// The CSR's DER encoding is Base64-encoded, and signCertRequestBytes receives those Base64
		// characters as bytes.
		byte[] subCsr = Base64.encode(cm.createCertRequest("CN=Sub CA,O=Ralleza,C=CN", subPair).getEncoded());
		// This certificate is issued with 0 as the last argument, where the end-entity
		// certificates use 1; the PKIX validation below accepts it only if it is usable as a CA.
		X509Certificate sub = cm.signCertRequestBytes(subCsr, root, rootPair.getPrivate(), 0);
		X509Certificate user = cm.signCertWithPublicKey(USER_DN, userPair.getPublic(), sub, subPair.getPrivate(), 1);
		assertEquals(sub.getSubjectX500Principal(), user.getIssuerX500Principal());
		// the chain user -> sub CA -> root validates
		PKIXParameters params = new PKIXParameters(Collections.singleton(new TrustAnchor(root, null)));
		// None of these certificates points to a CRL or an OCSP responder, so with revocation
		// checking on, the validator could not establish their status and would fail.
		params.setRevocationEnabled(false);
		// The path runs from the end entity up and leaves out the anchor; validate throws
		// CertPathValidatorException on any break in the chain.
		CertPathValidator.getInstance("PKIX").validate(
				CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(user, sub)), params);
	}

	@Test
	void pkcs12AndJksRoundTrip() throws Exception {
		CertificateManager cm = new CertificateManager();
		KeyPair pair = keyPair();
		X509Certificate cert = cm.createSelfSignedCert(USER_DN, 1, pair);
		// savePkcs12Cert returns the path of the written store, or null, which the next line rules
		// out; the key is filed under alias "me".
		String p12 = cm.savePkcs12Cert(new File(dir, "k.p12").getPath(), new X509Certificate[] { cert }, pair, "me", "pass1234");
		assertNotNull(p12);
		PrivateKey back = cm.loadPrivateKey(p12, "me", "pass1234");
		// Comparing the encodings checks that the key comes back from the store unchanged.
		assertArrayEquals(pair.getPrivate().getEncoded(), back.getEncoded());
		// Store types are looked up case-insensitively by KeyStore, so "pkcs12" here and "JKS"
		// below both resolve.
		assertEquals(cert, cm.loadCertFromStore(p12, "me", "pass1234", "pkcs12"));
		// a wrong password gives no key
		assertNull(cm.loadPrivateKey(p12, "me", "wrong"));

		// The JKS gets the certificate alone, as a trusted entry under "trusted", and it reloads
		// equal to the original.
		String jks = cm.saveJksCert(new File(dir, "t.jks").getPath(), cert, "trusted", "changeit");
		assertEquals(cert, cm.loadCertFromStore(jks, "trusted", "changeit", "JKS"));
	}

	@Test
	void exportedPkcs12GivesBackAKeyThatSigns() throws Exception {
		CertificateManager cm = new CertificateManager();
		KeyPair pair = keyPair();
		X509Certificate cert = cm.createSelfSignedCert(USER_DN, 1, pair);
		// exportToFile takes a directory path ending in a separator and writes Sign.p12 into it,
		// which is the name loaded next.
		Pkcs12Exporter.exportToFile(cert, pair.getPrivate(), "pass1234", dir.getPath() + File.separator);
		// The alias argument is the password string as well; the test relies on loadPrivateKey
		// finding the key with these arguments.
		PrivateKey back = cm.loadPrivateKey(new File(dir, "Sign.p12").getPath(), "pass1234", "pass1234");
		byte[] data = "signed after the round trip".getBytes("UTF-8");
		// A signature made with the reloaded key and checked with the certificate's public key
		// proves that the key matches the certificate.
		assertTrue(Securities.verify(cert.getPublicKey(), data, Securities.sign(back, data)));
	}

	/** a PKCS#12 exported as Base64 and written to a file loads back: its certificate, and a key that signs */
	@Test
	void pkcs12ExportedAsBase64LoadsBack() throws Exception {
		CertificateManager cm = new CertificateManager();
		KeyPair pair = keyPair();
		X509Certificate cert = cm.createSelfSignedCert(USER_DN, 1, pair);
		File p12 = new File(dir, "export.p12");
		// exportToBase64 returns text, which is decoded to the binary PKCS#12 before being written
		// to disk.
		Files.write(p12.toPath(), Base64.decode(Pkcs12Exporter.exportToBase64(cert, pair.getPrivate(), "pass1234")));
		// the entry's alias is the certificate's serial in hex
		String alias = cert.getSerialNumber().toString(16);
		// toString(16) gives lowercase hex without leading zeros; a serial of 255, for example,
		// gives "ff".
		assertEquals(cert, cm.loadCertFromStore(p12.getPath(), alias, "pass1234", "PKCS12"));
		PrivateKey back = cm.loadPrivateKey(p12.getPath(), alias, "pass1234");
		byte[] data = "signed after the export".getBytes("UTF-8");
		assertTrue(Securities.verify(cert.getPublicKey(), data, Securities.sign(back, data)));
	}

	@Test
	void extensionsCopiedFromCsrReadBackAsInTheCsr() throws Exception {
		// Each name is 16 or 17 characters plus a 2-byte tag and length, so the ten one-digit and
		// ten two-digit names give 370 bytes of content, which needs a multi-byte DER length.
		GeneralName[] names = new GeneralName[20];
		for (int i = 0; i < names.length; i++)
			names[i] = new GeneralName(GeneralName.dNSName, "host" + i + ".ralleza.cn");
		ExtensionsGenerator gen = new ExtensionsGenerator();
		gen.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth));
		gen.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names));
		// a short (12 bytes) and a long (over 300 bytes) extension read back as in the CSR
		assertEquals(20, issuedCopying(gen.generate()).getSubjectAlternativeNames().size());
	}

	/** a CSR's own key usage and basic constraints are copied in place of the CA's */
	@Test
	void keyUsageAndBasicConstraintsCopiedFromCsrReadBackAsInTheCsr() throws Exception {
		ExtensionsGenerator gen = new ExtensionsGenerator();
		// Both extensions are marked critical, and the end-entity constraint has cA false.
		gen.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
		gen.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
		X509Certificate user = issuedCopying(gen.generate());
		assertEquals(-1, user.getBasicConstraints());
		// The critical flag must be copied along with the value.
		assertTrue(user.getCriticalExtensionOIDs().contains(Extension.basicConstraints.getId()));
	}

	/** a CSR carrying its key usage and alternative name in one extension request and its subject key identifier in another */
	@Test
	void extensionsOfTwoExtensionRequestsCopiedFromCsrReadBackAsInTheCsr() throws Exception {
		// Each generator becomes its own extensionRequest attribute, so the CSR carries two of
		// them.
		ExtensionsGenerator first = new ExtensionsGenerator(), second = new ExtensionsGenerator();
		first.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
		first.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, "host.ralleza.cn")));
		second.addExtension(Extension.subjectKeyIdentifier, false, new SubjectKeyIdentifier(new byte[] { 1, 2, 3 }));
		// issuedCopying checks all three extensions across both attributes, so none may be lost
		// when several requests are present.
		assertEquals(1, issuedCopying(first.generate(), second.generate()).getSubjectAlternativeNames().size());
	}

	/** a CSR asking for its validity in the date extensions is issued for those dates */
	@Test
	void validityAskedForInCsrIsTheCertificates() throws Exception {
		CertificateManager cm = new CertificateManager();
		KeyPair caPair = keyPair(), userPair = keyPair();
		X509Certificate ca = cm.createSelfSignedCert(CA_DN, 5, caPair);
		ExtensionsGenerator gen = new ExtensionsGenerator();
		// The date text is day first and then month: "01 03 2027 08:30:00 GMT" is read as 1 March
		// 2027, as the assertion below expects.
		gen.addExtension(CertificateOids.NOT_BEFORE_OID, false, "01 03 2027 08:30:00 GMT".getBytes("US-ASCII"));
		gen.addExtension(CertificateOids.NOT_AFTER_OID, false, "28 02 2029 16:00:00 GMT".getBytes("US-ASCII"));
		// The CSR is built with BouncyCastle directly because the date extensions use
		// CertificateOids values that createCertRequest has no parameter for.
		PKCS10CertificationRequest req = new JcaPKCS10CertificationRequestBuilder(new X500Name(USER_DN), userPair.getPublic())
				.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, gen.generate())
				.build(new JcaContentSignerBuilder("SHA1WithRSA").build(userPair.getPrivate()));
		// signCertRequestCopyExtensions takes the whole CSR as one Base64 string and needs no
		// validity argument.
		X509Certificate user = cm.signCertRequestCopyExtensions(new String(Base64.encode(req.getEncoded())), ca, caPair.getPrivate());
		user.verify(caPair.getPublic());
		assertEquals(java.time.Instant.parse("2027-03-01T08:30:00Z"), user.getNotBefore().toInstant());
		assertEquals(java.time.Instant.parse("2029-02-28T16:00:00Z"), user.getNotAfter().toInstant());
		// the dates are the validity, not extensions of the certificate
		assertNull(user.getExtensionValue(CertificateOids.NOT_BEFORE_OID.getId()));
	}

	/** a CSR asking for a validity beyond the CA's is issued for the CA's, and one asking to be a CA without a path length for the CA's own limit */
	@Test
	void validityAndConstraintsAskedForInCsrStayWithinTheCas() throws Exception {
		CertificateManager cm = new CertificateManager();
		KeyPair caPair = keyPair(), userPair = keyPair();
		// The CA is created with 2 where the dated CSR test used 5; the requested span from 2020
		// to 2060 must fall outside this CA's validity for the clamping to show.
		X509Certificate ca = cm.createSelfSignedCert(CA_DN, 2, caPair);
		ExtensionsGenerator gen = new ExtensionsGenerator();
		gen.addExtension(CertificateOids.NOT_BEFORE_OID, false, "01 01 2020 00:00:00 GMT".getBytes("US-ASCII"));
		gen.addExtension(CertificateOids.NOT_AFTER_OID, false, "01 01 2060 00:00:00 GMT".getBytes("US-ASCII"));
		// A CA constraint with no path length given, which the issued certificate must not keep as
		// unlimited.
		gen.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
		PKCS10CertificationRequest req = new JcaPKCS10CertificationRequestBuilder(new X500Name(USER_DN), userPair.getPublic())
				.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, gen.generate())
				.build(new JcaContentSignerBuilder("SHA1WithRSA").build(userPair.getPrivate()));
		X509Certificate user = cm.signCertRequestCopyExtensions(new String(Base64.encode(req.getEncoded())), ca, caPair.getPrivate());
		user.verify(caPair.getPublic());
		assertEquals(ca.getNotBefore(), user.getNotBefore());
		assertEquals(ca.getNotAfter(), user.getNotAfter());
		// the CA issues a sub-CA with a path length of 6 (addCertExtensions), not one without a limit
		assertEquals(6, user.getBasicConstraints());
	}

	/** a certificate issued by a new CA from a CSR carrying the extensions (each set an extension request), copying them: each reads back as in the CSR */
	private static X509Certificate issuedCopying(Extensions... sets) throws Exception {
		// Each call creates its own CA and subject keys, so callers share no state.
		CertificateManager cm = new CertificateManager();
		KeyPair caPair = keyPair(), userPair = keyPair();
		X509Certificate ca = cm.createSelfSignedCert(CA_DN, 2, caPair);
		JcaPKCS10CertificationRequestBuilder builder = new JcaPKCS10CertificationRequestBuilder(new X500Name(USER_DN), userPair.getPublic());
		// Each extensions set passed in becomes a separate extensionRequest attribute.
		for (Extensions exts : sets)
			builder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, exts);
		PKCS10CertificationRequest req = builder.build(new JcaContentSignerBuilder("SHA1WithRSA").build(userPair.getPrivate()));
		X509Certificate user = cm.signCertRequestCopyExtensions(new String(Base64.encode(req.getEncoded())), ca, caPair.getPrivate());
		// getExtensionValue returns the DER OCTET STRING that wraps the value, so getInstance
		// unwraps it before the comparison; a missing extension makes the test fail, and the
		// message names the OID.
		for (Extensions exts : sets)
			for (ASN1ObjectIdentifier oid : exts.getExtensionOIDs())
				assertArrayEquals(exts.getExtension(oid).getExtnValue().getOctets(),
						ASN1OctetString.getInstance(user.getExtensionValue(oid.getId())).getOctets(), oid.getId());
		return user;
	}
}
