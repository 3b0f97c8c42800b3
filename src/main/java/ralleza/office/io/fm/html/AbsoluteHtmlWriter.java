/*
 * Renders one Table as absolutely positioned HTML divs, scaling model coordinates by
 * HtmlElementWriter.pixelScale. writeHtml opens an outer contenttable div and, when the table has
 * a frame, adds an empty contentcell div for it. It then writes a contentcell div for every cell,
 * walking rows from last to first, and inside each cell hands every child control to a writer
 * picked by the control's numeric type. The class keeps its own table, content id and mode fields
 * and overrides the parent's accessors, so writeHtml reads only these fields. Child writers are
 * called with indent 0, and the caller's depth is restored before each cell is closed.
 */
package ralleza.office.io.fm.html;

import app.office.dom.ValueMapper;
import ralleza.office.dom.shape.AutoResizeProperties;
import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.color.SpreadsheetColor;
import lombok.SneakyThrows;

import java.io.Writer;

/**
 * Table表格是浏览器页面HTML输出API <br>
 * 
 * 将Table表格输出成浏览器页面代码<br>
 */
public class AbsoluteHtmlWriter extends TableHtmlWriter {

    /**
     * Step added back to the temporarily lowered depth when child writers are called, so each of
     * them receives 0.
     */
    public static final int INDENT_STEP2 = 2;

    /**
     * The table rendered by writeHtml; when it is null, writeHtml writes nothing.
     */
    private Table page2 = null;
    /**
     * Suffix of the outer div id; only id 0 is shown, and any other value adds display:none so
     * that block starts hidden.
     */
    private int contentId2 = 0;
    /**
     * Held for getMode and setMode in place of the parent's mode field.
     */
    private String mode2 = "w3c";

    /**
     * 创建一个AbsoluteHtmlWriter实例
     * 
     * @param document
     *            文档
     * @param page
     *            输出的表格
     */
    public AbsoluteHtmlWriter(DocumentControl document, Table page) {
        // The DocumentControl is passed to the parent constructor and kept only there; writeHtml reads
        // page2.
        super(document);
        this.page2 = page;
    }

