/*
 * Renders one table cell as a TD element, then recurses into its content. Paragraphs go to
 * ParagraphWriter and nested tables go to HtmlTableWriter, each one indent level deeper. The
 * prefix is handed down unchanged to every child writer, so it must be set before writeTo. Width,
 * rowspan, colspan and an inline style with a border and optional shading come from the cell
 * format and the table's column width info.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.color.Units;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphFormat;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import ralleza.util.StringTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class HtmlCellWriter implements HtmlWriter{
	private final static String CELL_START_TAG = "<TD ";
	private final static String CELL_END_TAG   = "</TD>";
	
	TableCell cell;

	private String prefix = null;
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getPrefix() {
		return prefix;
	}

	public HtmlCellWriter(TableCell cell) {
		this.cell = cell;
	}
	
	@Override
	@SneakyThrows
	public void writeTo(final Writer wr, final int pad) {
		int i;
		
		FileTool.padBlank(wr, pad);
		wr.write(CELL_START_TAG);
		ParagraphFormat cellFormat = cell.getFormat();
		CellProperties tableProp= cell.getTable().getColumnWidthInfo();
		// Width is written only when the table has column widths. The widths are summed across the
		// spanned grid columns, starting at the cell's own column. A colspan of 2 from column 1
		// with widths 10, 20 and 30 gives 50. The widths array must reach cIndex plus the span.
		if(tableProp.getColumnWidths() != null){
			// the grid column the cell starts in
			int cIndex = cell.getTable().columnIndexOf(cell);
			wr.write("width='");
			float cw = 0;
			for(int k = 0; k<cellFormat.getColumnSpan(); k++){
				cw +=tableProp.getColumnWidths()[cIndex + k];
			}
			// Only the span flag of the starting column decides the unit. A flag of 1 writes the
			// sum as a percent, and any other value scales it by Units.POINT_SCALE and writes
			// points.
			if(tableProp.getSpanFlags()[cIndex] == 1)
				wr.write(cw+"%");
			else
				wr.write(StringTool.getStrValue(cw*Units.POINT_SCALE)+"pt");

			wr.write("' ");
		}
		
		// Span attributes are left out when the span is 1, which is the HTML default.
		if(cellFormat.getRowSpan() != 1){
			wr.write("rowspan='");
			wr.write(cellFormat.getRowSpan()+"");
			wr.write("' ");
		}
		
		if(cellFormat.getColumnSpan() != 1){
			wr.write("colspan='");
			wr.write(cellFormat.getColumnSpan()+"");
			wr.write("' ");
		}
		wr.write(" style='");
		// Without that attribute the cell still gets a one-pixel solid black border.
		if(cellFormat.hasAttribute(805371911))
		{
			BorderWriter bw = new BorderWriter(cellFormat.getBorder());
			bw.writeTo(wr, pad);
		}
		else{
			wr.write("border:solid 1px #000;");
		}
		if(cellFormat.hasAttribute(805371912))
		{
			CellShadingWriter csw = new CellShadingWriter(cellFormat.getNumberFormat());
			csw.writeTo(wr, pad);
		}

		wr.write("'>");
		FileTool.padEnter(wr);
		// A child that is neither a paragraph nor a table is skipped without output.
		for (i = 0; i < cell.getChildCount(); i++) {
			if(cell.getChild(i) instanceof Paragraph2){
				Paragraph2 p = (Paragraph2) cell.getChild(i);
				ParagraphWriter para = new ParagraphWriter(p);
				para.setPrefix(prefix);
				para.writeTo(wr, pad + 1);
			}
			
			if(cell.getChild(i) instanceof Table){
				Table  table =(Table) cell.getChild(i);
				HtmlTableWriter ht = new HtmlTableWriter(table);
				ht.setPrefix(prefix);
				ht.writeTo(wr, pad + 1);
			}
		}
		
		FileTool.padBlank(wr, pad);
		wr.write(CELL_END_TAG);
		
		FileTool.padEnter(wr);
		
	}

}
