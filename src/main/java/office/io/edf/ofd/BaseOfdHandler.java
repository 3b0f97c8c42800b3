package office.io.edf.ofd;

import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.edf.EDFOFDReader;
import cert.security.JceSigner;
import ralleza.security.cert.CertService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * OFD 元素处理器基类
 */
public abstract class BaseOfdHandler extends AbstractPart implements OfdConstants {
	protected SealInfoBase document;
	protected String partName;
	private int state = 0;
	public void setDocument(SealInfoBase doc){
		document = doc;
	}
	protected boolean isBodyState(){
		return isInState(3);
	}
	protected int getState(){
		return state;
	}
	public void setState(int state){
		this.state = state;
	}
	// 比较读取器当前层级
	private boolean isInState(int level){
		EDFOFDReader edfRd = (EDFOFDReader) getContext().getReader();
		return edfRd.getLevel()==level;
	}
	protected boolean matchesElement(String uri,String qName){
		if (isBodyState()) return false;
		return isElement(uri,qName);
	}
	public String digestText(String text){
		return digestPart(new JceSigner(null,null),text
				,"http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
	}
	public String digestPart(CertService certService,String text,String algorithm){
		InputStream in = getContainer().getInputStream(partName);
		try{
			return digestBytes(certService,text, org.apache.commons.io.IOUtils.toByteArray(in));
		} finally {
			org.apache.commons.io.IOUtils.closeQuietly(in);
		}
	}
	protected String digestBytes(CertService certService,String text,byte[] content){
		return ralleza.util.StringTool.bytesToBase64Str(certService.readSealImage(new ByteArrayInputStream(content),text));
	}
	public void setPartName(String partName){
		this.partName = partName;
	}
}
