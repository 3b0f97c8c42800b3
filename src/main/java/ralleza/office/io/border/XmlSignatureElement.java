/*
 * Parses and writes one document XML signature backed by a SealInfoBase. The own start tag creates
 * the object if needed, and a ds:SignedInfo child is handed to a pushed SignedInfoElement that
 * receives this same object, so algorithms, references and anchor links land on the signature
 * directly. Signature value and certificate text are recorded and stored in endElement. On
 * writing, the element name given by the parent becomes the tag, followed by the signed info and,
 * unless the root skips attributes, the value and key info.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 文档签名信息。
 * 
 */
public class XmlSignatureElement extends AbstractPart implements XmlTagNames {

	/**
	 * 签名信息：Id。
	 */
	public static final String idAttr = "Id";

	/**
	 * 签名信息：ds:CanonicalizationMethod。
	 */
	public static final String canonicalizationMethodTag = "ds:CanonicalizationMethod";

	/**
	 * 签名信息：ds:SignatureMethod。
	 */
	public static final String signatureMethodTag = "ds:SignatureMethod";

	/**
	 * 签名信息：Algorithm。
	 */
	public static final String algorithmAttr = "Algorithm";

	/**
	 * 签名信息：ds:SignatureValue。
	 */
	public static final String signatureValueTag = "ds:SignatureValue";

	/**
	 * 签名信息：ds:KeyInfo。
	 */
	public static final String keyInfoTag = "ds:KeyInfo";

	/**
	 * 签名信息：ds:X509Data。
	 */
	public static final String x509DataTag = "ds:X509Data";

	/**
	 * 签名信息：ds:X509Certificate。
	 */
	public static final String x509CertificateTag = "ds:X509Certificate";

	/**
	 * Shared with the SignedInfoElement child, which writes into this same object rather than
	 * making a new one.
	 */
	private SealInfoBase signature;

	private UofDocument document;

	public XmlSignatureElement(SealInfoBase signature, UofDocument document) {
		super();
		this.signature = signature;

		this.document = document;
	}

	/**
	 * @return signInfo
	 */
	public SealInfoBase getSignature() {
		return this.signature;
	}

	public void startElement(String uri, String localName, String qname,
			Attributes attributes) {
		String tmp = null;
		// Only this branch creates signature, so the own start tag must arrive before any child
		// element.
		if (getElementName().equalsIgnoreCase(qname)) {

			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析" + qname);
			}

			if (signature == null) {
				signature = new SealInfoBase();
			}
			tmp = attributes.getValue(idAttr);
		} else if (SignedInfoElement.signedInfoTag.equalsIgnoreCase(qname)) {
			// Passing the current signature ties the child's parsed values to it, which is what
			// SignatureElement reads through getSignature once this handler finishes.
			SignedInfoElement element = new SignedInfoElement(signature,
					document);
			element.setParent(this);
			element.setElementName(qname);
			getContext().pushHandler(element);
			element.startElement(uri, localName, qname, attributes);
		} else if (signatureValueTag.equalsIgnoreCase(qname)) {
			super.setRecording(true);
		} else if (x509CertificateTag.equalsIgnoreCase(qname)) {
			super.setRecording(true);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler q1) {
		super.finishElement(q1);
	}

	public void endElement(String uri, String localName, String qname) {
		// Exact-case tests here, while the start-tag tests ignore case.
		if (signatureValueTag.equals(qname)) {
			String tmp = getText();
			if (tmp != null) {
				signature.setSignatureValue(tmp);
			}
		}
		if (x509CertificateTag.equals(qname)) {
			String tmp = getText();
			if (tmp != null) {
				signature.setCertificate(tmp);
			}
		}
		super.endElement(uri, localName, qname);
	}

	@Override
	public void writeIndent(Writer w, int indent) {
		// The tag comes from getElementName, so the parent must set it before writing, as
		// SignatureElement does with documentSignatureTag.
		writeText(w, indent, getElementName());
		writeStringAttr(w, idAttr, signature.getId());
		closeStartTag(w, indent);
		// The signed info is written from the same signature object.
		SignedInfoElement element = new SignedInfoElement(signature, document);
		element.writeIndent(w, indent + 1);
		// When the root skips attributes, only the signed info is written, without value or
		// certificate.
		if (!getRoot().isSkipAttribute()) {
			writeText(w, indent + 1, signatureValueTag);
			writeAttr(w, signature.getSignatureValue());
			writeEmpty(w, indent + 1);
			// KeyInfo, X509Data and X509Certificate are opened one inside another; the three
			// writeEmpty calls after the certificate text end them, all at indent + 1.
			writeText(w, indent + 1, keyInfoTag);
			writeText(w, indent + 1, x509DataTag);
			writeText(w, indent + 1, x509CertificateTag);
			writeAttr(w, signature.getCertificate());
			writeEmpty(w, indent + 1);
			writeEmpty(w, indent + 1);
			writeEmpty(w, indent + 1);
		}
		writeEmpty(w, indent);
	}
}
