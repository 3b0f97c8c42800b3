/*
 * Reads and writes one table row element. A handler built around an existing TableRow fills that
 * row; one built around a Table creates a new row on the row's own start tag and appends it to
 * that table. Row properties and cells are handed to pushed child handlers, and writeIndent writes
 * the properties followed by one cell element per TableCell child.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.RowProperties;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RowHandler extends AbstractPart implements XmlTagNames {
    public static String ROW_ELEMENT = "字:行_41CD";
    private TableRow row;
    /**
     * Set only by the second constructor; when present, the row is added to it on the row's start
     * tag.
     */
    private Table rowTemplate;
    private UofDocument document;
    
    public RowHandler(TableRow row, UofDocument doc) {
        this.row = row;
        this.document = doc;
    }
    
    public RowHandler(Table base, UofDocument doc) {
        this.rowTemplate = base;
        this.document = doc;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qName)) {
            if(isDebugEnabled()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析'"+getElementName()+"'");
            }
            // A row passed in is kept; otherwise a new one is made here, so with the Table
            // constructor row stays null until this start tag, and both the child branches and
            // writeIndent rely on it.
            if(this.row == null) {
                this.row = new TableRow();
            }
            if(this.rowTemplate != null) {
                this.rowTemplate.addChild(this.row);
            }
        } else if ("字:表行属性_41BD".equalsIgnoreCase(qName)) {
            // Properties are read into the object row.getRowProperties() returns, not into a new
            // one.
            TableRowPropertyHandler handler = new TableRowPropertyHandler(row.getRowProperties(), this.document);
            handler.setParent(this);
            handler.setElementName(qName);
            this.getContext().pushChild(handler);
            handler.startElement(namespaceURI, localName, qName, atts);
        } else if ("字:单元格_41BE".equalsIgnoreCase(qName)) {
            //添加单元格
        	TableHandler handler = new TableHandler(this.row, this.document);
        	handler.setParent(this);
        	handler.setElementName(qName);
        	this.getContext().pushChild(handler);
        	handler.startElement(namespaceURI, localName, qName, atts);
        } 
    }

    @Override
    public void writeIndent(Writer pw, int indent) {
        writeText(pw, indent, ROW_ELEMENT);
    	closeStartTag(pw,indent);
    	RowProperties rowProps = row.getRowProperties();
        // Row properties are optional and cells are written regardless.
        if (rowProps != null) {
        	TableRowPropertyHandler rowHandler = new TableRowPropertyHandler(rowProps, document);
        	rowHandler.writeIndent(pw, indent+1);
        }
        for(int i=0;i<row.childCount();i++) {
            UofNode child = row.getChild(i);
            // Only TableCell children produce output, each through a TableHandler that has this
            // handler as parent; other child kinds are skipped.
            if(child instanceof TableCell) {
            	TableHandler cell = new TableHandler(this.document, (TableCell)child);
            	cell.setParent(this);
                cell.writeIndent(pw, indent+1);
            }
        }
        writeEmpty(pw, indent);
    }
}
