/*
 * Handles the 表单:表格 element for a Table. It reads the 表单:自动大小调整 flag into the table's
 * AutoResizeProperties and creates a TableRow with a FormRow handler for each nested 表单:表格行 tag.
 * startElement turns recording off on every event and creates a Table, adding it to the
 * PanelControl, when the constructor got none. It passes every event to the superclass last.
 * Output writes the start tag with fixed locID and attrList values, the superclass content, each
 * row one level deeper, and then the end tag. writeEnd adds the auto-resize attribute only when
 * its key is set.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.AutoResizeProperties;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableRow;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TableHandler extends FormControlElement {
	static public final String ELEMENT_NAME = "表单:表格";

	static public final String LOC_ID = "m0001";
	static public final String ATTR_LIST = "属性";
	/**
	 * 自动大小调整
	 */
	static public final String AUTO_RESIZE = "表单:自动大小调整";
	/**
	 * 列宽集
	 */
	static public final String COLUMN_WIDTHS = "表单:列宽集";
	static public final String COLUMN_WIDTHS_LOC_ID = "m0001";
	/**
	 * 列宽
	 */
	static public final String COLUMN_WIDTH = "表单:列宽";
	static public final String COLUMN_WIDTH_LOC_ID = "m0001";

	private Table table;
	private PanelControl document;

	/**
	 * 构造函数
	 */
	public TableHandler(PanelControl document, Table table) {
		super(table);
		this.table = table;
		this.document = document;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Called before the tag checks, so recording is turned off for the table tag, row tags and
		// any other tag alike.
		setRecording(false);
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			if (table == null) {
				table = new Table();
				document.addElement(table);
				nextLayoutTask = table;
			}

			AutoResizeProperties arp = table.getTableHelper();
			// 属性
			String sValue;
			// 表单:自动大小调整
			sValue = atts.getValue(AUTO_RESIZE);
			// Boolean.valueOf gives true only for "true" in any letter case.
			if (sValue != null) {
				arp.setAutoResize(Boolean.valueOf(sValue).booleanValue());
			}
		} else if ("表单:表格行".equals(qName)) {
			// The FormRow gets this handler as its parent and the row's tag name, is added to the
			// context, and reads the row's attributes from this start event before the row is
			// appended.
			TableRow TableRow = new TableRow();
			FormRow tr = new FormRow(TableRow);
			tr.setParentHandler(this);
			tr.setElementName(qName);
			getContext().addElement(tr);
			tr.startElement(namespaceURI, localName, qName, atts);
			table.addChild(TableRow, null);

		}
		super.startElement(namespaceURI, localName, qName, atts);
	}

	@Override
	public void endElement(String namespaceURI, String localName,
			String qName) {
		// Only delegates to the superclass; end tags change no state here.
		super.endElement(namespaceURI, localName, qName);
	}

	@Override
	public void writeIndent(Writer out, int deep) {
		writeStartTag(out, deep, ELEMENT_NAME);
		writeAttr(out, "uof:locID", LOC_ID);
		writeAttr(out, "uof:attrList", ATTR_LIST);
		super.writeIndent(out, deep);
		// Each child is cast to TableRow and written through a new FormRow, one level deeper than
		// the table tag.
		for (int i = 0; i < table.getChildCount(); i++) {
			FormRow tr = new FormRow((TableRow) table.getChild(i));
			tr.writeIndent(out, deep + 1);
		}
		writeEndTag(out, deep);
	}

	@Override
	public void writeEnd(Writer out) {
		AutoResizeProperties arp = table.getTableHelper();
		// Written only when hasAttribute reports the key, and the value comes from getFillMode.
		if (arp.hasAttribute(Integer.valueOf(807403613))) {
			writeAttr(out, AUTO_RESIZE, arp.getFillMode());
		}
	}

}
