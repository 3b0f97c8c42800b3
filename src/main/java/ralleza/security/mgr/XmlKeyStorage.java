/*
 * Keeps key records in an XML file chosen through a file chooser. loadKeys parses the chosen file
 * into CardInfoBean objects and returns null on cancel, on a parse error or on a wrong root
 * element. saveKeys appends .xml when it is missing and writes every record under a ccit-security
 * root. Both directions use the same tag-to-property pairing, joining the six holder fields into
 * the issuer with '-' on read and splitting it back on write.
 */
package ralleza.security.mgr;

import ralleza.paper.ExtensionFileFilter;
import office.util.XmlUtil;
import cert.security.CardInfoBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 在XML中对Key档案的存取
 * 
 */
public class XmlKeyStorage implements KeyStorage {

	/* (non-Javadoc)
	 * @see ralleza.security.mgr.KeyStorage#loadKeys()
	 */
	@Override
	public List loadKeys() {

		File selectedFile = null;
		JFileChooser fileChooser = new JFileChooser();
		fileChooser
		        .setFileFilter(new ExtensionFileFilter("xml", "xml文件"));

		// Cancelling the open dialog returns null, and readXmlFile can also return null, so
		// callers must check before using the list.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			// 读取文件
			selectedFile = fileChooser.getSelectedFile();
			
			return readXmlFile(selectedFile);
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see ralleza.security.mgr.KeyStorage#saveKeys(java.util.List)
	 */
	@Override
	public void saveKeys(List keyArchives) {

		File selectedFile = null;
		JFileChooser fileChooser = new JFileChooser();
		fileChooser
		        .setFileFilter(new ExtensionFileFilter("xml", "xml文件"));

		if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			// 没有.xml扩展名时补上
			selectedFile = fileChooser.getSelectedFile();
			// The check ignores case: 'keys.XML' is kept as is, while 'keys' becomes 'keys.xml' in
			// the same directory.
			if(!selectedFile.getAbsolutePath().toLowerCase().endsWith(".xml")){
				selectedFile = new File(selectedFile.getAbsoluteFile() + ".xml");
			}

			writeXmlFile(selectedFile, keyArchives);
		}
	}
	
	/**
	 * 读取档案文件的一个xml文件
	 * 
	 * @param file
	 * @return
	 */
	private List readXmlFile(File file) {

		Document doc = null;
		// Only parsing is guarded here; a failure shows an error dialog, prints the trace and
		// returns null.
		try {
			InputStream input = new FileInputStream(file);
			doc = XmlUtil.parseDocument(input);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "读取Xml出错！");
			e.printStackTrace();
			return null;
		}
		Element element = doc.getDocumentElement();// 得到根节点
		// A well-formed file with any other root element is rejected with null rather than read as
		// empty.
		if (!element.getTagName().equals("ccit-security")) {
			JOptionPane.showMessageDialog(null, "选择的Xml文件不正确！");
			return null;
		}

		List list = new ArrayList();

