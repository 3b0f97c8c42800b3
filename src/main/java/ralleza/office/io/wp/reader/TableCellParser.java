/*
 * Fills a TableCell from a tc element. A tcPr child sets a fixed width from tcW, and each pPr
 * child is read by ParagraphReader into a new Paragraph2 set on the cell. lastId carries the text
 * offset forward, so each paragraph starts where the previous one ended.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TableCellParser implements ElementSerializer{ 

	private TableCell cell = null;
	/**
	 * The starting text offset for the cell's first paragraph, advanced after each one.
	 */
	private long lastId = 0;
	
	public TableCellParser(TableCell cell ,long lastId) { 
		this.cell = cell;
		this.lastId = lastId;
	} 

	@Override
	public Element createElement(Document doc) {

		return null;
	}

	@Override
	public void writeTo(Element element, UofDocument document) {
		if (!"tc".equalsIgnoreCase(element.getNodeName())) {
			return;
		}

		Element parseElement = null;

		Paragraph2 p = null;
		ParagraphReader pParser = null;
 
		Node prNode = null;

		Node node = element.getFirstChild();

		while (node != null) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				node = node.getNextSibling();
				continue;
			}

			parseElement = (Element) node; 
			if ("tcPr".equalsIgnoreCase(parseElement.getNodeName())) { 
				
				prNode = parseElement.getFirstChild();
				while (prNode != null) {
					if (prNode.getNodeType() != Node.ELEMENT_NODE) {
						prNode = prNode.getNextSibling();
						continue;
					}
					
					parseElement = (Element) prNode;
					// A tcW with a w attribute makes the width fixed; a missing w attribute gives
					// an empty string, and such a tcW is skipped.
					if ("tcW".equalsIgnoreCase(parseElement.getNodeName())
							&& parseElement.getAttribute("w").length() > 0) {
						cell.getFormat().setAbsoluteWidth(true);
						//1/200 points to 1/72 points
						cell.getFormat().setWidthValue((Float.valueOf(parseElement
								.getAttribute("w")).floatValue()) *72f / 200f);
					}
					prNode = prNode.getNextSibling();
				}

			} else if ("pPr".equalsIgnoreCase(parseElement.getNodeName())) {
				
				p = new Paragraph2();
				cell.setParagraph(p);
				// ParagraphReader starts the paragraph at lastId. Reading its end offset back
				// afterwards lets the next pPr continue from there.
				pParser = new ParagraphReader(p,lastId);
				pParser.writeTo(parseElement, document);
				lastId = p.getEndOffset();
			}
			node = node.getNextSibling();
		}
	}
}
