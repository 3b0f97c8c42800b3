/*
 * Moves one table cell between the table model and its XML form. When parsing, it either fills a
 * given cell or, if built from a row, creates a cell and adds it to that row. The start tags for
 * cell properties, paragraphs and nested tables each get a child handler, which is registered with
 * the parent handler and sent the same start tag so that it receives the events inside its
 * element. When writing, it walks the cell's children in order and passes paragraphs and tables to
 * the matching writer handlers.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TableCell extends AbstractPart implements XmlTagNames
{

	public static final String	TC	= "w:tc";

	private ralleza.office.dom.field.TableCell cellModel;
	private ralleza.office.dom.field.TableRow rowModel;
	private UofDocument document;

	/**
	 * Used when the cell already exists; startElement then fills it, and since rowModel stays null
	 * the cell is added to no row.
	 */
	public TableCell(UofDocument document,ralleza.office.dom.field.TableCell model) {
		
		this.cellModel = model;
		this.document=document;
	}
	/**
	 * Used while parsing a row; the cell itself is created later, when the cell's own start tag
	 * arrives.
	 */
	public TableCell(ralleza.office.dom.field.TableRow model,UofDocument document)
	{
		this.rowModel = model;
		this.document=document;
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		super.setRecording(false);
		if (getTagName().equalsIgnoreCase(qName))
		{
			// When built from a row, a new cell is created at column index 0 and appended to that
			// row when the w:tc start tag is seen; it holds the paragraphs read, not the empty one a
			// new cell starts with.
			if (cellModel == null)
			{
				cellModel = new ralleza.office.dom.field.TableCell();
				cellModel.removeNodeAt(0);
				cellModel.setColumnIndex(0);
			}
			if (rowModel != null)
				rowModel.addCell(cellModel);
			if (isDebugEnabled())
				System.out.println(getClass().getSimpleName() + "开始解析'" + getTagName() + "'");
		}
		else if ("w:tcPr".equalsIgnoreCase(qName))
		{
			// Needs cellModel to be set, so either the cell's own start tag or the first
			// constructor must come first.
			TableCellProperties handler  = new TableCellProperties(cellModel.getFormat(), document);
			handler.setParent(this);
			handler.setElementName("w:tcPr");
			this.getParentHandler().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);

		}
		else if ("w:p".equalsIgnoreCase(qName))
		{
			ParagraphParser handler = new ParagraphParser(cellModel,document);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getParentHandler().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		}
		else if ("w:tbl".equalsIgnoreCase(qName))
		{
			// A table nested in this cell gets its own handler that targets the cell, so its
			// content ends up as a child of this cell.
			TableHandler handler = new TableHandler(cellModel,document);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getParentHandler().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);

		}
	}



	@Override
	public void writeIndent(Writer out, int tabLevel)
	{
		writeText(out, tabLevel, TC);
		closeStartTag(out, tabLevel);
		TableCellProperties prop = null;
		if (cellModel.getFormat() != null)
		{
			 // No document is passed to the properties handler when writing.
			 prop = new TableCellProperties(cellModel.getFormat(), null);
			 prop.writeElement(out, tabLevel+1);
		}
		// Children other than paragraphs and tables match neither branch and are not written.
		for (int i = 0; i < cellModel.getChildCount(); i++)
		{
			UofNode child = cellModel.getChild(i);
			if (child instanceof Paragraph2)
			{
				ParagraphParser paragraphHandler = new ParagraphParser(document, (Paragraph2) child);
				paragraphHandler.writeElement(out, tabLevel + 1);
			}
			// 如果子项是表格，则调用表格处理器来处理
			else if (child instanceof Table)
			{
				TableHandler tableHandler = new TableHandler(document, (Table) child);
				tableHandler.writeElement(out, tabLevel + 1);
			}
		}
		closeEndTag(out, tabLevel);
	}

}
