package ralleza.office.io.fm.html;

import app.office.dom.ValueMapper;
import ralleza.office.dom.shape.AutoResizeProperties;
import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.Document2;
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
import ralleza.office.dom.shape.ShapeElement;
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
     * This indent step hides the parent's INDENT_STEP; the zero-indent trick for child writers
     * below uses it in the same way.
     */
    public static final int INDENT_STEP2 = 2;

    /**
     * This class keeps its own table, id and mode fields and does not use the parent's page, so
     * the getters and setters below point to these fields.
     */
    private Table page2 = null;
    private int contentId2 = 0;
    private String mode2 = "w3c";

    /**
     * 创建一个AbsoluteHtmlWriter实例
     * 
     * @param document
     *            文档
     * @param page
     *            输出的表格
     */
    public AbsoluteHtmlWriter(Document2 document, Table page) {
        // The Document2 is passed to the parent constructor and kept only there; writeHtml reads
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
        // With no table, nothing is written, not even the outer div.
        if (page2 == null)
            return;

        // Unlike the parent, this uses pixelScale, and the outer box is sized from the scaled
        // table rectangle plus twice its offset, e.g. width 200 and left 10 give 220px.
        float scale = HtmlElementWriter.pixelScale;
        int left = Math.round(page2.getX() * scale);
        int top = Math.round(page2.getY() * scale);
        int width = Math.round(page2.getWidth4() * scale);
        int height = Math.round(page2.getHeight4() * scale);

        // 1.外层div
        Table tableCopy = page2;

        super.writeIndent(writer, deep);
        // Only content id 0 is visible at first; any other id starts with display:none, so a page
        // can stack several tables and show one at a time.
        if (contentId2 == 0) {
            writer.write("<div id='content" + contentId2 + "' " + "style='width:" + (width + 2 * left) + "px;height:" + (height + 2 * top) + "px;' class='contenttable'> ");
        } else {
            writer.write("<div id='content" + contentId2 + "' " + "style='display:none;width:" + (width + 2 * left) + "px;height:" + (height + 2 * top) + "px;' class='contenttable'> ");
        }
        super.writeNewline(writer);

        // 2.获得属性
        if (page2.getTableHelper().getBorders() != null) {
            // 当前表格属性
            AutoResizeProperties pr = page2.getTableHelper();
            StringBuffer sb = new StringBuffer();

            // 2.1设置左,上坐标
            sb.append("left:" + left + "px;");
            sb.append("top:" + top + "px;");
            // 2.2设置宽高
            sb.append("height:" + height + "px;");
            sb.append("width:" + width + "px;");

            // 2.3四面框线
            if (pr.getBorders().getTop() != null) {
                if (pr.getBorders().getTop().getStyle() != 1)
                    sb.append("border-top:" + pr.getBorders().getTop().getWidth() + "pt " + ValueMapper.formatDashStyle(pr.getBorders().getTop().getDashStyle()) + " " + pr.getBorders().getTop().getColor().toHexString() + ";");
            }
            if (pr.getBorders().getBottom() != null) {
                if (pr.getBorders().getBottom().getStyle() != 1)
                    sb.append("border-bottom:" + pr.getBorders().getBottom().getWidth() + "pt " + ValueMapper.formatDashStyle(pr.getBorders().getBottom().getDashStyle()) + " " + pr.getBorders().getBottom().getColor().toHexString() + ";");
            }
            if (pr.getBorders().getLeft() != null) {
                if (pr.getBorders().getLeft().getStyle() != 1)
                    sb.append("border-left:" + pr.getBorders().getLeft().getWidth() + "pt " + ValueMapper.formatDashStyle(pr.getBorders().getLeft().getDashStyle()) + " " + pr.getBorders().getLeft().getColor().toHexString() + ";");
            }
            if (pr.getBorders().getRight() != null) {
                if (pr.getBorders().getRight().getStyle() != 1)
                    sb.append("border-right:" + pr.getBorders().getRight().getWidth() + "pt " + ValueMapper.formatDashStyle(pr.getBorders().getRight().getDashStyle()) + " " + pr.getBorders().getRight().getColor().toHexString() + ";");
            }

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
            for (int j = 0; j < tr.getCellCount2(); j++) {
                TableCell cell = tr.getCell(j);

                StringBuffer sb = new StringBuffer();

                // 3.1 位置和大小
                sb.append("left:" + (cell.getX() * scale) + "px;");
                sb.append("top:" + (cell.getY() * scale) + "px;");
                sb.append("height:" + (cell.getHeight4() * scale) + "px;");
                sb.append("width:" + (cell.getWidth4() * scale) + "px;");

                // 3.2 框线
                if (cell.getCellProperties().getBorders() != null) {
                    if (cell.getCellProperties().getBorders().getTop() != null) {
                        if (cell.getCellProperties().getBorders().getTop().getStyle() != 1) {
                            sb.append("border-top:" + cell.getCellProperties().getBorders().getTop().getWidth() + "px " + ValueMapper.formatDashStyle(cell.getCellProperties().getBorders().getTop().getDashStyle()) + " " + cell.getCellProperties().getBorders().getTop().getColor().toHexString() + " " + ";");
                        }
                    }
                    if (cell.getCellProperties().getBorders().getBottom() != null) {
                        if (cell.getCellProperties().getBorders().getBottom().getStyle() != 1)
                            sb.append("border-bottom:" + cell.getCellProperties().getBorders().getBottom().getWidth() + "px " + ValueMapper.formatDashStyle(cell.getCellProperties().getBorders().getBottom().getDashStyle()) + " " + cell.getCellProperties().getBorders().getBottom().getColor().toHexString() + ";");
                    }
                    if (cell.getCellProperties().getBorders().getLeft() != null) {
                        if (cell.getCellProperties().getBorders().getLeft().getStyle() != 1)
                            sb.append("border-left:" + cell.getCellProperties().getBorders().getLeft().getWidth() + "px " + ValueMapper.formatDashStyle(cell.getCellProperties().getBorders().getLeft().getDashStyle()) + " " + cell.getCellProperties().getBorders().getLeft().getColor().toHexString() + ";");
                    }
                    if (cell.getCellProperties().getBorders().getRight() != null) {
                        if (cell.getCellProperties().getBorders().getRight().getStyle() != 1)
                            sb.append("border-right:" + cell.getCellProperties().getBorders().getRight().getWidth() + "px " + ValueMapper.formatDashStyle(cell.getCellProperties().getBorders().getRight().getDashStyle()) + " " + cell.getCellProperties().getBorders().getRight().getColor().toHexString() + ";");
                    }
                }

                // 3.3 背景
                if (cell.getCellProperties().getFill() != null) {
                    SpreadsheetColor sc = ((SolidFill) cell.getCellProperties().getFill()).getImageCache();
                    if (sc != null) {
                        if (sc.toHexString().length() > 0) {
                            if (!"#FFFFFF".equalsIgnoreCase(sc.toHexString()))
                                sb.append("background:" + sc.toHexString() + ";");
                        }
                    }
                }

                // 4.输出单元格div
                super.writeIndent(writer, deep + 1);
                writer.write("<div class='contentcell' style='" + sb.toString() + "'>");
                super.writeNewline(writer);

                // 5.输出Cell单元格内容
                super.writeIndent(writer, deep + 2);
                for (int ii = 0; ii < cell.getChildCount(); ii++) {
                    ralleza.office.dom.shape.ControlBase it = (ralleza.office.dom.shape.ControlBase) cell.getChild(ii);
                    if (it != null) {
                        sb.delete(0, sb.length());
                        sb.append("position:absolute;");
                        // Child positions are relative to the cell: a control at x=50 in a cell at
                        // x=30 with scale 1 gets left:20px.
                        sb.append("left:" + (it.getX() - cell.getX()) * scale + "px;");
                        sb.append("top:" + (it.getY() - cell.getY()) * scale + "px;");
                        sb.append("width:" + (it.getWidth4()) * scale + "px;");
                        sb.append("height:" + (it.getHeight4()) * scale + "px;");

                        // The wrapper id is the control id plus "div"; types 18, 31 and 32 receive
                        // the same id through their writers.
                        String divId = it.getId() + "div";
                        // The style always has its position entries, so only the first branch
                        // runs. Inside it, only types 18, 31 and 32 get a wrapper div, and that
                        // wrapper is never closed in this method.
                        if (sb.length() > 0) {
                            if (it.getControlType() == 18) {
                                writer.write("<div id='" + divId + "'" + " class='objboxing' style='" + sb.toString() + "'>");
                            }
                            if (it.getControlType() == 31) {
                                writer.write("<div id='" + divId + "'" + " class='objboxing' style='" + sb.toString() + "'>");
                            }
                            if (it.getControlType() == 32) {
                                writer.write("<div id='" + divId + "'" + " class='objboxing' style='" + sb.toString() + "'>");
                            }
                        } else {
                            writer.write("<div class='objboxing' style='" + sb.toString() + "'>");
                        }

                        // 子控件从零缩进开始输出
                        int savedDeep = deep;
                        // Child writers are called at depth 0, as in the parent. deep is restored
                        // right after the switch, so the cell's closing tag is indented correctly.
                        deep = -INDENT_STEP2;
                        switch (it.getControlType()) {
                        case 1:
                            new LinkWriter((HyperlinkTextBox) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 2:
                            new SpanWriter((TextBox) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 3:
                            new HtmlLabel((StyledTextCell) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 4:
                            new HtmlPushButton((ButtonElement) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 5:
                            new InputWriter((LabelCell) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 6:
                            new HtmlButton((ComponentElement) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 7:
                            new HtmlSelect((ComboBox) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 8:
                            new TextInputHtmlWriter((CalendarCell) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 9:
                            new ListWriter((ListBox) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 10:
                            new HtmlFileInput((FileBrowseControl) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 11:
                            new RadioWriter((RadioGroup) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 15:
                            new HtmlCheckBox((CheckBoxElement) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 16:
                            new TextAreaWriter((SymbolCell) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 17:
                            new ImageWriter((ImageShape) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 18:
                            new HtmlFrame((LabelNode) it, divId).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 20:
                            new HrWriter((LineShape) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 28:
                            new SvgCircleWriter((GraphShape) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 29:
                            new ShapeWriter((ShapeElement) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 31:
                            new DivWriter((LabelElement) it, divId).writeHtml(writer, deep + INDENT_STEP2);
                            break;
                        case 32:
                            new HtmlFrameWriter((ItemControl) it).writeHtml(writer, deep + INDENT_STEP2);
                            break;

                        default:
                            break;
                        }
                        deep = savedDeep;

                    } else {
                        super.writeNewline(writer);
                    }
                }

                // 6.结束单元格div
                super.writeIndent(writer, deep + 1);
                writer.write("</div>");
                super.writeNewline(writer);
            }
        }
        super.writeIndent(writer, deep);
        writer.write("</div>");
        super.writeNewline(writer);
    }

    @Override
    public int getContentId() {
        return this.contentId2;
    }

    @Override
    public void setContentId(int t) {
        this.contentId2 = t;
    }

    @Override
    public String getMode() {
        return this.mode2;
    }

    @Override
    public void setMode(String t) {
        this.mode2 = t;
    }
}
