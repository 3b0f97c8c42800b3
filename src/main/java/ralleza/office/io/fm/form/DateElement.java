/*
 * Reads and writes a date control. On its own start tag it creates a CalendarCell in the parent
 * PanelControl if none was given. It then copies the return-date-type and default-value attributes
 * into the cell's style. Every event is also passed to FormControlElement, which reads the shared
 * id, name and event children. On write, FormControlElement.writeIndent calls writeEnd back for
 * the date attributes before it closes the start tag.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.DateFieldControl;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单:日期 元素与日期控件(CalendarCell)的读写：返回日期类型和默认数值两个属性。
 */
public class DateElement extends FormControlElement {
	public static final String ELEMENT_NAME = "表单:日期";
	public static final String LOC_ID = "m0001";
	public static final String ATTR_LIST = "属性";
	public static final String RETURN_DATE_TYPE = "表单:返回日期类型";
	public static final String DEFAULT_VALUE = "表单:默认数值";

	private CalendarCell dateCell;
	private PanelControl parentDoc;

	/**
	 * 日期控件为null时在第一个开始标签处创建并加入父容器。
	 */
	public DateElement(PanelControl parentDoc, CalendarCell dateCell) {
		super(dateCell);
		this.dateCell = dateCell;
		this.parentDoc = parentDoc;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			if (dateCell == null) {
				dateCell = new CalendarCell();
				parentDoc.addElement(dateCell);
				// control must also be set so that the base class's getNode sees the new cell when
				// it reads id, name and events.
				control = dateCell;
			}
			DateFieldControl style = dateCell.getStyle();
			String value = atts.getValue(RETURN_DATE_TYPE);
			if (value != null) {
				style.setReturnDateType(value);
			}
			value = atts.getValue(DEFAULT_VALUE);
			if (value != null) {
				style.setDefaultValue(value);
			}
		}
		// Called for every event, not only this tag, so event sub-elements reach the base handler.
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer out, int depth) {
		writeText(out, depth, ELEMENT_NAME);
		// Fixed locID and attribute-list values are written first, then the base adds the shared
		// and date attributes.
		writeStringAttr(out, "uof:locID", LOC_ID);
		writeStringAttr(out, "uof:attrList", ATTR_LIST);
		super.writeIndent(out, depth);
		writeEmpty(out, depth);
	}

	@Override
	public void writeEnd(Writer out) {
		DateFieldControl style = dateCell.getStyle();
		// 只写读入或设置过的属性
		if (style.containsKey(Integer.valueOf(DateFieldControl.RETURN_DATE_TYPE_ID))) {
			writeStringAttr(out, RETURN_DATE_TYPE, style.getFillMode());
		}
		if (style.containsKey(Integer.valueOf(DateFieldControl.DEFAULT_VALUE_ID))) {
			writeStringAttr(out, DEFAULT_VALUE, style.getDefaultValue());
		}
	}
}
