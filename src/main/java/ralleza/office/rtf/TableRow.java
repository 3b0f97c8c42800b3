/*
 * Row node whose children are the cells; the row format is null until setRowFormat runs.
 */
package ralleza.office.rtf;

/**
 * 表格的一行：子节点是各单元格(Paragraph2)，带行格式。
 */
public class TableRow extends Container2 {

	private TableRowProps rowFormat;

	TableRow() {
	}

	public TableRowProps getRowFormat() {
		return rowFormat;
	}

	public void setRowFormat(TableRowProps rowFormat) {
		this.rowFormat = rowFormat;
	}
}
