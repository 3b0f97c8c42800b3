/*
 * Builds X.509 certificates by filling a template with version, serial, algorithm, issuer,
 * validity, subject, a public key parsed from Base64 PKCS#1 and extensions. The template is
 * assembled into a TBS structure, which is signed; the signature is attached, and the DER is
 * written to a file and returned as Base64. createSignedCert signs through a crypto service with a
 * private key taken from a PKCS#12 store. createSelfSignedCert signs through the shared smart key
 * with SHA1withRSA. Static helpers load a certificate from a file and save a key with its chain as
 * PKCS#12.
 */
package cert.security;

import ccit.security.exception.CodedException;
import ccit.security.crypto2.RsaKeyParser;
import ralleza.util.StringTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509ExtensionsGenerator;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.util.encoders.Base64;

import app.cert.config.OidConstants;
import app.cert.config.SubjectKeyInfoBuilder;
import app.security.rsa.CryptoService;
import app.security.rsa.KeyContainerFactory;
import app.cert.builder.CertAssembler;
import app.cert.builder.CertTemplate;
import app.cert.builder.ValidityPeriod;
import app.error.MessageException;
import app.util.DateUtil;

public class SoftCertGenerator {

	/**
	 * Static, so each new instance replaces the generator for all instances.
	 */
	private static SecureRandom secureRandom;

	protected final static Log LOG = LogFactory.getLog(SoftCertGenerator.class);

	/**
	 * Passed to KeyContainerFactory to obtain the signing service used by createSignedCert.
	 */
	private String containerName = "SoftRSAKeyContainer";

