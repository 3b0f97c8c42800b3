/*
 * Reads and writes one table cell element. Parsing starts or takes a TableCell, appends it to the
 * row when the handler was built with one, and passes cell properties, paragraphs and nested
 * tables to child handlers registered on the context, which fill the cell. Writing emits the cell
 * tag, its properties when present, then each paragraph and nested table child in order; other
 * child kinds are skipped.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TableHandler extends AbstractPart implements XmlTagNames {
	public static final String CELL_TAG="字:单元格_41BE";
	public static final String TABLE_TAG="字:文字表_4156";
	/**
	 * Cell filled while parsing or written; with the row constructor it stays null until the start
	 * tag creates one.
	 */
	private TableCell cell;
	private TableRow row;
	private UofDocument source;
	public TableHandler(UofDocument doc,TableCell c) {
		this.cell=c;
		this.source=doc;
	}
	public TableHandler(TableRow row,UofDocument doc) {
		this.row=row;
		this.source=doc;
	}
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		super.setRecording(false);
		if(getElementName().equalsIgnoreCase(qName)) {
			// Without a given cell a new one starts at column 0; it holds the paragraphs read, not
			// the empty one a new cell starts with.
			if(cell==null) {
				cell=new TableCell();
				cell.removeNodeAt(0);
				cell.setColumnStart(0);
			}
			if(this.row!=null) row.addCell(cell);
			if(isTracing()) System.out.println(this.getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
		}else if("字:单元格属性_41B7".equalsIgnoreCase(qName)) {
			// Properties are parsed into the cell's existing format object, so a cell must exist
			// by now, which the start tag ensures.
			CellPropertyHandler handler=new CellPropertyHandler(cell.getFormat(),source);
			handler.setParent(this);
			handler.setElementName("字:单元格属性_41B7");
			this.getContext().addChild(handler);
			handler.startElement(namespaceURI, localName, qName, atts);
		}else if("字:段落_416B".equalsIgnoreCase(qName)) {
			ParagraphElement obj=new ParagraphElement(cell,source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
		}else if(TABLE_TAG.equalsIgnoreCase(qName) || "字:文字表_416C".equalsIgnoreCase(qName)) {
			TextTableElement obj=new TextTableElement(cell,source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
		}
		
	}
	@Override
	public void writeIndent(Writer writer, int level) {
		writeText(writer,level,CELL_TAG);
		closeStartTag(writer,level);
		if(cell.getFormat()!=null) {
			// The property handler is given no document when writing.
			CellPropertyHandler ph=new CellPropertyHandler(cell.getFormat(),null);
			ph.writeIndent(writer, level+1);
		}
		for(int k=0;k<cell.getLength();k++) {
			UofNode n=cell.getChild(k);
			if(n instanceof Paragraph2) {
				ParagraphElement obj=new ParagraphElement(source,(Paragraph2)n);
				obj.setParent(this);
				obj.writeIndent(writer, level+1);
			}else if(n instanceof Table) {
				TextTableElement el=new TextTableElement(source,(Table)n);
				el.writeIndent(writer, level+1);
			}
		}
		writeEmpty(writer,level);
	}
}
