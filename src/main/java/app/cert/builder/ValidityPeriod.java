/*
 * Holds a certificate's notBefore and notAfter times as two independently settable fields, either
 * of which may be null.
 */
package app.cert.builder;

import org.bouncycastle.asn1.x509.Time;

/**
 * 证书有效期
 */
public class ValidityPeriod {

	private Time notBefore;
	private Time notAfter;

	public Time getNotBefore() {
		return notBefore;
	}

	public void setNotBefore(Time notBefore) {
		this.notBefore = notBefore;
	}

	public Time getNotAfter() {
		return notAfter;
	}

	public void setNotAfter(Time notAfter) {
		this.notAfter = notAfter;
	}

	/**
	 * A missing bound prints as "null", for example "[null - <notAfter date>]".
	 */
	public String toString() {
		return "[" + (notBefore == null ? null : notBefore.getDate()) + " - "
				+ (notAfter == null ? null : notAfter.getDate()) + "]";
	}
}
