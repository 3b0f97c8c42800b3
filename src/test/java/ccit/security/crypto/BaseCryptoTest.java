/*
 * Tests BaseCrypto and neighbouring helpers against a small PKI built once per class: a CA key
 * pair with a self-signed certificate, and a user certificate the CA signs. Keys come from
 * BaseCrypto.generateKeyPair as RsaPublicKeyHolder. Wherever a private key is needed the tests
 * pass getModulus, which jca parses as one, and wherever a public key is needed they pass
 * getExponent. The cases cover digests, RSA and symmetric ciphers, signatures, PKCS#7 enveloped,
 * signed and signed-and-enveloped data, certificate, chain and CRL checks, and custom extensions.
 */
package ccit.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ccit.security.crypto.model.RsaPublicKeyHolder;
import ccit.security.crypto.model.SealData;
import ccit.security.crypto2.DerCodec;
import ccit.security.crypto2.RsaCipher;
import ccit.security.crypto2.RsaCrypto;
import ccit.security.crypto2.RsaKeyParser;
import ccit.security.exception.CodedException;
import ccit.security.exception.CryptoException;
import cert.security.CertificateManager;

class BaseCryptoTest {

	static RsaPublicKeyHolder caKeys;
	static RsaPublicKeyHolder userKeys;
	static X509Certificate caCert;
	static X509Certificate userCert;

	/**
	 * Rebuilds a JCA KeyPair from a holder, keeping its public key and parsing the getModulus
	 * bytes as the private key, so Bouncy Castle builders can sign certificates and CRLs with it.
	 */
	static KeyPair jca(RsaPublicKeyHolder h) {
		RSAPrivateKey pri = RsaKeyParser.parsePrivateKey(h.getModulus());
		return new KeyPair(h.getPublicKey(), pri);
	}

