/*
 * Reads and writes one signature element. startElement creates a SealInfoBase when Signature opens
 * and hands SignedInfo to a SignedInfoHandler that receives the current signature. finishElement
 * takes the result back, appends it to the container and, for non-seal signatures, calls
 * setAttribute. writeIndent emits Signature with one SignedInfo child, preceded by an XML
 * declaration when the handler has no parent.
 */
package office.io.edf.ofd;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.XmlNodeHandler;

public class SignatureHandler extends BaseOfdHandler{
	protected static final String signatureTag = "Signature";
	private static final String signedInfoTag = "SignedInfo";
	private SealInfoBase signature = null;
	private Document2 container = null;
	/**
	 * The signature may be null; it is created when the Signature element opens.
	 */
	public SignatureHandler(SealInfoBase signature, Document2 container)
	{
		super();
		this.signature = signature;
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
		if(matchesName(SignatureHandler.signatureTag,qName))
		{
			if (isIndent()) System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			if(signature == null)signature = new SealInfoBase();
			
		}
		if(matchesName(signedInfoTag,qName))
		{
			// If no Signature element opened first, the SignedInfo reader receives a null
			// signature.
			SignedInfoHandler handler = new SignedInfoHandler(signature, container);
			handler.setDocument(this.getDocumentSource());
			handler.setBaseLocation(this.getBaseLocation());
			handler.setParent(this);
			handler.setElementName(qName);
		    this.getContext().addChild(handler);
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
	}
	private void handleSeal(SealImageInfo seal)
	{
	}
	@Override
	public void finishElement(XmlNodeHandler handler) {

		if(handler instanceof SignedInfoHandler){
			// The field is replaced by whatever the SignedInfo reader returns, so getSignature
			// reflects the object that reader built.
			signature = ((SignedInfoHandler)handler).getSignatureInfo();
			if(signature != null)
			{
				this.container.appendSignature(signature);
				signature.setDocument(container);
				if(signature instanceof SealImageInfo)this.handleSeal((SealImageInfo)signature);
				else
                {
                    // Only signatures that are not seals get setAttribute with the container.
                    signature.setAttribute(container);
                }
			}
		}
		super.finishElement(handler);
	}
    @Override
    public void writeIndent(java.io.Writer sw,int indent)
			throws java.io.IOException
    {
    	// The XML declaration is written only when the signature is a part of its own; a
    	// signature written inside another element has a parent.
    	if(getParent() == null){
    		writeText(sw, indent, "?xml version=\"1.0\" encoding=\"UTF-8\"?");
    		closeStartTag(sw, indent);
    	}
    	writeText(sw, indent, prefixWithCurrent(signatureTag));
	    String namespace = buildNamespaceDeclarations();
	    if(namespace.length() > 0) writeRaw(sw, namespace);
	    closeStartTag(sw, indent);
	    // The signed-info writer gets no parent, so its content depends only on the signature and
	    // container passed here.
	    SignedInfoHandler signInfo = new SignedInfoHandler(signature, container);
	    signInfo.setElementName(signedInfoTag);
	    signInfo.writeIndent(sw, indent+1);
	    this.writeEndIndent(sw, indent);
    }
	public SealInfoBase getSignature() {
		return signature;
	}
}
