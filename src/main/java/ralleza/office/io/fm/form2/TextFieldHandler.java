/*
 * Reads and writes a text-field control inside a form container; of the attribute names it
 * defines, only the required flag is read and written, stored through the field's TextFieldCell
 * properties, and the element is written with no child elements.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.TextFieldCell;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TextFieldHandler extends FormControlXml {
	public final static String ELEMENT_NAME = "表单:文本框_FF36";
	public final static String ATTR_PASSWORD = "表单:是否密码_FF39";
	public final static String ATTR_READ_ONLY = "表单:是否只读_FF3A";
	public final static String ATTR_HIDDEN = "表单:是否隐藏域_FF3B";
	public final static String ATTR_REQUIRED = "表单:是否为必输项_FF3C";
	public final static String ATTR_AUTO_ADJUST = "表单:是否自动调整_FF3E";
	public final static String ATTR_MIN_FONT_SIZE = "表单:最小字体大小_FF3F";
	private LabelCell textField;
	private PanelControl parent;

	public TextFieldHandler(PanelControl parent, LabelCell textField) {
		super(textField);
		this.textField = textField;
		this.parent = parent;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {

			// 遍历元素属性并保存
			if (textField == null) {
				// With no model supplied, a new LabelCell is created and added to the parent, so
				// the parent must be non-null in that case.
				textField = new LabelCell();
				parent.addChild(textField);
				this.formNode = textField;
			}
			TextFieldCell cell = textField.getTextFieldProperties();
			// Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1" give
			// false, which is then stored rather than skipped.
			String sValue = attributes.getValue(ATTR_REQUIRED);
			if (sValue != null)
				cell.setFillMode(Boolean.valueOf(sValue).booleanValue());

		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		this.writeStartTag(writer, level, ELEMENT_NAME);
		super.writeIndent(writer, level);
		writeEndTag(writer, level);
	}

	@Override
	public void writeAttributes(Writer writer) {
		TextFieldCell cell = textField.getTextFieldProperties();
		// Written only when the numeric key is set, so a field that never had the attribute keeps
		// it absent on output.
		if (cell.hasAttribute(807403619))
			writeAttribute(writer, ATTR_REQUIRED, cell.getFillMode());

	}

}
