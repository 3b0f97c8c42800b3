/*
 * Holds the fields of an official document: header, title, body, attachments, seals, signer stamps
 * and footer. It moves them between three forms: an XML file whose tags carry the od: prefix, an
 * EDF file read through EDFOFDReader, and a WPDocumentMaker that fills a layout template.
 * parseStream fills the model from XML by tag name and document order, passing title, body and
 * attachments to readContentXml; saveToFile builds the matching tree and passes the same content
 * to writeContentXml. Most list fields stay null until their add method creates them. Some lists
 * are paired by index when written: seal sizes with seal images, and stamp widths and heights with
 * signature images.
 */
package ralleza.office.dom.data;

import app.office.WPDocumentMaker;
import ralleza.office.clipboard.DocElement;
import app.office.dom.DocumentTagKeys;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDReader;
import office.util.XmlUtil;
import ralleza.util.StringTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 公文数据模型。
 */
public class OfficialDocument implements DocumentTagKeys {

	// 份号
	private int serialNumber;
	// 密级
	private String secretLevel;
	// 保密期限
	private String confidentialityPeriod;
	// 紧急程度
	private String urgencyLevel;
	// 发文机关
	private List issuingAuthorities;
	// 标识后缀
	private String issueMark;
	// 发文字号
	private String docNumber;
	// 签发人
	private List signers;
	// 标题
	private String title;
	// 主送机关
	private List mainRecipients;
	// 正文
	private TextDocument body;
	// 附件标题
	private List attachmentTitles;
	// 附件
	private List attachments;
	//成文日期
	private String draftDate;
	//印章
	private List sealImages;
	//尺寸
	private List sealSizes;
	
	/**
	 * Filled from od:签发人署名 or the qianfarenshuming EDF entry; isSignatureRequired counts the
	 * signature flag only while this list has at least one entry.
	 */
	private List signerDisplayNames;
	
	/**
	 * Widths are kept as strings made from floats, and saveToFile pairs entry i with
	 * signatureImages entry i inside one od:名章 element.
	 */
	private List stampWidths;
	
	/**
	 * Heights are stored and paired with signatureImages by index, in the same way as stampWidths.
	 */
	private List stampHeights;
	// 签名章路径
	private List signatureImages;
	//机关署名
	private List sealOrgNames;
	//附注
	private String note;
	//抄送机关
	private List copyToOrgs;
	//印发机关
	private String printOrg;
	//印发日期
	private String printDate;
	//红头模板
	private String templateName;
	//版本号
	private String version;
	//主送机关后置
	private boolean mainSendBehind;
	//是否签发
	private boolean signed;
	//是否需要签发人署名（仅在存在签发人署名时生效）
	private boolean signatureRequired;
	
	private boolean printable;
	//二维码位置
	private boolean qrCodePosition;
	//是否有二维码
	private boolean hasQrCode;
	//关键词
	private String keyword;
	
	/**
	 * Sent to the maker as "erweitiaomaweizhi" only in fillDocumentMaker's branch for a model
	 * without a version.
	 */
	public boolean isQrCodePosition() {
		return qrCodePosition;
	}

	public void setQrCodePosition(boolean qrCodePosition) {
		this.qrCodePosition = qrCodePosition;
	}

	public boolean isPrintable() {
		return printable;
	}

	public void setPrintable(boolean printable) {
		this.printable = printable;
	}

