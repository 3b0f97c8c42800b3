/*
 * Reads and writes the 表单:电子表格 form element, moving its three attributes (toolbar, JAR list, main
 * class) to and from a LabelElement's AppletProperties. On parse, startElement creates a
 * LabelElement and adds it to the PanelControl when the constructor got none, copies each
 * attribute that is present into the properties, then passes the event to the superclass. On
 * output, writeIndent writes the start tag with fixed locID and attrList values, the superclass
 * content and the end tag. writeEnd writes back only the attributes whose numeric keys
 * hasAttribute reports.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.AppletProperties;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ElectronicTableHandler extends FormControlElement {
	static public final String ELEMENT_NAME = "表单:电子表格";

	static public final String LOC_ID = "m0001";
	static public final String ATTR_LIST = "属性";
	/**
	 * 工具栏
	 */
	static public final String TOOLBAR = "表单:工具栏";
	/**
	 * JAR列表
	 */
	static public final String JAR_LIST = "表单:JAR列表";
	/**
	 * 调用主类
	 */
	static public final String MAIN_CLASS = "表单:调用主类";

	private LabelElement table;
	private PanelControl document;

	/**
	 * 构造函数
	 */
	public ElectronicTableHandler(PanelControl document, LabelElement table) {
		super(table);
		this.table = table;
		this.document = document;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Only this element's own tag fills in properties; any other tag goes straight to the
		// superclass call below.
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			// With no LabelElement from the constructor, a new one is made, added to the document
			// and stored in the inherited nextLayoutTask field.
			if (table == null) {
				table = new LabelElement();
				document.addElement(table);
				nextLayoutTask = table;
			}

			AppletProperties lip = table.createProperties();
			// 属性
			String sValue;
			// 表单:工具栏
			sValue = atts.getValue(TOOLBAR);
			// An absent attribute leaves the matching property as it was.
			if (sValue != null) {
				lip.setToolbar(sValue);
			}
			// 表单:JAR列表
			sValue = atts.getValue(JAR_LIST);
			if (sValue != null) {
				lip.setJarList(sValue);
			}
			// 表单:调用主类
			sValue = atts.getValue(MAIN_CLASS);
			if (sValue != null) {
				lip.setMainClass(sValue);
			}

		}
		super.startElement(namespaceURI, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer out, int deep) {
		writeStartTag(out, deep, ELEMENT_NAME);
		writeAttr(out, "uof:locID", LOC_ID);
		writeAttr(out, "uof:attrList", ATTR_LIST);
		super.writeIndent(out, deep);
		writeEndTag(out, deep);
	}

	@Override
	public void writeEnd(Writer out) {
		AppletProperties ap = table.createProperties();
		// 表单:工具栏
		if (ap.hasAttribute(Integer.valueOf(807403625))) {
			writeAttr(out, TOOLBAR, ap.getToolbar());
		}
		// 表单:JAR列表
		if (ap.hasAttribute(Integer.valueOf(807403623))) {
			writeAttr(out, JAR_LIST, ap.getJarList());
		}
		// 表单:调用主类
		if (ap.hasAttribute(Integer.valueOf(807403624))) {
			writeAttr(out, MAIN_CLASS, ap.getMainClass());
		}

	}
}
