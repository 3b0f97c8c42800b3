/*
 * Assembles the seal body from a header, a seal id, properties and a picture, plus optional
 * extension entries; toAsn1 nests each part's own SEQUENCE inside one outer SEQUENCE in that
 * order.
 */
package ralleza.ans1.seal;

import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERSequence;

public class SealInfo implements SealElement {
	private Header header;
	private String esId;
	private PropertyInfo property;
	private PictureInfo picture;
	private List extDatas;

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public String getEsId() {
		return esId;
	}

	public void setEsId(String esId) {
		this.esId = esId;
	}

	public PropertyInfo getProperty() {
		return property;
	}

	public void setProperty(PropertyInfo property) {
		this.property = property;
	}

	public PictureInfo getPicture() {
		return picture;
	}

	public void setPicture(PictureInfo picture) {
		this.picture = picture;
	}

	public List getExtDatas() {
		return extDatas;
	}

	public void setExtDatas(List extDatas) {
		this.extDatas = extDatas;
	}

	@Override
	public DERSequence toAsn1() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		// header, property and picture must be set before encoding, since each one is called
		// without a null check.
		vec.add(header.toAsn1());
		vec.add(new DERIA5String(esId));
		vec.add(property.toAsn1());
		vec.add(picture.toAsn1());

		// A null or empty extDatas list leaves the extension SEQUENCE out entirely, so the outer
		// SEQUENCE then has four elements instead of five.
		if (extDatas != null && !extDatas.isEmpty()) {
			ASN1EncodableVector vec1 = new ASN1EncodableVector();
			for (Iterator it = extDatas.iterator(); it.hasNext();) {
				// Every list element must be an ExtData, or the cast throws ClassCastException.
				vec1.add(((ExtData) it.next()).toAsn1());
			}
			vec.add(new DERSequence(vec1));
		}
		return new DERSequence(vec);
	}

	@Override
	public String toString() {
		return "SES_SealInfo [header=" + header + ", esID=" + esId
				+ ", property=" + property + ", picture=" + picture
				+ ", extDatas=" + extDatas + "]";
	}
}
