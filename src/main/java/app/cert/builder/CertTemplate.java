/*
 * Holds the fields of a certificate still to be issued, mirroring the parts of an X.509
 * TBSCertificate: version, serial number, signature algorithm, issuer, validity, subject, public
 * key and extensions. It is a plain mutable holder with no checks. Every field stays null until
 * its setter is called, and the getters hand back the stored objects.
 */
package app.cert.builder;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;

/**
 * 证书模板：待签发证书的各项内容
 */
public class CertTemplate {

	private DERInteger version;
	private ASN1Integer serialNumber;
	private AlgorithmIdentifier signatureAlgorithm;
	private X509Name issuer;
	private ValidityPeriod validity;
	private X509Name subject;
	private SubjectPublicKeyInfo subjectPublicKeyInfo;
	private X509Extensions extensions;

	public DERInteger getVersion() {
		return version;
	}

	public void setVersion(DERInteger version) {
		this.version = version;
	}

	public ASN1Integer getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(ASN1Integer serialNumber) {
		this.serialNumber = serialNumber;
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	/**
	 * This is the setter for signatureAlgorithm, which is read back through getSignatureAlgorithm.
	 */
	public void setSignature(AlgorithmIdentifier signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public X509Name getIssuer() {
		return issuer;
	}

	public void setIssuer(X509Name issuer) {
		this.issuer = issuer;
	}

	public ValidityPeriod getValidity() {
		return validity;
	}

	public void setValidity(ValidityPeriod validity) {
		this.validity = validity;
	}

	public X509Name getSubject() {
		return subject;
	}

	public void setSubject(X509Name subject) {
		this.subject = subject;
	}

	public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return subjectPublicKeyInfo;
	}

	public void setSubjectPublicKeyInfo(SubjectPublicKeyInfo subjectPublicKeyInfo) {
		this.subjectPublicKeyInfo = subjectPublicKeyInfo;
	}

	public X509Extensions getExtensions() {
		return extensions;
	}

	public void setExtensions(X509Extensions extensions) {
		this.extensions = extensions;
	}
}
