/*
 * Parses a certificate supplied as PEM text, bare Base64 text or raw DER bytes into a JCA
 * X509Certificate. Both constructors go through parseCertificate and then load, which caches the
 * subject, the issuer and the serial as hex. getExtension3 reads the DER encoding again with
 * BouncyCastle to return one extension value as text. Parse failures surface unchecked as
 * SettableMessageException.
 */
package ccit.anonymousca.util;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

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
import org.bouncycastle.util.encoders.Base64;

import app.error.SettableMessageException;
import ccit.security.crypto2.CertCodec;

public class CertificateInfo {
	protected static final Log logger = LogFactory
			.getLog(CertificateInfo.class);

	private String subject;
	private String issuer;
	private String serial;
	private X509Certificate certificate;

	/**
	 * The string may still carry PEM header and footer lines, which parseCertificate strips before
	 * decoding.
	 */
	public CertificateInfo(String p10Str) {
		load(parseCertificate(p10Str));
	}

	public CertificateInfo(byte[] input) {
		// input that is not Base64 text is treated as raw DER and encoded first
		if(CertCodec.cleanBase64(input)==null){
			input = Base64.encode(input);
		}
		// new String uses the platform default charset, which is enough here because the bytes are
		// Base64 text by this point.
		load(parseCertificate(new String(input)));
	}

	private static X509Certificate parseCertificate(String value) {
		X509Certificate cert = null;
		try {
			// The certificate and certificate request PEM markers are removed before Base64
			// decoding, but the decoded bytes must still form an X.509 certificate for
			// generateCertificate to succeed.
			byte[] certBytes = Base64.decode(value.replaceAll(
					"-----BEGIN NEW CERTIFICATE REQUEST-----", "").replaceAll(
					"-----END NEW CERTIFICATE REQUEST-----", "").replaceAll(
					"/r/n", "").replaceAll(
					"-----BEGIN CERTIFICATE-----", "").replaceAll(
					"-----END CERTIFICATE-----", "").replaceAll(
					"-----BEGIN CERTIFICATE REQUEST-----", "").replaceAll(
					"-----END CERTIFICATE REQUEST-----", "").replaceAll(
					"-----BEGINCERTIFICATE-----", "").replaceAll(
					"-----ENDCERTIFICATE-----", "").getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(certBytes);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			cert = (X509Certificate) cf.generateCertificate(bais);
			bais.close();
		} catch (Exception e) {
			logger.error("exception is ", e);
			// Errors from decoding or from the factory are logged, then rethrown undeclared as
			// SettableMessageException carrying only the original message.
			throw sneakyThrow(new SettableMessageException(e.getMessage()));
		}
		return cert;
	}

	private void load(X509Certificate cert) {
		if (cert != null) {
			certificate = cert;
			subject = DistinguishedNames.principalToString(cert
					.getSubjectDN());
			issuer = DistinguishedNames.principalToString(cert
					.getIssuerDN());
			// The serial is kept as even-length hex so that it reads as whole bytes: 4095 gives
			// fff, which is padded to 0fff, while 255 stays ff.
			serial = cert.getSerialNumber().toString(16);
			if (serial.length() % 2 != 0)
				serial = "0" + serial;
			serial = serial.toLowerCase();
		}
	}

	public String getSubject() {
		// On each call the cached subject is converted to an X509Name and back to a string, so the
		// result follows X509Name formatting rather than the stored text.
		return DistinguishedNames.toX509Name(subject).toString();
	}

	public String getIssuer() {
		return DistinguishedNames.toX509Name(issuer).toString();
	}

	public String getSerial() {
		return serial;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	public String getEncodedCertificate() {
		String result = null;
		if (certificate != null) {
			try {
				// Encoding failures are only logged, so null means either that no certificate was
				// loaded or that encoding failed.
				result = new String(Base64.encode(certificate.getEncoded()));
			} catch (CertificateEncodingException cee) {
				logger.error(cee.getMessage());
			}
		}
		return result;
	}

	public String getExtension3(String oid) {
		String result = null;
		try {
			byte[] certEncoded = certificate.getEncoded();
			ByteArrayInputStream bais = new ByteArrayInputStream(certEncoded);
			ASN1Sequence seq = (ASN1Sequence) new ASN1InputStream(bais)
					.readObject();
			X509CertificateStructure x509Cert = new X509CertificateStructure(
					seq);
			TBSCertificateStructure tbsCertStructure = x509Cert
					.getTBSCertificate();
			X509Extensions extensions = tbsCertStructure.getExtensions();

			X509Extension extension = extensions.getExtension(new DERObjectIdentifier(oid));
			if (extension == null) {
				return null;
			}
			// convertValueToObject parses the extension's octet string contents, and re-encoding
			// that object yields tag, length and content bytes.
			byte[] b_extension = ((ASN1Object) X509Extension.convertValueToObject(extension))
					.getEncoded();
			// skip the leading DER tag byte and the length bytes, short or long form
			int offset = (b_extension[1] & 0x80) == 0 ? 2 : 2 + (b_extension[1] & 0x7f);
			// Example: a header of 0C 05 gives offset 2, and a header of 0C 81 80 gives offset 3,
			// leaving the 5 or the 128 content bytes.
			byte[] b_ret = new byte[b_extension.length - offset];
			System.arraycopy(b_extension, offset, b_ret, 0, b_extension.length - offset);
			// The content bytes are decoded with the platform default charset, so how non-ASCII
			// values come out depends on that charset.
			if (b_ret != null)
				result = new String(b_ret);
		} catch (Throwable e) {
			// Any failure, such as a null certificate, is rethrown unchanged.
			throw sneakyThrow(e);
		}
		return result;
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
