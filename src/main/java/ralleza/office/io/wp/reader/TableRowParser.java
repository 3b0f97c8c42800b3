/*
 * Fills a TableRow from a tr element; trPr is ignored. Each tc child takes the row's cell at the
 * next index, is linked to the row and appended, then is parsed by TableCellParser. The offset
 * each cell returns becomes the start offset for the next, so text offsets run on across the row.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TableRowParser implements ElementSerializer { 

	private TableRow table = null;
	private long lastId = 0;

	public TableRowParser(TableRow table,long lastId) {
		this.table = table;
		this.lastId = lastId; 
	}

	@Override
	public Element createElement(Document doc) {
		return null;
	}

	@Override
	public void writeTo(Element element, UofDocument document) {

		if (!"tr".equalsIgnoreCase(element.getNodeName())) {
			return;
		}
		Element parseElement = null;

		TableCell cell = null;
		TableCellParser cellParser = null;

		int index = 0;

		Node node = element.getFirstChild();

		while (node != null) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				node = node.getNextSibling();
				continue;
			}

			parseElement = (Element) node;

			if ("trPr".equalsIgnoreCase(parseElement.getNodeName())) {
			} else if ("tc".equalsIgnoreCase(parseElement.getNodeName())) {
			
				cell = table.getChild3(index);
				
				index++;
				// Column span is reset to 0 before parsing; TableCellParser does not set it.
				cell.setColumnSpan(0); 
				cell.setRow(table); 
				table.appendCell(cell); 
				cellParser = new TableCellParser(cell ,lastId);
				cellParser.writeTo(parseElement, document);
				lastId = cell.getLastId();
			}
			node = node.getNextSibling();
		}
	}

}
