/*
 * Handles the security signature wrapper, which holds either a document XML signature or a seal
 * stamp. On parsing, the start of either child pushes a new child handler onto the context and
 * forwards the opening tag to it, so that handler receives the nested content. When a
 * document-signature child finishes, its SealInfoBase becomes this handler's signature. On
 * writing, the held signature decides the child: a SealImageInfo goes through SealHandler, any
 * other SealInfoBase through XmlSignatureElement.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 签章信息
 */
public class SignatureElement extends AbstractPart implements XmlTagNames {

	/**
	 * 签章信息：安全:签章_F80F。
	 */
	public static final String signatureTag = "安全:签章_F80F";

	/**
	 * 签章信息：ID_F80E。
	 */
	public static final String idAttr = "ID_F80E";

	/**
	 * 签章信息：安全:文档签名_F80B。
	 */
	public static final String documentSignatureTag = "安全:文档签名_F80B";

	/**
	 * 签章信息：安全:印章_F810。
	 */
	public static final String stampTag = "安全:印章_F810";

	/**
	 * 锚点引用。
	 */
	public static final String anchorRefTag = "锚点引用";

	/**
	 * Null unless passed in or set by a finished document-signature child; writing with null emits
	 * only the empty wrapper.
	 */
	private SealInfoBase signature;

	private UofDocument document = null;

	/**
	 * Handed to SealHandler while parsing; the write path passes null in its place.
	 */
	private DataSource context21 = null;

	public SignatureElement(SealInfoBase signature, UofDocument document,
			DataSource context21) {
		super();
		this.signature = signature;
		this.document = document;
		this.context21 = context21;
	}

	/**
	 * @return obj
	 */
	public SealInfoBase getSignature() {
		return this.signature;
	}

	public void startElement(String uri, String localName, String qname,
			Attributes attributes) {
		// This handler only logs its own tag; the signature object is built by the child handlers,
		// and a document signature is collected in finishElement.
		if (signatureTag.equalsIgnoreCase(qname)) {

			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析" + qname);
			}
		} else if (documentSignatureTag.equalsIgnoreCase(qname)) {
			// Built with null so the child creates its own SealInfoBase from the opening tag; the
			// element name is set before forwarding because the child matches its start tag
			// against it.
			XmlSignatureElement element = new XmlSignatureElement(null, document);
			element.setParent(this);
			element.setElementName(qname);
			// Pushing before forwarding makes the context route the nested events to the child
			// instead of to this handler.
			getContext().pushHandler(element);
			element.startElement(uri, localName, qname, attributes);
		} else if (stampTag.equalsIgnoreCase(qname)) {
			SealHandler element = new SealHandler(null, null, document, context21);
			element.setParent(this);
			element.setElementName(qname);
			getContext().pushHandler(element);
			element.startElement(uri, localName, qname, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		super.finishElement(child);
		// A document signature is kept and registered with the document; a stamp registers itself
		// in SealHandler.
		if (child instanceof XmlSignatureElement) {
			signature = ((XmlSignatureElement) child).getSignature();
			document.addSignature(signature);
		}
	}

	@Override
	public void writeIndent(Writer w, int indent) {
		writeText(w, indent, signatureTag);
		// The ID attribute is always the fixed value signature_0, whatever the held signature
		// carries.
		writeStringAttr(w, idAttr, "signature_0");
		closeStartTag(w, indent);
		if (signature != null) {
			// Tested first, so a seal image is written as a stamp and every other signature as a
			// document signature.
			if (signature instanceof SealImageInfo) {
				SealImageInfo info = (SealImageInfo) signature;
				SealHandler element = new SealHandler(null, info, document, null);
				element.setElementName(stampTag);
				element.setParent(this);
				element.writeIndent(w, indent + 1);
			} else {
				XmlSignatureElement xmlElement = new XmlSignatureElement(
						signature, document);
				xmlElement.setElementName(documentSignatureTag);
				xmlElement.setParent(this);
				xmlElement.writeIndent(w, indent + 1);
			}
		}
		writeEmpty(w, indent);
	}
}
