/*
 * Reads and writes one form table row: the row's own tag only ensures a TableRow exists, each
 * nested cell tag gets a new TableCell handled by TableCellHandler, and writing emits every child
 * as a cell element one level deeper.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TableRowHandler extends FormControlXml {
	public final static String ELEMENT_NAME = "表单:表格行_FF49";
	public final static String HEADER_ROW_ELEMENT_NAME = "表单:表头行_FF4A";
	private TableRow row;

	public TableRowHandler(TableRow row) {
		super(row);
		this.row = row;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (this.isDebugEnabled()) {
				System.out
						.println((new StringBuilder()).append(this.getClass().getSimpleName()).append("开始节点").append(qName).toString());
			}
			if (row == null) {
				row = new TableRow();
				this.formNode = row;
			}
		} else if (TableCellHandler.ELEMENT_NAME.equals(qName)) {
			TableCell cell = new TableCell();
			TableCellHandler reader = new TableCellHandler(row, cell);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			// The cell is attached here after its handler has read the opening tag; because that
			// handler got a non-null cell it does not add it to the row itself.
			row.addCell(cell);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		this.writeStartTag(writer, level, ELEMENT_NAME);
		super.writeIndent(writer, level);
		for (int i = 0; i < this.row.getChildCount(); i++) {
			// Every child of the row must be a TableCell, or the cast throws ClassCastException.
			new TableCellHandler(row, (TableCell) row.getChild(i)).writeElement(writer, level + 1);
		}
		writeEndTag(writer, level);
	}

	@Override
	public void writeAttributes(Writer writer) {
		
	}

}