	/**
	 * Every field starts at its Java default, with most lists null. parseStream, parseFile,
	 * loadFromEdf or initDefaults fill it later, and they append to lists rather than replacing
	 * them.
	 */
	public OfficialDocument() {
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSecretLevel() {
		return secretLevel;
	}

	public void setSecretLevel(String secretLevel) {
		this.secretLevel = secretLevel;
	}

	public String getConfidentialityPeriod() {
		return confidentialityPeriod;
	}

	public void setConfidentialityPeriod(String confidentialityPeriod) {
		this.confidentialityPeriod = confidentialityPeriod;
	}

	public String getUrgencyLevel() {
		return urgencyLevel;
	}

	public void setUrgencyLevel(String urgencyLevel) {
		this.urgencyLevel = urgencyLevel;
	}

	public List getIssuingAuthorities() {
		// Created on demand, so callers such as saveToFile and fillDocumentMaker can loop over the
		// result without a null check, unlike most other list getters here.
		if (issuingAuthorities == null) issuingAuthorities = new ArrayList();
		return issuingAuthorities;
	}

	public void addIssuingAuthority(String issuingAuthority) {
		if (issuingAuthorities == null) issuingAuthorities = new ArrayList();
		issuingAuthorities.add(issuingAuthority);
	}
	
	public boolean isNotDocumentType(){
		// With no issuing authority ever added, the answer is false.
		if(issuingAuthorities == null)
			return false;
		// List.contains compares whole entries with equals. An authority list holding the exact
		// entry "文件" gives false, while a name that merely contains those characters still gives
		// true.
		return !issuingAuthorities.contains("文件");
	}

	public String getDocNumber() {
		return docNumber;
	}

	public void setDocNumber(String docNumber) {
		this.docNumber = docNumber;
	}

	/**
	 * 取得发文字号中的文号部分
	 */
	public String getDocWord() {
		// Returns everything before the first 〔, so "水利发〔2012〕9号" gives "水利发". It returns null
		// when the number is unset or has no 〔.
		if (docNumber == null) return null;
		int i = docNumber.indexOf("〔");
		if (i < 0) return null;
		return docNumber.substring(0, i);
	}

	/**
	 * 取得发文字号中的年号部分。
	 * @return 一般构成这样的代码XXXX〔YYYY〕RRR号，这里返回的就是YYYY。
	 */
	public int getDocYear() {
		// Falls back to the current calendar year when the number is unset.
		if (docNumber == null) return Calendar.getInstance().get(Calendar.YEAR);
		int i = docNumber.indexOf("〔");
		int j = docNumber.indexOf("〕");
		// The current year is also returned when either bracket is missing.
		if ((i < 0) || (j < 0)) return Calendar.getInstance().get(Calendar.YEAR);
		// Parses the text between the first 〔 and the first 〕, so "水利发〔2012〕9号" gives 2012.
		// Non-digit text there throws NumberFormatException, and a 〕 before the 〔 makes substring
		// throw.
		return Integer.valueOf(docNumber.substring(i + 1, j));
	}

	/**
	 * 取得发文字号中的年度内文件号。
	 * @return 一般构成这样的代码XXXX〔YYYY〕RRR号，这里返回的是RRR。
	 */
	public int getDocSerialNo() {
		// An unset number counts as serial 1.
		if (docNumber == null) return 1;
		int i = docNumber.indexOf("〕");
		int j = docNumber.indexOf("号");
		if ((i < 0) || (j < 0)) return 1;
		// Takes the text from just after the first 〕 up to the first 号 anywhere in the string, so
		// "水利发〔2012〕9号" gives 9. A 号 that appears before the 〕 makes substring throw.
		return Integer.valueOf(docNumber.substring(i + 1, j));
	}

	public List getSigners() {
		if (signers == null) signers = new ArrayList();
		return signers;
	}
	
	public void addSigner(String signer) {
		if (signers == null) signers = new ArrayList();
		signers.add(signer);
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public List getMainRecipients() {
		return mainRecipients;
	}

	public void addMainRecipient(String mainRecipient) {
		if (mainRecipients == null) mainRecipients = new ArrayList();
		mainRecipients.add(mainRecipient);
	}

	public TextDocument getBody() {
		// Created on first access as an empty TextDocument, so this getter never returns null.
		if (body == null) body = new TextDocument("od");
		return body;
	}
	
	public void setBodyText(String text) {
		// Normalises CRLF to LF before insertion; a null text throws NullPointerException here.
		String s = text.replace("\r\n", "\n");
		TextDocument doc = new TextDocument("od");
		doc.insertText(0,0, s);
		// Removes the two layout positions that end at doc.getLayoutId(), trimming the end of the
		// inserted text. addAttachmentText does not take this step.
		doc.removeRange(doc.getLayoutId() - 2, doc.getLayoutId());
		body = doc;
	}
	
	public void setBody(TextDocument body) {
		this.body = body;
	}
	
	public List getSealOrgNames() {
		return sealOrgNames;
	}

	public void addSealOrgName(String name) {
		if (sealOrgNames == null) sealOrgNames = new ArrayList();
		sealOrgNames.add(name);
	}

	public String getDraftDate() {
		return draftDate;
	}

	public void setDraftDate(String draftDate) {
		this.draftDate = draftDate;
	}
	
	public boolean isSigned() {
		return signed;
	}

	public List getSealImages() {
		return sealImages;
	}

	public void addSealImage(String sealImage) {
		if (sealImages == null) sealImages = new ArrayList();
		sealImages.add(sealImage);
	}

	public List getSignatureImages() {
		return signatureImages;
	}

	public void addSignatureImage(String signatureImage) {
		if (signatureImages == null) signatureImages = new ArrayList();
		signatureImages.add(signatureImage);
	}

	public List getSealSizes() {
		return sealSizes;
	}

	public void addSealSize(float sealSize) {
		if (sealSizes == null) sealSizes = new ArrayList();
		// The float is stored as its string form, so 4.2f becomes "4.2" and 5.0f becomes "5.0".
		// These strings are what saveToFile and fillDocumentMaker write out.
		sealSizes.add(sealSize +"");
	}

	public List getStampWidths() {
		return stampWidths;
	}


	public void addStampWidth(float stampWidth) {
		if (stampWidths == null) stampWidths = new ArrayList();
		stampWidths.add(stampWidth+"");
	}
	
	public List getStampHeights() {
		return stampHeights;
	}


	public void addStampHeight(float stampHeight) {
		if (stampHeights == null) stampHeights = new ArrayList();
		stampHeights.add(stampHeight +"");
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List getAttachments() {
		return attachments;
	}

	public void addAttachmentText(String attachmentText) {
		if (attachments == null) attachments = new ArrayList();
		// Builds a TextDocument the same way setBodyText does, but without trimming the end. The
		// new entry's index must match the title added through addAttachmentTitle, because
		// writeContentXml pairs them by position.
		String s = attachmentText.replace("\r\n", "\n");
		TextDocument doc = new TextDocument("od");
		doc.insertText(0,0, s);
		attachments.add(doc);
	}

	public void addAttachment(TextDocument attachmentText) {
		if (attachments == null) attachments = new ArrayList();
		attachments.add(attachmentText);
	}
	
	public List getCopyToOrgs() {
		return copyToOrgs;
	}

	public void addCopyToOrg(String copyToOrg) {
		if (copyToOrgs == null) copyToOrgs = new ArrayList();
		copyToOrgs.add(copyToOrg);
	}

	public String getPrintOrg() {
		return printOrg;
	}

	public void setPrintOrg(String printOrg) {
		this.printOrg = printOrg;
	}

	public String getPrintDate() {
		return printDate;
	}

	public void setPrintDate(String printDate) {
		this.printDate = printDate;
	}
	
	public boolean hasQrCode() {
		return hasQrCode;
	}

	public void setHasQrCode(boolean hasQrCode) {
		this.hasQrCode = hasQrCode;
	}
	
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public boolean hasSignedFlag() {
		// Reads the same field as isSigned.
		return signed;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}

	public boolean isMainSendBehind() {
		return mainSendBehind;
	}

	public void setMainSendBehind(boolean mainSendBehind) {
		this.mainSendBehind = mainSendBehind;
	}

	public boolean isSignatureRequired() {
		// Example: with the flag set but no display names added, the list is null and the result
		// is false.
		return signatureRequired && getSignerDisplayNames() != null && getSignerDisplayNames().size() > 0;
	}

	public void setSignatureRequired(boolean signatureRequired) {
		this.signatureRequired = signatureRequired;
	}
	
	public String getIssueMark() {
		return issueMark;
	}

	public void setIssueMark(String issueMark) {
		this.issueMark = issueMark;
	}
	
	public void addAttachmentTitle(String attachmentTitle) {
		if (attachmentTitles == null) attachmentTitles = new ArrayList();
		attachmentTitles.add(attachmentTitle);
	}
	
	public List getAttachmentTitles(){
		return attachmentTitles;
	}
	
	public void addSignerDisplayName(String name) {
		if (signerDisplayNames == null) signerDisplayNames = new ArrayList();
		signerDisplayNames.add(name);
	}
	
	public List getSignerDisplayNames(){
		return signerDisplayNames;
	}

	/**
	 * 导入外部文档，自动完成模型填充
	 * 
	 * @param file
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public OfficialDocument parseFile(File file)
			throws IOException, ParserConfigurationException, SAXException {
		// A missing file surfaces as FileNotFoundException, which is an IOException.
		return parseStream(new FileInputStream(file));
	}

	/**
	 * 导入Xml公文，自动完成模型填充
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public OfficialDocument parseStream(InputStream fis) throws IOException,
			ParserConfigurationException, SAXException {
		Document doc = XmlUtil.parseDocument(fis);
		// 元素按带命名空间前缀od:的标签名查找
		String item=doc.getDocumentElement().getTagName();
		if(!item.equals("od:电子公文")){
			// On a wrong root the user sees a dialog and the model is filled with demo content.
			// The caller still gets this back and cannot tell the cases apart except by the
			// content.
			JOptionPane.showMessageDialog(null, "选择的Xml文件不正确！");
			initDefaults();
			initDefaultBody();
			return this;
		}else{

			// A blank or non-numeric 份号 makes parseInt throw NumberFormatException. A missing
			// element makes getElementText throw, because the DOM returns null for an index out of
			// range.
			setSerialNumber(Integer.parseInt(getElementText(doc, "od:份号",0)));
			
			setSecretLevel(getElementText(doc, "od:密级",0));
			setConfidentialityPeriod(getElementText(doc, "od:保密期限",0));
			setUrgencyLevel(getElementText(doc, "od:紧急程度",0));
			// Entries are appended to any existing list, so parsing twice into one model
			// duplicates the authorities and other list entries.
			int k = countElements(doc, "od:发文机关");
			for (int i = 0; i < k; i++) {
				addIssuingAuthority(getElementText(doc, "od:发文机关", i));
			}
			
			setIssueMark(getElementText(doc, "od:标识后缀",0));
			setDocNumber(getElementText(doc, "od:发文字号",0));
			k = countElements(doc, "od:签发人");
			for (int i = 0; i < k; i++) {
				addSigner(getElementText(doc, "od:签发人", i));
			}
			
	        // Title, body and attachments are read by their global order in the document; see
	        // readContentXml.
	        readContentXml(doc, this);
	        
	        k = countElements(doc, "od:发文机关署名");
			for (int i = 0; i < k; i++) {
				addSealOrgName(getElementText(doc, "od:发文机关署名", i));
			}
			setDraftDate(getElementText(doc, "od:成文日期",0));
			// getElementsByTagName matches exact names, so od:名章路径 elements are not counted here.
			k = countElements(doc, "od:路径");
			for (int i = 0; i < k; i++) {
				addSealImage(getElementText(doc,"od:路径", i));
			}
			
			k = countElements(doc, "od:尺寸");
			for (int i = 0; i < k; i++) {
				// Parses the size back to a float; addSealSize then turns it into a string again,
				// so "4.2" round-trips as "4.2".
				addSealSize(Float.parseFloat(getElementText(doc, "od:尺寸", i)));
			}
			k = countElements(doc, "od:签发人署名");
			for (int i = 0; i < k; i++) {
				addSignerDisplayName(getElementText(doc, "od:签发人署名", i));
			}
			k = countElements(doc, "od:宽度");
			for (int i = 0; i < k; i++) {
				addStampWidth(Float.parseFloat(getElementText(doc, "od:宽度", i)));
			}
			k = countElements(doc, "od:高度");
			for (int i = 0; i < k; i++) {
				addStampHeight(Float.parseFloat(getElementText(doc, "od:高度", i)));
			}
			k = countElements(doc, "od:名章路径");
			for (int i = 0; i < k; i++) {
				addSignatureImage(getElementText(doc,"od:名章路径", i));
			}
			
			setNote(getElementText(doc, "od:附注",0));
			k = countElements(doc, "od:主送机关");
			for (int i = 0; i < k; i++) {
				addMainRecipient(getElementText(doc,"od:主送机关", i));
			}
			
			k = countElements(doc, "od:抄送机关");
			for (int i = 0; i < k; i++) {
				addCopyToOrg(getElementText(doc,"od:抄送机关", i));
			}
			setPrintOrg(getElementText(doc, "od:印发机关",0));
			setPrintDate(getElementText(doc, "od:印发日期",0));
		}
		return this;
	}

	/**
	 * 存储Xml公文
	 * 
	 * @param file
	 * @param doc
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 */
	public void saveToFile(File file, OfficialDocument doc)
			throws IOException, ParserConfigurationException, TransformerException {		
		
		// The tree is built without namespace-aware calls; the od: prefix is simply part of each
		// element name, and the xmlns:od attribute is set by hand.
		Document document = XmlUtil.newDocument2();
		Element rootDocument=document.createElement("od:电子公文");
		rootDocument.setAttribute("xmlns:od", "http://www.officedocument.org");
		document.appendChild(rootDocument);
				
		// The children below are later found by position. Root child 0 must be od:公文体, and its
		// children 0, 1 and 2 must be 版头, 主体 and 版记 in that order, or every later item(...) lookup
		// lands in the wrong place.
		appendElement(document, rootDocument, "od:公文体", null, null);
		appendElement(document, (Element) rootDocument.getChildNodes().item(0), "od:版头", null, null);
		appendElement(document, (Element) rootDocument.getChildNodes().item(0), "od:主体", null, null);
		appendElement(document, (Element) rootDocument.getChildNodes().item(0), "od:版记", null, null);
		
		// The serial number is always written, even when it is 0.
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(0), "od:份号",String.valueOf(doc.getSerialNumber()), null);
		// A null value leaves the element empty, and getElementText later reads it back as "". A
		// null field therefore returns from a round trip as an empty string.
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(0), "od:密级", doc.getSecretLevel(), null);
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(0), "od:保密期限", doc.getConfidentialityPeriod(), null);
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(0), "od:紧急程度", doc.getUrgencyLevel(), null);

