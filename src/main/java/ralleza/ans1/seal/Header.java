/*
 * Carries the seal header and encodes it through toAsn1 as a SEQUENCE of the id, version and vid,
 * with both strings as IA5String.
 */
package ralleza.ans1.seal;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERSequence;

public class Header implements SealElement {
	/**
	 * setId discards its argument, so every header built here carries this value as its id.
	 */
	private String id = "ES";
	private int version;
	private String vid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		// the id stays fixed
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@Override
	public DERSequence toAsn1() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(new DERIA5String(id));
		// Element order is positional in a DER SEQUENCE, so reordering these adds changes the
		// encoding.
		vec.add(new ASN1Integer(version));
		vec.add(new DERIA5String(vid));
		return new DERSequence(vec);
	}

	@Override
	public String toString() {
		return "SES_Header [id=" + id + ", version=" + version + ", vid=" + vid
				+ "]";
	}
}
