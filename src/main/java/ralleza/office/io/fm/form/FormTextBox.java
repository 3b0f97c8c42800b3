/*
 * Reads and writes a single-line text box. On its own tag it creates a LabelCell in the parent
 * panel when none was given and stores the required flag from its attribute. writeEnd, called back
 * by the base writeIndent, writes the flag only when the properties hold attribute 807403619.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.TextFieldCell;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单:文本框 元素与单行文本框(LabelCell)的读写；如UOF2的文本框，只读写是否为必输项。
 */
public class FormTextBox extends FormControlElement {
	public static final String ELEMENT_NAME = "表单:文本框";
	public static final String LOC_ID = "m0001";
	public static final String ATTR_LIST = "属性";
	public static final String REQUIRED = "表单:是否为必输项";

	private LabelCell textField;
	private PanelControl parentDoc;

	/**
	 * 文本框为null时在第一个开始标签处创建并加入父容器。
	 */
	public FormTextBox(PanelControl parentDoc, LabelCell textField) {
		super(textField);
		this.textField = textField;
		this.parentDoc = parentDoc;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			if (textField == null) {
				textField = new LabelCell();
				parentDoc.addElement(textField);
				// control is set so the base class reads id, name and events into the new text
				// box.
				control = textField;
			}
			TextFieldCell cell = textField.getTextFieldProperties();
			String value = atts.getValue(REQUIRED);
			if (value != null) {
				// Any text other than "true", in any letter case, stores false.
				cell.setFillMode(Boolean.valueOf(value).booleanValue());
			}
		}
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer out, int depth) {
		writeText(out, depth, ELEMENT_NAME);
		writeStringAttr(out, "uof:locID", LOC_ID);
		writeStringAttr(out, "uof:attrList", ATTR_LIST);
		super.writeIndent(out, depth);
		writeEmpty(out, depth);
	}

	@Override
	public void writeEnd(Writer out) {
		TextFieldCell cell = textField.getTextFieldProperties();
		if (cell.hasAttribute(807403619)) {
			// String.valueOf writes the flag as "true" or "false", which reads back to the same
			// value.
			writeStringAttr(out, REQUIRED, String.valueOf(cell.getFillMode()));
		}
	}
}
