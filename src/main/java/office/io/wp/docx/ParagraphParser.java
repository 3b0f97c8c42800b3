/*
 * Reads one paragraph element from SAX events into a Paragraph2, and writes a Paragraph2 back out
 * as the same markup. On the paragraph's own start tag it creates the paragraph when none was
 * given, seeds its style with the operands on the document's undo stack, and adds it to the
 * container. The pPr and run children are then handed to ParagraphPropertiesParser and RunParser
 * handlers pushed on the context, which fill the same paragraph. Writing emits the start tag with
 * rsidR, then the properties through a ParagraphPropertiesParser, then one run per Sentence child
 * through RunParser.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ParagraphParser extends AbstractPart implements XmlTagNames {
	public static final String PARAGRAPH = "w:p";
	public static final String RSID_R = "w:rsidR";
	public static final String RSID_R_DEFAULT = "w:rsidRDefault";
	public static final String RUN = "w:r";
	public static final String BDO = "w:bdo";
	public static final String BOOKMARK_END = "w:bookmarEnd";
	public static final String BOOKMARK_START = "w:bookmarStart";
	public static final String COMMENT_RANGED_END = "w:commentRangedEnd";
	public static final String COMMENT_RANGED_START = "w:commentRangedStart";
	public static final String CUSTOM_XML = "w:customXml";
	public static final String CUSTOM_XML_DEL_RANGED_END = "w:customXmlDelRangedEnd";
	public static final String CUSTOM_XML_DEL_RANGED_START = "w:customXmlDelRangedStart";
	public static final String CUSTOM_XML_INS_RANGED_END = "w:customXmlInsRangedEnd";
	public static final String CUSTOM_XML_INS_RANGED_START = "w:customXmlInsRangedStart";
	public static final String CUSTOM_XML_MOVE_FROM_RANGED_END = "w:customXmlMoveFromRangedEnd";
	public static final String CUSTOM_XML_MOVE_FROM_RANGED_START = "w:customXmlMoveFromRangedStart";
	public static final String CUSTOM_XML_MOVE_TO_RANGED_END = "w:customXmlMoveToRangedEnd";
	public static final String CUSTOM_XML_MOVE_TO_RANGED_START = "w:customXmlMoveTORangedStart";
	public static final String DEL = "w:del";
	public static final String DIR = "w:dir";
	public static final String FLD_SIMPLE = "w:fldSimple";
	public static final String HYPERLINK = "w:hypeylink";
	public static final String INS = "w:ins";
	public static final String MOVE_FROM = "w:moveFrom";
	public static final String MOVE_FROM_RANGED_END = "w:moveFromRangedEnd";
	public static final String MOVE_FROM_RANGED_START = "w:moveFromRangedStart";
	public static final String MOVE_TO = "w:moveTo";
	public static final String MOVE_TO_RANGED_END = "w:moveToRangedEnd";
	public static final String MOVE_TO_RANGED_START = "w:moveToRangedStart";
	public static final String O_MATH = "w:oMath";
	public static final String O_MATH_PARA = "w:oMathPara";
	public static final String PERM_END = "w:permEnd";
	public static final String PERM_START = "w:permStart";
	public static final String PROOF_ERR = "w:proofErr";
	public static final String RUN_TAG = "w:r";
	public static final String SDT = "w:sdt";
	public static final String SMART_TAG = "w:smartTag";
	public static final String SUB_DOC = "w:subDoc";

	private Paragraph2 paragraph = null;
	private PageSetupFactory container = null;
	private UofDocument document = null;
	/**
	 * Shared by every instance and advanced only when the start message is printed, so it numbers
	 * the logged paragraphs, not all of them.
	 */
	static int idCounter = 0;

	/**
	 * With a paragraph supplied, the start tag reuses it and the container stays null, so the
	 * paragraph is not added anywhere.
	 */
	public ParagraphParser(UofDocument document, Paragraph2 paragraph) {
		this.paragraph = paragraph;
		this.document = document;
	}

	/**
	 * With a container, the paragraph is created on the start tag and added to the container once.
	 */
	public ParagraphParser(PageSetupFactory container, UofDocument document) {
		this.container = container;
		this.document = document;
	}

	public Paragraph2 getParagraph() {
		return paragraph;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + this.getElementName() + "'" + " id = " + idCounter++);
			if (paragraph == null) {
				paragraph = new Paragraph2();
				// Only for a new paragraph: the undo stack's operands are appended to its existing
				// style list, or to a new list when it has none, and the list is set back on the
				// paragraph.
				if (document != null && document.getUndoStack().size() > 0) {
					OperandList operands = paragraph.getProperties().getStyle();
					if (operands == null) operands = new OperandList();
					for (Operand operand : (List<Operand>) document.getUndoStack().getOperands()) { operands.add(operand); }
					paragraph.getProperties().setStyle(operands);
				}
				if (container != null) container.addPageStyle(paragraph);
			}
			// Only rsidR is read; rsidRDefault and the other listed names are not handled here.
			String value = attributes.getValue(RSID_R);
			if (value != null) {
				paragraph.setRsid(value);
			}
		} else if ("w:pPr".equalsIgnoreCase(qName)) {
			// The paragraph must already exist, so pPr has to follow the paragraph's own start
			// tag.
			ParagraphPropertiesParser pPr = new ParagraphPropertiesParser(paragraph.getProperties(), document);
			pPr.setParent(this);
			pPr.setFlag(false);
			pPr.setElementName(qName);
			this.getContext().push(pPr);
			pPr.startElement(uri, localName, qName, attributes);
		} else if (RUN.equalsIgnoreCase(qName)) {
			// The run handler receives the paragraph and, once pushed, gets the run's child
			// events. The run start tag is forwarded so it matches its own element name.
			RunParser run = new RunParser(paragraph, document);
			run.setParent(this);
			run.setElementName(qName);
			this.getContext().push(run);
			run.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler q) {
		super.finishElement(q);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeStartElement(writer, indent, PARAGRAPH);
		writeAttribute(writer, RSID_R, paragraph.getRsid());
		closeStartElement(writer, indent);

		// Built with no document. Its flag stays false, so only properties marked as set are
		// written.
		ParagraphPropertiesParser pWriter = new ParagraphPropertiesParser(paragraph.getProperties(), null);
		pWriter.setParent(this);
		pWriter.write(writer, indent + 1);

		// 段落中的每个sentence作为run写出
		for (int i = 0; i < paragraph.getChildCount(); i++) {
			UofNode sentence = paragraph.getChild(i);
			// Children that are not Sentence objects are skipped and produce no output.
			if (sentence instanceof Sentence) {
				Field2 field = ((Sentence)sentence).createRange().getExtraData();
				document.getCurrentFrame();
				if (field != null) {
					List<UofNode> proceedings = new ArrayList<>();
				}

				((Sentence)sentence).createRange().getStyle();
				document.getUndoStack();

				if (sentence instanceof Sentence) {
					// Each run is written one level deeper than the paragraph tag.
					RunParser err = new RunParser((Sentence)sentence, document);
					err.setParent(this);
					err.write(writer, indent + 1);// 将sentence写入输出流
				}
			}
		}

		// Closes the paragraph element after all runs have been written.
		writeEndElement(writer, indent);
	}
}
