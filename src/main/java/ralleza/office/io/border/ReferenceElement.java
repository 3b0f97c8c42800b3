/*
 * Reads and writes one ds:Reference entry of a signed-info block, keeping its values in a
 * ReferenceInfo. During SAX parsing, startElement fills the target URI, transform algorithm and
 * digest method from attributes, and turns on text recording for the nested text elements.
 * endElement then copies the recorded digest text into the same object. The parent pushes this
 * handler, sets its element name and forwards the opening tag, because the ReferenceInfo is only
 * created when that name matches. writeIndent emits the same structure back from the held data.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.ReferenceInfo;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 引用信息。
 * 
 */
public class ReferenceElement extends XmlNodeHandler implements UofNameConstants{
	/**
	 * 引用信息：ds:Reference。
	 */
	public static final String referenceTag = "ds:Reference";

	/**
	 * 引用信息：URI。
	 */
	public static final String uriAttr = "URI";

	/**
	 * 引用信息：ds:DigestMethod。
	 */
	public static final String digestMethodTag = "ds:DigestMethod";

	/**
	 * 引用信息：ds:Transforms。
	 */
	public static final String transformsTag = "ds:Transforms";

	/**
	 * 引用信息：ds:Transform。
	 */
	public static final String transformTag = "ds:Transform";

	/**
	 * 引用信息：Algorithm。
	 */
	public static final String algorithmAttr = "Algorithm";

	/**
	 * 引用信息：ds:XPath。
	 */
	public static final String xPathTag = "ds:XPath";

	/**
	 * 引用信息：ds:MaxId。
	 */
	public static final String maxIdTag = "ds:MaxId";

	/**
	 * 引用信息：ds:DigestValue。
	 */
	public static final String digestValueTag = "ds:DigestValue";

	/**
	 * Target of parsing and source for writing; stays null until the own start tag arrives when
	 * the parent passes null, as SignedInfoElement does.
	 */
	private ReferenceInfo data;

	public ReferenceElement(ReferenceInfo data, UofDocument document) {
		super();
		this.data = data;
	}

	/**
	 * @return info
	 */
	public ReferenceInfo getData() {
		return this.data;
	}

	public void startElement(String uri, String localName, String qname,
			Attributes attributes) {
		String tmp = null;
		// Only this branch creates data, so the later branches rely on the own start tag having
		// been seen first; the element name it matches is set by the parent before forwarding.
		if (getElementName().equalsIgnoreCase(qname)) {

			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析" + qname);
			}

			if (data == null) {
				data = new ReferenceInfo();
			}
			// An absent URI attribute leaves any earlier ref file value untouched.
			tmp = attributes.getValue(uriAttr);
			if (tmp != null) {
				data.setRefFile(tmp);
			}
		} else if (transformTag.equalsIgnoreCase(qname)) {
			tmp = attributes.getValue(algorithmAttr);
			if (tmp != null) {
				data.setCanonicalization(tmp);
			}
		} else if (xPathTag.equalsIgnoreCase(qname)) {
			// Recording is turned on so the element's text can be fetched with getText when it
			// closes.
			super.setRecording(true);
		} else if (maxIdTag.equalsIgnoreCase(qname)) {
			super.setRecording(true);
		} else if (digestValueTag.equalsIgnoreCase(qname)) {
			super.setRecording(true);
		} else if (digestMethodTag.equalsIgnoreCase(qname)) {
			tmp = attributes.getValue(algorithmAttr);
			if (tmp != null) {
				data.setDigestMethod(tmp);
			}
		}
	}

	public void endElement(String uri, String localName, String qname) {
		if (xPathTag.equalsIgnoreCase(qname)) {
			String tmp = this.getText();
			if (tmp != null) {
			}
		} else if (maxIdTag.equalsIgnoreCase(qname)) {
			String tmp = this.getText();
			if (tmp != null) {
			}
		} else if (digestValueTag.equalsIgnoreCase(qname)) {
			// Text recorded since ds:DigestValue opened; a null result leaves the stored digest
			// unchanged.
			String digest = getText();
			if (digest != null) {
				data.setMsgDigest(digest);
			}
		}
		// The base handler still receives every closing tag, including this handler's own, after
		// the digest has been stored.
		super.endElement(uri, localName, qname);
	}

	@Override
	public void writeIndent(Writer w, int indent) {
		// Emits the nested order Reference, Transforms, Transform, DigestMethod, DigestValue; data
		// must be non-null here because every value is read from it.
		writeText(w, indent, referenceTag);
		writeStringAttr(w, uriAttr, data.getRefFile());
		closeStartTag(w, indent);
		writeText(w, indent + 1, transformsTag);
		writeText(w, indent + 2, transformTag);
		writeStringAttr(w, algorithmAttr, data.getCanonicalization());
		closeStartTag(w, indent + 2);
		writeEmpty(w, indent + 2);
		writeEmpty(w, indent + 1);
		writeText(w, indent + 1, digestMethodTag);
		writeStringAttr(w, algorithmAttr, data.getDigestMethod());
		closeEmptyTag(w, indent + 1);
		writeText(w, indent + 1, digestValueTag);
		writeAttr(w, data.getMsgDigest());
		writeEmpty(w, indent + 1);
		writeEmpty(w, indent);
	}
}
