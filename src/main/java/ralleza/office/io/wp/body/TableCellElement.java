/*
 * Writes a 字:单元格 element from a TableCell and parses one back into a cell. writeIndent emits the
 * cell's properties when the cell has a format, then its paragraphs and nested tables in child
 * order. startElement creates or reuses the cell and adds it to the row when one was given. It
 * hands 单元格属性, 段落 and 文字表 to child handlers registered in the context, which are sent the start
 * event themselves.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表格单元格元素。
 * 
 */
public class TableCellElement extends XmlNodeHandler implements XmlTagNames {

    /** 节点标识名"字:单元格" */
    public static final String CELL_TAG = "字:单元格";
    /** 节点标识号"t0148" */
    public static final String CELL_LOC_ID = "t0148";

    /** 单元格对象 */
    private TableCell cell;
    /**
     * Row the parsed cell is added to; null when the cell is given directly.
     */
    private TableRow row;
    /** 文档对象 */
    private UofDocument source;

    /**
     * 表格单元格对象构造器。
     * 
     * @param source 文档对象
     * @param cell 单元格对象
     */
    public TableCellElement(UofDocument source, TableCell cell) {
        // Used with an existing cell, as when writing; no row is involved.
        this.cell = cell;
        this.source = source;
    }

    /**
     * 表格单元格对象构造器。
     * 
     * @param row 所在表格行
     * @param source 文档对象
     */
    public TableCellElement(TableRow row, UofDocument source) {
        // The cell is created only when the start tag is parsed, so getCell returns null until
        // then.
        this.row = row;
        this.source = source;
    }

    @Override
    public void writeIndent(Writer writer, int indent) {
        writeText(writer, indent, CELL_TAG);
        writeAttr(writer, "uof:locID", CELL_LOC_ID);
        closeStartTag(writer, indent);
        UofNode child;
        //单元格属性
        if (cell.getFormat() != null) {
            new CellProperties(cell.getFormat(), null).write(writer, indent + 1);
        }
        // Only paragraphs and tables are written; other child types are skipped.
        for (int i = 0; i < cell.getChildCount(); i++) {
            child = cell.getChild(i);
            if (child instanceof Paragraph2) {
                new ParagraphWriter(source, (Paragraph2) child).write(writer, indent + 1);
            } else if (child instanceof Table) {
                new TableWriter(source, (Table) child).write(writer, indent + 1);
            }
        }
        writeEmpty(writer, indent);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr) {
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qName)) {
            // A cell created while parsing starts at column 0 and holds the paragraphs read, not the
            // empty one a new cell starts with. When a row was given, the cell is added to it before
            // any children are parsed.
            if (cell == null) {
                this.cell = new TableCell();
                cell.removeNodeAt(0);
                cell.setColumnStart(0);
            }
            if (row != null) {
                row.addCell(cell);
            }
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
            }
        } else if ((CELL_TAG + "属性").equalsIgnoreCase(qName)) {
            // The properties handler parses into the cell's existing format object.
            CellProperties property = new CellProperties(cell.getFormat(), source);
            property.setParent(this);
            property.setElementName(CELL_TAG + "属性");
            this.getContext().addChild(property);
            property.startElement(uri, localName, qName, attr);
        } else if ("字:段落".equalsIgnoreCase(qName)) {
            // The cell itself is given to the paragraph and table handlers as their target.
            ParagraphWriter para = new ParagraphWriter(cell, source);
            para.setParent(this);
            para.setElementName(qName);
            this.getContext().addChild(para);
            para.startElement(uri, localName, qName, attr);
        } else if ("字:文字表".equalsIgnoreCase(qName)) {
            TableWriter table = new TableWriter(cell, source);
            table.setParent(this);
            table.setElementName(qName);
            this.getContext().addChild(table);
            table.startElement(uri, localName, qName, attr);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals(getElementName())) {
        }
        // All work at the cell's end is left to the base class.
        super.endElement(uri, localName, qName);
    }

    /**
     * 取得单元格。
     * @return 单元格
     */
    public TableCell getCell() {
        return this.cell;
    }
}