		NodeList nodes = element.getElementsByTagName("key");
		int nodeLenth = nodes.getLength();
		for (int i = 0; i < nodeLenth; i++) {
			// 一条keyinfo记录
			CardInfoBean  keyInfo = new CardInfoBean();
			// getXmlText takes the i-th matching tag in the whole document, so each key element
			// must hold every tag exactly once for its fields to line up with its record.
			keyInfo.setCardNo(getXmlText(doc, "xuHao", i));
			keyInfo.setPin(getXmlText(doc, "zhengShuBianHao", i));
			keyInfo.setCertificate(getXmlText(doc, "yingJianBianHao", i));
			keyInfo.setContainerName(getXmlText(doc, "yingJianXingHao", i));
			keyInfo.setKeySerial(getXmlText(doc, "leiXing", i));

			// 持有人信息
			StringBuffer buf = new StringBuffer();
			// The six holder fields are joined with '-' into the issuer; for example, values a, b,
			// c, d, e and an empty last field give 'a-b-c-d-e-', which writeXmlFile splits back
			// into six parts.
			buf.append(getXmlText(doc, "guoJia", i));
			buf.append("-");
			buf.append(getXmlText(doc, "diDian", i));
			buf.append("-");
			buf.append(getXmlText(doc, "shengFen", i));
			buf.append("-");
			buf.append(getXmlText(doc, "zuZhi", i));
			buf.append("-");
			buf.append(getXmlText(doc, "yongYouZheXinXi", i));
			buf.append("-");
			buf.append(getXmlText(doc, "youJian", i));
			keyInfo.setIssuer(buf.toString());

			keyInfo.setSubject(getXmlText(doc, "youXiaoQi", i));
			keyInfo.setSerialNumber(getXmlText(doc, "shengXiaoShiJian", i));
			keyInfo.setValidFrom(getXmlText(doc, "qianFaDanWei", i));
			keyInfo.setValidTo(getXmlText(doc, "qianFaShiJian", i));
			keyInfo.setEmail(getXmlText(doc, "dangQianZhuangTai", i));
			keyInfo.setPhone(getXmlText(doc, "gongYaoXinXi", i));

			list.add(keyInfo);
		}
		return list;
	}

	/**
	 * 读取元素的内容
	 * 
	 * @param doc
	 * @param tagName
	 * @param index
	 * @return
	 */
	private String getXmlText(Document doc, String tagName, int index) {
		// The search spans the whole document, so holder tags nested under chiYouRen are found
		// without walking the key element.
		Node name = doc.getElementsByTagName(tagName).item(index);
		String text = ((Element) name).getTextContent();
		return (text != null) ? text : "";
	}

	/**
	 * 将Key档案存进xml文件
	 * 
	 * @param file
	 * @param list
	 */
	private void writeXmlFile(File file, List list) {

		try {
			Document doc = XmlUtil.newDocument();
			Element security = doc.createElement("ccit-security");
			doc.appendChild(security);

			// Every list element must be a CardInfoBean; any other type throws ClassCastException,
			// which the catch reports as a save error.
			for (int i = 0; i < list.size(); i++) {

				CardInfoBean  keyInfo = (CardInfoBean ) list.get(i);
				Element secNode = doc.createElement("key");
				security.appendChild(secNode);

				appendXmlElement(doc, secNode, "xuHao", keyInfo.getCardNo());
				appendXmlElement(doc, secNode, "zhengShuBianHao", keyInfo
				        .getPin());
				appendXmlElement(doc, secNode, "yingJianBianHao", keyInfo
				        .getCertificate());
				appendXmlElement(doc, secNode, "yingJianXingHao", keyInfo
				        .getContainerName());
				appendXmlElement(doc, secNode, "leiXing", keyInfo
				        .getKeySerial());

				// 拆分持有人信息，保留末尾的空字段
				String[] holderInfo = keyInfo.getIssuer().split("-", -1);

				Element holderNode = doc.createElement("chiYouRen");
				secNode.appendChild(holderNode);

				// The issuer must hold at least five '-' separators, and no field may contain '-'.
				// Fewer parts make an index throw, which is reported as a save error, and parts
				// beyond the sixth are dropped.
				appendXmlElement(doc, holderNode, "guoJia", holderInfo[0]);
				appendXmlElement(doc, holderNode, "diDian", holderInfo[1]);
				appendXmlElement(doc, holderNode, "shengFen", holderInfo[2]);
				appendXmlElement(doc, holderNode, "zuZhi", holderInfo[3]);
				appendXmlElement(doc, holderNode, "yongYouZheXinXi", holderInfo[4]);
				appendXmlElement(doc, holderNode, "youJian", holderInfo[5]);

				appendXmlElement(doc, secNode, "youXiaoQi", keyInfo
				        .getSubject());
				appendXmlElement(doc, secNode, "shengXiaoShiJian", keyInfo
				        .getSerialNumber());
				appendXmlElement(doc, secNode, "qianFaDanWei", keyInfo
				        .getValidFrom());
				appendXmlElement(doc, secNode, "qianFaShiJian", keyInfo
				        .getValidTo());
				appendXmlElement(doc, secNode, "dangQianZhuangTai", keyInfo
				        .getEmail());
				appendXmlElement(doc, secNode, "gongYaoXinXi", keyInfo
				        .getPhone());
			}

			// The file is created or overwritten only after the whole document is built, so a bad
			// record leaves any existing file untouched.
			FileOutputStream out = new FileOutputStream(file);
			// Any exception is printed and reported to the user with an error message.
			XmlUtil.writeDocument(doc, new OutputStreamWriter(out));

			JOptionPane.showMessageDialog(null, "保存Key数据成功。");

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, "保存Key数据出错！");
			ex.printStackTrace();
		}
	}

	/**
	 * 向xml中添加一个子结点
	 * 
	 * @param doc
	 * @param parent
	 * @param label
	 * @param value
	 */
	private void appendXmlElement(Document doc, Element parent, String label,
	        String value) {

		Element childNode = doc.createElement(label);
		// A null value leaves the element empty, which getXmlText reads back as an empty string,
		// so null properties return as empty strings.
		if (value != null)
			childNode.setTextContent(value);
		parent.appendChild(childNode);
	}
}