	@BeforeAll
	static void pki() throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		caKeys = BaseCrypto.generateKeyPair(1024);
		userKeys = BaseCrypto.generateKeyPair(1024);
		CertificateManager cm = new CertificateManager();
		caCert = cm.createSelfSignedCert("CN=Crypto CA,O=Ralleza,C=CN", 1, jca(caKeys));
		userCert = cm.signCertWithPublicKey("CN=bob,O=Ralleza,C=CN", userKeys.getPublicKey(), caCert,
				jca(caKeys).getPrivate(), 1);
	}

	@Test
	void digests() {
		// The expected strings are the well-known SHA-1 and MD5 digests of "abc", so codes 1027
		// and 1026 must select those algorithms; any other code throws with the error code checked
		// below.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hex.toHexString(BaseCrypto.digest("abc".getBytes(), 1027)));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Hex.toHexString(BaseCrypto.digest("abc".getBytes(), 1026)));
		CodedException e = assertThrows(CodedException.class, () -> BaseCrypto.digest("abc".getBytes(), 99));
		assertEquals(-2147483643, e.getErrorCode());
	}

	/** a file is digested as its content, an empty file as no data */
	@Test
	void digestOfFiles(@TempDir java.nio.file.Path dir) throws Exception {
		java.nio.file.Path abc = java.nio.file.Files.write(dir.resolve("abc.txt"), "abc".getBytes());
		java.nio.file.Path empty = java.nio.file.Files.write(dir.resolve("empty.txt"), new byte[0]);
		// The file's digest must equal the digest of its bytes, and an empty file must give the
		// digest of no input rather than fail.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hex.toHexString(BaseCrypto.digestFile(abc.toString(), 1027)));
		assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", Hex.toHexString(BaseCrypto.digestFile(empty.toString(), 1027)));
	}

	@Test
	void rsaAndSymmetricCrypt() throws Exception {
		byte[] data = "secret message".getBytes();
		// With the flag true the first key bytes encrypt, giving one 128-byte block for a 1024-bit
		// key; decryption takes the other key.
		byte[] enc = BaseCrypto.rsaCrypt(1, userKeys.getExponent(), true, data);
		assertEquals(128, enc.length);
		assertArrayEquals(data, BaseCrypto.rsaCrypt(1, userKeys.getModulus(), false, enc));

		byte[] key3 = "0123456789abcdefABCDEFGH".getBytes();
		byte[] iv8 = "12345678".getBytes();
		byte[] c3 = BaseCrypto.symmetricCrypt(1314, key3, true, data, iv8);
		// 14 bytes of data padded to the 8-byte block size gives 16 bytes of ciphertext.
		assertEquals(16, c3.length);
		assertArrayEquals(data, BaseCrypto.symmetricCrypt(1314, key3, false, c3, iv8));
		// DES in CBC mode takes its IV as 3DES does, and the JDK reads what it wrote
		byte[] desKey = "01234567".getBytes();
		Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, "DES"), new IvParameterSpec(iv8));
		assertArrayEquals(data, des.doFinal(BaseCrypto.symmetricCrypt(1298, desKey, true, data, iv8)));

		byte[] aesKey = "0123456789abcdef".getBytes();
		// With a 16-byte key, code 1285 runs with a null IV in both directions.
		byte[] c4 = BaseCrypto.symmetricCrypt(1285, aesKey, true, data, null);
		assertArrayEquals(data, BaseCrypto.symmetricCrypt(1285, aesKey, false, c4, null));

		CodedException e = assertThrows(CodedException.class, () -> BaseCrypto.symmetricCrypt(9999, aesKey, true, data, null));
		assertEquals(-2147483643, e.getErrorCode());
	}

	/** data sealed in triple DES for a certificate opens with its key */
	@Test
	void tripleDesSealedDataOpensWithTheKey() throws Exception {
		byte[] data = "sealed in triple DES".getBytes();
		byte[] sealed = RsaKeyTools.encryptSymmetric(0x0202, userCert.getEncoded(), data);
		// encryptSymmetric takes the recipient's certificate and decryptSymmetric the matching
		// private key bytes.
		assertArrayEquals(data, RsaKeyTools.decryptSymmetric(0x0202, userKeys.getModulus(), sealed));
	}

	@Test
	void signAndVerify() throws Exception {
		byte[] data = "to be signed".getBytes();
		byte[] sig = BaseCrypto.sign(259, userKeys.getModulus(), data);
		// verify returns 0 on success; a failure is only asserted as non-zero.
		assertEquals(0, BaseCrypto.verify(259, userKeys.getExponent(), data, sig));
		assertNotEquals(0, BaseCrypto.verify(259, userKeys.getExponent(), "other".getBytes(), sig));
		// the detached form checks against the certificate
		assertEquals(0, BaseCrypto.verifyDetached(259, userCert.getEncoded(), data, sig));
	}

	/** a result decrypted with PKCS#1 padding, which leaves no padding marker in it, comes back whole */
	@Test
	void aPkcs1DecryptedResultComesBackWhole() throws Exception {
		// Encrypting with the private key means the result must be decrypted with the
		// certificate's public key and stripped of padding; the message is the hex of the bytes of
		// "abc".
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, jca(userKeys).getPrivate());
		String sd = new String(org.bouncycastle.util.encoders.Base64.encode(rsa.doFinal("abc".getBytes())));
		assertEquals("616263", RsaService.encryptResult(1, new String(org.bouncycastle.util.encoders.Base64.encode(userCert.getEncoded())), sd).message);
	}

	@Test
	void pkcs7EnvelopedAndSignedData() throws Exception {
		byte[] data = "12345678".getBytes();
		byte[] env = BaseCrypto.encodeEnvelope(userCert.getEncoded(), 1282, data);
		// The envelope is opened with the private key parsed by DerCodec plus the recipient
		// certificate.
		PrivateKey pri = DerCodec.parsePrivateKey(userKeys.getModulus());
		assertArrayEquals(data, RsaCipher.decodeEnvelope(env, pri, userCert.getEncoded()));

		// text that is not Base64 is signed as it is
		byte[] text = "hash: 12345678!".getBytes();
		byte[] signed = BaseCrypto.encodeSignedDataWithCert(259, userKeys.getModulus(), userCert.getEncoded(), text);
		SealData parsed = BaseCrypto.parsePkcs7SignedData(signed);
		assertTrue(parsed.getVerified());
		// getDigest returns the signed content itself, and getVersion echoes the signing code 259.
		assertArrayEquals(text, parsed.getDigest());
		assertEquals(259, parsed.getVersion());
	}

	/** an envelope given in Base64, as decrypt takes it, opens with decryptWithAlgorithm too */
	@Test
	void anEnvelopeOpensWithItsAlgorithm() throws Exception {
		byte[] data = "12345678".getBytes();
		// decryptWithAlgorithm takes the envelope Base64-encoded, together with the recipient
		// certificate and private key.
		byte[] env = org.bouncycastle.util.encoders.Base64.encode(BaseCrypto.encodeEnvelope(userCert.getEncoded(), 1282, data));
		assertArrayEquals(data, HybridCrypto.decryptWithAlgorithm(1282, userCert.getEncoded(), env, userKeys.getModulus()));
	}

	/** signed data whose first signer's signature is not its certificate's key's is not verified, whatever the signers after it */
	@Test
	void signedDataWithAForgedSignerIsNotVerified() throws Exception {
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		// bob's key signs once as the CA, then as himself
		for (X509Certificate named : new X509Certificate[] { caCert, userCert }) {
			gen.addSignerInfoGenerator(new org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder(
					new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().build())
					.setDirectSignature(true).build(new JcaContentSignerBuilder("SHA1withRSA").build(jca(userKeys).getPrivate()), named));
		}
		gen.addCertificates(new JcaCertStore(java.util.Arrays.asList(caCert, userCert)));
		// The ContentInfo wrapper is removed so parsePkcs7SignedData receives the bare SignedData
		// structure.
		byte[] signedData = org.bouncycastle.asn1.cms.ContentInfo.getInstance(gen.generate(
				new org.bouncycastle.cms.CMSProcessableByteArray("hash: 12345678!".getBytes()), true).getEncoded()).getContent().toASN1Primitive().getEncoded();
		// The first signer claims the CA certificate but was signed with the user's key, so the
		// result must be false even though the second signer is genuine.
		assertFalse(BaseCrypto.parsePkcs7SignedData(signedData).getVerified());
	}

	/** signed data of two signers is not verified when the second signer's certificate is not among its certificates */
	@Test
	void signedDataWhoseSecondSignerHasNoCertificateIsNotVerified() throws Exception {
		RsaPublicKeyHolder carolKeys = BaseCrypto.generateKeyPair(1024);
		X509Certificate carolCert = new CertificateManager().signCertWithPublicKey("CN=carol,O=Ralleza,C=CN", carolKeys.getPublicKey(), caCert,
				jca(caKeys).getPrivate(), 1);
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		// bob signs, then carol; bob's certificate goes in with his CA's, carol's not
		gen.addSignerInfoGenerator(new org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder(
				new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().build())
				.setDirectSignature(true).build(new JcaContentSignerBuilder("SHA1withRSA").build(jca(userKeys).getPrivate()), userCert));
		gen.addSignerInfoGenerator(new org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder(
				new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().build())
				.setDirectSignature(true).build(new JcaContentSignerBuilder("SHA1withRSA").build(jca(carolKeys).getPrivate()), carolCert));
		// Only the first signer's certificate and the CA's go into the store, so the second signer
		// cannot be checked.
		gen.addCertificates(new JcaCertStore(java.util.Arrays.asList(userCert, caCert)));
		byte[] signedData = org.bouncycastle.asn1.cms.ContentInfo.getInstance(gen.generate(
				new org.bouncycastle.cms.CMSProcessableByteArray("hash: 12345678!".getBytes()), true).getEncoded()).getContent().toASN1Primitive().getEncoded();
		assertFalse(BaseCrypto.parsePkcs7SignedData(signedData).getVerified());
	}

	@Test
	void signedAndEnvelopedData() throws Exception {
		// the CA signs a payload (not Base64, which would be decoded) with SHA1 and seals it in 3DES for bob, who opens it checking the CA's certificate
		byte[] payload = "signed and sealed: for bob!".getBytes();
		// The arguments are the signer's private key and certificate, the signing code, the
		// recipient certificate, the cipher code and the payload.
		byte[] env = BaseCrypto.encodeSignedEnvelope(caKeys.getModulus(), caCert.getEncoded(), 259, userCert.getEncoded(), 1282, payload);
		assertArrayEquals(payload, BaseCrypto.decodeSignedEnvelope(env, caCert.getEncoded(), userKeys.getModulus()));
		// PKCS#7 SignedAndEnvelopedData: version 1, recipientInfos, digestAlgorithms, encryptedContentInfo, certificates [0], signerInfos
		ASN1Sequence seq = ASN1Sequence.getInstance(env);
		assertEquals(6, seq.size());
		assertEquals(0, ASN1TaggedObject.getInstance(seq.getObjectAt(4)).getTagNo());
		// a signer certificate other than the sender's is refused
		assertThrows(CryptoException.class, () -> BaseCrypto.decodeSignedEnvelope(env, userCert.getEncoded(), userKeys.getModulus()));
	}

	/** a payload signed and sealed for two recipients opens for the second, whose modulus is smaller than the first's encrypted key */
	@Test
	void signedAndEnvelopedDataOpensForItsSecondRecipient() throws Exception {
		// A 1017-bit modulus yields encrypted keys of the same 128-byte length as a 1024-bit one,
		// so the decoder has to pick the recipient info meant for this key rather than try the
		// first one.
		RsaPublicKeyHolder carolKeys = BaseCrypto.generateKeyPair(1017);
		X509Certificate carolCert = new CertificateManager().signCertWithPublicKey("CN=carol,O=Ralleza,C=CN", carolKeys.getPublicKey(), caCert,
				jca(caKeys).getPrivate(), 1);
		java.util.List recipients = java.util.Arrays.asList(userCert.getEncoded(), carolCert.getEncoded());
		byte[] payload = "signed and sealed: for two!".getBytes();
		// bob's encrypted key is of carol's length and, but for one time in sixty-four, larger than her modulus
		for (int i = 0; i < 3; i++) {
			byte[] env = BaseCrypto.encodeSignedEnvelopeWithEncCerts(caKeys.getModulus(), caCert.getEncoded(), 259, recipients, 1282, payload);
			assertArrayEquals(payload, BaseCrypto.decodeSignedEnvelope(env, caCert.getEncoded(), carolKeys.getModulus()));
		}
	}

	@Test
	void certificateAgainstCaAndCrl() throws Exception {
		// verifyCertificate returns 0 when the CA's key checks the certificate's signature.
		assertEquals(0, BaseCrypto.verifyCertificate(userCert.getEncoded(), caCert.getEncoded()));
		// a certificate not issued by the CA fails with the verify error code
		CodedException e = assertThrows(CodedException.class,
				() -> BaseCrypto.verifyCertificate(caCert.getEncoded(), userCert.getEncoded()));
		assertEquals(-2147450875, e.getErrorCode());
		// the CA may come as a PKCS#7 certificate chain (.p7b)
		CMSSignedDataGenerator p7b = new CMSSignedDataGenerator();
		p7b.addCertificates(new JcaCertStore(java.util.Collections.singletonList(caCert)));
		// CMSAbsentContent with encapsulation off produces a certificates-only signed data, the
		// .p7b form.
		assertEquals(0, BaseCrypto.verifyCertificate(userCert.getEncoded(), p7b.generate(new CMSAbsentContent(), false).getEncoded()));

		assertTrue(BaseCrypto.isCertificateValid(userCert.getEncoded(), crl(null)));
		// crl(null) yields a CRL with no entries, and listing the user's serial makes the same
		// certificate invalid.
		assertFalse(BaseCrypto.isCertificateValid(userCert.getEncoded(), crl(userCert.getSerialNumber())));
	}

	/** a certificate of a sub-CA whose own certificate has expired is refused, though it is itself in its dates and signed by the sub-CA */
	@Test
	void aChainWithAnExpiredSubCaIsRefused() throws Exception {
		// The sub-CA was valid from three days ago until yesterday, while the end certificate runs
		// from yesterday to tomorrow.
		long day = 86400000L, now = System.currentTimeMillis();
		RsaPublicKeyHolder subKeys = BaseCrypto.generateKeyPair(1024);
		X500Name subName = new X500Name("CN=Sub CA,O=Ralleza,C=CN");
		X509CertificateHolder subCert = new X509v3CertificateBuilder(new X509CertificateHolder(caCert.getEncoded()).getSubject(),
				BigInteger.valueOf(20), new Date(now - 3 * day), new Date(now - day), subName,
				SubjectPublicKeyInfo.getInstance(subKeys.getPublicKey().getEncoded()))
				.build(new JcaContentSignerBuilder("SHA1withRSA").build(jca(caKeys).getPrivate()));
		byte[] doraCert = new X509v3CertificateBuilder(subName, BigInteger.valueOf(21), new Date(now - day), new Date(now + day),
				new X500Name("CN=dora,O=Ralleza,C=CN"), SubjectPublicKeyInfo.getInstance(userKeys.getPublicKey().getEncoded()))
				.build(new JcaContentSignerBuilder("SHA1withRSA").build(jca(subKeys).getPrivate())).getEncoded();
		CMSSignedDataGenerator p7b = new CMSSignedDataGenerator();
		p7b.addCertificates(new JcaCertStore(java.util.Arrays.asList(new X509CertificateHolder(caCert.getEncoded()), subCert)));
		byte[] chain = p7b.generate(new CMSAbsentContent(), false).getEncoded();
		// The chain check alone returns 2 for this chain, while verifyCertificate must also weigh
		// the sub-CA's dates and throw.
		assertEquals(2, RsaCrypto.verifyCertChain(doraCert, chain));
		CodedException e = assertThrows(CodedException.class, () -> BaseCrypto.verifyCertificate(doraCert, chain));
		assertEquals(-2147450875, e.getErrorCode());
	}

	@Test
	void selfDefinedExtensionsOfAnyLength() throws Exception {
		String shortValue = "545645645645615";
		// 300 characters exceed 255, so the DER length of this value needs the two-byte long form,
		// 82 01 2C.
		String longValue = new String(new char[300]).replace('\0', '7');
		X509v3CertificateBuilder b = new X509v3CertificateBuilder(new X509CertificateHolder(caCert.getEncoded()).getSubject(),
				BigInteger.TEN, new Date(), new Date(System.currentTimeMillis() + 86400000L), new X500Name("CN=eve,C=CN"),
				SubjectPublicKeyInfo.getInstance(userKeys.getPublicKey().getEncoded()));
		b.addExtension(new ASN1ObjectIdentifier("1.3.6.1.4.1.5315.100.5.13"), false, new DERPrintableString(shortValue));
		b.addExtension(new ASN1ObjectIdentifier("1.3.6.1.4.1.5315.100.5.14"), false, new DERPrintableString(longValue));
		byte[] cert = b.build(new JcaContentSignerBuilder("SHA1withRSA").build(jca(caKeys).getPrivate())).getEncoded();
		// getCertificateExtension returns the string's content bytes without the PrintableString
		// tag and length.
		assertEquals(shortValue, new String(BaseCrypto.getCertificateExtension(cert, "1.3.6.1.4.1.5315.100.5.13")));
		assertEquals(longValue, new String(BaseCrypto.getCertificateExtension(cert, "1.3.6.1.4.1.5315.100.5.14")));
	}

	/**
	 * Builds a CRL issued and signed by the CA, with a next update one day ahead and, when a
	 * serial is given, one revoked entry for it.
	 */
	static byte[] crl(BigInteger revoked) throws Exception {
		X509v2CRLBuilder b = new X509v2CRLBuilder(new X509CertificateHolder(caCert.getEncoded()).getSubject(), new Date());
		b.setNextUpdate(new Date(System.currentTimeMillis() + 86400000L));
		if (revoked != null) {
			b.addCRLEntry(revoked, new Date(), 1);
		}
		return b.build(new JcaContentSignerBuilder("SHA1withRSA").build(jca(caKeys).getPrivate())).getEncoded();
	}
}
