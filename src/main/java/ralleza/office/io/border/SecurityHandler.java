/*
 * Reads and writes the security part of a document. While parsing, each signature-seal child goes
 * to a SignatureElement pushed on the handler stack, the ordered-signature child's text is
 * collected, and rule and encryption children are accepted without action. Writing emits the root
 * element with its namespace declarations and then one SignatureElement for each seal in the
 * document's signature list. When filterId is set, only seals whose getName23 matches it are
 * written, and a missing or empty list produces an empty element.
 */
package ralleza.office.io.border;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;
import ralleza.office.io.wp.body.XmlTagNames;

public class SecurityHandler extends AbstractPart implements XmlTagNames {

	public final static String securityTag = "安全:安全_F800";
	public final static String ruleTag = "安全:规则_F801";
	public final static String encryptionTag = "安全:加密_F80A";
	public final static String orderedSignatureTag = "安全:有序签名_F80C";
	public final static String signatureSealTag = "安全:签章_F80F";
	public final static String uofNamespace = "http://schemas.uof.org/cn/2009/security";
	public final static String xsiNamespace = "http://www.w3.org/2001/XMLSchema-instance";
	public final static String schemaLocation = "http://schemas.uof.org/cn/2009/security  安全.xsd";

	private UofDocument document = null;
	/**
	 * The data source is handed to each SignatureElement created while parsing; writing passes
	 * null instead.
	 */
	private DataSource context20 = null;
	/** 写出时只输出标识与之相同的签章, 为 null 时全部输出 */
	private String filterId = null;

	public SecurityHandler(UofDocument document, DataSource context20) {
		this.document = document;
		this.context20 = context20;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// This handler's own opening tag only logs in debug mode.
		if (this.getTagName().equalsIgnoreCase(qName)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析");
			}
		} else if (ruleTag.equalsIgnoreCase(qName)) {
		} else if (encryptionTag.equalsIgnoreCase(qName)) {
		} else if (orderedSignatureTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if (signatureSealTag.equalsIgnoreCase(qName)) {
			// A parsed SignatureElement starts with no seal and receives this handler's document
			// and data source.
			SignatureElement signature = new SignatureElement(null,
					this.document, context20);
			signature.setParentHandler(this);
			signature.setTagName(qName);
			this.getHandlerStack().push(signature);
			signature.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (orderedSignatureTag.equalsIgnoreCase(qName)) {
			String signatureidlist = this.getCollectedText();
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, securityTag);
		writeStringAttr(writer, "xmlns", uofNamespace);
		writeStringAttr(writer, "xmlns:xsi", xsiNamespace);
		writeStringAttr(writer, "xsi:schemaLocation", schemaLocation);
		List sealList = document.getSignatures();
		// A null or empty signature list closes the root as an empty element, so no separate end
		// tag is written.
		if (sealList == null || sealList.size() == 0) {
			writeEmpty(writer, indentLevel);
		} else {
			closeStartTag(writer, indentLevel);
			for (int i = 0; i < sealList.size(); i++) {
				// With a filter set, seals whose getName23 differs are skipped, and a seal whose
				// getName23 is null makes the equals call throw NullPointerException.
				String id = this.getFilterId();
				if (id == null) {
					SignatureElement signature = new SignatureElement(
							(SealInfoBase) sealList.get(i), document, null);
					signature.setParentHandler(this);
					signature.writeIndent(writer, indentLevel + 1);
				} else if (((SealInfoBase) sealList.get(i)).getName23().equals(
						id)) {
					SignatureElement signature = new SignatureElement(
							(SealInfoBase) sealList.get(i), document, null);
					signature.setParentHandler(this);
					signature.writeIndent(writer, indentLevel + 1);
				}
			}
			writeEnd(writer, indentLevel);
		}
	}

	public String getFilterId() {
		return filterId;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}
}
