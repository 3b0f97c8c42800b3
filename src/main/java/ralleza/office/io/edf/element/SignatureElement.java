/*
 * Converts a Signature element to a SealInfoBase and back. The ID, RevisionNumber and TimeStamp
 * attributes map to display name, seal version and signing time, and the text of the
 * SignatureMethod, SignatureValue, CertificationData and ExtData children to algorithm, value,
 * certificate and signed document. Writing always emits the digest, method, value and certificate
 * children in a fixed order, with ExtData last when present.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.edf.EdfBaseParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SignatureElement extends EdfBaseParser {

	public static final String SIGNATURE_TAG = "Signature";
	
	private static final String ID_ATTR = "ID";
	private static final String REVISION_NUMBER = "RevisionNumber";
	private static final String TIME_STAMP = "TimeStamp";

	private static final String DIGEST_METHOD = "DigestMethod";
	private static final String DIGEST_VALUE = "DigestValue";
	private static final String SIGNATURE_METHOD = "SignatureMethod";
	private static final String SIGNATURE_VALUE = "SignatureValue";
	private static final String CERTIFICATION_DATA = "CertificationData";
	private static final String RELATED_LIST = "RelatedList";
	private static final String RELATED_PAGE = "RelatedPage";
	private static final String EXT_DATA = "ExtData";

	private SealInfoBase signature = null;

	public SignatureElement(SealInfoBase sp) {
		super(null);
		signature = sp;
	}

	public void readElement(Element el) {

		// Any other element name leaves the seal untouched.
		if (!SIGNATURE_TAG.equalsIgnoreCase(el.getNodeName()))
			return;
		List<String> list = null;

		// Attribute names are matched case-sensitively by hasAttribute, while child names below
		// are matched ignoring case.
		if (el.hasAttribute(ID_ATTR)) {
			String strId = el.getAttribute(ID_ATTR);
			signature.setDisplayName(strId);
		}

		if (el.hasAttribute(REVISION_NUMBER)) {
			String strRevNo = el.getAttribute(REVISION_NUMBER);
			signature.setSealVersion(strRevNo);
		}

		if (el.hasAttribute(TIME_STAMP)) {
			String strTimestamp = el.getAttribute(TIME_STAMP);
			signature.setSigningTime(strTimestamp);
		}

		for (Node node = el.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				// el now refers to the child, so the getTextContent calls below read that child's
				// text.
				el = (Element) node;
				if (RELATED_LIST.equalsIgnoreCase(node.getNodeName())) {
					list = new ArrayList<String>();
					for (Node relatedNode = el.getFirstChild(); relatedNode != null; relatedNode = relatedNode
							.getNextSibling()) {
						if (relatedNode.getNodeType() == Node.ELEMENT_NODE
								&& RELATED_PAGE.equalsIgnoreCase(relatedNode
										.getNodeName()))
						list.add(((Element) relatedNode).getTextContent());
					}
				} else if (DIGEST_METHOD.equalsIgnoreCase(node.getNodeName())) {
					// digest data is not read
				} else if (DIGEST_VALUE.equalsIgnoreCase(node.getNodeName())) {
					// digest data is not read
				} else if (SIGNATURE_METHOD.equalsIgnoreCase(node.getNodeName())) {
					// A repeated child overwrites the earlier value, so the last one wins.
					signature.setSignatureAlgorithm(el.getTextContent());
				} else if (SIGNATURE_VALUE.equalsIgnoreCase(node.getNodeName())) {
					signature.setSignatureValue(el.getTextContent());
				} else if (CERTIFICATION_DATA.equalsIgnoreCase(node.getNodeName())) {
					signature.setCertificate(el.getTextContent());
				} else if (EXT_DATA.equalsIgnoreCase(node.getNodeName()))
					signature.setSignedDocument(el.getTextContent());
			}
		}
	}

	public Element writeElement(Document doc) {
		Element element = null;
		Element subElement = null;

		element = doc.createElement(SIGNATURE_TAG);
		// ID is always written; string concatenation turns a null display name into the text
		// "null".
		element.setAttribute(ID_ATTR, signature.getDisplayName() + "");
		if (signature.getSealVersion() != null)
			element.setAttribute(REVISION_NUMBER,
					signature.getSealVersion());

		if (signature.getSigningTime() != null)
			element.setAttribute(TIME_STAMP, signature.getSigningTime());

		// DigestMethod and DigestValue are always written empty.
		subElement = doc.createElement(DIGEST_METHOD);
		element.appendChild(subElement);

		subElement = doc.createElement(DIGEST_VALUE);
		element.appendChild(subElement);

		subElement = doc.createElement(SIGNATURE_METHOD);
		element.appendChild(subElement);
		// SignatureMethod, SignatureValue and CertificationData are written whether or not the
		// values are set.
		subElement.setTextContent(signature.getSignatureAlgorithm());

		subElement = doc.createElement(SIGNATURE_VALUE);
		element.appendChild(subElement);
		subElement.setTextContent(signature.getSignatureValue());

		subElement = doc.createElement(CERTIFICATION_DATA);
		element.appendChild(subElement);
		subElement.setTextContent(signature.getCertificate());

		// ExtData is the only child left out when its value is null.
		if (signature.getSignedDocument() != null) {
			subElement = doc.createElement(EXT_DATA);
			element.appendChild(subElement);
			subElement.setTextContent(signature.getSignedDocument());
		}
		return element;

	}

}
