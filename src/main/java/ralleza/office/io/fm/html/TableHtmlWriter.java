/*
 * Renders the first child of a PanelControl, which must be a Table, as a block of absolutely
 * positioned divs. writeHtml writes an outer contenttable div sized from the table bounds. Then,
 * in row order, it writes a contentcell div for each cell with position, 1px borders and
 * background. Inside that, an objboxing div uses padding to align the cell's first child control,
 * and a writer chosen by the control's type emits the control. Table-level offsets are scaled by
 * HtmlElementWriter.defaultSize, while cell boxes come straight from getBounds, and the content id
 * names the outer div.
 */
package ralleza.office.io.fm.html;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.wp.HtmlWriter;
import lombok.SneakyThrows;

import java.io.Writer;

/**
 * Table表格是浏览器页面HTML输出API <br>
 *
 * 将Table表格输出成浏览器页面代码<br>
 */
public class TableHtmlWriter extends HtmlNodeBase implements HtmlWriter {

    /**
     * Step added back to the lowered depth when child writers are called, so they start at indent
     * 0.
     */
    public static final int INDENT_STEP = 2;

    /**
     * Container whose child 0 is the table to render; it is set once by the constructor.
     */
    private PanelControl page = null;
    /**
     * Suffix of the outer div id, so 0 gives the id content0.
     */
    private int contentId = 0;
    private String mode = "w3c";

    /**
     * 创建一个TableHtmlWriter实例
     * 
     * @param page
     *            应用页面
     */
    public TableHtmlWriter(PanelControl page) {
        this.page = page;
    }

