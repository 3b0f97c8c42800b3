/*
 * Turns a Java public key into a Bouncy Castle SubjectPublicKeyInfo.
 */
package app.cert.config;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class SubjectKeyInfoBuilder {

	/**
	 * Reads the key's encoded bytes as a single ASN.1 sequence and wraps that sequence, so the key
	 * must encode as one.
	 */
	@SneakyThrows
	public SubjectPublicKeyInfo getSubjectPublicKeyInfo(PublicKey publicKey) throws java.io.IOException {
		ASN1InputStream ais = null;
		ASN1Sequence asn1Sequence = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(publicKey.getEncoded());
		ais = new ASN1InputStream(bais);
		asn1Sequence = (ASN1Sequence)ais.readObject();
		return new SubjectPublicKeyInfo(asn1Sequence);
	}
}