	/**
	 * Created on first use by createSelfSignedCert and reused across instances afterwards.
	 */
	private static FeiTianKey smartKey = null;

	
	public SoftCertGenerator() {
		// Failures are printed and leave the previous generator in place.
		try {
			secureRandom = SecureRandom.getInstance("SHA1PRNG", "SUN");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 用签发者 PKCS#12 密钥库中的私钥签发证书，写入 selfpath 并返回其 Base64 编码。
	 *
	 * @param signer 签发者 DN
	 * @param subjectName 证书主题 DN
	 * @param subjectPublicKey Base64 编码的 PKCS#1 公钥
	 * @param issuerkeyPath 签发者密钥库路径
	 * @param sub 为 true 时生成带 CA 约束和服务器认证用途的证书
	 * @param selfpath 证书输出路径
	 */
	@SneakyThrows
	public String createSignedCert(String signer, String subjectName,
			String subjectPublicKey, String issuerkeyPath, int serialNumber,
			int validity, boolean sub, String issuerKeyAlias,
			String issuerKeystorePass, String selfpath) {

		String result = null;

		// This service signs with an explicit private key, so this path does not touch the smart
		// key.
		CryptoService smartKey = KeyContainerFactory
				.getContainer(containerName);

		CertTemplate template = new CertTemplate();
		// The version field is zero-based, so 2 encodes X.509 v3, which the extensions added below
		// require.
		template.setVersion(new DERInteger(2L));
		template.setSerialNumber(new ASN1Integer(serialNumber));
	
		// The same OID is later handed to the signer, so the algorithm named in the TBS matches
		// the real signature.
		template.setSignature(new AlgorithmIdentifier(
				OidConstants.SIGNATURE_ALGORITHM_OID));

		//DN of issuer
		template.setIssuer(new X509Name(signer));

		// validity start
		ValidityPeriod v = new ValidityPeriod();
		Date startDate = new Date();
		v.setNotBefore(new org.bouncycastle.asn1.x509.Time(startDate));
		// validity end
		Date endDate = DateUtil.addYears(startDate, validity);
		v.setNotAfter(new org.bouncycastle.asn1.x509.Time(endDate));
		template.setValidity(v);

		//DN of subject
		subjectName = subjectName.replaceAll(",S=", ",ST=");
		template.setSubject(new X509Name(subjectName));

		//Algorithm
		SubjectPublicKeyInfo keyInfo = null;
		try {
			// On parse failure the error is printed and a null key info is set.
			keyInfo = new SubjectKeyInfoBuilder()
					.getSubjectPublicKeyInfo(RsaKeyParser.parsePkcs1PublicKey(Base64
							.decode(subjectPublicKey)));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CodedException ce) {
			ce.printStackTrace();
		}
		template.setSubjectPublicKeyInfo(keyInfo);

		//extensions

		if (sub) {
			X509ExtensionsGenerator exgen = new X509ExtensionsGenerator();

			exgen.addExtension(X509Extensions.KeyUsage, false, new KeyUsage(52));

			ExtendedKeyUsage u = new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth);
			exgen.addExtension(X509Extensions.ExtendedKeyUsage, false, u);
	
			BasicConstraints c = new BasicConstraints(true);
			exgen.addExtension(X509Extensions.BasicConstraints, true, c);

			template.setExtensions(exgen.generate());
		} else {

			X509ExtensionsGenerator exgen = new X509ExtensionsGenerator();

			BasicConstraints c = new BasicConstraints(sub);
			exgen.addExtension(X509Extensions.BasicConstraints, true, c);

			exgen.addExtension(OidConstants.EXTENSION_OID, false,new DERPrintableString("545645645645615"));

			template.setExtensions(exgen.generate());

		}

		CertAssembler assembler = new CertAssembler();

		TBSCertificate tbsCertificate = assembler.assemble(template);

		PrivateKey privateKey = null;

		try {
			// The store and the key share one password. Any failure is printed and leaves the key
			// null.
			KeyStore keystore = KeyStore.getInstance("pkcs12");
			InputStream in = null;
			in = new FileInputStream(issuerkeyPath);

			keystore.load(in, issuerKeystorePass.toCharArray());
			in.close();
			privateKey = (PrivateKey) keystore.getKey(issuerKeyAlias,
					issuerKeystorePass.toCharArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String signatureAlgorithm = OidConstants.SIGNATURE_ALGORITHM_OID
				.toString();
		byte[] ttbsSignatureValue = null;

		// Any signing failure becomes a MessageException, and the cause is discarded.
		try {
			ttbsSignatureValue = smartKey.sign(signatureAlgorithm, privateKey,
					tbsCertificate.getEncoded());
		} catch (Exception e) {
			throw new MessageException("get signature error !!");
		}
		try {
			X509Certificate generate = assembler.attachSignature(
					tbsCertificate, ttbsSignatureValue);
			// The same DER bytes are returned as Base64 and written to selfpath, replacing any
			// file there.
			result = new String(Base64.encode(generate.getEncoded()));

			FileOutputStream fos = new FileOutputStream(new File(selfpath));
			fos.write(generate.getEncoded());
			fos.close();

		} catch (Exception e1) {
			throw new MessageException("generator cert error !!");
		}

		return result;
	}


	/**
	 * 用 FeiTian 密钥的 person 容器生成自签名证书，写入 F:/ttttttt.cer 并返回其 Base64 编码。
	 */
	@SneakyThrows
	public String createSelfSignedCert(String issuer, String subjectPublicKey,
			int validity) {

		String result = null;

		if (smartKey == null) {
			smartKey = FeiTianKey.getInstance();
		}
		try {
			// Login errors are ignored, so signing is attempted whether or not login succeeded.
			smartKey.login("1234", 1);
		} catch (Exception e) {
		}

		try {
			// The certificate verifies against subjectPublicKey only if the person container's key
			// pair matches it.
			smartKey.chooseContainer("person");
		} catch (Exception e) {
			e.printStackTrace();
		}

		CertTemplate template = new CertTemplate();

		template.setVersion(new DERInteger(2L));
		// The serial is fixed, so every certificate from this method carries the same serial.
		template.setSerialNumber(new ASN1Integer(2222222));
		// the key signs with SHA-1 only (MD5withRSA or SHA1withRSA), as below
		template.setSignature(new AlgorithmIdentifier(
				org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.sha1WithRSAEncryption));

		// Same S= to ST= rewrite as in createSignedCert.
		issuer = issuer.replaceAll(",S=", ",ST=");
		template.setIssuer(new X509Name(issuer));

		ValidityPeriod v = new ValidityPeriod();
		Date startDate = new Date();
		v.setNotBefore(new org.bouncycastle.asn1.x509.Time(startDate));
		Date endDate = DateUtil.addYears(startDate, validity);
		v.setNotAfter(new org.bouncycastle.asn1.x509.Time(endDate));
		template.setValidity(v);

		// Subject equals issuer, which makes the certificate self-signed.
		template.setSubject(new X509Name(issuer));

		SubjectPublicKeyInfo keyInfo = null;
		try {
			keyInfo = new SubjectKeyInfoBuilder()
					.getSubjectPublicKeyInfo(RsaKeyParser.parsePkcs1PublicKey(Base64
							.decode(subjectPublicKey)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		template.setSubjectPublicKeyInfo(keyInfo);

		X509ExtensionsGenerator exgen = new X509ExtensionsGenerator();
		// Allows signing certificates and CRLs; the CA basic constraints below are marked
		// non-critical here.
		KeyUsage usag = new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign);
		exgen.addExtension(X509Extensions.KeyUsage, false, usag);

		BasicConstraints tmpBasicConstraints = new BasicConstraints(true);
		exgen.addExtension(X509Extensions.BasicConstraints, false,tmpBasicConstraints);

		template.setExtensions(exgen.generate());

		CertAssembler assembler = new CertAssembler();

		TBSCertificate tbsCertificate = assembler.assemble(template);

		byte[] ttbsSignatureValue = null;
		try {
			// The TBS DER is Base64-encoded for the smart key and the Base64 signature is decoded
			// back to raw bytes. Failures are printed and leave the value null.
			String tsigns = smartKey.signature("SHA1withRSA", StringTool.bytesToBase64Str(tbsCertificate.getEncoded()));
			ttbsSignatureValue = StringTool.base64StrToBytes(tsigns);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			X509Certificate tmpGenerate = assembler.attachSignature(tbsCertificate, ttbsSignatureValue);

			result = new String(Base64.encode(tmpGenerate.getEncoded()));

			FileOutputStream fos = new FileOutputStream(new File("F:/ttttttt.cer"));
			fos.write(tmpGenerate.getEncoded());
			fos.close();

		} catch (Exception e1) {
			throw new MessageException("generator cert error !!");
		}

		return result;

	}

	public static X509Certificate loadCertificate(String cert)
			throws IOException, CertificateException {
		InputStream in = null;
		in = new FileInputStream(cert);
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate generateCertificate = (X509Certificate) cf
				.generateCertificate(in);
		in.close();
		return generateCertificate;
	}

	public PrivateKey loadPrivateKey(String alia, String keystore, String pass)
			throws IOException, KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException, CertificateException {

		// One password opens both the store and the key. getKey returns null if the alias is
		// absent or is not a key entry.
		KeyStore keystores = KeyStore.getInstance("pkcs12");
		InputStream ins = null;
		ins = new FileInputStream(keystore);

		keystores.load(ins, pass.toCharArray());
		ins.close();
		PrivateKey key = (PrivateKey) keystores.getKey(alia,
				pass.toCharArray());

		return key;
	}

	public static void savePkcs12(String alias, Key key, char[] passwprd,
			Certificate[] cert, String path) throws IOException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		KeyStore keyStore = KeyStore.getInstance("pkcs12");
		// Loading null starts an empty store, so the saved file holds only this one entry and
		// replaces any existing file at path.
		keyStore.load(null, passwprd);

		keyStore.setKeyEntry(alias, key, passwprd, cert);

		FileOutputStream output = new FileOutputStream(path);
		keyStore.store(output, passwprd);
		output.close();
	}

}
