/*
 * Reads and writes the trailer section of the document. Reading maps each of four child elements
 * to a named DocElement added to the shared OfficeDocNode. That DocElement gets an empty Sentence,
 * and a ParagraphHandler child fills the sentence from the element's content. Writing does the
 * reverse: for each of the four names it asks Document2 for the matching elements. It writes one
 * child element per entry, with the first item's paragraph inside, in addresseeTag, copyToTag,
 * issuingOrgTag, issueDateTag order.
 */
package office.io.edf.ofd;

import ralleza.office.clipboard.DocElement;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfficeDocNode;
import ralleza.office.dom.field.Sentence;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.content.ParagraphHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class TrailerHandler extends AbstractPart implements OfdConstants {
	protected static final String trailerTag = "版记";
	/**
	 * Element names for the four trailer entries; each one pairs with one DocElement name used
	 * both when reading and when writing.
	 */
	private String copyToTag = "抄送机关", addresseeTag = "主送机关", issuingOrgTag = "印发机关", issueDateTag = "印发日期";
	private Document2 docContext = null;
	private OfficeDocNode documentInfo = null;

	public TrailerHandler(Document2 doc, OfficeDocNode docInfo) {
		this.setNamespace(officeDocumentNamespace);
		this.setElementName(trailerTag);
		this.docContext = doc;
		this.documentInfo = docInfo;
	}

	@Override
	public void startElement(String uri, String local, String qName, Attributes atts) {
		if (matchesElement(trailerTag, qName)) {
			if (isIndent())
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
		} else if (matchesElement(addresseeTag, qName)) {
			// Every entry read here stores trailerTag as its value whatever its element; the
			// entry's text lives in the Sentence.
			DocElement value = new DocElement("zhusongjiguan");
			value.setValue(trailerTag);
			// addElement is called on documentInfo, so a handler built with a null node throws
			// NullPointerException at its first entry.
			this.documentInfo.addElement(value);
			Sentence sent = new Sentence();
			value.addParagraph(sent);

			ParagraphHandler handler = new ParagraphHandler(sent, docContext);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addChild(handler);
			// Forwarding the start event lets the paragraph handler read the entry element's
			// attributes and content as its own paragraph.
			handler.startElement(uri, local, qName, atts);
		} else if (matchesElement(copyToTag, qName)) {
			DocElement value = new DocElement("chaosongjiguan");
			value.setValue(trailerTag);
			this.documentInfo.addElement(value);
			Sentence sent = new Sentence();
			value.addParagraph(sent);

			ParagraphHandler handler = new ParagraphHandler(sent, docContext);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addChild(handler);
			handler.startElement(uri, local, qName, atts);
		} else if (matchesElement(issuingOrgTag, qName)) {
			DocElement value = new DocElement("yinfajiguan");
			value.setValue(trailerTag);
			this.documentInfo.addElement(value);
			Sentence sent = new Sentence();
			value.addParagraph(sent);

			ParagraphHandler handler = new ParagraphHandler(sent, docContext);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addChild(handler);
			handler.startElement(uri, local, qName, atts);
		} else if (matchesElement(issueDateTag, qName)) {
			DocElement value = new DocElement("yinfariqi");
			value.setValue(trailerTag);
			this.documentInfo.addElement(value);
			Sentence sent = new Sentence();
			value.addParagraph(sent);

			ParagraphHandler handler = new ParagraphHandler(sent, docContext);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addChild(handler);
			handler.startElement(uri, local, qName, atts);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		//write trailer
		this.writeText(writer, indent, this.prefixWithCurrent(this.getElementName()));

		// Entries are looked up by name in Document2, not in documentInfo, so only elements that
		// the document returns under these names are written.
		List<DocElement> values = docContext.getNamedElements("zhusongjiguan");
		// Addressee entries are always written, like the other trailer entries.
		if (values != null) {
			for (DocElement value : values) {
				this.writeText(writer, indent + 1, this.prefixWithCurrent(addresseeTag));

				// While OfficialDocumentHandler.saveToFile runs, the start tag is closed with
				// closeStartTagInline; any other call to writeIndent gets closeStartTag.
				if (!OfficialDocumentHandler.writing)
					this.closeStartTag(writer, indent + 1);
				else
					this.closeStartTagInline(writer, indent + 1);

				// Only the first item of each entry is written, and it must be a Sentence or the
				// cast throws ClassCastException.
				Sentence sent = (Sentence) value.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(sent, docContext);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeIndent(writer, indent + 1);

				// Closes the entry element after its paragraph content.
				this.writeEmpty(writer, indent + 1);
			}
		}
		// The three blocks below repeat the same pattern for chaosongjiguan, yinfajiguan and
		// yinfariqi.
		values = docContext.getNamedElements("chaosongjiguan");
		if (values != null) {
			for (DocElement value : values) {
				this.writeText(writer, indent + 1, this.prefixWithCurrent(copyToTag));

				if (!OfficialDocumentHandler.writing)
					this.closeStartTag(writer, indent + 1);
				else
					this.closeStartTagInline(writer, indent + 1);

				Sentence sent = (Sentence) value.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(sent, docContext);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeIndent(writer, indent + 1);

				this.writeEmpty(writer, indent + 1);
			}
		}

		values = docContext.getNamedElements("yinfajiguan");
		if (values != null) {
			for (DocElement value : values) {
				this.writeText(writer, indent + 1, this.prefixWithCurrent(issuingOrgTag));

				if (!OfficialDocumentHandler.writing)
					this.closeStartTag(writer, indent + 1);
				else
					this.closeStartTagInline(writer, indent + 1);

				Sentence sent = (Sentence) value.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(sent, docContext);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeIndent(writer, indent + 1);

				this.writeEmpty(writer, indent + 1);
			}
		}

		values = docContext.getNamedElements("yinfariqi");
		if (values != null) {
			for (DocElement value : values) {
				this.writeText(writer, indent + 1, this.prefixWithCurrent(issueDateTag));

				if (!OfficialDocumentHandler.writing)
					this.closeStartTag(writer, indent + 1);
				else
					this.closeStartTagInline(writer, indent + 1);

				Sentence sent = (Sentence) value.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(sent, docContext);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeIndent(writer, indent + 1);

				this.writeEmpty(writer, indent + 1);
			}
		}
		// Closes the trailer element opened at the start.
		this.writeEmpty(writer, indent);
	}
}
