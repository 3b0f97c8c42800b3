/*
 * Holds the seal's properties, namely type, name, a certificate list and three dates, and encodes
 * them through toAsn1 as one SEQUENCE: type, name, a nested SEQUENCE of certificates, then the
 * creation, validity start and validity end times.
 */
package ralleza.ans1.seal;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.DERUTF8String;

public class PropertyInfo implements SealElement{
	private int type;
	private String name;
	/**
	 * 印章使用者证书列表
	 */
	private List certs;
	private Date createDate;
	private Date validStart;
	private Date validEnd;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getCerts() {
		return certs;
	}

	public void setCerts(List certs) {
		this.certs = certs;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getValidStart() {
		return validStart;
	}

	public void setValidStart(Date validStart) {
		this.validStart = validStart;
	}

	public Date getValidEnd() {
		return validEnd;
	}

	public void setValidEnd(Date validEnd) {
		this.validEnd = validEnd;
	}

	@Override
	public DERSequence toAsn1() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(new ASN1Integer(type));
		vec.add(new DERUTF8String(name));
		
		ASN1EncodableVector vec1 = new ASN1EncodableVector();
		// Each list element must be a byte[], because it is cast directly below, or a
		// ClassCastException is thrown; a list of two arrays gives a SEQUENCE of two OCTET
		// STRINGs.
		if(certs!=null&&!certs.isEmpty()){
			for(Iterator it=certs.iterator();it.hasNext();){
				vec1.add(new DEROctetString((byte[])it.next()));
			}
		}else{
			// A null or empty list still yields a SEQUENCE holding one zero-length OCTET STRING,
			// so the certificate SEQUENCE is never empty.
			vec1.add(new DEROctetString(new byte[0]));
		}
		vec.add(new DERSequence(vec1));
		// All three dates are encoded as UTCTime, which carries a two-digit year.
		vec.add(new DERUTCTime(createDate));
		vec.add(new DERUTCTime(validStart));
		vec.add(new DERUTCTime(validEnd));
		return new DERSequence(vec);
	}

	@Override
	public String toString() {
		// certs is printed through List.toString, so byte[] elements show as array identities
		// rather than their content.
		return "SES_ESPropertyInfo [type=" + type + ", name=" + name
				+ ", certs=" + certs + ", createDate=" + createDate
				+ ", validStart=" + validStart + ", validEnd=" + validEnd
				+ "]";
	}
}
