/*
 * Reads one sect element into a Section. A pgSetting child fills the section's PageSetup through
 * PageSetupReader. The p and tbl elements of a dcbdy child become paragraphs and tables, appended
 * in document order. An offset starting at 0 threads through this content: each paragraph or table
 * begins at the end offset of the block before it.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 加载页面数据, sect节点
 * 
 * 
 */
public class SectionReader implements ElementSerializer {

    /**
     * DocumentReader uses this tag name to choose this reader for children of body.
     */
    public static final String SECT = "sect";

    public static final String ISFULL = "isfull";

    public static final String VAL = "val";

    public static final String PG_SETTING = "pgSetting";

    public static final String PGHD = "pghd";

    public static final String SBODY = "sbody";

    public static final String DCBDY = "dcbdy";

    public static final String PGFT = "pgft";

    public static final String PG_NUM_TYPE = "pgNumType";

    public static final String FMT = "fmt";

    private Section section;

    public SectionReader(Section section) {
        this.section = section;
    }

    @Override
    public Element createElement(Document doc) {
        return null;
    }

    @Override
    public void writeTo(Element sec, UofDocument doc) {
        if (!SECT.equalsIgnoreCase(sec.getNodeName())) {
            return;
        }

        // Restarts at 0 for every section, so offsets are counted from the start of the section.
        long offset = 0;

        Element node = null;

        NodeList vals = sec.getChildNodes();

        for (int i = 0; i < vals.getLength(); i++) {

            if (vals.item(i).getNodeType() == Node.ELEMENT_NODE) {
                node = (Element) vals.item(i);
            } else {
                continue;
            }

            if (node.getNodeName().equalsIgnoreCase(PG_SETTING)) {
                /* 页面设置 */
                PageSetup pageSetup = this.section.getSectionProps();
                PageSetupReader writer = new PageSetupReader(pageSetup);

                writer.writeTo(node, doc);

            } else if (node.getNodeName().equalsIgnoreCase(DCBDY)) {
                /* 内容 */

                for (Node child1 = node.getFirstChild(); child1 != null; child1 = child1.getNextSibling()) {
                    if (child1.getNodeType() == Node.ELEMENT_NODE) {
                    } else {
                        continue;
                    }

                    // p —— 段落 p
                    if (child1.getNodeName().equalsIgnoreCase("p")) {

                        ParagraphReader paragraphWriter;

                        Paragraph2 paragraph = new Paragraph2();
                        paragraphWriter = new ParagraphReader(paragraph,offset);

                        paragraphWriter.writeTo((Element) child1, doc);
                        // The next block starts where this paragraph ends.
                        offset = paragraph.getEndOffset();
                        section.appendParagraph(paragraph);
                    }

                    if (child1.getNodeName().equalsIgnoreCase("tbl")) {

                       
                        // getElementsByTagName also returns "tr" of nested tables, so only rows
                        // whose nearest "tbl" is this table are counted.
                        NodeList nodes = ((Element)child1).getElementsByTagName("tr");
                        // Worked example: a table with 3 own rows, one of which holds a nested
                        // table of 2 rows, yields 5 tr nodes but r = 3.
                        int r = 0;
                        Element firstRow = null;
                        for (int k = 0; k < nodes.getLength(); k++) {
                            if (owner(nodes.item(k), "tbl") == child1) {
                                if (firstRow == null) {
                                    firstRow = (Element) nodes.item(k);
                                }
                                r++;
                            }
                        }
                        // The column count comes only from the first own row, counting tc elements
                        // whose nearest tr is that row. A tbl with no own tr leaves firstRow null,
                        // and this call then throws NullPointerException.
                        NodeList cells = firstRow.getElementsByTagName("tc");
                        int col = 0;
                        for (int k = 0; k < cells.getLength(); k++) {
                            if (owner(cells.item(k), "tr") == firstRow) {
                                col++;
                            }
                        }
                        // The table is created at its final size before TableReader fills its rows
                        // by position.
                        Table table = new Table(r,col);

                            TableReader tableWriter = new TableReader(table,offset);
                            tableWriter.writeTo((Element) child1, doc);
                            section.appendBlock(table);
                            // The next block starts where this table ends.
                            offset = table.getEndOffset();
                       

                    }
                }
            } else if (node.getNodeName().equalsIgnoreCase(PGHD)) {
                /* 页眉卷 */
            } else if (node.getNodeName().equalsIgnoreCase(PGFT)) {
                /* 页脚卷 */
            } else if (node.getNodeName().equalsIgnoreCase(PG_NUM_TYPE)) {

                /* 页码对象 */
                if (node.hasAttribute(FMT)) {
                }
            }
        }

    }

    /**
     * Walks up from the parent of n to the nearest ancestor whose name equals name, ignoring case,
     * and returns null if none matches. n itself is not tested, so a tc inside a nested table
     * finds that nested table's tr.
     */
    private static Node owner(Node n, String name) {
        Node p = n.getParentNode();
        while (p != null && !name.equalsIgnoreCase(p.getNodeName())) {
            p = p.getParentNode();
        }
        return p;
    }

}
