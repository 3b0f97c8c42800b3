/*
 * Reads and writes a table row. On read, each cell element adds a new TableCell to the row, with
 * any row and column span taken from its attributes. The row's own tag only logs, and the base
 * then reads id, name and events. On write it emits the row and then one cell element per cell,
 * writing a span only when it is not 1.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.CellProperties;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单:表格行 的读写：行本身只有共有属性，其下的每个 表单:单元格 成为行的一个单元格，
 * 单元格的跨行、跨列数随单元格读写。
 */
public class FormRow extends FormControlElement {
	public static final String ELEMENT_NAME = "表单:表格行";
	public static final String CELL_ELEMENT = "表单:单元格";
	public static final String LOC_ID = "m0001";
	public static final String ATTR_LIST = "属性";
	public static final String ROW_SPAN_ATTR = "表单:跨行";
	public static final String COLUMN_SPAN_ATTR = "表单:跨列";

	private TableRow row;

	/**
	 * 读取时传入的行由表格处理器创建并加入表格；写出时传入已有的行。
	 */
	public FormRow(TableRow row) {
		super(row);
		this.row = row;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
		} else if (CELL_ELEMENT.equals(qName)) {
			TableCell cell = new TableCell();
			CellProperties prop = cell.getCellProperties();
			String value = atts.getValue(ROW_SPAN_ATTR);
			if (value != null) {
				// Integer.valueOf throws NumberFormatException on non-numeric span text.
				prop.setRowSpan(Integer.valueOf(value).intValue());
			}
			value = atts.getValue(COLUMN_SPAN_ATTR);
			if (value != null) {
				prop.setColSpan(Integer.valueOf(value).intValue());
			}
			// Cells are appended in document order, so a cell's index follows the order of the
			// cell elements.
			row.addCell(cell);
		}
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer out, int deep) {
		writeText(out, deep, ELEMENT_NAME);
		writeStringAttr(out, "uof:locID", LOC_ID);
		writeStringAttr(out, "uof:attrList", ATTR_LIST);
		// The base writes the common attributes and closes the start tag, so the cell elements
		// below are nested in the row.
		super.writeIndent(out, deep);
		for (int i = 0; i < row.getNumberOfCells(); i++) {
			CellProperties prop = row.getCell(i).getCellProperties();
			writeText(out, deep + 1, CELL_ELEMENT);
			// A span of 1 is left out, so a plain cell has no span attributes, while e.g. a row
			// span of 2 writes 2.
			if (prop.getRowSpan() != 1) {
				writeLongAttr(out, ROW_SPAN_ATTR, prop.getRowSpan());
			}
			if (prop.getColSpan() != 1) {
				writeLongAttr(out, COLUMN_SPAN_ATTR, prop.getColSpan());
			}
			writeEmpty(out, deep + 1);
		}
		writeEmpty(out, deep);
	}
}
