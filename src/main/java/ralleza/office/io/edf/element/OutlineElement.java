/*
 * Reads and writes a tree of outline entries, recursing into child OutlineElem elements. Each node
 * carries a title, an expanded flag, a text colour, text-style flags and actions. toXml writes
 * only values that differ from the defaults (collapsed, non-black colour, nonzero flags, actions
 * present), and parseXml restores what it finds. Both pass their document and base path to the
 * action helper and to each child.
 */
package ralleza.office.io.edf.element;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.layout.ShapeStyle;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.io.edf.EdfBaseParser;
import ralleza.util.StringTool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 大纲节点（OutlineElem）的读写。
 */
public class OutlineElement extends EdfBaseParser {
	public static final String OUTLINE_TAG = "OutlineElem";
	private static final String TITLE_ATTR = "Title";
	private final static String COUNT_ATTR = "Count";
	private static final String EXPANDED_ATTR = "Expanded";
	private final static String TEXT_COLOR_TAG = "TextColor";
	private final static String TEXT_STYLE_TAG = "TextStyle";
	private final static String ACTIONS_TAG = "Actions";
	/**
	 * The node this parser fills or writes; children get their own OutlineElement.
	 */
	private TreeNode2 outline;

	public OutlineElement(TreeNode2 node) {
		super(null);
		this.outline = node;
	}

	public Element toXml(Document document) {
		Element element = document.createElement(OUTLINE_TAG);
		element.setAttribute(TITLE_ATTR, outline.getName4());
		if (outline.getChildCount() > 0) {
			// parseXml never reads Count; the rebuilt child count comes from the OutlineElem
			// children themselves.
			element.setAttribute(COUNT_ATTR, outline.getChildCount() + "");
		}
		// Expanded appears only for collapsed nodes, so a missing attribute means expanded.
		if (outline.isVisible() != true) {
			element.setAttribute(EXPANDED_ATTR, StringTool.getStrValue(outline.isVisible()));
		}
		if (!outline.getColorType().equals(SpreadsheetColor.BLACK)) {
			Element colorElement = document.createElement(TEXT_COLOR_TAG);
			colorElement.setAttribute("Value", outline.getColorType().toRgbString());
			element.appendChild(colorElement);
		}
		if (outline.getFlags() != 0) {
			// Flags are written in TextStyle as decimal text after a leading 0, since parseXml drops
			// the first character and parses the rest as decimal.
			Element flagElement = document.createElement(TEXT_STYLE_TAG);
			flagElement.setTextContent("0" + outline.getFlags());
			element.appendChild(flagElement);
		}
		if (outline.getOwnerGroup() != null) {
			ActionsElement actionElements = new ActionsElement(outline.getOwnerGroup());
			actionElements.setBasePath(getBase());
			actionElements.setDocument(getDocument());
			element.appendChild(actionElements.writeElement(document));
		}

		if (outline.getChildCount() > 0) {
			for (int i = 0; i < outline.getChildCount(); i++) {
				// a child takes the base path and document, as parseXml hands them its children
				OutlineElement child = new OutlineElement(outline.getChild(i));
				child.setBasePath(getBase());
				child.setDocument(getDocument());
				Element outlineElem = child.toXml(document);
				element.appendChild(outlineElem);
			}
		}
		return element;
	}

	public void parseXml(Element element) {
		if (!OUTLINE_TAG.equalsIgnoreCase(element.getNodeName())) {
			return;
		}
		String value = null;
		if (element.hasAttribute(TITLE_ATTR)) {
			value = element.getAttribute(TITLE_ATTR);
			outline.setName4(value);
		}
		if (element.hasAttribute(EXPANDED_ATTR)) {
			value = element.getAttribute(EXPANDED_ATTR);
			// Boolean.parseBoolean treats any text other than "true", in any letter case, as
			// false, which collapses the node.
			outline.setVisible(Boolean.parseBoolean(value));
		}
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element element1 = (Element) node;
			if (TEXT_COLOR_TAG.equalsIgnoreCase(element1.getNodeName())) {
				if (element1.hasAttribute("Value")) {
					// The Value is "[R r g b]" as toXml writes it, which ShapeStyle reads.
					ShapeStyle color = new ShapeStyle();
					color.setBounds(element1.getAttribute("Value"));
					outline.setColorType(color.getBounds());
				}
			} else if (TEXT_STYLE_TAG.equalsIgnoreCase(element1.getNodeName())) {
				value = element1.getTextContent();
				// For example, "05" becomes "5" and sets flags to 5. Empty text throws
				// StringIndexOutOfBoundsException at this substring.
				value = value.substring(1);
				outline.setFlags(Integer.valueOf(value).intValue());
			} else if (ACTIONS_TAG.equalsIgnoreCase(element1.getNodeName())) {
				Hyperlink hyperlink = new Hyperlink();
				ActionsElement actionsElement = new ActionsElement(hyperlink);
				actionsElement.setBasePath(getBase());
				actionsElement.setDocument(getDocument());
				actionsElement.readElement(element1);
				// The actions are read into a new Hyperlink, which becomes the node's owner.
				outline.setOwner(hyperlink);
			} else if (OUTLINE_TAG.equalsIgnoreCase(element1.getNodeName())) {
				// The child shares this node's document and is fully parsed before it is added, so
				// each subtree is complete when it is attached.
				TreeNode2 node1 = new TreeNode2(outline.getDocument());
				OutlineElement outlineElement = new OutlineElement(node1);
				outlineElement.setBasePath(getBase());
				outlineElement.setDocument(getDocument());
				outlineElement.parseXml(element1);
				outline.addChild(node1);
			}
		}
	}

}
