/*
 * Pairs the seal body with its signature block, encodes both as one SEQUENCE, and rebuilds the
 * stamp picture from the stored image bytes.
 */
package ralleza.ans1.seal;

import office.util.ImageUtils;

import java.awt.image.RenderedImage;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

public class SealRoot implements SealElement {
	private SealInfo sealInfo;
	private SignInfo sigInfo;
	
	public SealInfo getSealInfo() {
		return sealInfo;
	}

	public void setSealInfo(SealInfo sealInfo) {
		this.sealInfo = sealInfo;
	}

	public SignInfo getSigInfo() {
		return sigInfo;
	}

	public void setSigInfo(SignInfo sigInfo) {
		this.sigInfo = sigInfo;
	}

	@Override
	public DERSequence toAsn1() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		// sealInfo and sigInfo must both be set; the seal body comes first and the signature
		// second.
		vec.add(sealInfo.toAsn1());
		vec.add(sigInfo.toAsn1());
		return new DERSequence(vec);
	}
	
	/**
	 * Returns null when the seal body, its picture or the picture bytes are missing, or when
	 * reading the bytes throws, in which case the stack trace is printed.
	 */
	public RenderedImage getPictureImage(){
		RenderedImage image=null;
		if(sealInfo==null)return image;
		PictureInfo picInfo=sealInfo.getPicture();
		if(picInfo==null)return image;
		byte[] data=picInfo.getData();
		if(data==null)return image;
		try{
			image=ImageUtils.readImageBytes(data);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return image;
	}

	@Override
	public String toString() {
        return "SealRoot [sealInfo=" + sealInfo + ", sigInfo=" + sigInfo+ "]";
    }
}
