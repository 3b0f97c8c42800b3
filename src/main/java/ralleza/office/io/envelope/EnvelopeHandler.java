/*
 * Reads and writes an XML envelope holding document metadata, a password or key description, and
 * encrypted data. As a SAX handler, startElement copies the attributes of the envelope's child
 * elements into fields and turns on text recording for EncryptData, whose text endElement then
 * stores. writeIndent serializes the same fields back as an Envelope with a Mata element, followed
 * by either a Password or a Key element wrapping EncryptData, chosen by passwordType. The fields
 * can also be filled through the setters before writing.
 */
package ralleza.office.io.envelope;

import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class EnvelopeHandler extends ralleza.office.io.AbstractPart
{
	/**
	 * Written through writeText like a tag name, so it carries no angle brackets of its own;
	 * writeIndent puts it before the Envelope element.
	 */
	public static final String XML_HEADER = "?xml version=\"1.0\" encoding=\"UTF-8\"?";
	
	private static final String ENVELOPE_TAG = "Envelope";
	private static final String MATA_TAG = "Mata";
	private static final String PASSWORD_TAG = "Password";
	private static final String CUSTOM_TYPE = "Custom";
	private static final String IP_TYPE = "IP";
	private static final String MAC_TYPE = "Mac";
	private static final String MACHINE_CODE_TYPE = "MachineCode";
	private static final String KEY_TAG = "Key";
	private static final String ENCRYPT_DATA_TAG = "EncryptData";
	
	private String docId;
	private String docTitle;
	private String miJi;
	private String startDate;
	private String endDate;
	private String sender;
	private String timeStamp;
	private String userName;
	/**
	 * Stays JCE unless a Key element is parsed or setProvider is called; a parsed Key without a
	 * Provider attribute sets it to null, as SAX getValue returns null for a missing attribute.
	 */
	private String provider = "JCE";
	/**
	 * 0-自定义、1-Mac地址、2-IP地址、3-机器码、8-密钥
	 */
	private int passwordType = 0;
	private String encryptData;
	/**
	 * Not read by startElement nor written by writeIndent; only the getter and setter reach it.
	 */
	private String signature;
	
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getMiJi() {
		return miJi;
	}

	public void setMiJi(String miJi) {
		this.miJi = miJi;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public int getPasswordType() {
		return passwordType;
	}

	public void setPasswordType(int passwordType) {
		this.passwordType = passwordType;
	}

	public String getEncryptData() {
		return encryptData;
	}

	public void setEncryptData(String encryptData) {
		this.encryptData = encryptData;
	}

	/**
	 * Registers Envelope as this part's element name with the base class.
	 */
	public EnvelopeHandler(){
		super.setElementName(ENVELOPE_TAG);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		
		if (super.matchesName(ENVELOPE_TAG, qName)){
			attributes.getValue("Structure");//$NON-NLS-1$
		}
		else if (super.matchesName(MATA_TAG, qName)){
			// A Mata element overwrites all seven metadata fields, and any attribute it lacks
			// becomes null.
			docId = attributes.getValue("DocId");
			docTitle =attributes.getValue("DocTitle");
			miJi = attributes.getValue("MiJi");
			startDate = attributes.getValue("StartDate");
			endDate = attributes.getValue("EndDate");
			sender = attributes.getValue("Sender");
			timeStamp = attributes.getValue("TimeStamp");
		}
		else if (super.matchesName(PASSWORD_TAG, qName)){
			// Type is compared case-sensitively; a missing or unknown Type leaves passwordType as
			// it was, 0 by default. The codes do not follow tag order: IP maps to 2 and Mac to 1.
			String type = attributes.getValue("Type");
			//储存适合的类型代号
			if (CUSTOM_TYPE.equals(type)){
				this.passwordType = 0;
			}
			
			if (IP_TYPE.equals(type)){
				this.passwordType = 2;
			}
			
			if (MAC_TYPE.equals(type)){
				this.passwordType = 1;
			}
			
			if (MACHINE_CODE_TYPE.equals(type)){
				this.passwordType = 3;
			}
		}
		else if (super.matchesName(KEY_TAG, qName)){
			// A Key element forces type 8, which makes writeIndent emit Key instead of Password; a
			// Password element parsed later resets the type only if its Type matches one of the
			// four names.
			passwordType=8;
			userName = attributes.getValue("UserName");
			provider = attributes.getValue("Provider");
		}
		else if (super.matchesName(ENCRYPT_DATA_TAG, qName)){
			//开始记录元素文本
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Recording was turned on when EncryptData started; the collected text is taken here,
		// before the base class handles the end tag.
		if (super.matchesName(ENCRYPT_DATA_TAG, qName)){
			encryptData = super.getText();
		}
		
		super.endElement(uri, localName, qName);
	}

	/**
	 * Writes at the given depth the header and Envelope, then Mata and the Password or Key element
	 * one level deeper, and EncryptData two levels deeper.
	 */
	@Override
	public void writeIndent(Writer writer, int depth) {
				
		super.writeText(writer, depth, XML_HEADER);
		super.closeStartTag(writer, depth);
		
		//Envelope --- Start
		//需要设定的属性，依标准设定
		super.writeText(writer, depth, prefixWithCurrent(ENVELOPE_TAG));
		// Structure is always written as ZIP, whatever value a parsed envelope carried.
		super.addAttribute(writer, "Structure", "ZIP");
		super.closeStartTag(writer, depth);
		
		//Mata--Start
		super.writeText(writer, depth + 1, MATA_TAG);
		
		//docId		
		if (!StringTool.isEmpty(this.getDocId()))
			super.addAttribute(writer, "DocId", this.getDocId());
		
		// Each Mata attribute, like DocId above, is written only when its field is non-empty, so
		// fields left null by parsing are omitted.
		if (!StringTool.isEmpty(this.getDocTitle()))
			super.addAttribute(writer, "DocTitle", this.getDocTitle());
		
		if (!StringTool.isEmpty(this.getMiJi()))
			super.addAttribute(writer, "MiJi", this.getMiJi());
		
		if (!StringTool.isEmpty(this.getStartDate()))
			super.addAttribute(writer, "StartDate", this.getStartDate());
		
		if (!StringTool.isEmpty(this.getEndDate()))
			super.addAttribute(writer, "EndDate", this.getEndDate());
		
		if (!StringTool.isEmpty(this.getSender()))
			super.addAttribute(writer, "Sender", this.getSender());
		
		if (!StringTool.isEmpty(this.getTimeStamp()))
			super.addAttribute(writer, "TimeStamp", this.getTimeStamp());
		
		super.writeEndTag(writer, (depth + 1));
		//Mata---End
		
		//PassWord---Start		
		if (getPasswordType() != 8){
			// Any type other than 8 writes a Password element.
			super.writeText(writer, depth + 1, PASSWORD_TAG);
			
			// Types outside 0 to 3 write Password with no Type attribute; the map is the reverse
			// of parsing, so 2 gives IP and 1 gives Mac.
			if (this.getPasswordType()==3)
				super.addAttribute(writer, "Type", MACHINE_CODE_TYPE);
			else if (this.getPasswordType()==2)
				super.addAttribute(writer, "Type", IP_TYPE);
			else if (this.getPasswordType()==1)
				super.addAttribute(writer, "Type", MAC_TYPE);
			else if (this.getPasswordType()==0)
				super.addAttribute(writer, "Type", CUSTOM_TYPE);
			
			super.closeStartTag(writer, depth + 1);
			
			super.writeText(writer, depth + 2, ENCRYPT_DATA_TAG);
			// Both branches write the same EncryptData child from encryptData.
			super.writeAttr(writer, this.getEncryptData());
			super.writeEndTag(writer, (depth + 2));
			
			super.writeEndTag(writer, (depth + 1));
		}
		else{
			//Key----Start
			super.writeText(writer, depth + 1, KEY_TAG);
			
			// UserName and Provider appear only when non-empty; type 8 set without any Key being
			// parsed still writes the default JCE provider.
			if ( !StringTool.isEmpty(this.getUserName()))
				super.addAttribute(writer, "UserName", this.getUserName());
			
			if ( !StringTool.isEmpty(this.getProvider()))
				super.addAttribute(writer, "Provider", this.getProvider());
			
			super.closeStartTag(writer, depth + 1);
			
			super.writeText(writer, depth + 2, ENCRYPT_DATA_TAG);
			super.writeAttr(writer, this.getEncryptData());
			super.writeEndTag(writer, (depth + 2));
			
			//Key---End
			super.writeEndTag(writer, (depth + 1));
		}
		//PassWord---End

		super.writeEndTag(writer, depth);
		//Envelope---End
	}
}
