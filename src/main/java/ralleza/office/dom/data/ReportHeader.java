/*
 * Holds a report's header fields and its list of ReportItem rows, and converts them to and from an
 * XML file rooted at NDEML. load reads each field as the text of the n-th element with a given tag
 * anywhere in the document; save writes body/data with one N701 for the header and one N702 per
 * item inside N702S, plus an empty extendData, as UTF-8. The two stay compatible only while save's
 * tag order matches the occurrence indexes load reads. Both report through Swing message dialogs.
 */
package ralleza.office.dom.data;

import office.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReportHeader {
	private String reportName;
	private String reportCode;
	private String taxCode;
	private String periodCode;
	private String periodType;

	private String regionCode;
	private String address;
	private String postalCode;
	private Date startDate;
	private Date endDate;
	private String taxpayerName;
	private String bankName;
	private String phone;
	private String accountNumber;
	private String remark;

	/**
	 * Raw list of ReportItem objects; save casts each element to ReportItem.
	 */
	private List items;

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getReportCode() {
		return reportCode;
	}

	public void setReportCode(String reportCode) {
		this.reportCode = reportCode;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public String getPeriodCode() {
		return periodCode;
	}

	public void setPeriodCode(String periodCode) {
		this.periodCode = periodCode;
	}

	public String getPeriodType() {
		return periodType;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getTaxpayerName() {
		return taxpayerName;
	}

	public void setTaxpayerName(String taxpayerName) {
		this.taxpayerName = taxpayerName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	// 返回报表时间期间的天数
	public String getPeriodDays() {
		// Millisecond difference divided down to whole days, truncated toward zero: a 36-hour span
		// (129,600,000 ms) gives 1. Both dates must be set, and an end before the start gives a
		// negative count.
		long days = (this.getEndDate().getTime() - this.getStartDate()
				.getTime())
				/ 1000 / 60 / 60 / 24;
		return String.valueOf(days);
	}

	// 用于读取外部XML配置文件，并以此为数据来源构造ReportHeader实例
	public ReportHeader load(File file) {

		// Fills and returns a new instance, leaving this one unchanged; the result is null only
		// when the root tag is wrong.
		ReportHeader reportHeader = new ReportHeader();
		// Any exception, such as a missing tag, a bad date or a non-numeric quantity, is printed
		// and the partly filled header is returned: fields read before the failure are set, later
		// ones stay null, and items stays null unless the item loop finished.
		try {
			FileInputStream inputFile = new FileInputStream(file);

			Document doc = XmlUtil.parseDocument(inputFile);

			if (!doc.getDocumentElement().getTagName().equals("NDEML")) {
				JOptionPane.showMessageDialog(null, "选择的Xml文件不正确！");
				return null;
			}

			/** 读取表头 */
			reportHeader.setReportName(getNodeText(doc, "N701-03", 0));
			reportHeader.setReportCode(getNodeText(doc, "N701-06", 0));
			reportHeader.setTaxCode(getNodeText(doc, "N701-08", 0));
			reportHeader.setPeriodCode(getNodeText(doc, "N701-10", 0));

			reportHeader.setPeriodType(getNodeText(doc, "N701-11", 0));

			reportHeader.setRegionCode(getNodeText(doc, "N701-02", 0));

			// The three address parts are joined without separators; save splits them again at the
			// 省, 市 and 县 markers.
			reportHeader.setAddress(getNodeText(doc, "N701-15", 0)
					+ getNodeText(doc, "N701-17", 0)
					+ getNodeText(doc, "N701-19", 0));

			reportHeader.setPostalCode(getNodeText(doc, "N701-36", 0));
			reportHeader.setBankName(getNodeText(doc, "N701-31", 0));
			// The phone is the second N701-08 tag; the first one holds the tax code.
			reportHeader.setPhone(getNodeText(doc, "N701-08", 1));
			reportHeader.setAccountNumber(getNodeText(doc, "N701-21", 0));
			reportHeader.setRemark(getNodeText(doc, "N701-13", 0));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");

			// Dates must be yyyy-MM-dd; SimpleDateFormat is lenient by default, so out-of-range
			// parts roll over instead of failing.
			reportHeader.setStartDate(simpleDateFormat.parse(getNodeText(doc,
					"N701-25", 0)));
			reportHeader.setEndDate(simpleDateFormat.parse(getNodeText(doc,
					"N701-26", 0)));
			// taxpayerName保存报表时间期间的天数
			reportHeader.setTaxpayerName(String.valueOf(reportHeader
					.getPeriodDays()));

			/** 读取申报项目 */
			NodeList listItems = doc.getElementsByTagName("N702");
			List itemList = new ArrayList();

			// Runs once per N702 element, but each field is the i-th occurrence of its tag across
			// the whole document, so every N702 must hold exactly one of each tag; one missing tag
			// shifts the values of all later items.
			for (int i = 0; i < listItems.getLength(); i++) {

				ReportItem reportItem = new ReportItem();

				reportItem.setItemName(getNodeText(doc, "N702-09", i));
				reportItem.setItemCode(getNodeText(doc, "N702-10", i));
				reportItem.setUnitCode(getNodeText(doc, "N702-11", i));
				reportItem.setUnitName(getNodeText(doc, "N702-12", i));
				reportItem.setQuantity(getNodeText(doc, "N702-13", i));
				reportItem.setUnitPrice(getNodeText(doc, "N702-18", i));
				reportItem.setAmount(getNodeText(doc, "N702-17", i));

				reportItem.setItemDate(simpleDateFormat.parse(getNodeText(doc,
						"N702-16", i)));
				reportItem.setItemRemark(getNodeText(doc, "N702-14", i));

				// itemRemark保存数量与单价之积
				double quantity = 0;
				double unitPrice = 0;
				// Null or empty text counts as 0: quantity "2.5" and price "4" give itemRemark
				// "10.0", and an empty price gives "0.0".
				if (reportItem.getQuantity() != null
						&& !reportItem.getQuantity().equals("")) {
					quantity = Double.parseDouble(reportItem.getQuantity());
				}
				if (reportItem.getUnitPrice() != null
						&& !reportItem.getUnitPrice().equals("")) {
					unitPrice = Double.parseDouble(reportItem.getUnitPrice());
				}
				reportItem.setItemRemark(String.valueOf(quantity * unitPrice));

				itemList.add(reportItem);

			}
			reportHeader.setItems(itemList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return reportHeader;
	}

	private String getNodeText(Document doc, String nodeName, int index) {

		// NodeList.item returns null when fewer than index + 1 such tags exist, so a missing tag
		// throws NullPointerException here, which load's catch absorbs.
		String nodeText = ((Element) doc.getElementsByTagName(nodeName).item(
				index)).getTextContent();
		if (nodeText != null) {
			return nodeText;
		} else {
			return "";
		}
	}

	// 用于生成外部XML配置文件
	public void save(File file, ReportHeader reportHeader)
			throws ParserConfigurationException {

		Document doc = XmlUtil.newDocument2();
		Element elemNDEML = doc.createElement("NDEML");
		elemNDEML.setAttribute("templateVersion", "1.0");
		doc.appendChild(elemNDEML);

		Element elemBody = doc.createElement("body");
		elemNDEML.appendChild(elemBody);

		Element elemData = doc.createElement("data");
		elemBody.appendChild(elemData);

		Element elemExtendData = doc.createElement("extendData");
		elemBody.appendChild(elemExtendData);

		// Children are appended in call order; the tax code's N701-08 must precede the phone's so
		// load reads them back at occurrence indexes 0 and 1.
		Element elemN701 = doc.createElement("N701");
		elemData.appendChild(elemN701);

		Element elemN702S = doc.createElement("N702S");
		elemData.appendChild(elemN702S);

		// N701-03
		appendTextElement(doc, elemN701, "N701-03", reportHeader
				.getReportName());
		// N701-06
		appendTextElement(doc, elemN701, "N701-06", reportHeader
				.getReportCode());
		// N701-08
		appendTextElement(doc, elemN701, "N701-08", reportHeader.getTaxCode());
		// N701-10
		appendTextElement(doc, elemN701, "N701-10", reportHeader
				.getPeriodCode());
		// N701-11
		appendTextElement(doc, elemN701, "N701-11", reportHeader
				.getPeriodType());
		// N701-02
		appendTextElement(doc, elemN701, "N701-02", reportHeader
				.getRegionCode());

		// Split at the first 省, 市 and 县, each part keeping its marker: "A省B市C县D" gives "A省", "B市"
		// and "C县", and "D" is not written. A missing 省 gives an empty first part; a missing 县
		// after a found 市, or markers out of order, makes an end index fall below its start, and
		// substring throws StringIndexOutOfBoundsException out of save.
		String address = reportHeader.getAddress();

		// N701-15 省
		appendTextElement(doc, elemN701, "N701-15", address.substring(0, address
				.indexOf("省") + 1));

		// N701-17 市
		appendTextElement(doc, elemN701, "N701-17", address.substring(address
				.indexOf("省") + 1, address.indexOf("市") + 1));

		// N701-19 县
		appendTextElement(doc, elemN701, "N701-19", address.substring(address
				.indexOf("市") + 1, address.indexOf("县") + 1));

		// N701-36
		appendTextElement(doc, elemN701, "N701-36", reportHeader
				.getPostalCode());
		// N701-31
		appendTextElement(doc, elemN701, "N701-31", reportHeader
				.getBankName());
		// N701-08
		appendTextElement(doc, elemN701, "N701-08", reportHeader.getPhone());
		// N701-21
		appendTextElement(doc, elemN701, "N701-21", reportHeader.getAccountNumber());
		// N701-13
		appendTextElement(doc, elemN701, "N701-13", reportHeader.getRemark());

		// Same yyyy-MM-dd pattern load parses; a null start, end or item date throws
		// NullPointerException out of save.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// N701-25
		appendTextElement(doc, elemN701, "N701-25", simpleDateFormat
				.format(reportHeader.getStartDate()));
		// N701-26
		appendTextElement(doc, elemN701, "N701-26", simpleDateFormat
				.format(reportHeader.getEndDate()));

		List itemList = reportHeader.getItems();

		// Each item becomes one N702 with its nine tags in fixed order, the one-of-each layout
		// load's indexed reads depend on; a null items list throws NullPointerException.
		for (int i = 0; i < itemList.size(); i++) {

			Element elemN702 = doc.createElement("N702");
			elemN702S.appendChild(elemN702);

			ReportItem reportItem = (ReportItem) itemList.get(i);

			// N702-09
			appendTextElement(doc, elemN702, "N702-09", reportItem.getItemName());
			// N702-10
			appendTextElement(doc, elemN702, "N702-10", reportItem.getItemCode());
			// N702-11
			appendTextElement(doc, elemN702, "N702-11", reportItem.getUnitCode());
			// N702-12
			appendTextElement(doc, elemN702, "N702-12", reportItem.getUnitName());
			// N702-13
			appendTextElement(doc, elemN702, "N702-13", reportItem.getQuantity());
			// N702-18
			appendTextElement(doc, elemN702, "N702-18", reportItem.getUnitPrice());
			// N702-17
			appendTextElement(doc, elemN702, "N702-17", reportItem.getAmount());
			// N702-16
			appendTextElement(doc, elemN702, "N702-16", simpleDateFormat
					.format(reportItem.getItemDate()));
			// N702-14
			appendTextElement(doc, elemN702, "N702-14", reportItem.getItemRemark());
		}

		try {
			// Only write errors are caught here; they are printed and the success dialog, which
			// follows writeDocument, is skipped.
			FileOutputStream outputFile = new FileOutputStream(file);
			XmlUtil.writeDocument(doc, new OutputStreamWriter(outputFile,
					"utf-8"));
			JOptionPane.showMessageDialog(null, "配置文件已经生成。");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void appendTextElement(Document doc, Element elemParent,
			String tagName, String tagValue) {
		Element elem = doc.createElement(tagName);
		// Under the DOM standard, a null value leaves the element with no text.
		elem.setTextContent(tagValue);
		elemParent.appendChild(elem);

	}
}
