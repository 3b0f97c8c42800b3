/*
 * Renders one table row as a TR element with a height attribute. Each child cell then goes to an
 * HtmlCellWriter one indent level deeper, with the prefix passed along.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class HtmlRowWriter implements HtmlWriter {
	private final static String ROW_START_TAG = "<TR ";
	private final static String ROW_END_TAG   = "</TR>";
	
	TableRow row;
	private String prefix = null;
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getPrefix() {
		return prefix;
	}

	public HtmlRowWriter(TableRow row) {
		this.row = row;
	}
	
	@Override
	@SneakyThrows
	public void writeTo(final Writer wr, final int pad) {
		int i;
		
		FileTool.padBlank(wr, pad);
		wr.write(ROW_START_TAG);
		// A height of 8 is written as 12.0, while 20.5 stays 20.5, since the value is printed as a
		// Java float.
		float h = row.getRowProperties().getHeight();
		// rows are at least 12 high
		wr.write("height ='" + (h > 12 ? h : 12f) + "'>");
		FileTool.padEnter(wr);
		for (i = 0; i < row.getChildCount(); i++) {
			// Every child is cast to TableCell, so any other node type throws ClassCastException.
			TableCell cell = (TableCell) row.getChild(i);
			HtmlCellWriter cellWritr = new HtmlCellWriter(cell);
			cellWritr.setPrefix(prefix);
			cellWritr.writeTo(wr, pad + 1);
		}
		
		FileTool.padBlank(wr, pad);
		wr.write(ROW_END_TAG);
		FileTool.padEnter(wr);		
	}
}
