/*
 * Renders a document control's first child, which must be a Table, as an HTML table. Rows and
 * cells are written in model order. Each td carries spans, non-default alignment, its width, the
 * row height on the first cell only, border overrides and any non-white solid background. Each td
 * then holds either a clipped, bordered div sized from its child control or a non-breaking space.
 * The table id is "content" plus the index, so setIndex must come before write. Exceptions from
 * the Writer pass through unchanged.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.io.wp.HtmlWriter;

import java.io.Writer;

/**
 * Starts from a document control rather than a table cell, and keeps its own index and encoding
 * with plain getters and setters.
 */
public class TableWriter extends HtmlNodeBase implements HtmlWriter {

    public static final int LEVEL = 2;
    private DocumentControl root = null;
    /**
     * Suffix for the table id; 0 until setIndex is called, which gives 'content0'.
     */
    private int index = 0;
    /**
     * Exposed through getEncoding and setEncoding, with "w3c" as the default.
     */
    private String encoding = "w3c";

    public TableWriter(DocumentControl root) {
        this.root = root;
    }

    @Override
    public void write(Writer writer, int level)  {
        try {
            // write html table
            Table table = (Table) this.root.getChild(0);
            if (table == null) return;
            // Scale applied to each child control's size before it is written in pixels.
            float scale = HtmlElementWriter.defaultSize;
            super.writeIndent(writer, level);
            writer.write("<table id='content" + index + "' style='width:"
                + table.getBounds().getWidth()
                + "px;' cellspacing='0px' cellpadding='0px' class='contenttable'> ");
            super.writeNewline(writer);

            for (int i = 0; i < table.getRowCount(); i++) {
                TableRow row = table.getRow(i);
                super.writeIndent(writer, level + 1);
                writer.write("<tr> ");
                super.writeNewline(writer);
                // Every cell the row reports is written; positions covered by an earlier cell's
                // span are not skipped.
                for (int j = 0; j < row.getNumberOfCells(); j++) {
                    TableCell cell = row.getCell(j);
                    super.writeIndent(writer, level + 2);
                    writer.write("<td ");
                    // Only spans above 1 are written, since 1 is the HTML default.
                    if (cell.getCellProperties().getColSpan() > 1) {
                        writer.write("colspan='" + cell.getCellProperties().getColSpan() + "' ");
                    }
                    if (cell.getCellProperties().getRowSpan() > 1) {
                        writer.write("rowspan='" + cell.getCellProperties().getRowSpan() + "' ");
                    }
                    String align = ValueCodec
                            .toAlign(cell.getCellProperties().getHorizontalAlign());
                    String v_align = ValueCodec
                            .toAlign(cell.getCellProperties().getVerticalAlign());

                    // Alignment names of fewer than two characters, a null result, "center" and
                    // "middle" are all left out.
                    if ((align != null) && (align.length() > 1) && (!"center".equals(align))) {
                        writer.write("align='" + align + "' ");
                    }
                    if ((v_align != null) && (v_align.length() > 1) && (!"middle".equals(v_align))) {
                        writer.write("valign='" + v_align + "' ");
                    }
                    StringBuffer styleBuff = new StringBuffer();
                    styleBuff.append("width:" + cell.getWidth() + "px;");
                    // Only the first cell of a row carries the height, and the row takes it from
                    // there.
                    if (j == 0) {
                        styleBuff.append("height:" + row.getHeight() + "px;");
                    }

                    // A default 1px black border on every side comes first. Each frame side that
                    // exists and whose type is not 1 then appends a later rule that overrides that
                    // side.
                    styleBuff
                            .append("margin:0px;padding:0px;align:center;valign:middle;border:1px solid #000;");

                    if (cell.getCellProperties().getFrame().getTop() != null
                            && cell.getCellProperties().getFrame().getTop()
                                    .getType() != 1) {
                        styleBuff.append("border-top:1px solid "
                                + cell.getCellProperties().getFrame().getTop()
                                        .getColor() + ";");
                    }

                    if (cell.getCellProperties().getFrame().getBottom() != null
                            && cell.getCellProperties().getFrame().getBottom()
                                    .getType() != 1) {
                        styleBuff
                                .append("border-bottom:1px solid "
                                        + cell.getCellProperties().getFrame()
                                                .getBottom().getColor() + ";");
                    }

                    if (cell.getCellProperties().getFrame().getLeft() != null
                            && cell.getCellProperties().getFrame().getLeft()
                                    .getType() != 1) {
                        styleBuff.append("border-left:1px solid "
                                + cell.getCellProperties().getFrame().getLeft()
                                        .getColor() + ";");
                    }

                    if (cell.getCellProperties().getFrame().getRight() != null
                            && cell.getCellProperties().getFrame().getRight()
                                    .getType() != 1) {
                        styleBuff.append("border-right:1px solid "
                                + cell.getCellProperties().getFrame().getRight()
                                        .getColor() + ";");
                    }

                    // Only a solid fill with a cached color sets the background. The hex value is
                    // compared with #FFFFFF, ignoring case, and white is skipped.
                    SpreadsheetColor sc = null;
                    if (cell.getCellProperties().getBackground() instanceof SolidFill)
                        sc = ((SolidFill) cell.getCellProperties().getBackground()).getImageCache();
                    if (sc != null && !"#FFFFFF".equalsIgnoreCase(sc.toHexString())) {
                        styleBuff.append("background:" + sc + ";");
                    }
                    if (styleBuff.length() > 1) {
                        writer.write("style='" + styleBuff.toString() + "' ");
                    }
                    writer.write(">");
                    // A null first child gives the cell &nbsp; instead of a sized div.
                    ControlBase el = (ControlBase) cell.getChild(0);
                    if (el != null) {
                        // If the rounded scaled width exceeds the cell width less 4, it is
                        // replaced by the bounds width less 4; for example, bounds 80 gives 76.
                        int cellWidth = Math.round(el.getWidth() * scale);
                        // One pixel is added after rounding, then the value is limited to the
                        // bounds height less 2; for example, 24 plus 1 is 25, and a bounds height
                        // of 20 gives 18.
                        int cellHeight = Math.round(el.getHeight() * scale) + 1;
                        if (cellWidth > (cell.getWidth() - 4.0F)) {
                            cellWidth = (int) (cell.getBounds().getWidth()) - 4;
                        }
                        if (cellHeight > (cell.getBounds().getHeight() - 2.0F)) {
                            cellHeight = (int) (cell.getBounds().getHeight()) - 2;
                        }

                        // The div is an empty, clipped, bordered box; the child control's markup
                        // is not written into it.
                        writer
                                .write("<div style='width:" + cellWidth + "px;height:"
                                        + cellHeight + "px;overflow:hidden;border:1px solid #000;"
                                        + "'>");
                        super.writeNewline(writer);
                        writer.write("</div>");
                    } else {
                        writer.write("&nbsp;");
                    }
                    super.writeNewline(writer);
                    super.writeIndent(writer, level + 2);
                    writer.write("</td>");
                    super.writeNewline(writer);
                }
                super.writeIndent(writer, level + 1);
                writer.write("</tr>");
                super.writeNewline(writer);
            }
            super.writeIndent(writer, level);
            writer.write("</table>");
            super.writeNewline(writer);

        } catch (Throwable ex) {
            // Rethrows whatever was caught, including a checked IOException, without wrapping it.
            throw sneakyThrow(ex);
        }
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Set this before write; it changes the id of the next table written.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    // rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
