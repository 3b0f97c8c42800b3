/*
 * Holds one seal extension entry and encodes it through toAsn1 as a DER SEQUENCE of the
 * identifier, the critical flag and the value, in that fixed order.
 */
package ralleza.ans1.seal;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class ExtData implements SealElement {
	private String extnId;
	private boolean critical;
	private byte[] extnValue;

	public String getExtnId() {
		return extnId;
	}

	public void setExtnId(String extId) {
		this.extnId = extId;
	}

	public boolean isCritical() {
		return critical;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	public byte[] getExtnValue() {
		return extnValue;
	}

	public void setExtnValue(byte[] extnValue) {
		this.extnValue = extnValue;
	}

	@Override
	public DERSequence toAsn1() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		// The id must be a dotted object identifier string, since ASN1ObjectIdentifier rejects
		// malformed text with an exception.
		vec.add(new ASN1ObjectIdentifier(getExtnId()));
		vec.add(ASN1Boolean.getInstance(isCritical()));
		vec.add(new DEROctetString(getExtnValue()));

		return new DERSequence(vec);
	}

	@Override
	public String toString() {
		// The value appears only as its length, 0 when unset, so toString never prints the raw
		// bytes.
		return "SES_ExtData [extnID=" + extnId + ", critaical=" + critical
				+ ", extnValue=" + (extnValue == null ? 0 : extnValue.length) + "]";
	}
}
