/*
 * Moves lists of key records between the program and two stores: an XML file picked in a file
 * chooser, and an LDAP subtree. loadKeys and saveKeys ask for a file and hand it to parseKeyFile
 * or writeKeyFile, which use a ccit-security root with one key element per record. The six issuer
 * parts are nested under chiYouRen and rejoined with '-' on reading. loadFromDirectory cuts a flat
 * list of directory values into records of 14 values each, and saveToDirectory replaces one entry
 * per record. No state is kept between calls, and outcomes are reported in message dialogs or on
 * standard error.
 */
package ralleza.security.mgr;

import office.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.ldap.Rdn;

import javax.swing.JFileChooser;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.cert.config.ConfigUtil;
import app.release.LdapPublisher;
import cert.security.CardInfoBean;
import ldap.directory.LdapEntryOperationsImpl;
import ralleza.paper.ExtensionFileFilter;

public class KeyXmlStore implements KeyStorage {

	/**
	 * Returns null when the chooser is closed without approval, when the file cannot be parsed, or
	 * when its root element is wrong, so callers must handle null.
	 */
	@Override
	public List loadKeys() {		
		Document doc = null;
		List result = null;
		JFileChooser fc = new JFileChooser();
		// The filter only narrows what the chooser lists; a file typed by name is parsed whatever
		// its extension.
		fc.setFileFilter(new ExtensionFileFilter("xml","xml文件"));
		if(fc.showOpenDialog(null)!=JFileChooser.APPROVE_OPTION){
			return null;
		}
		result = this.parseKeyFile(fc.getSelectedFile());
		return result;
	}
	
