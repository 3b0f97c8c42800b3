/*
 * Converts an EventAttributes between DOM form and the model. buildEventElement writes an event
 * element with one child for each script that is not empty, and parseEventElement reads such
 * children back through the setters. Both methods use the same eighteen tag names, so a built
 * element parses back to the same non-empty values; reading matches names without regard to case.
 * As a SAX handler it only logs its own start tag, and writing indentation does nothing.
 */
package ralleza.office.io.fm.element;

import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

import ralleza.office.dom.shape.EventAttributes;
import ralleza.office.io.XmlNodeHandler;

public class EventHandler extends XmlNodeHandler implements FormConstants {
	/**
	 * The reference passed in is kept, so parseEventElement writes into the caller's object and
	 * buildEventElement reads from it.
	 */
	private EventAttributes eventModel;

	public EventHandler(EventAttributes eventModel) {
		this.eventModel = eventModel;
	}

	/**
	 * Children are appended in a fixed order from onload to onscroll, each holding its script as
	 * text content; if every script is empty, the result is a bare event element. Each getter must
	 * return a non-null string, because length() is called on it directly.
	 */
	public Element buildEventElement(Document xmlDocument) {
		Element eventElement = xmlDocument.createElement("event");
		// One variable is reused for every child, but each block creates a new element before
		// appending, so earlier children are unaffected.
		Element element = null;
		if (this.eventModel.getOnLoad().length() > 0) {
			element = xmlDocument.createElement("onload");
			element.setTextContent(this.eventModel.getOnLoad());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnUnLoad().length() > 0) {
			element = xmlDocument.createElement("onunload");
			element.setTextContent(this.eventModel.getOnUnLoad());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnKeyDown().length() > 0) {
			element = xmlDocument.createElement("onkeydown");
			element.setTextContent(this.eventModel.getOnKeyDown());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnKeyUp().length() > 0) {
			element = xmlDocument.createElement("onkeyup");
			element.setTextContent(this.eventModel.getOnKeyUp());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnKeyPress().length() > 0) {
			element = xmlDocument.createElement("onkeypress");
			element.setTextContent(this.eventModel.getOnKeyPress());
			eventElement.appendChild(element);
		}
		// Click and double-click are written as onclick and ondbclick. parseEventElement looks for
		// the same spellings, so renaming either side breaks the round trip.
		if (this.eventModel.getOnClick().length() > 0) {
			element = xmlDocument.createElement("onclick");
			element.setTextContent(this.eventModel.getOnClick());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnDBClick().length() > 0) {
			element = xmlDocument.createElement("ondbclick");
			element.setTextContent(this.eventModel.getOnDBClick());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnMouseDown().length() > 0) {
			element = xmlDocument.createElement("onmousedown");
			element.setTextContent(this.eventModel.getOnMouseDown());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnMouseMove().length() > 0) {
			element = xmlDocument.createElement("onmousemove");
			element.setTextContent(this.eventModel.getOnMouseMove());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnMouseOut().length() > 0) {
			element = xmlDocument.createElement("onmouseout");
			element.setTextContent(this.eventModel.getOnMouseOut());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnMouseOver().length() > 0) {
			element = xmlDocument.createElement("onmouseover");
			element.setTextContent(this.eventModel.getOnMouseOver());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnMouseUp().length() > 0) {
			element = xmlDocument.createElement("onmouseup");
			element.setTextContent(this.eventModel.getOnMouseUp());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnBlur().length() > 0) {
			element = xmlDocument.createElement("onblur");
			element.setTextContent(this.eventModel.getOnBlur());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnChange().length() > 0) {
			element = xmlDocument.createElement("onchange");
			element.setTextContent(this.eventModel.getOnChange());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnFocus().length() > 0) {
			element = xmlDocument.createElement("onfocus");
			element.setTextContent(this.eventModel.getOnFocus());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnFocusOut().length() > 0) {
			element = xmlDocument.createElement("onfocusout");
			element.setTextContent(this.eventModel.getOnFocusOut());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnResize().length() > 0) {
			element = xmlDocument.createElement("onresize");
			element.setTextContent(this.eventModel.getOnResize());
			eventElement.appendChild(element);
		}
		if (this.eventModel.getOnScroll().length() > 0) {
			element = xmlDocument.createElement("onscroll");
			element.setTextContent(this.eventModel.getOnScroll());
			eventElement.appendChild(element);
		}
		return eventElement;
	}

	/**
	 * Only direct children of the given element are examined; anything nested deeper reaches the
	 * model only through getTextContent, which joins all descendant text into one string.
	 */
	public void parseEventElement(Element eventElement) {
		Element element = null;
		for (Node eventChild = eventElement.getFirstChild(); eventChild != null; eventChild = eventChild
				.getNextSibling()) {
			// Node type 1 is the DOM element type, so text, comment and other nodes between the
			// children are skipped.
			if (eventChild.getNodeType() != 1)
				continue;
			element = (Element) eventChild;
			// Matching ignores case, so ONCLICK and onClick both set the click script. A repeated
			// tag overwrites the earlier value, so the last one wins.
			if ("onload".equalsIgnoreCase(element.getNodeName())) {
				// An element with no text gives an empty string here, which buildEventElement
				// would later leave out.
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnLoad(str);
			} else if ("onunload".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnUnLoad(str);
			} else if ("onkeydown".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnKeyDown(str);
			} else if ("onkeyup".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnKeyUp(str);
			} else if ("onkeypress".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnKeyPress(str);
			} else if ("onclick".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnClick(str);
			} else if ("ondbclick".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnDBClick(str);
			} else if ("onmousedown".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnMouseDown(str);
			} else if ("onmousemove".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnMouseMove(str);
			} else if ("onmouseout".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnMouseOut(str);
			} else if ("onmouseover".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnMouseOver(str);
			} else if ("onmouseup".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnMouseUp(str);
			} else if ("onblur".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnBlur(str);
			} else if ("onchange".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnChange(str);
			} else if ("onfocus".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnFocus(str);
			} else if ("onfocusout".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnFocusOut(str);
			} else if ("onresize".equalsIgnoreCase(element.getNodeName())) {
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnResize(str);
			} else {
				// An unrecognised tag name ends here and is skipped. Scripts absent from the
				// element are not reset, so the model keeps its earlier values for them.
				if (!("onscroll".equalsIgnoreCase(element.getNodeName())))
					continue;
				String str = String.valueOf(element.getTextContent());
				this.eventModel.setOnScroll(str);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Only the handler's own start tag is logged; event scripts are not read from SAX events
		// here but through parseEventElement.
		if (getElementName().equals(qName)) {
			if (isIndent())
				System.out.println(getClass().getName() + " start ele:" + qName);
		}
	}

	@Override
	public void writeIndent(Writer out, int depth) {
	}
}
