/*
 * Holds the data of one land-use certificate as plain strings and moves it between three forms:
 * the object itself, a template filled through a WPDocumentMaker, and an XML file with a Config
 * root. The constructor runs initDefaults, which gives most fields sample values, so a new
 * instance can be filled into a template or saved before any input. writeXml builds a DOM tree and
 * writes it as UTF-8. readXml parses such a file into a fresh instance, looking each element up by
 * tag name. Dates, prices and areas are kept as already formatted text and are never parsed or
 * checked.
 */
package ralleza.office.dom.data;

import app.office.WPDocumentMaker;
import app.office.dom.LandRightKeys;
import office.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LandCertificate implements LandRightKeys {
	/**
	 * initDefaults sets this to p1. It is not written to XML or handed to the maker, so a
	 * certificate from readXml keeps the p1 that its constructor set.
	 */
	private String layoutCode;
	/**
	 * initDefaults does not set this, so it stays null until setSerialPrefix is called. It is not
	 * part of the XML file or the template.
	 */
	private String serialPrefix;
	/**
	 * 对应SUOSHUDIQU标签。
	 */
	private String region;
	/**
	 * 对应NIANHAO标签。
	 */
	private String year;
	/**
	 * 对应XUHAO标签。
	 */
	private String serialNumber;
	/**
	 * 对应TUDISHIYONGQUANREN标签。
	 */
	private String holder;
	/**
	 * 对应ZUOLUOWEIZHI标签。
	 */
	private String location;
	/**
	 * 对应DIHAO标签。
	 */
	private String parcelNumber;
	/**
	 * 对应TUHAO标签。
	 */
	private String mapNumber;
	/**
	 * 对应YONGTU标签。
	 */
	private String usage;
	/**
	 * 对应QUDEJIAGE标签。
	 */
	private String price;
	/**
	 * 对应SHIYONGQUANLEIXING标签
	 */
	private String rightType;
	/**
	 * 对应ZHONGZHIRIQI标签
	 */ 
	private String endDate;
	/**
	 * 对应SHIYONGQUANMIANJI标签
	 */
	private String usageArea;
	/**
	 * 对应DUYONGMIANJI标签
	 */
	private String exclusiveArea;
	/**
	 * 对应FENTANMIANJI标签
	 */
	private String sharedArea;
	/** 
	 * 对应BANFAZHENGFU标签。
	 * <br>
	 * 默认为“西安市”。
	 */
	private String issuingAuthority;
	/**
	 * 附加说明。
	 */
	private String extraInfo;
	
	/**
	 * 对应FAZHENGRIQI标签。
	 */
	private String issueDate;
	/**
	 * 对应JISHI标签。
	 */
	private String notes;
	/**
	 * sealInfo, transferInfo and attachment get no default and live only in memory: writeXml,
	 * readXml and fillDocumentMaker all skip them.
	 */
	private String sealInfo;
	private String transferInfo;
	private String attachment;
	/**
	 * 对应DENGJIRIQI标签。
	 */
	private String registrationDate;
	
	/**
	 * initDefaults does not set this, and it is neither saved nor filled into the template, so it
	 * is null unless set directly.
	 */
	private String originalPrice;
	/**
	 * 对应ZHENGSHUBIANHAO标签。
	 */	
	private String certificateNumber;
	/**
	 * readOnly and saved start false and change only through their accessors; this class stores
	 * them for callers and does not consult them itself.
	 */
	private boolean readOnly;
	private boolean saved;

	public boolean isReadOnly() {
		return readOnly;
	}
	public void setReadOnly(boolean value) {
		readOnly = value;
	}
	public boolean isSaved() {
		return saved;
	}
	public void setSaved(boolean value) {
		saved = value;
	}
	/**
	 * Runs initDefaults, so readXml's result keeps sample values for any field the XML does not
	 * carry.
	 */
	public LandCertificate()
	{
		initDefaults();
	}
	/**
	 * Overwrites layoutCode and twenty other fields with sample values. It leaves serialPrefix,
	 * sealInfo, transferInfo, attachment, originalPrice and the two flags alone, so calling it
	 * again on a used object resets only those twenty-one fields.
	 */
	public void initDefaults(){
		layoutCode = "p1";
		setRegion("西经");
		setYear("2006");
		setSerialNumber("39");
		setHolder("示例置业有限公司");
		setLocation("示例市示例区一路北侧");

		setParcelNumber("WY12-5-24-1");
		setMapNumber("125-160-16");
		setUsage("住宅");
		setPrice("123456.00");
		setRightType("出让");
		// Dates are stored as formatted text such as 2076年05月29日. Nothing parses them, so any
		// string is accepted.
		setEndDate("2076年05月29日");
		// The three areas are independent strings. The sample usage area is exclusive plus shared
		// area (13515.5 + 10000 = 23515.5), but no code here computes or checks that sum.
		setUsageArea("23515.5");
		setExclusiveArea("13515.5");
		setSharedArea("10000");
		setIssuingAuthority("西安市");
		// extraInfo starts as an empty string and is neither saved to XML nor put into the
		// template.
		setExtraInfo("");
		setIssueDate("2006年08月10日");
		setRegistrationDate("2006年08月10日");
		setCertificateNumber("007138167");
		setNotes("示例地抵押西安市长安区内苑农村信用合作社肆佰玖拾元整，展期立 2007年12月28日");
		
	}
	public String getLayoutCode() {
		return layoutCode;
	}
	public void setLayoutCode(String value) {
		this.layoutCode = value;
	}
	public String getSerialPrefix() {
		return serialPrefix;
	}
	public void setSerialPrefix(String value) {
		this.serialPrefix = value;
	}	
 
	public String getIssueDate() {
		return issueDate;
	}
	public void setIssueDate(String value) {
		this.issueDate = value;
	}
	public String getIssuingAuthority() {
		return issuingAuthority;
	}
	public void setIssuingAuthority(String value) {
		this.issuingAuthority = value;
	}
	public String getAttachment() {
		return attachment;
	}
	public void setAttachment(String value) {
		this.attachment = value;
	}
	public String getRegistrationDate() {
		return registrationDate;
	}
	public void setRegistrationDate(String value) {
		this.registrationDate = value;
	}
	public String getParcelNumber() {
		return parcelNumber;
	}
	public void setParcelNumber(String value) {
		this.parcelNumber = value;
	}
	public String getSealInfo() {
		return sealInfo;
	}
	public void setSealInfo(String value) {
		this.sealInfo = value;
	}
	public String getTransferInfo() {
		return transferInfo;
	}
	public void setTransferInfo(String value) {
		this.transferInfo = value;
	}
 
	public String getExclusiveArea() {
		return exclusiveArea;
	}
	public void setExclusiveArea(String value) {
		this.exclusiveArea = value;
	}
	public String getSharedArea() {
		return sharedArea;
	}
	public void setSharedArea(String value) {
		this.sharedArea = value;
	}
 
	public String getCertificateNumber() {
		return certificateNumber;
	}
	public void setCertificateNumber(String value) {
		this.certificateNumber = value;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String value) {
		this.originalPrice = value;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String value) {
		this.notes = value;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String value) {
		this.year = value;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String value) {
		this.price = value;
	}
	public String getUsageArea() {
		return usageArea;
	}
	public void setUsageArea(String value) {
		this.usageArea = value;
	} 
	public String getRightType() {
		return rightType;
	}
	public void setRightType(String value) {
		this.rightType = value;
	}	
	public String getRegion() {
		return region;
	}
	public void setRegion(String value) {
		this.region = value;
	}
	public String getHolder() {
		return holder;
	}
	public void setHolder(String value) {
		this.holder = value;
	}
	public String getMapNumber() {
		return mapNumber;
	}
	public void setMapNumber(String value) {
		this.mapNumber = value;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String value) {
		this.serialNumber = value;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String value) {
		this.usage = value;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String value) {
		this.endDate = value;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String value) {
		this.location = value;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(String value) {
		this.extraInfo = value;
	} 
 
	/**
	 * Each key must match a placeholder name in the template the maker fills. Some keys differ
	 * from the XML tags: zuoluoweizhi, shiyongmianji and jianzhibianhao here, against zuoluo,
	 * shiyongquanmianji and zhengshubianhao in the file.
	 */
	public void fillDocumentMaker(WPDocumentMaker maker) {
		// Values are passed exactly as stored, so a field set to null reaches the maker as null.
		// After the constructor, all nineteen fields used here have sample values.
		maker.addString("suoshudiqu", this.getRegion());
		maker.addString("nianhao", this.getYear());
		maker.addString("xuhao", this.getSerialNumber());
		maker.addString("tudishiyongquanren", this.getHolder());
		maker.addString("zuoluoweizhi", this.getLocation());
		maker.addString("tuhao", this.getMapNumber());
		maker.addString("dihao", this.getParcelNumber());
		maker.addString("yongtu", this.getUsage());
		maker.addString("qudejiage", this.getPrice());
		maker.addString("shiyongquanleixing", this.getRightType());
		maker.addString("zhongzhiriqi", this.getEndDate());
		maker.addString("shiyongmianji", this.getUsageArea());
		maker.addString("duyongmianji", this.getExclusiveArea());
		maker.addString("fentanmianji", this.getSharedArea());
		maker.addString("banfazhengfu", this.getIssuingAuthority());
		maker.addString("jishi", this.getNotes());
		maker.addString("dengjiriqi", this.getRegistrationDate());
		// The issue date goes into the template as banfariqi, while writeXml stores it under
		// fazhengriqi.
		maker.addString("banfariqi", this.getIssueDate());
		maker.addString("jianzhibianhao", this.getCertificateNumber());
	
	}
	/**
	 * Serializes the certificate passed in, not this instance. Each of nineteen getters fills one
	 * element, and a null value leaves its element empty. A ParserConfigurationException from
	 * building the document reaches the caller. Any failure while writing is printed and
	 * swallowed, so the caller learns of it only because no dialog appears.
	 */
	public void writeXml(File file, LandCertificate landCertificate) throws ParserConfigurationException
	{
		// XmlUtil.newDocument2 supplies the empty DOM document, and its
		// ParserConfigurationException is the only checked exception that leaves this method.
		Document doc = XmlUtil.newDocument2();
		
		// Config is the single root; every field becomes a direct child element with text only and
		// no attributes.
		Element targetRoot = doc.createElement("Config");

		doc.appendChild(targetRoot);

		Element suoshudiqu = doc.createElement("suoshudiqu");
		suoshudiqu.setTextContent(landCertificate.getRegion());
		targetRoot.appendChild(suoshudiqu);
		
		Element nianhao = doc.createElement("nianhao");
		nianhao.setTextContent(landCertificate.getYear());
		targetRoot.appendChild(nianhao);
		
		Element xuhao = doc.createElement("xuhao");
		xuhao.setTextContent(landCertificate.getSerialNumber());
		targetRoot.appendChild(xuhao);
		
		
		Element tudishiyongquanren = doc.createElement("tudishiyongquanren");
		tudishiyongquanren.setTextContent(landCertificate.getHolder());
		targetRoot.appendChild(tudishiyongquanren);
		
		// Location is written under zuoluo, and readXml reads the same tag, so renaming it here
		// means changing readXml too.
		Element zuoluo = doc.createElement("zuoluo");
		zuoluo.setTextContent(landCertificate.getLocation());
		targetRoot.appendChild(zuoluo);
		
		Element dihao = doc.createElement("dihao");
		dihao.setTextContent(landCertificate.getParcelNumber());
		targetRoot.appendChild(dihao);
		
		Element tuhao = doc.createElement("tuhao");
		tuhao.setTextContent(landCertificate.getMapNumber());
		targetRoot.appendChild(tuhao);
 
		
		
		Element yongtu = doc.createElement("yongtu");
		yongtu.setTextContent(landCertificate.getUsage());
		targetRoot.appendChild(yongtu);
		
		Element qudejiage =doc.createElement("qudejiage");
		qudejiage.setTextContent(landCertificate.getPrice());
		targetRoot.appendChild(qudejiage);
		
		Element shiyongquanleixing = doc.createElement("shiyongquanleixing");
		shiyongquanleixing.setTextContent(landCertificate.getRightType());
		targetRoot.appendChild(shiyongquanleixing);
		
		Element zhongzhiriqi = doc.createElement("zhongzhiriqi");
		zhongzhiriqi.setTextContent(landCertificate.getEndDate());
		targetRoot.appendChild(zhongzhiriqi);
		
		Element shiyongquanmianji = doc.createElement("shiyongquanmianji");
		shiyongquanmianji.setTextContent(landCertificate.getUsageArea());
		targetRoot.appendChild(shiyongquanmianji);
		
		Element duyongmianji = doc.createElement("duyongmianji");
		duyongmianji.setTextContent(landCertificate.getExclusiveArea());
		targetRoot.appendChild(duyongmianji);
		
		Element fentanmianji = doc.createElement("fentanmianji");
		fentanmianji.setTextContent(landCertificate.getSharedArea());
		targetRoot.appendChild(fentanmianji);	
		
		Element banfazhengfu = doc.createElement("banfazhengfu");
		banfazhengfu.setTextContent(landCertificate.getIssuingAuthority());
		targetRoot.appendChild(banfazhengfu);			
	
		Element fazhengriqi = doc.createElement("fazhengriqi");
		fazhengriqi.setTextContent(landCertificate.getIssueDate());
		targetRoot.appendChild(fazhengriqi);	
		
		Element dengjiriqi = doc.createElement("dengjiriqi");
		dengjiriqi.setTextContent(landCertificate.getRegistrationDate());
		targetRoot.appendChild(dengjiriqi);	
		
		Element zhengshubianhao = doc.createElement("zhengshubianhao");
		zhengshubianhao.setTextContent(landCertificate.getCertificateNumber());
		targetRoot.appendChild(zhengshubianhao);	
		
		Element jishi = doc.createElement("jishi");
		jishi.setTextContent(landCertificate.getNotes());
		targetRoot.appendChild(jishi);	
		
		try {

			// FileOutputStream creates or truncates the file. writeDocument gets a UTF-8 writer,
			// so the Chinese text is encoded as UTF-8.
			FileOutputStream out = new FileOutputStream(file);
			XmlUtil.writeDocument(doc, new OutputStreamWriter(out, "utf-8"));
			// The dialog has no parent window and appears only when writeDocument returns without
			// throwing.
			JOptionPane.showMessageDialog(null,"配置文件已经生成。");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
 
	/**
	 * Returns a new certificate and leaves this one unchanged. On any exception, such as a missing
	 * file, malformed XML or an absent tag, it prints the stack trace and returns null, so callers
	 * must check the result for null.
	 */
	public LandCertificate readXml(File file)
	{
		try {
			// The new instance starts with initDefaults values. The nineteen setters below replace
			// all of them except layoutCode and extraInfo, which keep p1 and the empty string.
			LandCertificate landCertificate = new LandCertificate();
			FileInputStream in = new FileInputStream(file);
			// Tags are found by name anywhere in the document, so the order of elements in the
			// file does not matter.
			Document doc = XmlUtil.parseDocument(in);
			landCertificate.setRegion(readElementText(doc, "suoshudiqu"));
			landCertificate.setYear(readElementText(doc, "nianhao"));
			landCertificate.setSerialNumber(readElementText(doc, "xuhao"));
			landCertificate.setHolder(readElementText(doc, "tudishiyongquanren"));
			landCertificate.setLocation(readElementText(doc, "zuoluo"));
			landCertificate.setParcelNumber(readElementText(doc, "dihao"));
			landCertificate.setMapNumber(readElementText(doc, "tuhao"));
			landCertificate.setUsage(readElementText(doc, "yongtu"));
			landCertificate.setPrice(readElementText(doc, "qudejiage"));
			landCertificate.setRightType(readElementText(doc, "shiyongquanleixing"));
			landCertificate.setEndDate(readElementText(doc, "zhongzhiriqi"));
			landCertificate.setUsageArea(readElementText(doc, "shiyongquanmianji"));
			landCertificate.setExclusiveArea(readElementText(doc, "duyongmianji"));
			landCertificate.setSharedArea(readElementText(doc, "fentanmianji"));
			landCertificate.setIssuingAuthority(readElementText(doc, "banfazhengfu"));
			landCertificate.setIssueDate(readElementText(doc, "fazhengriqi"));
			landCertificate.setRegistrationDate(readElementText(doc, "dengjiriqi"));
			landCertificate.setCertificateNumber(readElementText(doc, "zhengshubianhao"));
			landCertificate.setNotes(readElementText(doc, "jishi"));			
			return landCertificate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the text of the first element with this tag and ignores any later ones. When no
	 * element matches, item(0) returns null and getTextContent throws a NullPointerException,
	 * which makes readXml return null. An element with no text gives an empty string.
	 */
	private String readElementText(Document doc, String tag) {
		Element listElement = (Element) doc.getElementsByTagName(tag).item(0);
		String text = listElement.getTextContent();
		return text != null ? text : "";
	}
 
}
