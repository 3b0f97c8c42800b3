/*
 * Reads a w:tbl element into a Table model and writes it back. On read, the table's own start tag
 * creates the Table when none was given, and w:tblPr, w:tr and w:tblGrid each get a child handler
 * that is pushed onto the context and handed the same start tag; w:tblPr and w:tblGrid are both
 * given the result of table.getColumnWidthInfo(). On write, writeIndent emits the table properties
 * and then one row element per TableRow child. finishElement copies range properties between the
 * last two sentences of each finished paragraph.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.ParagraphWriter;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TableHandler extends AbstractPart implements XmlTagNames {
    public static final String W_TBL = "w:tbl";
    /**
     * Set by the first constructor or on the table's own start tag; the child-tag branches
     * dereference it, so when no table was passed in they rely on that start tag having come
     * first.
     */
    private Table table = null;
    private PageSetupFactory tableCell = null;
    private UofDocument document = null;


    public TableHandler(UofDocument doc, Table table) {
        this.table = table;
        this.document = doc;
    }

    public TableHandler(PageSetupFactory tableCell, UofDocument doc) {
        this.document = doc;
        this.tableCell = tableCell;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        // Recording is switched off for every start tag here; text inside the table is left to the
        // pushed child handlers.
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qName)) {
            // The table is created on its own start tag only when none was passed in, empty, since
            // its rows come from the w:tr elements. It is set to mode 0 and registered with
            // tableCell when one is present.
            if(table == null) {
                table = new Table(0, 0);
                table.setMode(0);
                if(tableCell != null) {
                	tableCell.addSectionStyle(table);
                }
            }
            if(isDebugEnabled()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析'"+getElementName()+"'");
            }
        } else if ("w:tblPr".equalsIgnoreCase(qName)) {
        	TableProperties handler = new TableProperties(this.table.getColumnWidthInfo(), this.document);
            handler.setParent(this);
            handler.setElementName(qName);
            this.getContext().pushChild(handler);
            handler.startElement(namespaceURI, localName, qName, atts);
        } else if (office.io.wp.docx.TableRow.trTag.equalsIgnoreCase(qName)) {
        	// TableRow is written fully qualified because it names the handler class in this
        	// package, while the imported TableRow is the model class of the same simple name.
        	office.io.wp.docx.TableRow handler = new office.io.wp.docx.TableRow(this.table, this.document);
        	handler.setParent(this);
        	handler.setElementName(qName);
        	this.getContext().pushChild(handler);
        	handler.startElement(namespaceURI, localName, qName, atts);
        } else if ("w:tblGrid".equalsIgnoreCase(qName)) {
        	TableGrid handler = new TableGrid(this.table.getColumnWidthInfo(), this.document);
        	handler.setParent(this);
        	handler.setElementName(qName);
        	this.getContext().pushChild(handler);
        	handler.startElement(namespaceURI, localName, qName, atts);
        }
    }
    
    /**
     * SneakyThrows lets checked exceptions from the writer calls escape without a throws clause on
     * this method.
     */
    @Override
    @lombok.SneakyThrows
    public void writeIndent(Writer pw, int indent) {
    	writeText(pw, indent, W_TBL);
    	closeStartTag(pw,indent);
        // The properties element is written only when column width info exists; rows are written
        // either way.
        if (table.getColumnWidthInfo() != null) {
        	TableProperties tableHandler = new TableProperties(table.getColumnWidthInfo(), document);
        	tableHandler.writeIndent(pw, indent+1);
        }
        // Only TableRow children produce output; the cast to PageSection comes before that test,
        // so every child must be a PageSection.
        for(int i=0;i<table.childCount();i++) {
            PageSection child = (PageSection)table.getChild(i);
            if(child instanceof TableRow) {
            	office.io.wp.docx.TableRow row = new office.io.wp.docx.TableRow((TableRow)child, this.document);
                row.writeIndent(pw, indent+1);
            }
        }
        writeEmpty(pw, indent);
    }

    /*
     * 如果段落处理结束
     */
    @Override
    public void finishElement(XmlNodeHandler child) {
        // Acts only when the finished child is a paragraph parser with at least two children: the
        // range properties of the next-to-last sentence are copied onto the last one. Example:
        // with three sentences, child 1's range properties go to child 2; with one sentence
        // nothing happens. Both children must be Sentence instances or the casts throw.
        if(child instanceof ParagraphParser) {
        	Paragraph2 p = ((ParagraphParser)child).getParagraph();
        	int count = p.childCount();
        	Sentence prev = null;
        	Sentence curr = null;
        	if(count > 1) {
        		prev = (Sentence)p.getChild(count-2);
        		curr = (Sentence)p.getChild(count-1);
                curr.createRange().copyPropertiesFrom(prev.createRange());
        	}            
        }
        // The parent's handling runs after the copy, for every kind of child.
        super.finishElement(child);
    }
}
