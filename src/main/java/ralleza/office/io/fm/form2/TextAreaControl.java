/*
 * Reads and writes a form multi-line text box control. When its own element starts, it ensures a
 * SymbolCell exists, creating one and attaching it to the parent if none was given. It then copies
 * the row count, multi-line and auto-wrap attributes into the node's TextAreaCell. writeIndent
 * emits ATTR_KEY_1 as the element name, then the superclass content. writeEnd writes the
 * multi-line, row-count and ATTR_KEY_4 attributes, each only when its flag is set.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.TextAreaCell;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单多行文本框控件的读写
 */
public class TextAreaControl extends FormControlXml {
	/** 多行文本框 **/
	public static final String ATTR_KEY_1 = "表单:多行文本框_FF40";
	/** 显示长度 **/
	public static final String ATTR_KEY_2 = "表单:显示长度_FF41";
	/** 是否只读 **/
	public static final String ATTR_KEY_3 = "表单:是否只读_FF44";
	/** 是否自动换行 **/
	public static final String ATTR_KEY_4 = "表单:是否自动换行_FF45";
	/** 多行 ***/
	public static final String ATTR_KEY_5 = "表单:多行";
	/** 行数 ***/
	public static final String ATTR_KEY_6 = "表单:行数";
	
	private SymbolCell textAreaElement;
	private PanelControl parentContainer;
	
	public TextAreaControl(PanelControl parentContainer, SymbolCell textAreaElement) {
		super(textAreaElement);
		this.textAreaElement = textAreaElement;
		this.parentContainer = parentContainer;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			// Assigning formNode as well keeps the superclass working on the node that receives
			// these attributes.
			if (textAreaElement == null) {
				textAreaElement = new SymbolCell();
				parentContainer.addElement(textAreaElement);
				formNode = textAreaElement;	
			}
			
			TextAreaCell attr = textAreaElement.getAttributes4();
			String value;
			// Integer.valueOf turns "5" into 5; non-numeric text throws NumberFormatException out
			// of startElement. A missing attribute keeps the current count.
			value = attrs.getValue(ATTR_KEY_6);
			if (value != null) {
				attr.setRowCount(Integer.valueOf(value).intValue());
			}
			value = attrs.getValue(ATTR_KEY_5);
			if (value != null) {
				// Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1"
				// set false.
				attr.setMultiLine(Boolean.valueOf(value).booleanValue());
			}
			value = attrs.getValue(ATTR_KEY_4);
			if (value != null) {
				attr.setAutoNewLine(Boolean.valueOf(value).booleanValue());
			}
		}
		// Always delegated, so the superclass processes every element, including ones that do not
		// match this control.
		super.startElement(uri, localName, qName, attrs);
	}
	
	@Override
	public void writeIndent(Writer w, int level) {
		String qNameTextarea = ATTR_KEY_1;
		writeText(w, level, qNameTextarea);
		super.writeIndent(w, level);
		writeEmpty(w, level);
	}
	
	@Override
	public void writeEnd(Writer w) {
		// Each attribute is looked up by name when read back, so writing them in a different order
		// from the reads does not change the result.
		TextAreaCell attr = textAreaElement.getAttributes4();
		// 只写出已设置的属性
		if (attr.hasAttribute(807403614)) {
			writeAttr(w, ATTR_KEY_5, attr.isMultiLine());
		}
		if (attr.hasAttribute(807403615)) {
			writeAttr(w, ATTR_KEY_6, attr.getRowCount());
		}
		if (attr.hasAttribute(807403616)) {
			writeAttr(w, ATTR_KEY_4, attr.getFillMode());
		}
	}
}
