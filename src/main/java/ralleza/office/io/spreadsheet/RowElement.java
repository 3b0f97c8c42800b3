/*
 * Parses one row element into a Row that is placed in the sheet, and writes a Row back out
 * together with its cells. The row's own start tag supplies its index, visibility, height and
 * style. Each cell child is delegated to a CellWriter bound to this row and sheet, so the row must
 * be set up before its cells arrive.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Row;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 行处理器
 */
public class RowElement extends AbstractPart implements UofConstants {

	/**
	 * 行
	 */
	private Row row;
	/**
	 * 工作表
	 */
	private Sheet sheet;
	/**
	 * 父元素workbook
	 */
	private Workbook workbook;

	/**
	 * 构造函数
	 */
	public RowElement(Row row, Sheet sheet, Workbook workbook) {
		this.row = row;
		this.sheet = sheet;
		this.workbook = workbook;
	}

	/**
	 * 重写startelement
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		super.setRecording(false);
		String strValue = null;
		Object obj = null;
		if (getElementName().equalsIgnoreCase(qName)) {// 当前节点
			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
			if (row == null) {
				row = new Row();
			}
			// 行属性
			// 行号
			strValue = atts.getValue("行号_E7F3");
			if (strValue != null) {
				// The row number in the file is one-based, while the sheet's index is zero-based.
				// For example, 行号_E7F3="3" puts the row at index 2.
				int rowIndex = Integer.valueOf(strValue).intValue() - 1;
				// A number of 0 or less logs the index and returns immediately. The row is then
				// not placed, and its hidden, height and style attributes are ignored.
				if (rowIndex < 0) {
					System.err.println("行号为:" + rowIndex);
					return;
				}
				// The row is placed before its other attributes are read, so the later setters
				// change the same object. A row with no number attribute is never placed in the
				// sheet.
				sheet.putRow(rowIndex, row, null);
			}
			// 是否隐藏
			strValue = atts.getValue("是否隐藏_E73C");
			if (strValue != null) {
				row.setHidden(Boolean.valueOf(strValue).booleanValue(), null);
			}
			// 行高
			strValue = atts.getValue("行高_E7F4");
			if (strValue != null) {
				row.setHeight(Float.valueOf(strValue).floatValue(), null);
			}
			// 式样引用
			strValue = atts.getValue("式样引用_E7BD");
			if (strValue != null) {
				// The style is looked up by name or id in the workbook, and the result is set as
				// the layout format's parent exactly as returned.
				row.getLayoutFormat().setParent(
						sheet.getWorkbook().findElementByNameOrId(strValue));
			}
		} else if (qName.equalsIgnoreCase("表:单元格_E7F2")) {// 单元格
			// The CellWriter gets no cell of its own, only the current row and sheet. It is fed
			// this start tag so it can read the cell's attributes.
			obj = new CellWriter(null, row, sheet);
			((CellWriter) obj).setParent(this);
			((CellWriter) obj).setElementName(qName);
			
			getContext().finishElement((CellWriter) obj);

			((CellWriter) obj).startElement(namespaceURI, localName, qName, atts);
		}
	}

	/**
	 * 输出
	 */
	@Override
	public void writeIndent(Writer out, int level) {

		writeText(out, level, "表:行_E7F1");
		// 行号
		writeAttr(out, "行号_E7F3", String.valueOf(row.getRowIndex() + 1));
		// 是否隐藏
		if (row.isHidden())
			writeAttr(out, "是否隐藏_E73C", String.valueOf(true));
		// 行高
		if (row.getHeight() > 0 && row.getHeight() != sheet.getDefaultColumnWidth())
			writeAttr(out, "行高_E7F4", String.valueOf(row.getHeight()));
		// 式样引用
		if (row.getLayoutFormat().getParent() != null) {
			String styleId = row.getLayoutFormat().getParent().getId();
			// The style reference uses the style's id, falling back to its name when the id is
			// null.
			if (styleId == null) {
				styleId = row.getLayoutFormat().getParent().getName();
			}
			writeAttr(out, "式样引用_E7BD", styleId);
		}
		closeStartTag(out, level);
		int row_level = sheet.getRowLevel(row.getRowIndex());
		SheetCell cell = null;
		// Cells are fetched for column indices 0 through getRowLevel(rowIndex) − 1. Positions that
		// return null are skipped, so gaps produce no element.
		if (row_level > 0) {
			for (int i = 0; i < row_level; i++) {
				cell = sheet.getCell(row.getRowIndex(), i);
				if (cell != null) {
					new CellWriter(cell, row, sheet).writeContent(out, level + 1);
				}
			}
		}
		writeEndTag(out, level);
	}
}