    /**
     * 输出HTML语句
     */
    @Override
    @SneakyThrows
    public void writeHtml(Writer writer, int deep) {
        // Only child 0 is rendered and it is cast to Table; a null child ends the call with no
        // output.
        Table table = (Table) page.getChild(0);
        if (table == null) {
            return;
        }
        float scale;
        int left;
        int top;
        int width;
        int height;

        // defaultSize scales only the table's own offset and size here; cell positions below use
        // getBounds values unscaled.
        scale = HtmlElementWriter.defaultSize;
        left = Math.round(table.getX() * scale);
        top = Math.round(table.getY() * scale);
        width = Math.round(table.getWidth() * scale);
        height = Math.round(table.getHeight() * scale);

        // 1.外层div
        Table tableCopy = table;

        super.writeIndent(writer, deep);
        // The outer div is the table bounds plus twice the scaled offsets, so a bounds width of
        // 300 with left 10 gives a width of 320.
        writer.write("<div id='content" + contentId + "' " + "style='width:" + (tableCopy.getBounds().getWidth() + 2 * left) + "px;height:" + (tableCopy.getBounds().getHeight() + 2 * top) + "px;' class='contenttable'> ");
        super.writeNewline(writer);

        // 2.输出
        for (int i = 0; i < tableCopy.getRowCount(); i++) {
            TableRow tr = tableCopy.getRow(i);
            for (int j = 0; j < tr.getNumberOfCells(); j++) {
                TableCell cell = tr.getCell(j);

                StringBuffer sb = new StringBuffer();

                // Bounds values are written as they are, without the scale factor.
                sb.append("left:" + cell.getBounds().getX() + "px;");
                sb.append("top:" + cell.getBounds().getY() + "px;");

                sb.append("height:" + cell.getBounds().getHeight() + "px;");
                sb.append("width:" + cell.getBounds().getWidth() + "px;");
                // Each side that exists and whose type is not 1 gets a fixed 1px solid border in
                // its colour; the side's own width and dash style are not used here.
                if (cell.getCellProperties().getFrame().getTop() != null) {
                    if (cell.getCellProperties().getFrame().getTop().getType() != 1)
                        sb.append("border-top:1px solid " + cell.getCellProperties().getFrame().getTop().getColor().toHexString() + ";");
                }
                if (cell.getCellProperties().getFrame().getBottom() != null) {
                    if (cell.getCellProperties().getFrame().getBottom().getType() != 1)
                        sb.append("border-bottom:1px solid " + cell.getCellProperties().getFrame().getBottom().getColor().toHexString() + ";");
                }
                if (cell.getCellProperties().getFrame().getLeft() != null) {
                    if (cell.getCellProperties().getFrame().getLeft().getType() != 1)
                        sb.append("border-left:1px solid " + cell.getCellProperties().getFrame().getLeft().getColor().toHexString() + ";");
                }
                if (cell.getCellProperties().getFrame().getRight() != null) {
                    if (cell.getCellProperties().getFrame().getRight().getType() != 1)
                        sb.append("border-right:1px solid " + cell.getCellProperties().getFrame().getRight().getColor().toHexString() + ";");
                }

                // Only a SolidFill gives a background colour; a cell with no fill or another fill
                // type gets none.
                SpreadsheetColor sc = null;
                if (cell.getCellProperties().getBackground() instanceof SolidFill)
                    sc = ((SolidFill) cell.getCellProperties().getBackground()).getImageCache();

                if (sc != null) {
                    if (sc.toHexString().length() > 0) {
                        // An empty hex string, or white (#FFFFFF in any case), adds no background.
                        if (!"#FFFFFF".equalsIgnoreCase(sc.toHexString()))
                            sb.append("background:" + sc.toHexString() + ";");
                    }
                }

                super.writeIndent(writer, deep + 1);
                // The cell div's line break is written by the child branch or the null branch
                // below, not here.
                writer.write("<div class='contentcell' style='" + sb.toString() + "'>");

                // Only the cell's first child is rendered; any further children are not written.
                ControlBase it = (ControlBase) cell.getChild(0);
                if (it != null) {
                    sb.delete(0, sb.length());

                    // dd starts as the cell height and is later reused for the cell width.
                    double dd = cell.getBounds().getHeight();
                    if ("middle".equalsIgnoreCase(ValueCodec.formatStyleValue(cell.getCellProperties().getVerticalAlign()))) {
                        // Middle alignment pads by half the free height: a 41px cell holding a
                        // child 20 high at scale 1 gives (int)(41 - 20) / 2 = 10px, because the
                        // cast happens before the integer division.
                        int cellHeight = Math.round(it.getHeight() * scale);
                        sb.append("padding-top:" + (int) (dd - cellHeight) / 2 + "px;");
                    } else if ("bottom".equalsIgnoreCase(ValueCodec.formatStyleValue(cell.getCellProperties().getVerticalAlign()))) {
                        int cellHeight = Math.round(it.getHeight() * scale);
                        sb.append("padding-top:" + (int) (dd - cellHeight) + "px;");
                    }
                    // Height is always appended, so the objboxing div and its closing tag are
                    // written for every non-null child.
                    sb.append("height:" + dd + "px;");
                    dd = cell.getBounds().getWidth();
                    // Horizontal alignment follows the vertical rule using the child's scaled
                    // width: center pads by half the free width and right by all of it, and each
                    // also sets text-align.
                    if ("center".equalsIgnoreCase(ValueCodec.formatDisplayMode(cell.getCellProperties().getHorizontalAlign()))) {
                        int cellHeight = Math.round(it.getWidth() * scale);
                        sb.append("padding-left:" + (int) (dd - cellHeight) / 2 + "px;");
                        sb.append("text-align:center;");
                    } else if ("right".equalsIgnoreCase(ValueCodec.formatDisplayMode(cell.getCellProperties().getHorizontalAlign()))) {
                        int cellWidth = Math.round(it.getWidth() * scale);
                        sb.append("padding-left:" + (int) (dd - cellWidth) + "px;");
                        sb.append("text-align:right;");
                    }
                    if (sb.length() > 0) {
                        writer.write("<div class='objboxing' style='" + sb.toString() + "'>");
                    }

                    // 子控件从零缩进开始输出
                    int savedDeep = deep;
                    // Lowering deep by one step makes each writer below receive 0, so child markup
                    // starts unindented; the caller's depth is restored after the switch.
                    deep = -INDENT_STEP;
                    // The type code picks both the writer and the cast; codes without a case, such
                    // as 31, write nothing inside the wrapper, and a control whose class doesn't
                    // match its code fails the cast.
                    switch (it.getType()) {
                    case 17:
                        new LinkWriter((HyperlinkTextBox) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 1:
                        new SpanWriter((TextBox) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 9:
                        new HtmlLabel((StyledTextCell) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 15:
                        new HtmlPushButton((ButtonElement) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 2:
                        new InputWriter((LabelCell) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 20:
                        new HtmlButton((ComponentElement) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 7:
                        new HtmlSelect((ComboBox) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 8:
                        new TextInputHtmlWriter((CalendarCell) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 6:
                        new ListWriter((ListBox) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 16:
                        new HtmlFileInput((FileBrowseControl) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 5:
                        new RadioWriter((RadioGroup) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 4:
                        new HtmlCheckBox((CheckBoxElement) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 3:
                        new TextAreaWriter((SymbolCell) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 10:
                        new ImageWriter((ImageShape) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 18:
                        new HtmlFrame((LabelNode) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 11:
                        new HrWriter((LineShape) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 28:
                        new SvgCircleWriter((GraphShape) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 32:
                        new DivWriter((LabelElement) it).writeHtml(writer, deep + INDENT_STEP);
                        break;
                    case 29:
                        new HtmlFrameWriter((ItemControl) it).writeHtml(writer, deep + INDENT_STEP);
                        break;

                    default:
                        break;
                    }

                    // Closes the objboxing div under the same condition that opened it, so the
                    // tags stay balanced.
                    if (sb.length() > 0) {
                        writer.write("</div>");
                        super.writeNewline(writer);
                    }
                    // Restored before the cell's closing tag, which is indented at deep + 1.
                    deep = savedDeep;
                } else {
                    // An empty cell still ends the cell div's line before the closing tag.
                    super.writeNewline(writer);
                }
                super.writeIndent(writer, deep + 1);
                writer.write("</div>");
                super.writeNewline(writer);
            }
        }

        // Closes the outer contenttable div at the caller's depth.
        super.writeIndent(writer, deep);
        writer.write("</div>");
        super.writeNewline(writer);
    }

    public int getContentId() {
        return this.contentId;
    }

    /**
     * Set before writeHtml; the value becomes the suffix of the outer div id.
     */
    public void setContentId(int t) {
        this.contentId = t;
    }

    public String getMode() {
        return this.mode;
    }

    public void setMode(String t) {
        this.mode = t;
    }
}
