/*
 * Maps an Actions element to Hyperlink objects, either one new link per Action added to a shape's
 * effects, or a single link passed in by the caller. Reading keeps only Action children that
 * contain a Goto, registers each link with the document and lets GotoElement fill it from the
 * Action element. Writing builds one GotoElement per link and stores the highlight mode on the
 * Actions element.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.BaseShape;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.io.edf.EdfBaseParser;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ActionsElement extends EdfBaseParser {

	public static final String ACTIONS_TAG = "Actions";
	private static final String HIGHLIGHT_MODE = "HighlightMode";

	/**
	 * Set only by the shape constructor; its presence selects the per-Action link mode in both
	 * directions.
	 */
	private BaseShape container = null;

	/**
	 * Set by the link constructor, or replaced on each Action when reading with a container.
	 */
	private Hyperlink action = null;

	public ActionsElement(BaseShape sp) {
		super(null);
		container = sp;

	}

	public ActionsElement(Hyperlink link) {
		super(null);
		action = link;

	}

	public void readElement(Element el) {
		// Any other element name leaves the model untouched.
		if (!ACTIONS_TAG.equalsIgnoreCase(el.getNodeName()))
			return;

		String strType = null;
		// HighlightMode is read once and applied to every link made here; when absent every link
		// gets 0.
		byte spacing = 0;

		if (el.hasAttribute(HIGHLIGHT_MODE)) {
			strType = el.getAttribute(HIGHLIGHT_MODE);
			spacing = AttributeConverter.parseHighlightMode(strType);
		}

		for (Node node = el.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && ActionElement.ACTION_TAG.equalsIgnoreCase(node.getNodeName())) {
				// el now points at the Action; the loop advances through node, so this
				// reassignment does not disturb it.
				el = (Element) node;

				boolean ret = false;

				for (Node gotoNode = el.getFirstChild(); gotoNode != null; gotoNode = gotoNode.getNextSibling()) {
					if (gotoNode.getNodeType() == Node.ELEMENT_NODE && "Goto".equalsIgnoreCase(gotoNode.getNodeName())) {
						ret = true;
						break;
					}
				}
				// An Action without a Goto child is skipped, and any later actions are still read.
				if (!ret) {

					continue;
				}

				// With the container constructor a new Hyperlink is made for every Action.
				if (action == null || container != null)
					action = new Hyperlink();
				action.setTargetIndex(spacing);
				// The link is registered with the document before GotoElement fills it.
				this.getDocument().addHyperlink(action);
				GotoElement ge = new GotoElement(action);
				ge.setDocument(this.getDocument());
				ge.setBasePath(this.getBase());
				ge.parseXml(el);
				if (container != null)
					container.addEffect(action);
			}
		}
	}

	public Element writeElement(Document doc) {
		Element element = doc.createElement(ACTIONS_TAG);
		List<Hyperlink> list = null;
		GotoElement ge = null;
		if (container != null) {
			list = container.getEffects();
			for (int i = 0, count = list.size(); i < count; i++) {
				Hyperlink item = list.get(i);
				// A zero index writes no attribute, matching the read default; with several
				// effects each nonzero one overwrites the attribute, so the last wins.
				if (item.getTargetIndex() != 0)
					element.setAttribute(HIGHLIGHT_MODE, AttributeConverter.formatHighlightMode(item.getTargetIndex()));
				ge = new GotoElement(item);
				ge.setDocument(this.getDocument());
				ge.setBasePath(this.getBase());
				element.appendChild(ge.toXml(doc));
			}
		} else {
			// With the link constructor the single passed link is written.
			if (action.getTargetIndex() != 0)
				element.setAttribute(HIGHLIGHT_MODE, AttributeConverter.formatHighlightMode(action.getTargetIndex()));
			// As in the container branch, the GotoElement takes the document and base path, which
			// it hands its ActionElement.
			ge = new GotoElement(action);
			ge.setDocument(this.getDocument());
			ge.setBasePath(this.getBase());
			element.appendChild(ge.toXml(doc));
		}
		return element;
	}
}
