/*
 * Holds the signer certificate, the signature algorithm id and the signature value, and encodes
 * them through toAsn1 as a SEQUENCE in that order.
 */
package ralleza.ans1.seal;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class SignInfo implements SealElement {
	private byte[] cert;
	private String signatureAlgorithm;
	private byte[] sigData;

	public byte[] getCert() {
		return cert;
	}

	public void setCert(byte[] cert) {
		this.cert = cert;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public byte[] getSigData() {
		return sigData;
	}

	public void setSigData(byte[] sigData) {
		this.sigData = sigData;
	}

	@Override
	public DERSequence toAsn1() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		// The certificate bytes go in as an OCTET STRING while the signature goes in as a BIT
		// STRING, and the algorithm must be a dotted object identifier string.
		vec.add(new DEROctetString(cert));
		vec.add(new ASN1ObjectIdentifier(signatureAlgorithm));
		vec.add(new DERBitString(sigData));
		return new DERSequence(vec);
	}

	@Override
	public String toString() {
		// Both byte fields are shown only by length, 0 when unset.
		return "SES_SignInfo [cert=" + (cert == null ? 0 : cert.length)
				+ ", signatureAlgorithm=" + signatureAlgorithm
				+ ", sigData=" + (sigData == null ? 0 : sigData.length) + "]";
	}
}
