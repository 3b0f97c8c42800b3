/*
 * Reads one paragraph style element into a ParagraphStyle and adds it to the style sheet. writeTo
 * finds the style by its styleId in the document or creates it, and sets its kind from marker
 * attributes. It then walks the child elements once, filling names, parent and next styles,
 * indents, run properties and borders in document order. Styles named by baseOn or next that the
 * document lacks get a new ParagraphStyle that carries only that name.
 */
package ralleza.office.io.wp.reader;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.ElementNode;
import app.office.dom.ElementSerializer;
import app.office.dom.ValueMapper;
import ralleza.office.dom.field.ParagraphStyle;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ParagraphStyleParser implements ElementSerializer {

	private TextDocument styleSheet = null;

	public ParagraphStyleParser(TextDocument styleSheet) {
		this.styleSheet = styleSheet;
	}

	@Override
	public Element createElement(Document doc) {
		return null;
	}

	@Override
	public void writeTo(Element element, UofDocument document) {

		// Elements named type, and any element whose type attribute is not paragraph, produce
		// nothing.
		if ("type".equalsIgnoreCase(element.getNodeName())) {
			return;
		}

		ElementNode parsedElement = null;

		String styleId = "";
		// parse this element
		if (element.hasAttribute("type")
				&& "paragraph".equalsIgnoreCase(element.getAttribute("type"))) {
			if (element.hasAttribute("styleId")) {
				styleId = element.getAttribute("styleId");
			}

			// A missing or empty styleId skips the lookup and gives a new style named with the
			// empty string.
			if (!"".equalsIgnoreCase(styleId)) {
				parsedElement = document.findElementByNameOrId(styleId);
				
				if (parsedElement == null) {
					parsedElement = new ParagraphStyle();
					parsedElement.setName(styleId);
				}
			} else {
				parsedElement = new ParagraphStyle();
				parsedElement.setName(styleId);
			}
		}

		if (parsedElement == null) {
			return;
		}

		// The kind checks run in order and the later ones win: an element marked both default and
		// isDynamic ends at level 2.
		ParagraphStyle style = (ParagraphStyle) parsedElement;
		
		// style kind: 0 default, 1 user defined, 2 dynamic
		if (element.hasAttribute("default")) {
			((ParagraphStyle) parsedElement).setLevel(0);
		}
		if (element.hasAttribute("userDefine")) {
			((ParagraphStyle) parsedElement).setLevel(1);
		}
		if (element.hasAttribute("isDynamic")) {
			((ParagraphStyle) parsedElement).setLevel(2);
		}
		
		ElementNode otherElement = null;

		Border2 border = null;
		LineStyle lineStyle = null;

		Node node = element.getFirstChild();

		while (node != null) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				node = node.getNextSibling();
				continue;
			}
			Element parseElement = (Element) node;
			if ("Name".equalsIgnoreCase(parseElement.getNodeName())) {  
				// stylename
				((ParagraphStyle) parsedElement).setStyleName(parseElement.getAttribute("val"));

			} else if ("UIName".equalsIgnoreCase(parseElement.getNodeName())) {
				// displayName
				((ParagraphStyle) parsedElement).setDisplayName(parseElement
						.getAttribute("val"));
			} else if ("baseOn".equalsIgnoreCase(parseElement.getNodeName())) {
				
				// parentstylename
				otherElement = document.findElementByNameOrId(parseElement
							.getAttribute("val"));
				
				// The placeholder is only linked as the parent; it is not added to the style sheet
				// here.
				if (otherElement == null) {
					otherElement = new ParagraphStyle();
					otherElement.setName(parseElement.getAttribute("val"));
					((ParagraphStyle) parsedElement).setParentStyle(otherElement);
				} else {
					((ParagraphStyle) parsedElement).setParentStyle(otherElement);

				}
			} else if ("next".equalsIgnoreCase(parseElement.getNodeName())) {
				// nextstylename
				if(((ParagraphStyle) parsedElement).getName().equalsIgnoreCase(parseElement.getAttribute("val"))){
					((ParagraphStyle) parsedElement).setNextStyle(parsedElement);
				}else{
					// Reached when the next name differs from the style's own. A name that
					// matches, ignoring case, makes the style its own next style.
					otherElement = document.findElementByNameOrId(parseElement
							.getAttribute("val"));
					
					if (otherElement == null) { 
						otherElement = new ParagraphStyle();
						otherElement.setName(parseElement.getAttribute("val"));
						
						((ParagraphStyle) parsedElement).setNextStyle(otherElement);
					} else {
						((ParagraphStyle) parsedElement).setNextStyle(otherElement);
					}
				}
			} else if ("pPr".equalsIgnoreCase(parseElement.getNodeName())) {
				// paragraphproperty
				Node proNode = parseElement.getFirstChild();
				while (proNode != null) {
					if (proNode.getNodeType() != Node.ELEMENT_NODE) {
						proNode = proNode.getNextSibling();
						continue;
					}
					Element proElement = (Element) proNode;
					if ("ind".equalsIgnoreCase(proElement.getNodeName())) {
						if (proElement.hasAttribute("left")) {
							// Each indent is the attribute value times Units.convert(9, 3), with
							// the unit set to 1. A non-numeric value makes Float.valueOf throw
							// NumberFormatException.
							style.getParagraphProperties().setLeftIndent(Float.valueOf(
									proElement.getAttribute("left"))
									.floatValue()
									* Units.convert(9, 3));
							style.getParagraphProperties().setLeftIndentUnit(1);
						}
						if (proElement.hasAttribute("right")) {
							style.getParagraphProperties().setRightIndent(Float.valueOf(
									proElement.getAttribute("right"))
									.floatValue()
									* Units.convert(9, 3));
							style.getParagraphProperties().setRightIndentUnit(1);
						}
					}
					proNode = proNode.getNextSibling();
				}
			} else if ("rPr".equalsIgnoreCase(parseElement.getNodeName())) {


				// Run properties go straight into the style's character properties, with the style
				// sheet passed as the document.
				new RunPropsReader(((ParagraphStyle) parsedElement)
						.getCharProperties()).writeTo(parseElement,
						styleSheet);

			} else if ("borders".equalsIgnoreCase(parseElement.getNodeName())) {
				// Every borders element installs a fresh blank border as the paragraph's linked
				// style before its sides are read.
				border = Border2.newBlank();
				style.getParagraphProperties().setLinkedStyle(border);
				Node borderNode = parseElement.getFirstChild();
				while (borderNode != null) {
					if (borderNode.getNodeType() != Node.ELEMENT_NODE) {
						borderNode = borderNode.getNextSibling();
						continue;
					}

					Element borderElement = (Element) borderNode;
					if ("top".equalsIgnoreCase(borderElement.getNodeName())) {
						lineStyle = LineStyle.createThin();
						border.setTop(lineStyle);
					} else if ("bottom".equalsIgnoreCase(borderElement
							.getNodeName())) {
						lineStyle = LineStyle.createThin();
						border.setBottom(lineStyle);
					} else if ("left".equalsIgnoreCase(borderElement
							.getNodeName())) {
						lineStyle = LineStyle.createThin();
						border.setLeft(lineStyle);
					} else if ("right".equalsIgnoreCase(borderElement
							.getNodeName())) {
						lineStyle = LineStyle.createThin();
						border.setRight(lineStyle);
					}

					// lineStyle is null for side names other than top, bottom, left and right, so
					// their attributes are ignored. It is reset after each child for the same
					// reason.
					if (lineStyle != null) {
						if (borderElement.hasAttribute("line")) {
							lineStyle.setType(ValueMapper.parseBorderStyle(borderElement
									.getAttribute("line")));
						}
						// A width of 50 becomes 50 * 72 / 200 = 18.
						if (borderElement.hasAttribute("width")) {
							// 1/200 points to 1/72 points
							lineStyle
									.setWidth((Float
											.valueOf(
													borderElement
															.getAttribute("width"))
											.floatValue() * 72f / 200f));
						}
						if (borderElement.hasAttribute("color")) {
							lineStyle
									.setColor(SpreadsheetColor
											.fromHexString(borderElement
													.getAttribute("color")));
						}
					}
					lineStyle = null;
					borderNode = borderNode.getNextSibling();
				}
			}
			
			node = node.getNextSibling();
		}
		// The style is added to the sheet even when it was found in the document, after all its
		// children have been read.
		styleSheet.addElement(parsedElement);
	}

}
