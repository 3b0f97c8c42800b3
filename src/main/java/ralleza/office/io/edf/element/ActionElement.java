/*
 * Reads and writes an Action element, whose Event attribute is held in the hyperlink's spacing
 * value and whose Area children become paths on that hyperlink. Reading walks every Region child
 * and hands each Area to an AreaElement that fills a fresh GeneralPath. Writing reverses this,
 * emitting one Region that holds one Area per stored path.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.io.edf.EdfBaseParser;

import java.awt.geom.GeneralPath;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ActionElement extends EdfBaseParser {

	public static final String ACTION_TAG = "Action";
	private static final String EVENT = "Event";
	private static final String REGION = "Region";

	/**
	 * The hyperlink passed to the constructor; both readElement and writeElement work on it.
	 */
	private Hyperlink action = null;

	public ActionElement(Hyperlink link) {
		super(null);
		this.action = link;

	}

	public void readElement(Element el) {
		Element subNode = null;
		String strEvent = null;
		// Without an Event attribute the link's spacing is left as it was.
		if (el.hasAttribute(EVENT)) {
			strEvent = el.getAttribute(EVENT);
			action.setSpacing(AttributeConverter.parseEventType(strEvent));
		}

		// Every Region child is scanned, so Areas from several Regions all land on the one link,
		// in document order.
		for (Node node = el.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && REGION.equalsIgnoreCase(node.getNodeName())) {
				for (Node areaNode = ((Element) node).getFirstChild(); areaNode != null; areaNode = areaNode
						.getNextSibling()) {
					if (areaNode.getNodeType() == Node.ELEMENT_NODE && "Area".equalsIgnoreCase(areaNode.getNodeName())) {
						subNode = (Element) areaNode;
						// Each Area gets its own path; AreaElement is given the base path and
						// document before reading, as the writer does.
						GeneralPath path = new GeneralPath();
						AreaElement ae = new AreaElement(path);
						ae.setBasePath(this.getBase());
						ae.setDocument(this.getDocument());
						ae.readElement(subNode);
						action.addPath(path);
					}
				}
			}
		}

	}

	public Element writeElement(Document doc) {
		Element element = doc.createElement(ACTION_TAG);
		Element subElement = null;
		// Event is written even when the spacing was never set from a file.
		element.setAttribute(EVENT, AttributeConverter.formatEventType(action.getSpacing()));
		List<GeneralPath> list = action.getPaths();
		// A null or empty path list yields an Action with only the Event attribute and no Region.
		if (list != null && list.size() > 0) {
			subElement = doc.createElement(REGION);
			element.appendChild(subElement);
			GeneralPath path = null;
			for (int i = 0, count = list.size(); i < count; i++) {
				path = list.get(i);
				AreaElement ae = new AreaElement(path);
				ae.setBasePath(this.getBase());
				ae.setDocument(this.getDocument());
				subElement.appendChild(ae.writeElement(doc));
			}
		}

		return element;
	}

}
