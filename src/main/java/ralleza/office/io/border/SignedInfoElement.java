/*
 * Reads and writes the ds:SignedInfo block of a signature, storing its values in a SealInfoBase
 * that is shared with the enclosing XmlSignatureElement when it passes its own. Opening the
 * element creates the object if none was given and, for a Document2, makes it the anchor target of
 * the shape found by the Id mark. Algorithm attributes fill the canonicalization and signature
 * methods. Each ds:Reference gets its own pushed ReferenceElement, whose ReferenceInfo is appended
 * in finishElement. Signature value and certificate text are recorded and stored in endElement,
 * and writeIndent emits the id, both method elements and one ds:Reference per stored entry.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.ReferenceInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 签名信息。
 * 
 */
public class SignedInfoElement extends AbstractPart implements XmlTagNames {
	/**
	 * 签名信息：ds:SignedInfo。
	 */
	public static final String signedInfoTag = "ds:SignedInfo";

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
	 * Shared by reference with the parent when it passes its object, so values set here show up on
	 * the parent's signature.
	 */
	private SealInfoBase signedInfo;

	private UofDocument document;

	public SignedInfoElement(SealInfoBase signedInfo, UofDocument document) {
		super();
		this.signedInfo = signedInfo;
		this.document = document;

	}

	/**
	 * @return si
	 */
	public SealInfoBase getSignedInfo() {
		return this.signedInfo;
	}

	public void startElement(String uri, String localName, String qname,
			Attributes attributes) {
		String tmp = null;
		if (getElementName().equalsIgnoreCase(qname)) {

			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析" + qname);
			}

			if (signedInfo == null) {
				signedInfo = new SealInfoBase();
			}
			tmp = attributes.getValue(idAttr);
			// The Id links a shape mark to this signature only in a Document2; an unknown mark or
			// another document type leaves shapes unchanged.
			if (tmp != null && document instanceof Document2) {
				ShapeElement se = ((Document2) document).findMark(tmp);
				if (se != null) {
					se.getProperties().setAnchorTarget(signedInfo);
				}
			}
		} else if (canonicalizationMethodTag.equalsIgnoreCase(qname)) {
			// Branches after the first assume the own start tag has already set signedInfo.
			tmp = attributes.getValue(algorithmAttr);
			if (tmp != null) {
				signedInfo.setCanonicalizationMethod(tmp);
			}
		} else if (signatureMethodTag.equalsIgnoreCase(qname)) {
			tmp = attributes.getValue(algorithmAttr);
			if (tmp != null) {
				signedInfo.setSignatureAlgorithm(tmp);
			}
		} else if (ReferenceElement.referenceTag.equalsIgnoreCase(qname)) {
			// Given null so each ds:Reference gets a fresh ReferenceInfo; the element name is set
			// before forwarding because the child matches its start tag against it.
			ReferenceElement re = new ReferenceElement(null, document);
			re.setParent(this);
			re.setElementName(qname);
			getContext().pushHandler(re);
			re.startElement(uri, localName, qname, attributes);
		} else if (signatureValueTag.equalsIgnoreCase(qname)) {
			super.setRecording(true);
		} else if (x509CertificateTag.equalsIgnoreCase(qname)) {
			super.setRecording(true);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler q1) {
		// Collects the child's data before the base class runs, so finished references are
		// appended in document order; a child that never created data yields null and is skipped.
		if (q1 instanceof ReferenceElement) {
			ReferenceInfo info = ((ReferenceElement) q1).getData();
			if (info != null) {
				signedInfo.addElement(info);
			}
		}
		super.finishElement(q1);
	}

	public void endElement(String uri, String localName, String qname) {
		// These tests use exact case, while the start-tag tests ignore case.
		if (signatureValueTag.equals(qname)) {
			String tmp = getText();
			if (tmp != null) {
				signedInfo.setSignatureValue(tmp);
			}
		}
		if (x509CertificateTag.equals(qname)) {
			String tmp = getText();
			if (tmp != null) {
				signedInfo.setCertificate(tmp);
			}
		}
		super.endElement(uri, localName, qname);

	}

	@Override
	public void writeIndent(Writer w, int indent) {
		writeText(w, indent, signedInfoTag);
		// Every value is read straight from signedInfo, so it must be set before writing.
		writeStringAttr(w, idAttr, signedInfo.getId());
		closeStartTag(w, indent);
		writeText(w, indent + 1, canonicalizationMethodTag);
		writeStringAttr(w, algorithmAttr, signedInfo.getCanonicalizationMethod());
		writeEmpty(w, indent + 1);
		writeText(w, indent + 1, signatureMethodTag);
		writeStringAttr(w, algorithmAttr, signedInfo.getSignatureAlgorithm());
		writeEmpty(w, indent + 1);
		// One ds:Reference per stored ReferenceInfo in list order; an empty list writes none.
		List data = signedInfo.getElements();
		for (Iterator it = data.iterator(); it.hasNext();) {
			ReferenceInfo info = (ReferenceInfo) it.next();
			ReferenceElement element = new ReferenceElement(info, document);
			element.setParent(this);
			element.writeIndent(w, indent + 1);
		}
		writeEmpty(w, indent);
	}
}
