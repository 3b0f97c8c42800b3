/*
 * Holds the seal picture, its format label, image bytes and size, and encodes them through toAsn1
 * as a SEQUENCE of type, data, width and height.
 */
package ralleza.ans1.seal;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class PictureInfo implements SealElement{
	private String type;
	private byte[] data;
	private int width;
	private int height;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	@Override
	public DERSequence toAsn1() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(new DERIA5String(type));
		// The image bytes go in whole as an OCTET STRING, and width and height follow as INTEGERs,
		// so the order of these adds is the encoded layout.
		vec.add(new DEROctetString(data));
		vec.add(new ASN1Integer(width));
		vec.add(new ASN1Integer(height));
		return new DERSequence(vec);
	}
	@Override
	public String toString() {
        // data is shown only by its length, 0 when unset.
        return "SES_ESPictrueInfo [type=" + type + ", data="+(data==null?0:data.length)+", width=" + width + ", height="+height+"]";
    }
}
