/*
 * Reads and writes a form date-time control whose only own attribute is the display format. On its
 * start element it creates and attaches a StyledTextCell if none was supplied. It then parses the
 * format text into a code and stores it in the TimeFormatAttr. On output it writes the element
 * name, then the superclass content, then the format pattern only when its flag is set.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.TimeFormatAttr;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单时间控件的读写
 */
public class DateTimeControl extends FormControlXml {
	/** 时间  **/
	public static final String ATTR_KEY_1 = "表单:时间_FFA4";
	/** 格式 **/
	public static final String ATTR_KEY_2 = "表单:格式_FFA6";
	
	private StyledTextCell dateTimeElement;
	private PanelControl parentContainer;
	
	public DateTimeControl(PanelControl parentContainer, StyledTextCell dateTimeElement) {
		super(dateTimeElement);
		this.dateTimeElement = dateTimeElement;
		this.parentContainer = parentContainer;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			// Lazy creation keeps formNode, the parent's child list and this field all referring
			// to the same new node.
			if (dateTimeElement == null) {
				dateTimeElement = new StyledTextCell();
				parentContainer.addElement(dateTimeElement);
				formNode = dateTimeElement;
			}
			
			// Only ATTR_KEY_2 is read; ATTR_KEY_1 is used solely as the element name in
			// writeIndent.
			TimeFormatAttr attr = dateTimeElement.getAttributes5();
			String value;
			value = attrs.getValue(ATTR_KEY_2);
			if (value != null) {
				attr.setTimeFormat(ValueCodec.parseDateFormatCode(value));
			}
		}
		super.startElement(uri, localName, qName, attrs);
	}
	
	@Override
	public void writeIndent(Writer w, int level) {
		String qNameLabel = ATTR_KEY_1;
		writeText(w, level, qNameLabel);
		super.writeIndent(w, level);
		writeEmpty(w, level);
	}
	
	@Override
	public void writeEnd(Writer w) {
		TimeFormatAttr attr = dateTimeElement.getAttributes5();
		// 只写出已设置的属性
		if (attr.hasAttribute(807403621)) {
			// The format code goes back to text through ValueCodec.formatDatePattern, the
			// counterpart of parseDateFormatCode used when reading.
			writeAttr(w, ATTR_KEY_2, ValueCodec.formatDatePattern(attr.getTimeFormat()));
		}
	}
}