        Element issuer = document.createElement("od:发文机关标识");
        rootDocument.getChildNodes().item(0).getChildNodes().item(0).appendChild(issuer);
        List issuingAuthoritys=doc.getIssuingAuthorities();
        // getIssuingAuthorities creates the list when absent, so this loop needs no null check.
        for(int i=0;i<issuingAuthoritys.size();i++){
        	appendElement(document, issuer, "od:发文机关",(String)issuingAuthoritys.get(i), null);
        }      		
        appendElement(document, issuer, "od:标识后缀",doc.getIssueMark(), null);
        		
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(0), "od:发文字号", doc.getDocNumber(), null);
		List signerNames=doc.getSigners();
		for(int i=0;i<signerNames.size();i++){
			appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(0), "od:签发人",(String)signerNames.get(i), null);
		}
				
		
		// Writes the title, body and attachments under 主体 before the seal data, so that
		// readContentXml later finds the main title and body first.
		writeContentXml(document, rootDocument, doc);
		
		List sealOrg=doc.getSealOrgNames();
		for(int i=0;sealOrg!=null&&i<sealOrg.size();i++){
			appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(1), "od:发文机关署名",(String)sealOrg.get(i), null);
		}
		
		List seal=doc.getSealSizes();
		// One od:公章 is written per seal size, and size i is paired with seal image i. With the
		// demo data from initDefaults that gives two seals: "4.2" with the first image and "5.0"
		// with the second. sealImages must hold at least as many entries as sealSizes, or get(i)
		// fails.
		for(int i=0;seal!=null&&i<seal.size();i++){
			Element sealImage = document.createElement("od:公章");
	        rootDocument.getChildNodes().item(0).getChildNodes().item(1).appendChild(sealImage);
	        			        
	        appendElement(document, sealImage, "od:尺寸",(String)doc.getSealSizes().get(i), null);
	        appendElement(document, sealImage, "od:路径", (String)doc.getSealImages().get(i), null);
		}
		
		List signerText=doc.getSignerDisplayNames();
		if(signerText!=null){
			for(int i=0;i<signerText.size();i++){
				appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(1), "od:签发人署名",(String)signerText.get(i), null);
			}
		}
		
		List signature=doc.getSignatureImages();
		if(signature!=null){
			// One od:名章 is written per signature image. Width and height lists, when present, must
			// be at least as long, because they are read at the same index.
			for(int i=0;i<signature.size();i++){
				Element signatureImage = document.createElement("od:名章");
		        rootDocument.getChildNodes().item(0).getChildNodes().item(1).appendChild(signatureImage);
		        
		        // When no widths were recorded, the 宽度 child is left out rather than written
		        // empty.
		        if(doc.getStampWidths()!=null){
		        	appendElement(document, signatureImage, "od:宽度", (String)doc.getStampWidths().get(i), null);
		        }
		        if(doc.getStampHeights()!=null){
		        	appendElement(document, signatureImage, "od:高度", (String)doc.getStampHeights().get(i), null);
		        }
		        if(doc.getSignatureImages()!=null){
		        	appendElement(document, signatureImage, "od:名章路径",(String)doc.getSignatureImages().get(i), null);
		        }
		        
			}
		}
		
		// The draft date and note go under 主体, after the seals and signature stamps.
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(1), "od:成文日期", doc.getDraftDate(), null);
		
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(1), "od:附注", doc.getNote(), null);
		
		List MainRecipients=doc.getMainRecipients();
		for(int i=0;MainRecipients!=null&&i<MainRecipients.size();i++){
			// Recipients, copy-to organisations, printing organisation and date are written under
			// 版记, the third child of the body element.
			appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(2), "od:主送机关", (String)MainRecipients.get(i), null);
		}
		
		List CopyToOrgs=doc.getCopyToOrgs();	
		for(int i=0;CopyToOrgs!=null&&i<CopyToOrgs.size();i++){
			appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(2), "od:抄送机关", (String)CopyToOrgs.get(i), null);
		}
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(2), "od:印发机关", doc.getPrintOrg(), null);
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(2), "od:印发日期", doc.getPrintDate(), null);
		// The barcode element is always written empty.
		appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(2), "od:条码", null, null);
		try {
			// A missing or unwritable target path is reported in a dialog and swallowed. Other
			// IOExceptions from writing propagate to the caller, and the success dialog is then
			// skipped.
			FileOutputStream fout=new FileOutputStream(file);
			XmlUtil.writeDocument(document,new OutputStreamWriter(fout));
			JOptionPane.showMessageDialog(null, "配置文件已经生成。");
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, "配置文件生成失败。");
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 写业务内容（标题，正文，附件）
	 */
	public void writeContentXml(Document document,Element rootDocument, OfficialDocument doc) {
		
		
        // The main title goes under 主体 before any attachment title. readContentXml relies on this
        // order to treat the first od:标题 as the document title.
        appendElement(document, (Element) rootDocument.getChildNodes().item(0).getChildNodes().item(1), "od:标题", doc.getTitle(), null);
        
        Element workcontent = document.createElement("od:正文");
        rootDocument.getChildNodes().item(0).getChildNodes().item(1).appendChild(workcontent);
        
        TextDocument tdoc=doc.getBody();
        int sectionCount=tdoc.getChildCount();
        // Walks the body as sections, then paragraphs, then sentences, and emits one od:段落 per
        // paragraph.
        for(int m=0;m<sectionCount;m++){
        	Section section=(Section)tdoc.getChild(m);
        	int secParaCount=section.getChildCount();
        	for(int n=0;n<secParaCount;n++){
        		Paragraph2 secPar=(Paragraph2)section.getChild(n);
        		Element paragraph = document.createElement("od:段落");
        		workcontent.appendChild(paragraph);
        		byte paraLevel=secPar.getProperties().getOutlineLevel();
        		// Only outline levels 1 to 9 are written. Level 0 and out-of-range values produce
        		// no od:段落属性, and readContentXml never reads this element back.
        		if(paraLevel>0&&paraLevel<10){
            		appendElement(document, paragraph,"od:段落属性",String.valueOf(paraLevel), null);        		
            	}
        		// The paragraph's last child is excluded, so a paragraph with N children yields
        		// N-1 sentence elements.
        		int sentenceCnt=secPar.getChildCount()-1;
        		for(int k=0;k<sentenceCnt;k++){
        			Sentence sentence=(Sentence)secPar.getChild(k);
        			if(sentence!=null)
        				appendElement(document, paragraph,"od:句子", sentence.getText(), null);
        		}
        	}
        }
        
        // The od:附件 container is always created, even when there are no attachments.
        Element attachments = document.createElement("od:附件");
        rootDocument.getChildNodes().item(0).getChildNodes().item(1).appendChild(attachments);  
			
		List list = doc.getAttachmentTitles();
		// Each title i is followed by its own od:正文 built from attachments entry i. The
		// attachments list must therefore be at least as long as attachmentTitles.
		for (int i = 0; list != null && i < list.size(); i++) {
			appendElement(document, attachments, "od:标题",(String) doc.getAttachmentTitles().get(i), null);
			
			Element body = document.createElement("od:正文");
			attachments.appendChild(body);
			
			TextDocument tdocument=(TextDocument) doc.getAttachments().get(i);
			
			int texCount=tdocument.getChildCount();
	        for(int m=0;m<texCount;m++){
	        	Section section=(Section)tdocument.getChild(m);
	        	int secParaCount=section.getChildCount();
	        	for(int n=0;n<secParaCount;n++){
	        		Paragraph2 secPar=(Paragraph2)section.getChild(n);
	        		Element paragraph = document.createElement("od:段落");
	        		body.appendChild(paragraph);
	        		byte paraLevel=secPar.getProperties().getOutlineLevel();
	        		if(paraLevel>0&&paraLevel<10){
	        			appendElement(document, paragraph,"od:段落属性",String.valueOf(paraLevel), null);
	        		}
	        		int sentenceCnt=secPar.getChildCount()-1;
	        		for(int k=0;k<sentenceCnt;k++){
	        			Sentence sentence=(Sentence)secPar.getChild(k);
	        			if(sentence!=null)
	        				appendElement(document, paragraph,"od:句子", sentence.getText(), null);
	        		}
	        	}
	        }
		}
	}

	/**
	 * 读业务内容（标题，正文，附件）
	 */
	public void readContentXml(Document doc, OfficialDocument ct) {
		
		// getElementsByTagName searches the whole document, so index 0 is the first od:标题 in
		// document order: the main title that writeContentXml writes first.
		ct.setTitle(getElementText(doc, "od:标题", 0));
		// The first od:正文 is the main body, and its sentences are joined one paragraph per line.
		String s = getNestedTexts(doc, "od:正文", 0,"od:句子");
		ct.setBodyText(s);
		
		int k = countElements(doc, "od:标题");
		// With k titles found, the remaining k-1 become attachment titles. For example, 3 titles
		// give the main title plus 2 attachment titles.
		for(int i=0;i<k-1;i++){
			ct.addAttachmentTitle(getElementText(doc, "od:标题", i+1));
		}
		
		int p = countElements(doc, "od:正文");
		// Each od:正文 after the first becomes one attachment. Titles and texts are paired only by
		// their relative order.
		for (int i = 0; i < p-1; i++) { 
			s = getNestedTexts(doc, "od:正文", i+1,"od:句子");
			ct.addAttachmentText(s);
		}
	}

	/**
	 * 添加结点。
	 * 
	 * @param document
	 * @param parent
	 * @param tag
	 * @param value
	 * @param list
	 */
	private void appendElement(Document document, Element parent, String tag,
			String value, List list) {
		// When a list is given, its items are joined with commas and replace value, so
		// ["a","b","c"] becomes "a,b,c" and an empty list becomes "".
		if(list!=null){
			StringBuffer sb=new StringBuffer();
			for(int i=0;i<list.size();i++){
				if(i==list.size()-1){
					sb.append((String)list.get(i));
					break;
				}
				sb.append((String)list.get(i));
				sb.append(",");
			}
			value=sb.toString();
		}
		Element el = document.createElement(tag);
		// Per the DOM, a null value leaves the new element with no text child.
		el.setTextContent(value);
		parent.appendChild(el);
	}
	
	/**
	 * 获得指定元素下各子元素的文本，每段以换行结尾
	 */
	private String getNestedTexts(Document doc, String tag, int i,String nodeName) {
		// Takes the i-th element with the given tag in document order, then collects matching
		// descendants at any depth beneath it.
		Element e = (Element) doc.getElementsByTagName(tag).item(i);
		NodeList nl = e.getElementsByTagName(nodeName);
		StringBuffer sb = new StringBuffer();
		for (int j = 0; j < nl.getLength(); j++) {
			// From here on, e is the current sentence, so its parent is the enclosing od:段落 used
			// in the line-break test.
			e = (Element) nl.item(j);
			// Each paragraph (the sentences of one od:段落) becomes one line ending in "\r\n". For
			// example, paragraphs of "a" and of "b" give "a\r\nb\r\n", and setBodyText later turns
			// this into "a\nb\n".
			sb.append(e.getTextContent());
			// A paragraph with no od:句子 contributes nothing, so empty lines in the source are
			// dropped.
			if (j == nl.getLength() - 1 || nl.item(j + 1).getParentNode() != e.getParentNode())
				sb.append("\r\n");
		}
		return sb.toString();
	}

	/**
	 * 获得指定元素的文本内容。
	 */
	private String getElementText(Document doc, String tag, int i) {
		// Searches the whole document, not a subtree, so index i counts matches across all
		// sections. An index past the last match makes item return null and the call throw.
		String x = ((Element)doc.getElementsByTagName(tag).item(i)).getTextContent();
		if (x != null) return x;
		else return "";
	}

	/**
	 * 计算元素个数。
	 */
	private int countElements(Document doc, String tag) {
		// Counts matches at any depth in the whole document. For example, od:标题 counts the main
		// title plus every attachment title.
		NodeList ne = doc.getElementsByTagName(tag);
		if (ne != null) {
			return ne.getLength();
		} else {
			return 0;
		}
	}
	
	/**
	 * 初始化发文对话模型，填充一些简单的示范内容。
	 */
	public void initDefaults() {
		// Every list value is appended rather than replacing existing entries, so calling this on
		// a populated model, as parseStream does after a wrong root, mixes the demo data in. Seal
		// images and sizes are added two and two so saveToFile can pair them by index.
		setSerialNumber(12);
		setTemplateName("p1");
		setMainSendBehind(false);
		setSignatureRequired(false);
		// The demo model is marked as signed, with the signer signature flag off. No signer
		// display names are added, so isSignatureRequired reports false either way.
		setSigned(true);
		setSecretLevel("机密");
		setConfidentialityPeriod("10年");
		setUrgencyLevel("加急");
		addIssuingAuthority("中华人民共和国水利部");
		addIssuingAuthority("中华人民共和国环境保护部");
		setIssueMark("文件");
		setDocNumber("水利发〔2012〕9号");
		addSigner("港金生");
		addSigner("安京存");
		setTitle("水利部关于城市水务综合治理的资料汇编");
		addMainRecipient("中华人民共和国发展和研究委员会");
		addMainRecipient("水利水电和工程管理部");
		addSealOrgName("水利部");
		addSealOrgName("环境保护部");
		setDraftDate("2012年7月15日");
		addSealImage("/resources/stamp/slsd.png");
		addSealImage("/resources/stamp/hjbh.png");
		addSealSize(4.2f);
		addSealSize(5.0f);
		setNote("联系人：薛仁贵，13912345678");
		addCopyToOrg("政务院办公室");
		addCopyToOrg("政务院参事室");
		addCopyToOrg("城乡环境综合治理办公室");
		addCopyToOrg("城市水务综合治理办公室");
		setPrintOrg("水利水电部");
		setPrintDate("2012年8月15日");
	}
	public void initDefaultBody() {
		// Each CRLF-terminated line becomes one line of the body after setBodyText normalises it
		// to LF.
		setBodyText(
				"2010年是“十一五”规划最后一年，是全省“城乡环境综合治理全面提升年”，也是我市全面提升城乡环境综合治理工作、迎接国家卫生城市复审的决战之年，市委、市政府对城乡环境综合治理工作提出了更高的要求。围绕省委、省政府关于城乡环境综合治理的总体部署以及市城乡环境综合整治工作安排，我局制定了以“五大”工作目标、“六大”工作重点为核心的2010年城乡环境综合治理工作要点，进一步强化组织领导，积极争取上级资金，认真组织实施水利项目工程建设，各项工作进展顺利。\r\n" + 
				"三、下一步工作打算\r\n" + 
				"（一）根据全市2010年六大工作任务，按照我市水务系统2010年城乡环境综合治理工作安排，进一步强化保障措施，认真组织实施水利项目工程建设。\r\n" + 
				"（二）加强督查督办，严格责任追究，确保城乡环境综合治理持续深入开展，确保全面完成今年的各项工作目标任务。\r\n" + 
				"（三）按照全市统一安排，结合水务工作实际，认真组织开展“持续治‘五乱’、整洁迎五一”攻坚月活动及“除陋习、树新风”专项行动。\r\n" + 
				"（四）认真做好第五次国卫迎复审工作的各项准备工作，按照已明确的责任分工，抓好督促落实。\r\n" + 
				"（五）按照沱江滨江路沿线河滩地2010-2011年城乡环境综合治理城镇风貌整治工作实施方案》要求，督促江阳区、龙马潭区水务局积极具体实施工作。\r\n" + 
				"（六）大力开展舆论宣传活动\r\n" + 
				"市区县水务部门积极利用会议、文件、简报、专栏、专项整治活动等，开展形式多样的城乡环境综合治理宣传活动，动员和引导广大人民群众进一步提高认识，自觉主动参与城乡环境整治工作，努力营造清洁、整齐、优美、规范的城乡环境。今年1-8月全市水务系统通过开展各种形式的宣传活动，累计发放宣传资料1万余份，组织群众性宣传活动150余次，在公共场所设置宣传栏14个，投入宣传资金2万余元。\r\n");
		// Titles and texts are added in alternating order so that attachment i has title i, which
		// writeContentXml depends on.
		addAttachmentTitle("城市水务综合治理办法");
		addAttachmentText("2010年是“十一五”规划最后一年，是全省“城乡环境综合治理全面提升年”，也是我市全面提升城乡环境综合治理工作、迎接国家卫生城市复审的决战之年，市委、市政府对城乡环境综合治理工作提出了更高的要求。围绕省委、省政府关于城乡环境综合治理的总体部署以及市城乡环境综合整治工作安排，我局制定了以“五大”工作目标、“六大”工作重点为核心的2010年城乡环境综合治理工作要点，进一步强化组织领导，积极争取上级资金，认真组织实施水利项目工程建设，各项工作进展顺利。现将今年1-8月水务系统工作开展情况总结如下。\r\n" + 
				"主要工作措施\r\n" + 
				"（一）健全工作机构，加强领导\r\n" + 
				"为进一步加强对城乡环境综合治理工作的组织领导，我局及时调整充实了相关工作机构，根据工作需要调整和新成立了城乡环境综合治理工作领导小组、督导工作领导小组、联系和督查龙马潭区领导小组、城乡风貌整治工作领导小组以及区县城乡环境治理工作督导巡查小组等5个领导小组及工作组，由局主要领导任组长，分管领导任副组长，机关各科室、局属事业单位主要负责人为成员，明确局水综科负责日常事务，确保了各项工作的正常开展。各区县水务局相应成立相关工作机构，负责区域城乡环境整治工作。\r\n" + 
				"（二）积极贯彻落实省市会议精神\r\n" + 
				"今年以来，我局已召开15次职工大会及科室负责人会议，传达各级城乡环境综合治理工作会议精神，安排布置整治工作。\r\n" + 
				"（三）坚持以人为本，科学制定工作目标及实施方案\r\n" + 
				"围绕省市城乡环境综合治理目标，结合全省水环境治理工作任务，我局提出了以工程措施治理为主、以合理利用和保护等非工程措施治理为辅的五大工作目标，并明确了6大工作重点、12个方面的工作措施，以指导全市2010年水务系统城乡环境综合治理及国卫迎复审工作。同时，根据工作需要，及时制定了《联系和督查龙马潭区城乡环境综合治理工作实施方案》和《沱江滨江路沿线河滩地2010-2011年风貌整治工作实施方案》，具体指导工作开展。\r\n" + 
				"（四）强化督查考核引导\r\n" + 
				"局纪检、监察部门牵头成立督导工作领导小组，对城乡环境综合治理工作，从纪律方面对区县水务局、局机关、局属事业单位执行情况进行督查、督察，实行责任追究；把城乡环境综合治理工作纳入对区县水务局及局机关各科室、局属事业单位的职能目标考核内容，年终由局水综科进行考核评分；日常工作由局督导巡查小组开展工作联系和督促，定期督查区县水务局工作开展情况，把督查结果作为对区县水务局城乡环境综合治理工作的重要考核依据。");
		addAttachmentTitle("城市水务会议纪要");
		addAttachmentText("2011年7月26日下午，局长李文博主持召开局务会议，纪检组长陈立新，副局长刘思远、杨志强、吴静怡、郑永安，副调研员黄德胜，局机关各科（室）负责同志参加了会议。副局长徐海涛因公出差未能参加会议。现纪要如下：\r\n" + 
				" 一、传达了全省中小河流治理和病险水库除险加固工作会议精神\r\n" + 
				" 会上，李文博局长传达了全省中小河流治理和病险水库除险加固工作会议精神。\r\n" + 
				"二、讨论通过了2010年度川台区小型提灌工程验收意见\r\n" + 
				"会议在听取建管科2010年川台区小型提灌工程验收情况汇报的基础上，讨论决定：1、原则同意验收组提出的验收意见；2、庆城玄马乡齐沟门、合水西雷高速沿线6处未通电的提灌工程应尽快完成尾留项目并报市局复查；3、环县合道乡钻洞子、樊家川城子提灌工程县水务局始终未参与工程实施，市级验收不予认可，对这两处工程市级资金不予补助。\r\n" + 
				"三、讨论了巴家咀水库水源地保护项目2011年度实施方案\r\n" + 
				"会议听取了巴家咀水管所关于巴家咀水库水源地保护项目2011年度实施方案汇报，经过认真讨论，提出了修订意见\r\n" + 
				" 四、安排部署继续做好全省贯彻中央1号文件精神庆阳推进会筹备事宜\r\n" + 
				"由于近期中央召开了水利工作会议，原定7月上旬省厅在我市召开的全省贯彻中央1号文件精神庆阳推进会可能到8月下旬召开，会议规格可能提高，将作为省委、省政府贯彻中央水利工作会议和中央1号文件精神的重要会议。因此，会议筹备工作的任务将更加艰巨、责任将更加重大，不能有丝毫的疏忽。\r\n" + 
				" 五、会议通报2011年度县（区）目标管理第二季度考核情况\r\n" + 
				" 会议同意各科（室）对县（区）第二季度水务工作目标考核结果，具体得分为：西峰79.06分、庆城78.97分、宁县77.91分、正宁78.67分、合水78.80分、镇原74.83分、华池77.48分、环县77.47分。会后将上半年考核结果向各县（区）进行通报。");
	}
	
	/**
	 * 填充DocumentMaker的数据
	 */
	public void fillDocumentMaker(WPDocumentMaker m) {
		List list;
		// A non-empty version selects template-driven mode: only the area codes the maker reports
		// are filled, in the maker's order.
		if(getVersion()!=null &&getVersion().length()>0){
			String areas[] = m.getAllAreaCode();
			for (int i = 0; i < areas.length; i++) {
				String s = areas[i];
				if ("fenshuxuhao".equals(s)) {
					m.addString("fenshuxuhao", StringTool.get6StrValue(getSerialNumber()));
				} else if ("miji".equals(s)) {
					m.addString("miji", getSecretLevel());
				} else if ("baomiqixian".equals(s)) {
					m.addString("baomiqixian", getConfidentialityPeriod());
				} else if ("jinjichengdu".equals(s)) {
					m.addString("jinjichengdu", getUrgencyLevel());
				} else if ("fawenjiguan".equals(s)) {
					// Multi-valued fields call addString once per entry under the same key. The
					// maker therefore receives, for example, two "fawenjiguan" values for two
					// authorities.
					list = getIssuingAuthorities();
					for(int j=0;j<list.size();j++){
						m.addString("fawenjiguan", (String)list.get(j));
					}
				} else if ("fawenbiaoji".equals(s)) {
					m.addString("fawenbiaoji", getIssueMark());
				} else if ("fawenzihao".equals(s)) {
					m.addString("fawenzihao", getDocNumber());
				} else if ("qianfaren".equals(s)) {
					list = getSigners();
					for (int j = 0; j < list.size(); j++) {
						m.addString("qianfaren", (String) list.get(j));
					}
				} else if ("biaoti".equals(s)) {
					m.addString("biaoti", getTitle());
				} else if ("zhusongjiguan".equals(s)) {
					list = getMainRecipients();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("zhusongjiguan", (String) list.get(j));
					}
				} else if ("zhengwen".equals(s)) {
					// The body is passed as the TextDocument itself, not as plain text, and the
					// same holds for attachments under "fujian".
					m.addUOF("zhengwen", getBody());
				} else if ("fujianbiaoti".equals(s)) {
					list = getAttachmentTitles();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("fujianbiaoti", (String) list.get(j));
					}
				} else if ("fawenjiguanshuming".equals(s)) {
					list = getSealOrgNames();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("fawenjiguanshuming",(String) list.get(j));
					}
				} else if ("qianfarenshuming".equals(s)) {
					list = getSignerDisplayNames();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("qianfarenshuming", (String) list.get(j));
					}
				}else if ("chengwenriqi".equals(s)) {
					m.addString("chengwenriqi", getDraftDate());
				}else if ("yinzhang".equals(s)) {
					list = getSealImages();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("yinzhang", (String) list.get(j));
					}
				} else if ("yinzhangsize".equals(s)) {
					list = getSealSizes();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("yinzhangsize", (String) list.get(j));
					}
				} else if ("qianmingzhang".equals(s)) {
					list = getSignatureImages();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("qianmingzhang", (String) list.get(j));
					}
				} else if ("mingzhangwidth".equals(s)) {
					list = getStampWidths();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("mingzhangwidth", (String) list.get(j));
					}
				} else if ("mingzhangheight".equals(s)) {
					list = getStampHeights();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("mingzhangheight", (String) list.get(j));
					}
				} else if ("fuzhu".equals(s)) {
					m.addString("fuzhu", getNote());
				} else if ("erweitiaoma".equals(s)) {
					// Booleans are sent as the strings "true" or "false".
					m.addString("erweitiaoma", hasQrCode() +"");
				} else if ("fujian".equals(s)) {
					list = getAttachments();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addUOF("fujian", (TextDocument) list.get(j));
					}
				}else if ("chaosongjiguan".equals(s)) {
					list = getCopyToOrgs();
					for (int j = 0; list != null && j < list.size(); j++) {
						m.addString("chaosongjiguan", (String) list.get(j));
					}
				}else if ("yinfajiguan".equals(s)) {
					m.addString("yinfajiguan", getPrintOrg());
				}else if ("yinfariqi".equals(s)) {
					m.addString("yinfariqi", getPrintDate());
				}
			}
		}else{		
			// Without a version, every field is pushed whether or not the template uses it.
			m.addString("fenshuxuhao", StringTool.get6StrValue(getSerialNumber()));
			m.addString("miji", getSecretLevel());
			m.addString("baomiqixian", getConfidentialityPeriod());
			m.addString("jinjichengdu", getUrgencyLevel());
			// The keys zhusonghouzhi, guanjianci, erweitiaomaweizhi and gongwenmoban are sent only
			// in this branch; the template-driven branch has no case for them.
			m.addString("zhusonghouzhi", isMainSendBehind() +"");
			list = getIssuingAuthorities();
			if(list!=null){
				for(int i=0;i<list.size();i++){
					m.addString("fawenjiguan", (String)list.get(i));
				}
			}
			m.addString("fawenbiaoji", getIssueMark());
			m.addString("fawenzihao", getDocNumber());
			list = getSigners();
			// getSigners creates the list when absent, so this loop needs no null check.
			for (int j = 0; j < list.size(); j++) {
				m.addString("qianfaren", (String) list.get(j));
			}
			m.addString("biaoti", getTitle());
			list = getMainRecipients();
			if(list!=null){
				for (int j = 0; j < list.size(); j++) {
					m.addString("zhusongjiguan", (String) list.get(j));
				}
			}
			if(getBody()!=null)
				m.addUOF("zhengwen", getBody());
			list = getAttachmentTitles();
			if(list!=null){
				for (int j = 0; j < list.size(); j++) {
					m.addString("fujianbiaoti", (String) list.get(j));
				}
			}
			list = getSealOrgNames();
			if(list!=null){
				for (int j = 0; j < list.size(); j++) {
					m.addString("fawenjiguanshuming",(String) list.get(j));
				}
				// Seal images and sizes are sent only when sealOrgNames exists. In that case both
				// lists must also be non-null, or the loop throws NullPointerException.
				list = getSealImages();
				for (int j = 0; j < list.size(); j++) {
					m.addString("yinzhang", (String) list.get(j));
				}
				list = getSealSizes();
				for (int j = 0; j < list.size(); j++) {
					m.addString("yinzhangsize", (String) list.get(j));
				}
			}
			list = getSignerDisplayNames();
			if(list!=null){
				for (int j = 0; j < list.size(); j++) {
					m.addString("qianfarenshuming", (String) list.get(j));
				}
				// Signature images, widths and heights are sent only when signerDisplayNames
				// exists, and each of those lists must then be non-null.
				list = getSignatureImages();
				for (int j = 0; j < list.size(); j++) {
					m.addString("qianmingzhang", (String) list.get(j));
				}
				list = getStampWidths();
				for (int j = 0; j < list.size(); j++) {
					m.addString("mingzhangwidth", (String) list.get(j));
				}
				list = getStampHeights();
				for (int j = 0; j < list.size(); j++) {
					m.addString("mingzhangheight", (String) list.get(j));
				}
			}
			m.addString("chengwenriqi", getDraftDate());

			m.addString("fuzhu", getNote());
			list = getAttachments();
			if(list!=null){
				for (int j = 0; j < list.size(); j++) {
					m.addUOF("fujian", (TextDocument) list.get(j));
				}
			}
			// The keyword is sent even when null; what the maker does with a null value is up to
			// WPDocumentMaker.
			m.addString("guanjianci", getKeyword());
			list = getCopyToOrgs();
			if(list!=null){
				for (int j = 0; j < list.size(); j++) {
					m.addString("chaosongjiguan", (String) list.get(j));
				}
			}
			m.addString("yinfajiguan", getPrintOrg());
			m.addString("yinfariqi", getPrintDate());
			m.addString("erweitiaoma", hasQrCode()+"");
			m.addString("erweitiaomaweizhi", isQrCodePosition() + "");
			m.addString("gongwenmoban", getTemplateName());
			m.addString("gongwenmoban", getTemplateName());
		}
	}

	/**
	 * 从EDF文件读取公文数据
	 * 
	 * @param path
	 */
	public void loadFromEdf(String path) {
		Document2 doc = new Document2();
		EDFOFDReader p = new EDFOFDReader(path, doc);
		// The reader fills doc, and the area-code entries are then looked up by the same keys that
		// fillDocumentMaker writes.
		p.read();
		List list;
		list = doc.findEntries("fenshuxuhao");
		if (list != null && list.size() > 0) {
			try{
				// Any failure to read the serial number, including non-numeric text, falls back to
				// 1.
				setSerialNumber(Integer.valueOf(((DocElement) list.get(0)).getText()).intValue());
			}catch(Exception e){
				setSerialNumber(1);
			}
		}
		list = doc.findEntries("miji");
		if (list != null && list.size() > 0) {
			setSecretLevel(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("baomiqixian");
		if (list != null && list.size() > 0) {
			setConfidentialityPeriod(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("jinjichengdu");
		if (list != null && list.size() > 0) {
			setUrgencyLevel(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("fawenjiguan");
		// List fields take every matching entry in order; single-valued fields take only the first
		// entry and keep their old value when none is found.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				addIssuingAuthority(((DocElement)list.get(i)).getText());
			}
		}
		list = doc.findEntries("fawenzihao");
		if (list != null && list.size() > 0) {
			setDocNumber(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("qianfaren");
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				addSigner(((DocElement)list.get(i)).getText());
			}
		}
		list = doc.findEntries("biaoti");
		if (list != null && list.size() > 0) {
			setTitle(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("zhusongjiguan");
		if (list != null ) {
			for (int i = 0; i < list.size(); i++) {
				addMainRecipient(((DocElement)list.get(i)).getText());
			}			
		}
		list = doc.findEntries("fujianbiaoti");
		if (list != null ) {
			for (int i = 0; i < list.size(); i++) {
				// Attachment titles and texts come from separate entry lists, so attachment i
				// pairs with title i only if the EDF keeps both in the same order.
				addAttachmentTitle(((DocElement)list.get(i)).getText());
			}			
		}
		list = doc.findEntries("fujian");
		if (list != null ) {
			for (int i = 0; i < list.size(); i++) {
				addAttachmentText(((DocElement)list.get(i)).getText());
			}			
		}
		list = doc.findEntries("zhengwen");
		if (list != null && list.size() > 0) {
			// The body text goes through setBodyText, so CRLF is normalised and the end is trimmed
			// as in XML import.
			setBodyText(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("chengwenriqi");
		if (list != null && list.size() > 0) {
			setDraftDate(((DocElement) list.get(0)).getText());
		}
		// Seal images are read, but no seal sizes, stamp sizes or signature images are read from
		// EDF. Those lists keep whatever they held before the call.
		list = doc.findEntries("yinzhang");
		if (list != null ) {
			for (int i = 0; i < list.size(); i++) {
				addSealImage(((DocElement)list.get(i)).getText());
			}			
		}
		list = doc.findEntries("fuzhu");
		if (list != null && list.size() > 0) {
			setNote(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("chaosongjiguan");
		if (list != null ) {
			for (int i = 0; i < list.size(); i++) {
				addCopyToOrg(((DocElement)list.get(i)).getText());
			}			
		}
		list = doc.findEntries("yinfajiguan");
		if (list != null && list.size() > 0) {
			setPrintOrg(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("yinfariqi");
		if (list != null && list.size() > 0) {
			setPrintDate(((DocElement) list.get(0)).getText());
		}
		list = doc.findEntries("fawenjiguanshuming");
		if (list != null ) {
			for (int i = 0; i < list.size(); i++) {
				addSealOrgName(((DocElement)list.get(i)).getText());
			}			
		}
		list = doc.findEntries("qianfarenshuming");
		if (list != null ) {
			for (int i = 0; i < list.size(); i++) {
				addSignerDisplayName(((DocElement)list.get(i)).getText());
			}			
		}
		// The template name is always reset to "p1" after an EDF load, whatever it was before.
		setTemplateName("p1");
	}
}
