/*
 * Renders a table as a TABLE element and passes each row to HtmlRowWriter, which in turn drives
 * HtmlCellWriter, so one call writes the whole table subtree. The attributes come from the table's
 * column width info: a class taken from its parent style's name, an optional width, and a fixed
 * collapsed-border style with zero cell spacing.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.color.Units;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableRow;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class HtmlTableWriter implements HtmlWriter {
	
	private final static String TABLE_START_TAG = "<TABLE";
	private final static String TABLE_END_TAG   = "</TABLE>";
	
	private Table table;
	private String prefix = null;
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getPrefix() {
		return prefix;
	}
	public HtmlTableWriter(Table table) {
		this.table = table;
	}

	@Override
	@SneakyThrows
	public void writeTo(final Writer wr, final int pad) {
		int i;
		
		FileTool.padBlank(wr, pad);
		wr.write(TABLE_START_TAG); 
		CellProperties cellProp= table.getColumnWidthInfo();
		// only the style class is written for the table
		if(cellProp.getParent() != null){
			wr.write(" class");
			wr.write("=" + "\'");
			wr.write(escapeAttr(cellProp.getParent().getName()) + "\'");
		}
		// Width appears only when this attribute is present. A width unit of 1 writes it as a
		// percent. Any other unit multiplies it by Units.POINT_SCALE and writes it with no unit
		// suffix.
		if(cellProp.hasAttribute(268828674)){
			wr.write(" width");
			wr.write("=" + "\'");
			if(cellProp.getWidthUnit() == 1) // width given in percent
				wr.write(cellProp.getWidth()+"%" + "\'");
			else
				wr.write(cellProp.getWidth()*Units.POINT_SCALE+"\'");
		}
		wr.write(" style=" + "\'"+ "margin:0;padding:0;border-collapse:collapse;" 
				+ "\'"+ " CellSpacing=" + "\'"+ "0"+ "\'>");
		FileTool.padEnter(wr);
		for (i = 0; i < table.getChildCount(); i++) {
			// Every child is cast to TableRow.
			TableRow row = (TableRow) table.getChild(i);
			HtmlRowWriter rowWritr = new HtmlRowWriter(row);
			rowWritr.setPrefix(prefix);
			rowWritr.writeTo(wr, pad + 1);
		}
		
		FileTool.padBlank(wr, pad);
		wr.write(TABLE_END_TAG);
		FileTool.padEnter(wr);		
	}

	/**
	 * String.valueOf turns a null name into the text null before any replacing. The & is replaced
	 * first, so the entities added afterwards are not escaped a second time.
	 */
	private static String escapeAttr(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
	
}
