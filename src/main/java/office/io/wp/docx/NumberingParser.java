/*
 * Reads the numbering part. Each abstractNum is handed to an AbstractNumParser pushed on the
 * context, and each num's numId is linked to its abstractNumId in the document's metadata.
 * ParagraphPropertiesParser later reads that metadata with getMetadata2 to turn a paragraph's
 * numId into the list style's name. The document must be an AbstractUofDocument, or the cast when
 * storing throws ClassCastException.
 */
package office.io.wp.docx;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class NumberingParser extends AbstractPart implements XmlTagNames {
	public static final String NUMBERING = "w:numbering";
	public static final String ABSTRACT_NUM_ID = "w:abstractNumId";
	public static final String NUM = "w:num";
	public static final String NUM_ID = "w:numId";
	public static final String VAL = "w:val";
	private UofDocument document = null;
	private String currentNumId;

	public NumberingParser(UofDocument document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent()) System.out.println(this.getClass().getSimpleName() + "开始解析'" + this.getElementName());
		} else if ("w:abstractNum".equalsIgnoreCase(qName)) {
			AbstractNumParser paragraph = new AbstractNumParser(document);
			paragraph.setParent(this);
			paragraph.setElementName(qName);
			this.getContext().push(paragraph);
			paragraph.startElement(uri, localName, qName, attributes);
		} else if (NUM.equalsIgnoreCase(qName)) {
			// Kept until the next num start tag. It is null when the attribute is missing, and
			// then the following abstractNumId is skipped.
			this.currentNumId = attributes.getValue(NUM_ID);
		} else if (ABSTRACT_NUM_ID.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			// Both ids are needed: num numId "3" with abstractNumId "0" stores "3" → "0".
			if (this.currentNumId != null && value != null) {
				((AbstractUofDocument)document).putMetadata(currentNumId, value);
			}
		}
	}

	@Override
	public void finishElement(XmlNodeHandler q) {
		super.finishElement(q);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
	}
}
