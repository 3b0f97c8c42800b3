/*
 * Reads and writes one electronic seal entry held in a SealImageInfo. While reading, startElement
 * creates the SealImageInfo when the Seal element opens, takes the image path and name from
 * SealInfo, and passes the Signature child to a SignatureHandler that shares the same object.
 * writeIndent emits Seal containing a nested Signature and a SealInfo whose SealImage always
 * points into Res/.
 */
package office.io.edf.ofd;

import java.io.File;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.SealImageInfo;

public class SealHandler extends BaseOfdHandler{
	protected static final String sealTag = "Seal";
    private String sealInfoTag = "SealInfo";
    private String sealImageTag = "SealImage";
    private String sealNameTag = "SealName";
    private String annotationRefTag = "AnnotationRef";
    private String pageRefTag = "PageRef";
    private String annotationTag = "Annotation";
	private SealImageInfo seal = null;
	private Document2 container;
	/**
	 * The seal may be null; it is created when the Seal element opens.
	 */
	public SealHandler(SealImageInfo seal, Document2 container)
	{
		super();
		this.seal = seal;
		this.container = container;
		this.setCurrentPrefix("http://www.ofdspec.org");
	}
	
	@Override
	public void startElement(String namespaceURI
             , String localName
             , String qName
             , Attributes atts)
	{
		super.setRecording(false);
		if(matchesName(SealHandler.sealTag,qName))
		{
			if (isIndent())System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			if(seal == null)seal = new SealImageInfo();
			
		}
		else if(matchesName(SignatureHandler.signatureTag,qName))
		{
			// The child signature reader receives this handler's seal, so signature data is read
			// into the same object returned by getSeal.
			SignatureHandler handler = new SignatureHandler(seal, container);
			handler.setParent(this);
			handler.setElementName(qName);
		    this.getContext().addChild(handler);
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
		else if(matchesName(sealInfoTag, qName))
		{
			String imgPath = super.getAttributeValue(atts, sealImageTag);
			// The image path is stored after resolvePath, while the seal name is stored as read.
			if(hasValue(imgPath))seal.setImagePath(this.resolvePath(imgPath));
			String picName = super.getAttributeValue(atts,sealNameTag);
			if(hasValue(picName))seal.setSealImage(picName);
		}
		else if(matchesName(this.annotationTag, qName))
		{
			
		}
	}
    @Override
    public void writeIndent(java.io.Writer sw,int indent)
			throws java.io.IOException
    {
    	writeText(sw, indent, prefixWithCurrent(sealTag));
    	closeStartTag(sw, indent);
	    // The nested signature writer has this handler as parent, so it writes no XML declaration
	    // of its own.
	    SignatureHandler sign = new SignatureHandler(this.seal, this.container);
		sign.setParent(this);
		sign.setElementName(SignatureHandler.signatureTag);
		sign.writeIndent(sw, indent+1);
	    writeText(sw, indent+1, prefixWithCurrent(sealInfoTag));
	    String imgPath = seal.getImagePath();
	    int index = imgPath.lastIndexOf(File.separator);
        if(index < 0)index = imgPath.lastIndexOf("/");
        // A path such as /seals/red.png gives SealImage="Res/red.png", the same name the security
        // writer uses when copying the image into Res.
        String picName = imgPath.substring(index+1);
        writeAttributeValue(sw, formatName(sealImageTag,1),"Res/"+ picName);
        String seal_name = seal.getEncodedImage();
        // SealName is written only when getEncodedImage returns a value.
        if(seal_name != null)writeAttributeValue(sw, formatName(sealNameTag, 1), seal_name);
	    this.closeStartTag(sw, indent+1);
	    this.closeStartTag(sw, indent+2);
	    this.writeEndIndent(sw, indent+1);
	    this.writeEndIndent(sw, indent);
    }
	public SealImageInfo getSeal() {
		return seal;
	}
}
