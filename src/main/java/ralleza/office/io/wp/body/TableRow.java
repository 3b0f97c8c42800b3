/*
 * Writes a table row element and reads one back into the document model. The row-based constructor
 * is for writing: row properties first, then each TableCell child through TableCellElement,
 * skipping other node types. The table-based constructor is for reading: the row object is created
 * at the row's start tag and added to the table. Property and cell elements are then passed to
 * child handlers on the parse context.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.RowProperties;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TableRow extends XmlNodeHandler implements XmlTagNames{
	public static String ROW_TAG="字:行";
	public static String ROW_LOC_ID="t0143";
	/**
	 * Null when built for reading until the row start tag creates it; the property and cell
	 * handlers need it set first.
	 */
	private ralleza.office.dom.field.TableRow row;
	/**
	 * Set only by the reading constructor; it receives the row created in startElement.
	 */
	private Table table;
	private UofDocument document=null;
	public TableRow(ralleza.office.dom.field.TableRow row, UofDocument document){
		this.row=row;
		this.document = document;
	}
	public TableRow(Table table, UofDocument document){
		this.table=table;
		this.document = document;
	}
	/**
     * {@inheritDoc}
     */
	@Override
	public void writeIndent(Writer writer, int level) {
		this.writeText(writer, level, ROW_TAG);
		this.writeStringAttr(writer, "uof:locID", ROW_LOC_ID);
		closeStartTag(writer,level);
		RowProperties rp=row.getRowProperties();
		// Rows without properties get no properties element.
		if(rp!=null)
		{
			new TableRowPropsXml(rp,document).writeIndent(writer, level+1);
		}
		for(int i=0;i<row.getChildCount();i++)
		{
			UofNode n=row.getChild(i);
			if(n instanceof TableCell)
			{
				new TableCellElement(document,(TableCell)n).writeElement(writer,level+1);
			}
		}
		writeEmpty(writer,level);
	}
	
	@Override
	public void startElement(String uri, String name, String qName, Attributes attributes) {
		super.setRecording(false);
		if(this.getElementName().equalsIgnoreCase(qName))
		{
			if(isIndent())System.out.println(this.getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
			// A row passed in by the writing constructor is reused rather than replaced, and it is
			// added to the table only when one was given.
			if(row==null)row=new ralleza.office.dom.field.TableRow();
			if(this.table!=null)this.table.addRow(row);
		}
		else if("字:表行属性".equalsIgnoreCase(qName))
		{
			TableRowPropsXml rp=new TableRowPropsXml(row.getRowProperties(),document);
			rp.setParent(this);
			rp.setElementName(qName);
			this.getContext().addChild(rp);
			rp.startElement(uri, name, qName, attributes);
		}
		else if("字:单元格".equalsIgnoreCase(qName))
		{
			TableCellElement cp=new TableCellElement(row,document);
			cp.setParent(this);
			cp.setElementName(qName);
			this.getContext().addChild(cp);
			cp.startElement(uri, name, qName, attributes);
		}
	}
	/**
     * {@inheritDoc}
     */
	@Override
	public void finishElement(XmlNodeHandler child) {
		if(child instanceof TableCellElement)
		{
			TableCell cell=((TableCellElement) child).getCell();
			// A cell that finished with no child nodes has its column span set to 1 before the
			// base class completes the child.
			if(cell!=null&&cell.getChildCount()==0)
			{
				cell.getFormat().setColumnSpan(1);
			}
		}
		super.finishElement(child);
	}
	@Override
	public void endElement(String uri, String name, String qName) {
		if(ROW_TAG.equals(qName))
		{
			if(row.getChildCount()>1)
			{
				UofNode un=row.getChild(row.getChildCount()-1);
				if(un instanceof TableCell&&un.getContext()==0)
				{
					// an empty trailing cell is left in place
				}
			}
		}
		super.endElement(uri, name, qName);
	}
}
