/*
 * Parses a Base64 X.509 certificate, with or without PEM header lines, and keeps the certificate
 * with its subject DN, issuer DN and hex serial number. Both constructors send text through
 * parseCertificate and then applyCertificate, which fills the cached fields once. The name getters
 * rebuild X509Name objects from the cached DN strings through DnUtil2. getEncoded2 and
 * getExtension2 work on the stored certificate itself, re-encoding it to Base64 or walking its DER
 * structure with Bouncy Castle to pull one extension's inner value bytes.
 */
package app.cert.config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.TBSCertificateStructure;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.util.encoders.Base64;

import app.error.SettableMessageException;
import ccit.security.crypto2.CertCodec;

public class CertWrapper {
	
	protected static final Log log = LogFactory.getLog(CertWrapper.class);

	/**
	 * Set only by applyCertificate; the two DN strings already went through DnUtil2.toDnString
	 * normalisation.
	 */
	private String subjectName;
	private String serialNumber;
	private String issuerName;
	private X509Certificate certificate;

	public CertWrapper(String certText) {
		applyCertificate(parseCertificate(certText));
	}

	public CertWrapper(byte[] certBytes) {
		// raw bytes that are not recognised are Base64-encoded before parsing
		if (CertCodec.cleanBase64(certBytes) == null) {
			certBytes = Base64.encode(certBytes);
		}
		// The String is built with the platform default charset, which is enough for Base64 text.
		applyCertificate(parseCertificate(new String(certBytes)));
	}

	private void applyCertificate(X509Certificate x509certificate) {
		if (x509certificate != null) {
			certificate = x509certificate;
			subjectName = DnUtil2.toDnString(x509certificate
					.getSubjectDN());
			issuerName = DnUtil2.toDnString(x509certificate
					.getIssuerDN());
			// Hex serial padded to an even length so it reads as whole bytes, e.g. 0x1F3 gives
			// "1f3" and then "01f3".
			serialNumber = x509certificate.getSerialNumber().toString(16);
			if (serialNumber.length() % 2 != 0) {
				serialNumber = "0" + serialNumber;
			}
			serialNumber = serialNumber.toLowerCase();
		}
	}

	@SneakyThrows
	private static X509Certificate parseCertificate(String s) {
		X509Certificate x509certificate = null;
		try {
			// Strips the PEM header and footer variants and CRLF pairs so that only the Base64
			// body reaches the decoder.
			s = s.replaceAll("-----BEGIN NEW CERTIFICATE REQUEST-----", "")
					.replaceAll("-----END NEW CERTIFICATE REQUEST-----", "")
					.replaceAll("\r\n", "")
					.replaceAll("-----BEGIN CERTIFICATE-----", "")
					.replaceAll("-----END CERTIFICATE-----", "")
					.replaceAll("-----BEGIN CERTIFICATE REQUEST-----", "")
					.replaceAll("-----END CERTIFICATE REQUEST-----", "")
					.replaceAll("-----BEGINCERTIFICATE-----", "")
					.replaceAll("-----ENDCERTIFICATE-----", "");
			InputStream inputStream = new ByteArrayInputStream(
					Base64.decode(s.getBytes()));
			CertificateFactory factory = CertificateFactory
					.getInstance("X.509");
			x509certificate = (X509Certificate) factory
					.generateCertificate(inputStream);
			inputStream.close();
		} catch (Exception e) {
			log.error("exception is " , e);
			throw new SettableMessageException(e.getMessage()) ;
		}

		return x509certificate;
	}

	/**
	 * The DN is parsed again on each call, so the result is X509Name's own string form, not the
	 * cached text.
	 */
	public String getSubjectName() {
		X509Name x509Name = DnUtil2.toX509Name(subjectName);
		return x509Name.toString();
	}

	public String getIssuerName() {
		X509Name x509Name = DnUtil2.toX509Name(issuerName);
		return x509Name.toString();
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	/**
	 * Returns null when encoding fails; the error is only logged.
	 */
	public String getEncoded2() {
		String certEncoded = null;
		if (certificate != null) {
			try {
				certEncoded = new String(Base64.encode(certificate.getEncoded()));
			} catch (CertificateEncodingException e) {
				log.error(e.getMessage());
			}
		}
		return certEncoded;
	}

	/**
	 * Re-reads the certificate's DER as a Bouncy Castle structure and looks up the extension by
	 * its dotted OID, returning null when absent. The extension's octet string is parsed into an
	 * ASN.1 object, re-encoded, and stripped of its tag and length so only the content bytes
	 * become the string.
	 */
	@SneakyThrows
	@SuppressWarnings("deprecation")
	public String getExtension2(String oid) {
		String str = null;
		byte[] bytes = certificate.getEncoded();
		ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
		ASN1InputStream asn1InputStream = new ASN1InputStream(byteStream);
		java.lang.Object asn1Object = asn1InputStream.readObject();
		ASN1Sequence asn1Sequence = (ASN1Sequence) asn1Object;
		X509CertificateStructure x509v2 = new X509CertificateStructure(
				asn1Sequence);
		TBSCertificateStructure tbsCertificate = x509v2
				.getTBSCertificate();

		X509Extensions extensions = tbsCertificate.getExtensions();
		
		DERObjectIdentifier derObjectIdentifier = new DERObjectIdentifier(oid);
		X509Extension extension = extensions.getExtension(derObjectIdentifier);
		if (extension == null) {
			return null;
		}
		java.lang.Object extensionValue = X509Extension.convertValueToObject(extension);

		byte[] derOctetString = ((ASN1Object) extensionValue).getEncoded();
		// skip the tag byte and the length bytes, short or long form; an encoding shorter than
		// two bytes throws.
		int offset = (derOctetString[1] & 0x80) == 0 ? 2 : 2 + (derOctetString[1] & 0x7f);
		byte[] secondByte = new byte[derOctetString.length - offset];
		System.arraycopy(derOctetString, offset, secondByte, 0, derOctetString.length - offset);
		if (secondByte != null) {
			str = new String(secondByte);
		}
		return str;
	}
}
