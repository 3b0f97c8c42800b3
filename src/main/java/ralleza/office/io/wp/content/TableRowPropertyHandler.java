/*
 * Reads a table-row property element from SAX events into a RowProperties object, and writes the
 * same element back out. startElement takes the row height from the attributes of the height
 * child. It turns on text recording only for the cross-page, header-row and draw-mode children,
 * and endElement then converts the recorded text of those children into row properties.
 * writeIndent always emits a height child and emits the other children only when their keys are
 * present in RowProperties.
 */
package ralleza.office.io.wp.content;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.RowProperties;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

/**
 * 表行属性
 */
public class TableRowPropertyHandler extends XmlNodeHandler implements XmlTagNames {
	public static final String ROW_PROPERTY_TAG = "字:表行属性_41BD";
	public static final String CROSS_PAGE_TAG = "字:是否跨页_41BB";
	public static final String HEADER_ROW_TAG = "字:是否表头行_41BC";
	public static final String HEIGHT_TAG = "字:高度_41B8";
	public static final String FIXED_VALUE_ATTR = "固定值_41B9";
	public static final String MIN_VALUE_ATTR = "最小值_41BA";
	public static final String DRAW_MODE_TAG = "字:绘制模式";
	private RowProperties rowProperties = null;

	public TableRowPropertyHandler(RowProperties rowProperties, UofDocument document) {
		this.rowProperties = rowProperties;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is reset on every start tag, so text is kept only for the three tags that turn
		// it back on below.
		super.setRecording(false);
		// 表行属性
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName()
						+ "'");
			}
		}
		else if (HEIGHT_TAG.equalsIgnoreCase(qName)) {
			{
				// 固定值
				String value = attributes.getValue(FIXED_VALUE_ATTR);
				if (value != null) {
					rowProperties.setFixedHeight(true);
					float fValue = Float.valueOf(value);
					// Fixed heights under 1.5 are raised to 1.5, so an attribute value of "0.8" is
					// stored as 1.5; a non-numeric value makes Float.valueOf throw
					// NumberFormatException.
					if (fValue < 1.5) {
						fValue = 1.5F;
					}
					rowProperties.setHeight(fValue);
				}
			}
			{
				// This is checked after the fixed value, so when both attributes appear the
				// minimum value wins and the row ends up not fixed.
				String value = attributes.getValue(MIN_VALUE_ATTR);
				if (value != null) {
					rowProperties.setFixedHeight(false);
					rowProperties.setHeight(Float.valueOf(value));
				}
			}
		}
		if (CROSS_PAGE_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}
		if (HEADER_ROW_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (DRAW_MODE_TAG.equals(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void writeIndent(Writer out, int level) {
		writeText(out, level, ROW_PROPERTY_TAG);
		closeStartTag(out, level);
		{ // 高度
			writeText(out, level + 1, HEIGHT_TAG);
			// The fixed attribute is written only when this key is present; otherwise the same
			// height is written as a minimum.
			if (rowProperties.containsKey(268894209)) {
				writeAttr(out, FIXED_VALUE_ATTR, rowProperties.getHeight());
			} else {
				writeAttr(out, MIN_VALUE_ATTR, rowProperties.getHeight());
			}
			writeEmpty(out, level + 1);
		}
		if (rowProperties.containsKey(268894211)) { // 是否跨页
			writeText(out, level + 1, CROSS_PAGE_TAG);
			writeBoolean(out, rowProperties.getFillMode());
			writeEmpty(out, level + 1);
		}
		if (rowProperties.containsKey(268894212)) { // 是否表头行
			writeText(out, level + 1, HEADER_ROW_TAG);
			writeBoolean(out, rowProperties.isHeaderRepeat());
			writeEmpty(out, level + 1);
		}
		if (rowProperties.containsKey(268894214)) { // 表格填充模式
			writeText(out, level + 1, DRAW_MODE_TAG);
			writeValue(out, String.valueOf(rowProperties.getCellSpacing()));
			writeEmpty(out, level + 1);
		}
		writeEmpty(out, level);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		if (CROSS_PAGE_TAG.equalsIgnoreCase(qName)) {
			// Boolean.valueOf yields true only for the text "true" in any letter case, so empty or
			// other text becomes false.
			rowProperties.setSplitAllowed(Boolean.valueOf(super.getText()));
		} else if (HEADER_ROW_TAG.equalsIgnoreCase(qName)) {
			rowProperties.setHeaderRepeat(Boolean.valueOf(this.getText()));
		} else if (DRAW_MODE_TAG.equals(qName)) {
			// Text that is not an integer makes Integer.valueOf throw NumberFormatException.
			rowProperties.setCellSpacing(Integer.valueOf(this.getText()));
		}
	}
}
