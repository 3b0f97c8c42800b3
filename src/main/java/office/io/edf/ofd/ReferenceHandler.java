/*
 * Reads one signature reference into a ReferenceInfo and writes it back as XML. startElement takes
 * the FileRef attribute from the element whose name equals getElementName(), and the Algorithm
 * attribute from DigestMethod. It also turns recording on only for DigestMethod, DigestValue and
 * CheckValue, so endElement can take their text through getText. writeIndent emits a Reference
 * element with a single CheckValue child that holds the stored digest.
 */
package office.io.edf.ofd;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.ReferenceInfo;
import ralleza.office.dom.document.SealInfoBase;

public class ReferenceHandler extends SignedInfoHandler{
	
	protected static final String referenceTag = "Reference";
	private static final String fileRefTag = "FileRef";
	private static final String algorithmTag = "Algorithm";
    private static final String digestMethodTag = "DigestMethod";
    private static final String digestValueTag = "DigestValue";
    private static final String checkValueTag = "CheckValue";
    private ReferenceInfo reference = null;
	/**
	 * The reference may be null; startElement then creates one when this handler's own element
	 * opens, and later children fill that instance.
	 */
	public ReferenceHandler(ReferenceInfo reference, SealInfoBase seal, Document2 container)
	{
		super(seal, container);
		this.reference = reference;
		this.setCurrentPrefix("http://www.ofdspec.org");
	}
	public ReferenceInfo getReference()
	{
		return this.reference;
	}
	@Override
	public void startElement(String namespaceURI
			, String localName
			, String qName
			, Attributes atts)
	{
		// Recording is switched off for every element first, so text is only kept for the children
		// that switch it back on below.
		super.setRecording(false);
		// The own element is matched case-insensitively against the full qualified name, so the
		// name set through setElementName must match it including any prefix.
		if(this.getElementName().equalsIgnoreCase(qName))
		{
			if (isIndent()) System.out.println(this.getClass().getSimpleName() + "开始解析"+qName);
			if(this.reference == null){
				this.reference = new ReferenceInfo();
			}
			String fileRef = atts.getValue(ReferenceHandler.fileRefTag);
			if(fileRef != null)
			{
				this.reference.setRefFile(fileRef);
			}
		}
		else if(qName.contains(ReferenceHandler.digestMethodTag))
		{
			String algorithm = atts.getValue(ReferenceHandler.algorithmTag);
			if(algorithm != null){
				this.reference.setDigestMethod(algorithm);
			}
			this.setRecording(true);
		}
		else if(qName.contains(ReferenceHandler.digestValueTag))
		{
			this.setRecording(true);
		}
		else if(this.matchesName(ReferenceHandler.checkValueTag, qName))
		{
			this.setRecording(true);
		}
	}
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
	{
		// CheckValue and DigestValue both store into msgDigest, so when both appear the one that
		// ends last is kept.
		if(this.matchesName(ReferenceHandler.checkValueTag, qName))
		{
			String chk = this.getText();
			if(chk != null)
			{
				this.reference.setMsgDigest(chk);
			}
		}
		else if(this.matchesName(digestValueTag, qName))
		{
			String digestValue = this.getText();
			if(digestValue != null)
			{
				this.reference.setMsgDigest(digestValue);
			}
		}
		// The superclass call comes after the text has been read, so the recorded value is taken
		// before the base end handling runs.
		super.endElement(namespaceURI, localName, qName);
	}
    @Override
    public void writeIndent(java.io.Writer sw,int indent)
    {
    	// The element is written from the ReferenceInfo alone: FileRef comes from getRefFile and
    	// the CheckValue body from getMsgDigest, whichever element it was read from.
    	writeText(sw, indent, prefixWithCurrent(referenceTag));
    	String refFile = reference.getRefFile();
    	writeAttributeValue(sw, ReferenceHandler.fileRefTag, refFile);
	    this.closeStartTag(sw, indent);
	    writeText(sw, indent+1, prefixWithCurrent("CheckValue"));
	    String chkVal = reference.getMsgDigest();
	    writeAttr(sw, chkVal);
	    // The first writeEndIndent closes CheckValue at indent+1, the second closes Reference at
	    // indent.
	    writeEndIndent(sw, indent+1);
	    writeEndIndent(sw, indent);
    	
    }
}
