/*
 * Converts an Annot element to an AnnotationItem and back, holding Type, Creator and LastModDate
 * as the item's author, content and link, and the Remark text as its path. Signature children
 * inside Galleries are read by SignatureElement into new SealInfoBase objects, each added to the
 * document's signature list and set as the annotation's owner. Writing emits the owner, if any, as
 * the one Signature in Galleries.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.AnnotationItem;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AnnotElement extends EdfBaseParser {
	private static final String TYPE = "Type";
	private static final String CREATOR = "Creator";
	private static final String FLAG = "Flag";
	private static final String LAST_MOD_DATE = "LastModDate";

	private static final String REMARK = "Remark";
	private static final String GALLERIES = "Galleries";

	public static final String ANNOT_TAG = "Annot";

	private AnnotationItem annotation = null;

	public AnnotElement(AnnotationItem item) {
		super(null);
		annotation = item;

	}

	public void readElement(Element el) {
		Element childNode = null;
		if (el.hasAttribute(TYPE)) {
			String type = el.getAttribute(TYPE);
			// Each attribute is written back from the same getter it is stored with here, so a
			// read then write keeps its value.
			annotation.setAuthor(type);
		}

		if (el.hasAttribute(CREATOR)) {
			String creator = el.getAttribute(CREATOR);
			annotation.setContent(creator);
		}
		if (el.hasAttribute(FLAG)) {
			String flag = el.getAttribute(FLAG);
			// Integer.valueOf throws NumberFormatException for a Flag that is not a decimal
			// integer.
			annotation.setFlags(Integer.valueOf(flag).intValue());
		}

		if (el.hasAttribute(LAST_MOD_DATE)) {
			String time = el.getAttribute(LAST_MOD_DATE);
			annotation.setLink(time);
		}

		for (Node node = el.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				el = (Element) node;
				// Child elements other than Galleries and Remark are ignored.
				if (GALLERIES.equalsIgnoreCase(node.getNodeName())) {
					for (Node sealNode = el.getFirstChild(); sealNode != null; sealNode = sealNode
							.getNextSibling()) {
						if (sealNode.getNodeType() == Node.ELEMENT_NODE
								&& SignatureElement.SIGNATURE_TAG
										.equalsIgnoreCase(sealNode.getNodeName())) {
							childNode = (Element) sealNode;
							SealInfoBase sp = new SealInfoBase();
							SignatureElement se = new SignatureElement(sp);
							se.setBasePath(this.getBase());
							se.setDocument(this.getDocument());
							se.readElement(childNode);
							// Every Signature is appended to the document, but setOwner is called
							// for each, so with several the last one is the owner.
							this.getDocument().appendSignature(sp);
							annotation.setOwner(sp);
						}
					}
				} else if (REMARK.equalsIgnoreCase(node.getNodeName())) {
					annotation.setPath(el.getTextContent());
				}
			}
		}
	}

	public Element writeElement(Document doc) {

		Element element = doc.createElement(ANNOT_TAG);
		Element childNode = null;
		// Type is always written.
		element.setAttribute(TYPE, annotation.getAuthor());
		if (annotation.getContent() != null)
			element.setAttribute(CREATOR, annotation.getContent());
		// Flag is written only when one of these four states holds; otherwise it is omitted and a
		// later read leaves the flags as they were.
		if (annotation.isStamped() || annotation.isHighlighted()
				|| !annotation.isLocked() || annotation.isWatermark())
			element.setAttribute(FLAG, annotation.getFlags() + "");
		if (annotation.getLink() != null)
			element.setAttribute(LAST_MOD_DATE, annotation.getLink());

		// Remark is written only when a path is set.
		if (annotation.getPath() != null) {
			childNode = doc.createElement(REMARK);
			element.appendChild(childNode);
			childNode.setTextContent(annotation.getPath());
		}

		if (annotation.getOwner() != null) {
			Element subElement = doc.createElement(GALLERIES);
			element.appendChild(subElement);
			SignatureElement se = new SignatureElement(annotation.getOwner());
			se.setBasePath(this.getBase());
			se.setDocument(this.getDocument());
			subElement.appendChild(se.writeElement(doc));
		}
		return element;
	}

}
