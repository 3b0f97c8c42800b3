/*
 * Reads and writes a date control. On its own start tag it creates a CalendarCell in the parent
 * PanelControl when none was given. It then copies the return-date-type and default-value
 * attributes into the cell's style. Every event also goes to FormControlXml for id, name and
 * events. Writing emits only the element name before the base adds the shared attributes and calls
 * writeEnd back for the date attributes.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.DateFieldControl;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单日期控件的读写：返回日期类型和默认数值。
 * 属性名的编号按元素 表单:日期_FF9D 之后的顺序取(同时间控件 表单:时间_FFA4 与 表单:格式_FFA6)。
 */
public class DateElement extends FormControlXml {
	/** 日期 **/
	public static final String ELEMENT_NAME = "表单:日期_FF9D";
	/** 返回日期类型 **/
	public static final String RETURN_DATE_TYPE = "表单:返回日期类型_FF9F";
	/** 默认数值 **/
	public static final String DEFAULT_VALUE = "表单:默认数值_FFA0";

	private CalendarCell dateElement;
	private PanelControl parentContainer;

	/**
	 * 日期控件为null时在第一个开始标签处创建并加入父容器。
	 */
	public DateElement(PanelControl parentContainer, CalendarCell dateElement) {
		super(dateElement);
		this.dateElement = dateElement;
		this.parentContainer = parentContainer;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			if (dateElement == null) {
				dateElement = new CalendarCell();
				parentContainer.addElement(dateElement);
				// formNode must be set too, or the base's getNode would not see the new cell when
				// reading id, name and events.
				formNode = dateElement;
			}
			DateFieldControl style = dateElement.getStyle();
			String value = attrs.getValue(RETURN_DATE_TYPE);
			if (value != null) {
				style.setReturnDateType(value);
			}
			value = attrs.getValue(DEFAULT_VALUE);
			if (value != null) {
				style.setDefaultValue(value);
			}
		}
		// Called for every event so event sub-elements reach the base handler.
		super.startElement(uri, localName, qName, attrs);
	}

	@Override
	public void writeIndent(Writer w, int level) {
		writeText(w, level, ELEMENT_NAME);
		// The base writes the shared attributes and writeEnd's date attributes, then closes the
		// start tag before writeEmpty ends the element.
		super.writeIndent(w, level);
		writeEmpty(w, level);
	}

	@Override
	public void writeEnd(Writer w) {
		DateFieldControl style = dateElement.getStyle();
		// 只写出已设置的属性
		if (style.containsKey(Integer.valueOf(DateFieldControl.RETURN_DATE_TYPE_ID))) {
			writeAttr(w, RETURN_DATE_TYPE, style.getFillMode());
		}
		if (style.containsKey(Integer.valueOf(DateFieldControl.DEFAULT_VALUE_ID))) {
			writeAttr(w, DEFAULT_VALUE, style.getDefaultValue());
		}
	}
}