	/**
	 * Reads every entry under ou=RootCA,dc=keycenter,dc=example as one flat list of values and
	 * converts it; any exception during conversion is printed and null is returned in place of a
	 * partial list.
	 */
	public List loadFromDirectory(){
		List result = null;
		List results = new ArrayList();
		LdapPublisher lp = new LdapPublisher();
		results = lp.searchCerts("ou=RootCA,dc=keycenter,dc=example", "", "(objectclass=*)");
		try {
			// With 30 values, the group at index 28 reads index 30, so get throws, the catch
			// prints the error and the whole result is null.
			result = convertDirectoryEntries(results);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Writes every record as one entry under ou=RootCA,dc=keycenter,dc=example, named by its card
	 * number, with the attributes of a published key certificate; an entry of the same name is
	 * replaced. convertDirectoryEntries takes 14 values an entry, in the order the directory gives
	 * the attributes back, and passes over the 1st, 5th, 8th and 10th: as no two of these are
	 * neighbours, objectClass holds one value, and the four are objectClass, ou (the card number)
	 * and the valid date under valid and validity. Each other value sits where it is read back,
	 * the hardware number under version, the 9th.
	 */
	public void saveToDirectory(List keys) {
		// Connection settings are read from the configuration once per call and reused for every
		// record.
		String ip = ConfigUtil.readConfigProperty("ldapIP");
		String port = ConfigUtil.readConfigProperty("ldapPort");
		String user = ConfigUtil.readConfigProperty("ldapUserName");
		String pwd = ConfigUtil.readConfigProperty("ldapPWD");
		for (int i = 0; i < keys.size(); i++) {
			CardInfoBean record = (CardInfoBean) keys.get(i);
			// Rdn.escapeValue escapes characters that have meaning in a DN, so a card number "A,1"
			// becomes "A\,1" and stays a single name component.
			String dn = "ou=" + Rdn.escapeValue(String.valueOf(record.getCardNo())) + ",ou=RootCA,dc=keycenter,dc=example";
			Map entry = new HashMap();
			entry.put("objectClass", values("pkiCA"));
			entry.put("ou", values(record.getCardNo()));
			entry.put("serialNumber", values(record.getPin()));
			entry.put("hardwNumber", values(record.getContainerName()));
			entry.put("publicKeyInfo", values(record.getPhone()));
			entry.put("model", values(record.getKeySerial()));
			entry.put("issuerUnit", values(record.getIssuer()));
			entry.put("version", values(record.getCertificate()));
			entry.put("validity", values(record.getSubject()));
			entry.put("valid", values(record.getSubject()));
			entry.put("issueTime", values(record.getValidTo()));
			entry.put("holder", values(record.getValidFrom()));
			entry.put("description", values(record.getEmail()));
			entry.put("failureTime", values(record.getSerialNumber()));
			try {
				// Deleting first lets createEntry write a fresh entry when one of that name
				// already exists; each operation uses a new LdapEntryOperationsImpl.
				new LdapEntryOperationsImpl(ip, port, user, pwd).deleteEntry(dn);
			} catch (NamingException ex) {
				// not there yet
			}
			try {
				new LdapEntryOperationsImpl(ip, port, user, pwd).createEntry(dn, entry);
			} catch (NamingException ex) {
				ex.printStackTrace();
				// A failed create stops the loop: records before it are written, the failed
				// record's old entry has already been deleted, and later records are left
				// untouched.
				throw new IllegalStateException("Could not create entry " + dn, ex);
			}
		}
	}

	/**
	 * String.valueOf turns null into the text "null", so a record without a pin stores that
	 * four-letter word as its serialNumber.
	 */
	private static List values(String... items) {
		List list = new ArrayList();
		for (int i = 0; i < items.length; i++) {
			list.add(String.valueOf(items[i]));
		}
		return list;
	}
	
	/**
	 * Prints each element's toString on its own line of standard output.
	 */
	public void printList(List results){
		for(int i=0;i<results.size();i++){
			System.out.println(results.get(i));
		}
	}

	@Override
	public void saveKeys(List keys) {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new ExtensionFileFilter("xml","xml文件"));
		if(fc.showSaveDialog(null)==JFileChooser.APPROVE_OPTION){
			File destFile = fc.getSelectedFile();
			// Adds ".xml" unless the path already ends with it in any letter case: "keys" becomes
			// "keys.xml", while "KEYS.XML" stays as it is.
			if(!destFile.getAbsolutePath().toLowerCase().endsWith(".xml"))
				destFile = new File(destFile.getAbsoluteFile()+".xml");
			
			try {
				this.writeKeyFile(destFile,keys);
			} catch (ParserConfigurationException ex) {
				ex.printStackTrace();
			}
		}
	}
			
	private java.util.List parseKeyFile(File src){
		Document doc = null;
		List result = null;
		try {
			// Any read or parse error shows a message and returns null.
			doc = XmlUtil.parseDocument(new FileInputStream(src));
		} catch (Exception ex) {
			javax.swing.JOptionPane.showMessageDialog(null, "读取Xml出错！");
			ex.printStackTrace();
			return null;
		}
		Element ele = doc.getDocumentElement();
		// On a wrong root a message is shown and null is returned, since result has not yet been
		// set.
		if(!ele.getTagName().equals("ccit-security")){	
			javax.swing.JOptionPane.showMessageDialog(null, "选择的Xml文件不正确！");
			return result;
		}
		result = new java.util.ArrayList();
		
		// The record count is the number of key elements, but each field is looked up by tag
		// across the whole document by index. The i-th xuHao therefore pairs with the i-th key,
		// and a key lacking a tag misaligns later records or, when item(i) is null, throws
		// NullPointerException out of this method.
		int count = ele.getElementsByTagName("key").getLength();
		StringBuffer issuer = null;
		CardInfoBean tmpRecord = null;
		for(int i=0;i<count;i++){
			tmpRecord = new CardInfoBean();
			tmpRecord.setCardNo(this.getElementText(doc, "xuHao", i));
			tmpRecord.setPin(this.getElementText(doc, "zhengShuBianHao", i));
			tmpRecord.setCertificate(this.getElementText(doc, "yingJianBianHao", i));
			tmpRecord.setContainerName(this.getElementText(doc, "yingJianXingHao", i));
			tmpRecord.setKeySerial(this.getElementText(doc, "leiXing", i));
			
			issuer = new StringBuffer();
			issuer.append(this.getElementText(doc, "guoJia", i)+"-");
			issuer.append(this.getElementText(doc, "diDian", i)+"-");
			issuer.append(this.getElementText(doc, "shengFen", i)+"-");
			issuer.append(this.getElementText(doc, "zuZhi", i)+"-");
			issuer.append(this.getElementText(doc, "yongYouZheXinXi", i)+"-");
			// Six parts are joined by five '-' with none after the email, as in "c-l-p-o-h-e".
			// Nesting these tags under chiYouRen does not matter here, because the lookup is
			// document-wide.
			issuer.append(this.getElementText(doc, "youJian", i));
			tmpRecord.setIssuer(issuer.toString());
			
			tmpRecord.setSubject(this.getElementText(doc, "youXiaoQi", i));
			tmpRecord.setSerialNumber(this.getElementText(doc, "shengXiaoShiJian", i));
			tmpRecord.setValidFrom(this.getElementText(doc, "qianFaDanWei", i));
			tmpRecord.setValidTo(this.getElementText(doc, "qianFaShiJian", i));
			tmpRecord.setEmail(this.getElementText(doc, "dangQianZhuangTai", i));
			tmpRecord.setPhone(this.getElementText(doc, "gongYaoXinXi", i));
			result.add(tmpRecord);
		}
		return result;
	}
		
	// every directory entry spans 14 consecutive values
	private List convertDirectoryEntries(List entries) {
		// Each value is turned into text with toString, so a null value throws
		// NullPointerException, which loadFromDirectory catches.
		List results = new ArrayList();
		for(int i=0;i<entries.size();i+=14){
			CardInfoBean record = new CardInfoBean();
			record.setPin(entries.get(i+2).toString());
			// The card number is not read back; it is the group's position i / 14 + 1, so values 0
			// to 13 make record 1 and values 14 to 27 make record 2.
			record.setCardNo(String.valueOf(i/14+1));
			record.setCertificate(entries.get(i+8).toString());
			record.setContainerName(entries.get(i+1).toString());
			record.setKeySerial(entries.get(i+5).toString());
			record.setIssuer(entries.get(i+6).toString());
			record.setValidFrom(entries.get(i+11).toString());
			record.setValidTo(entries.get(i+10).toString());
			record.setSerialNumber(entries.get(i+13).toString());
			// The valid date is a fixed constant here, whatever the entry holds.
			record.setSubject("20200413220000");
			record.setEmail(entries.get(i+12).toString());
			record.setPhone(entries.get(i+3).toString());
			results.add(record);
		}
		return results;
	}
	
	/**
	 * Returns the text of the i-th element named tagName anywhere in the document, with empty text
	 * in place of null.
	 */
	private String getElementText(Document doc,String tagName,int i){
		String result = ((Element)(doc.getElementsByTagName(tagName).item(i))).getTextContent();
		return result!=null?result:"";
	}
	
	/**
	 * The whole document is built in memory before the file is opened, so an exception while
	 * building leaves any existing file untouched.
	 */
	private void writeKeyFile(File dest,List keyItems) throws ParserConfigurationException{
		Document doc = XmlUtil.newDocument();
		Element ele = doc.createElement("ccit-security");
		doc.appendChild(ele);
		
		Element tmpKey = null;
		Element tmpHolder = null;
		CardInfoBean record = null;
		for(int i=0;i<keyItems.size();i++){
			record = (CardInfoBean)keyItems.get(i);
			tmpKey = doc.createElement("key");
			ele.appendChild(tmpKey);
			
			this.appendTextElement(doc, tmpKey, "xuHao", record.getCardNo());
			this.appendTextElement(doc, tmpKey, "zhengShuBianHao", record.getPin());
			this.appendTextElement(doc, tmpKey, "yingJianBianHao", record.getCertificate());
			this.appendTextElement(doc, tmpKey, "yingJianXingHao", record.getContainerName());
			this.appendTextElement(doc, tmpKey, "leiXing", record.getKeySerial());

			// keeping an empty email at the end, as XmlKeyStorage splits it
			String[] itemsOfIssuer = record.getIssuer().split("-", -1);
			// An issuer with fewer than five '-' throws ArrayIndexOutOfBoundsException at the
			// split parts before any file is opened.
			tmpHolder = doc.createElement("chiYouRen");
			tmpKey.appendChild(tmpHolder);
			this.appendTextElement(doc, tmpHolder, "guoJia", itemsOfIssuer[0]);
			this.appendTextElement(doc, tmpHolder, "diDian", itemsOfIssuer[1]);
			this.appendTextElement(doc, tmpHolder, "shengFen", itemsOfIssuer[2]);
			this.appendTextElement(doc, tmpHolder, "zuZhi", itemsOfIssuer[3]);
			this.appendTextElement(doc, tmpHolder, "yongYouZheXinXi", itemsOfIssuer[4]);
			this.appendTextElement(doc, tmpHolder, "youJian", itemsOfIssuer[5]);
			

			this.appendTextElement(doc, tmpKey, "youXiaoQi", record.getSubject());
			this.appendTextElement(doc, tmpKey, "shengXiaoShiJian", record.getSerialNumber());
			this.appendTextElement(doc, tmpKey, "qianFaDanWei", record.getValidFrom());
			this.appendTextElement(doc, tmpKey, "qianFaShiJian", record.getValidTo());
			this.appendTextElement(doc, tmpKey, "dangQianZhuangTai", record.getEmail());
			this.appendTextElement(doc, tmpKey, "gongYaoXinXi", record.getPhone());
		}
		
		try {
			FileOutputStream fos = new FileOutputStream(dest);
			// The writer uses the platform's default encoding, and success is reported as soon as
			// writeDocument returns.
			OutputStreamWriter writer = new OutputStreamWriter(fos);
			XmlUtil.writeDocument(doc, writer);
			javax.swing.JOptionPane.showMessageDialog(null, "保存Key数据成功。");
		} catch (Exception ex) {
			javax.swing.JOptionPane.showMessageDialog(null, "保存Key数据失败。");
			ex.printStackTrace();
		}
	}
	
	private void appendTextElement(Document doc,Element parent,String nodeName,String text){
		Element tmpEle = doc.createElement(nodeName);
		// A null value gives an empty element, which parseKeyFile reads back as empty text rather
		// than null.
		if(text!=null){
			tmpEle.setTextContent(text);
		}
		parent.appendChild(tmpEle);
	}
}
