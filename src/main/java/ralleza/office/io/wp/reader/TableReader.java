/*
 * Fills a Table that SectionReader has already sized, reading from a tbl element. The tblPr child
 * sets the overall width, the auto width unit and a black border made of LineStyle objects. Each
 * tr child is read by TableRowParser into the next pre-created row. After every row the column
 * widths are rebuilt from that row's cells, and the running offset moves from each row's end to
 * the next row; refresh is called once after all children.
 */
package ralleza.office.io.wp.reader;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ElementSerializer;
import app.office.dom.ValueMapper;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 解析表格 tbl节点
 * 
 * 
 */
public class TableReader implements ElementSerializer {

    private Table table;

    /**
     * Start position of the next row; after each row it moves to that row's end offset, so rows
     * occupy consecutive ranges.
     */
    private long offset = 0;
    
    public TableReader(Table table,long offset) {
        this.table = table;
        this.offset = offset;
    }

    @Override
    public Element createElement(Document doc) {
        return null;
    }

    @Override
    public void writeTo(Element tbl, UofDocument doc) {

        // A node not named tbl leaves the table unchanged, and refresh is not called.
        if (!"tbl".equalsIgnoreCase(tbl.getNodeName())) {
            return;
        }

        Border2 border = null;
        LineStyle style = null;
        Element child = null;
        Element tbPr = null;

        Node rowNode = null;
        Element row = null;
        Element side = null;

        // Rows are taken by position: the k-th direct tr child fills row k of the table.
        int rowIdx = 0;

        for (Node child0 = tbl.getFirstChild(); child0 != null; child0 = child0.getNextSibling()) {
            if (child0.getNodeType() == Node.ELEMENT_NODE) {
                child = (Element) child0;
            } else {
                continue;
            }

            if ("tblPr".equalsIgnoreCase(child.getNodeName())) {

                tbPr = child;
                for (rowNode = tbPr.getFirstChild(); rowNode != null; rowNode = rowNode.getNextSibling()) {
                    if (rowNode.getNodeType() == Node.ELEMENT_NODE) {
                        row = (Element) rowNode;
                    } else {
                        continue;
                    }

                    if ("tblW".equalsIgnoreCase(row.getNodeName())) {
                        if (row.hasAttribute("w")) {
                            // w is stored as-is, without the 72/200 scaling used for border
                            // widths.
                            float width = Float.valueOf(row.getAttribute("w"));
                            table.getColumnWidthInfo().setWidth(width);
                        }

                        if (row.hasAttribute("type")
                                && "auto".equalsIgnoreCase(row.getAttribute("type"))) {
                            // Only type auto changes the unit, setting it to 0; any other type
                            // leaves it as it was.
                            table.getColumnWidthInfo().setWidthUnit((byte) 0);
                        }

                    } else if (("tblborders".equalsIgnoreCase(row.getNodeName()))) {

                        // Each tblborders element met replaces any earlier border with a new black
                        // one.
                        border = Border2.newBlack();
                        table.getColumnWidthInfo().setBorderStyle(border);

                        // 边框位置取自 tblPr 的子节点，线型、宽度、颜色取自 tblborders 节点
                        for (Node sideNode = tbPr.getFirstChild(); sideNode != null; sideNode = sideNode.getNextSibling()) {
                            if (sideNode.getNodeType() == Node.ELEMENT_NODE) {
                                side = (Element) sideNode;
                            } else {
                                continue;
                            }

                            // style is set only for top, bottom, left and right siblings; any
                            // other sibling leaves it null, so the attribute step below is skipped
                            // for it.
                            if ("top".equalsIgnoreCase(side.getNodeName())) {
                                style = LineStyle.createThin();
                                border.setTop(style);
                            } else if ("bottom".equalsIgnoreCase(side.getNodeName())) {
                                style = LineStyle.createThin();
                                border.setBottom(style);
                            } else if ("left".equalsIgnoreCase(side.getNodeName())) {
                                style = LineStyle.createThin();
                                border.setLeft(style);
                            } else if ("right".equalsIgnoreCase(side.getNodeName())) {
                                style = LineStyle.createThin();
                                border.setRight(style);
                            }

                            if (style != null) {

                                if (row.hasAttribute("line")) {
                                    style.setType(ValueMapper.parseBorderStyle(row.getAttribute("line")));
                                }

                                if (row.hasAttribute("width")) {
                                    // Scaled as in PageSetupReader: width 50 gives 50*72/200 = 18.
                                    style.setWidth(Float.valueOf(row.getAttribute("width")) * 72 / 200);

                                }

                                if (row.hasAttribute("color")) {
                                 
                                    style.setColor(SpreadsheetColor.fromHexString(row.getAttribute("color")));

                                }

                            }

                            // Reset so that a later sibling not naming a side does not reapply
                            // attributes to the previous side's style.
                            style = null;
                        }
                    }

                }
            } else if ("tr".equalsIgnoreCase(child.getNodeName())) {
                TableRow trow = (TableRow) table.getRow(rowIdx);
                rowIdx++;
                TableRowParser  tblrowParser = new TableRowParser(trow,offset);
                trow.setParent(table);
                tblrowParser.writeTo(child, doc);
                // The next row begins where this one ends.
                offset = trow.getEndOffset();
                
                // 解析一行
                // 设置列宽属性
                int colCount = trow.getChildCount();
                float[] colwidths = new float[colCount];
                byte[] colwidthTypes = new byte[colCount];
                for (int i = 0; i < colCount; i++) {

                    TableCell cell = (TableCell) trow.getChild(i);
                    colwidths[i] = cell.getFormat().getWidthValue();
                    // Every span flag is set to 0 here.
                    colwidthTypes[i] = 0;

                }

                table.getColumnWidthInfo().setColumnWidths(colwidths);
                table.getColumnWidthInfo().setSpanFlags(colwidthTypes);

            }
        }

        // Runs once, after every row and table property has been set.
        table.refresh();
    }

}