    /**
     * 输出HTML语句
     */
    @Override
    @SneakyThrows
    public void writeHtml(Writer writer, int deep) {
        // With no table there is no outer div either, so the call produces no output at all.
        if (page2 == null)
            return;

        // pixelScale converts model units to CSS pixels, while the parent writer scales by
        // defaultSize instead; table-level values are rounded to whole pixels here, but cell
        // values below stay as floats.
        float scale = HtmlElementWriter.pixelScale;
        // For example, x 10.4 at scale 1.5 gives 15.6, which rounds to a left offset of 16.
        int left = Math.round(page2.getX() * scale);
        int top = Math.round(page2.getY() * scale);
        int width = Math.round(page2.getWidth() * scale);
        int height = Math.round(page2.getHeight() * scale);

        // 1.外层div
        Table tableCopy = page2;

        super.writeIndent(writer, deep);
        if (contentId2 == 0) {
            // The outer box adds the table's left and top offsets on both sides, so width 300 at
            // left 10 gives a 320px-wide box with equal margins.
            writer.write("<div id='content" + contentId2 + "' " + "style='width:" + (width + 2 * left) + "px;height:" + (height + 2 * top) + "px;' class='contenttable'> ");
        } else {
            // Any non-zero content id starts hidden, so of these blocks only content0 is shown.
            writer.write("<div id='content" + contentId2 + "' " + "style='display:none;width:" + (width + 2 * left) + "px;height:" + (height + 2 * top) + "px;' class='contenttable'> ");
        }
        super.writeNewline(writer);

        // 2.获得属性
        if (page2.getTableHelper().getFrame() != null) {
            // 当前表格属性
            AutoResizeProperties pr = page2.getTableHelper();
            // The frame is drawn as a separate empty div with the same scaled box as the table;
            // the cell divs are written after it as siblings.
            StringBuffer sb = new StringBuffer();

            // 2.1设置左,上坐标
            sb.append("left:" + left + "px;");
            sb.append("top:" + top + "px;");
            // 2.2设置宽高
            sb.append("height:" + height + "px;");
            sb.append("width:" + width + "px;");

            // 2.3四面框线
            if (pr.getFrame().getTop() != null) {
                // A side whose type is 1 gets no border; any other type writes its width in pt,
                // the dash style mapped by ValueMapper and the colour in hex, so that colour must
                // be present.
                if (pr.getFrame().getTop().getType() != 1)
                    sb.append("border-top:" + pr.getFrame().getTop().getWidth() + "pt " + ValueMapper.formatDashStyle(pr.getFrame().getTop().getDashType()) + " " + pr.getFrame().getTop().getColor().toHexString() + ";");
            }
            if (pr.getFrame().getBottom() != null) {
                if (pr.getFrame().getBottom().getType() != 1)
                    sb.append("border-bottom:" + pr.getFrame().getBottom().getWidth() + "pt " + ValueMapper.formatDashStyle(pr.getFrame().getBottom().getDashType()) + " " + pr.getFrame().getBottom().getColor().toHexString() + ";");
            }
            if (pr.getFrame().getLeft() != null) {
                if (pr.getFrame().getLeft().getType() != 1)
                    sb.append("border-left:" + pr.getFrame().getLeft().getWidth() + "pt " + ValueMapper.formatDashStyle(pr.getFrame().getLeft().getDashType()) + " " + pr.getFrame().getLeft().getColor().toHexString() + ";");
            }
            if (pr.getFrame().getRight() != null) {
                if (pr.getFrame().getRight().getType() != 1)
                    sb.append("border-right:" + pr.getFrame().getRight().getWidth() + "pt " + ValueMapper.formatDashStyle(pr.getFrame().getRight().getDashType()) + " " + pr.getFrame().getRight().getColor().toHexString() + ";");
            }

            // The frame div is opened and closed at once because it holds no content.
            super.writeIndent(writer, deep + 1);
            writer.write("<div class='contentcell' style='" + sb.toString() + "'>");
            super.writeNewline(writer);

            super.writeIndent(writer, deep + 1);
            writer.write("</div>");
            super.writeNewline(writer);
        }

        // 3.输出
        for (int i = tableCopy.getRowCount() - 1; i >= 0; i--) {
            TableRow tr = tableCopy.getRow(i);
            for (int j = 0; j < tr.getNumberOfCells(); j++) {
                TableCell cell = tr.getCell(j);

                StringBuffer sb = new StringBuffer();

                // 3.1 位置和大小
                sb.append("left:" + (cell.getX() * scale) + "px;");
                sb.append("top:" + (cell.getY() * scale) + "px;");
                sb.append("height:" + (cell.getHeight() * scale) + "px;");
                sb.append("width:" + (cell.getWidth() * scale) + "px;");

                // 3.2 框线
                if (cell.getCellProperties().getFrame() != null) {
                    if (cell.getCellProperties().getFrame().getTop() != null) {
                        if (cell.getCellProperties().getFrame().getTop().getType() != 1) {
                            sb.append("border-top:" + cell.getCellProperties().getFrame().getTop().getWidth() + "px " + ValueMapper.formatDashStyle(cell.getCellProperties().getFrame().getTop().getDashType()) + " " + cell.getCellProperties().getFrame().getTop().getColor().toHexString() + " " + ";");
                        }
                    }
                    if (cell.getCellProperties().getFrame().getBottom() != null) {
                        if (cell.getCellProperties().getFrame().getBottom().getType() != 1)
                            sb.append("border-bottom:" + cell.getCellProperties().getFrame().getBottom().getWidth() + "px " + ValueMapper.formatDashStyle(cell.getCellProperties().getFrame().getBottom().getDashType()) + " " + cell.getCellProperties().getFrame().getBottom().getColor().toHexString() + ";");
                    }
                    if (cell.getCellProperties().getFrame().getLeft() != null) {
                        if (cell.getCellProperties().getFrame().getLeft().getType() != 1)
                            sb.append("border-left:" + cell.getCellProperties().getFrame().getLeft().getWidth() + "px " + ValueMapper.formatDashStyle(cell.getCellProperties().getFrame().getLeft().getDashType()) + " " + cell.getCellProperties().getFrame().getLeft().getColor().toHexString() + ";");
                    }
                    if (cell.getCellProperties().getFrame().getRight() != null) {
                        if (cell.getCellProperties().getFrame().getRight().getType() != 1)
                            sb.append("border-right:" + cell.getCellProperties().getFrame().getRight().getWidth() + "px " + ValueMapper.formatDashStyle(cell.getCellProperties().getFrame().getRight().getDashType()) + " " + cell.getCellProperties().getFrame().getRight().getColor().toHexString() + ";");
                    }
                }

                // 3.3 背景
                if (cell.getCellProperties().getBackground() != null) {
                    // The background is cast straight to SolidFill, so any background set on a
                    // cell must be a SolidFill here; getImageCache supplies its colour.
                    SpreadsheetColor sc = ((SolidFill) cell.getCellProperties().getBackground()).getImageCache();
                    if (sc != null) {
                        // An empty hex string, or white (#FFFFFF in any case), writes no
                        // background declaration.
                        if (sc.toHexString().length() > 0) {
                            if (!"#FFFFFF".equalsIgnoreCase(sc.toHexString()))
                                sb.append("background:" + sc.toHexString() + ";");
                        }
                    }
                }

                // 4.输出单元格div
                super.writeIndent(writer, deep + 1);
                // The cell div stays open while its children are written inside it and is closed
                // after the child loop.
                writer.write("<div class='contentcell' style='" + sb.toString() + "'>");
                super.writeNewline(writer);

                // 5.输出Cell单元格内容
                super.writeIndent(writer, deep + 2);
                for (int ii = 0; ii < cell.getChildCount(); ii++) {
                    // Each child is treated as a ControlBase, and its getType code picks both the
                    // wrapper and the writer below.
                    ralleza.office.dom.shape.ControlBase it = (ralleza.office.dom.shape.ControlBase) cell.getChild(ii);
                    if (it != null) {
                        // The cell's style buffer is reused for the child, so it is cleared first;
                        // the cell div has already been written from it.
                        sb.delete(0, sb.length());
                        sb.append("position:absolute;");
                        // Child offsets are relative to the cell: a child at x 50 in a cell at x
                        // 40 with scale 1.5 gives left:15.0px.
                        sb.append("left:" + (it.getX() - cell.getX()) * scale + "px;");
                        sb.append("top:" + (it.getY() - cell.getY()) * scale + "px;");
                        sb.append("width:" + (it.getWidth()) * scale + "px;");
                        sb.append("height:" + (it.getHeight()) * scale + "px;");

                        // The same id goes on the wrapper div and is also passed into the writers
                        // for types 18, 31 and 32.
                        String divId = it.getId() + "div";
                        if (sb.length() > 0) {
                            // Only types 18, 31 and 32 get an objboxing wrapper carrying that id;
                            // other types are written with no wrapper div.
                            if (it.getType() == 18) {
                                writer.write("<div id='" + divId + "'" + " class='objboxing' style='" + sb.toString() + "'>");
                            }
                            if (it.getType() == 31) {
                                writer.write("<div id='" + divId + "'" + " class='objboxing' style='" + sb.toString() + "'>");
                            }
                            if (it.getType() == 32) {
                                writer.write("<div id='" + divId + "'" + " class='objboxing' style='" + sb.toString() + "'>");
                            }
                        } else {
                            writer.write("<div class='objboxing' style='" + sb.toString() + "'>");
                        }

                        // 子控件从零缩进开始输出
                        int savedDeep = deep;
                        // Setting deep to minus one step makes every writer below receive 0, so
                        // child markup starts unindented; the real depth is restored right after
                        // the switch.
                        deep = -INDENT_STEP2;
                        // The type code picks both the writer and the cast; a code with no case
                        // writes nothing into the cell, and a control whose class doesn't match
                        // its code fails the cast with a ClassCastException.
                        switch (it.getType()) {
                        case 17:
                            new LinkWriter((HyperlinkTextBox) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 1:
                            new SpanWriter((TextBox) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 9:
                            new HtmlLabel((StyledTextCell) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 15:
                            new HtmlPushButton((ButtonElement) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 2:
                            new InputWriter((LabelCell) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 20:
                            new HtmlButton((ComponentElement) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 7:
                            new HtmlSelect((ComboBox) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 8:
                            new TextInputHtmlWriter((CalendarCell) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 6:
                            new ListWriter((ListBox) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 16:
                            new HtmlFileInput((FileBrowseControl) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 5:
                            new RadioWriter((RadioGroup) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 4:
                            new HtmlCheckBox((CheckBoxElement) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 3:
                            new TextAreaWriter((SymbolCell) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 10:
                            new ImageWriter((ImageShape) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 18:
                            new HtmlFrame((LabelNode) it, divId).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 11:
                            new HrWriter((LineShape) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 28:
                            new SvgCircleWriter((GraphShape) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 31:
                            new HtmlDivWriter((CellElement) it, divId).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 32:
                            new DivWriter((LabelElement) it, divId).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 29:
                            new HtmlFrameWriter((ItemControl) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;

                        default:
                            break;
                        }
                        // Restoring the depth matters because the cell's closing tag below is
                        // indented at deep + 1.
                        deep = savedDeep;

                    } else {
                        // A null child writes only a line break, and the loop moves on to the next
                        // index.
                        super.writeNewline(writer);
                    }
                }

                // 6.结束单元格div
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

    /**
     * Returns this class's own id, which writeHtml uses for the outer div id and for its
     * visibility.
     */
    @Override
    public int getContentId() {
        return this.contentId2;
    }

    @Override
    public void setContentId(int t) {
        this.contentId2 = t;
    }

    /**
     * Reads this class's own mode field, not the parent's copy.
     */
    @Override
    public String getMode() {
        return this.mode2;
    }

    @Override
    public void setMode(String t) {
        this.mode2 = t;
    }
}
