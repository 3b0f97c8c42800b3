/*
 * Reads the main DOCX document part. The w:body start makes a new Section that is added to the
 * TextDocument. Paragraphs, tables and section properties that come after it each get a new
 * handler bound to that section. Elements seen before any w:body are ignored. Each handler is
 * added to the context as a child of this one and is then handed its own start event.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.AbstractPart;

import org.xml.sax.Attributes;

/**
 * DOCX的主文档部件word/document.xml：w:body成为一节，其中的段落(w:p)、表格(w:tbl)和
 * 节属性(w:sectPr)交给各自的处理器。
 */
public class DocumentPart extends AbstractPart {

	public static final String DOCUMENT = "w:document";

	public static final String BODY = "w:body";

	public static final String SECT_PR = "w:sectPr";

	private final TextDocument document;

	private Section section;

	public DocumentPart(TextDocument document) {
		this.document = document;
		setElementName(DOCUMENT);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Text recording is switched off at every start event, so character data between these
		// elements is not collected.
		super.setRecording(false);
		// A second w:body would open another section, and the content after it would go there.
		if (BODY.equalsIgnoreCase(qName)) {
			section = new Section();
			document.addSection(section);
		} else if (section == null) {
			return;
		} else if (ParagraphParser.PARAGRAPH.equalsIgnoreCase(qName)) {
			ParagraphParser handler = new ParagraphParser(section, document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if (TableHandler.W_TBL.equalsIgnoreCase(qName)) {
			TableHandler handler = new TableHandler(section, document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if (SECT_PR.equalsIgnoreCase(qName)) {
			SectPrHandler handler = new SectPrHandler(section, document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		}
	}
}
