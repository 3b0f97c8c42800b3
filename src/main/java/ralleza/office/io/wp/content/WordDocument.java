/*
 * Reads and writes the body of a word-processing document. On read, startElement creates a child
 * handler for each section, paragraph, table and revision mark, registers it with the context and
 * forwards the start event; sections are chained in order, and finishElement adjusts each finished
 * paragraph's last sentence and logs progress. On write, writeIndent emits the XML declaration and
 * root element, then for each section its own element followed by its tables and paragraphs,
 * opening and closing revision marks around paragraphs by comparing each paragraph's style list
 * with the document's undo stack.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.Operand;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

public class WordDocument extends AbstractPart implements XmlTagNames {
	
	/**
	 * 字处理文档
	 */
	public static final String WORD_DOCUMENT_TAG = "字:文字处理文档_4225";
	
	// 表格
	public static final String TABLE_TAG = "字:文字表_416C";
	
	/**
	 * The most recently started section, null until the first section element; paragraphs are
	 * built against it and each new section is appended to it.
	 */
	private Section currentSection = null;
			
	public static final String XMLNS_WORDPROC_ATTR = "xmlns:字";
	public static final String XMLNS_UOF_ATTR = "xmlns:uof";
	public static final String XMLNS_GRAPH_ATTR = "xmlns:图";
	public static final String XMLNS_XSI_ATTR = "xmlns:xsi";
	public static final String SCHEMA_LOCATION_ATTR = "xsi:schemaLocation";
	public static final String NS_UOF = "http://schemas.uof.org/cn/2009/uof";
	public static final String NS_GRAPH = "http://schemas.uof.org/cn/2009/graph";
	public static final String NS_WORDPROC = "http://schemas.uof.org/cn/2009/wordproc";
	public static final String NS_XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String SCHEMA_LOCATION_VALUE = "http://schemas.uof.org/cn/2009/wordproc D:/uof/uof2_schema/字.xsd";
	
	private TextDocument document = null;
	
	public WordDocument(TextDocument document) {
		this.document = document;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		} else if ("字:分节_416A".equalsIgnoreCase(qName)) {
			// Regions held by the history stack are cleared at each section start, so none carried
			// over from the previous section reach the last-sentence handling in finishElement.
			document.getHistoryStack().getRegions().clear();
			
			Section section = new Section();
			ralleza.office.io.wp.content.Section treeNode = new ralleza.office.io.wp.content.Section(section, document);
			treeNode.setParent(this);
			// The element name must be set before the start event is forwarded, since the child
			// handlers compare qName with getElementName() to recognise their own tag.
			treeNode.setElementName(qName);
			getContext().addChild(treeNode);
			treeNode.startElement(uri, localName, qName, attributes);
						
			if (currentSection != null) {
				currentSection.appendSection(section, null);
			}			
			currentSection = section;
			document.addSection(currentSection);
					
		} else if ("字:段落_416B".equalsIgnoreCase(qName)) {
			Paragraph2 treeNode = new Paragraph2(currentSection, document);
			treeNode.setParent(this);
			treeNode.setElementName(qName);
			getContext().addChild(treeNode);
			treeNode.startElement(uri, localName, qName, attributes);
			
		} else if (TABLE_TAG.equalsIgnoreCase(qName)) {
			// The new table is attached to the document's last section before its handler fills
			// it.
			Table table = new Table(0, 0);
			
			Section lastSection = document.getSection(document.getSectionCount() - 1);		
			lastSection.appendBlock(table);
			
			TextTableElement treeNode = new TextTableElement(document, table);
			treeNode.setParent(this);
			treeNode.setElementName(qName);
			getContext().addChild(treeNode);
			treeNode.startElement(uri, localName, qName, attributes);
			
		} else if (RevisionStart.REVISION_START_TAG.equalsIgnoreCase(qName)) {
			// A null operand makes RevisionStart resolve the revision from the tag's attributes.
			RevisionStart treeNode = new RevisionStart(null, document);
			treeNode.setParent(this);
			treeNode.setElementName(qName);
			getContext().addChild(treeNode);
			treeNode.startElement(uri, localName, qName, attributes);
						
		} else if (RevisionEnd.REVISION_END_TAG.equalsIgnoreCase(qName)) {
			RevisionEnd treeNode = new RevisionEnd(null, document);
			treeNode.setParent(this);
			treeNode.setElementName(qName);
			getContext().addChild(treeNode);
			treeNode.startElement(uri, localName, qName, attributes);
			
		}
	}
	
	/**
	 * 已加载的段落数
	 */
	private int segmentCount = 0;
	
	@Override
	public void finishElement(XmlNodeHandler child) {
		// Only paragraph children get extra handling; every child is then passed on to the base
		// class.
		if (child instanceof Paragraph2) {
			Paragraph2 treeNode = (Paragraph2)child;
			ralleza.office.dom.field.Paragraph2 p = treeNode.getParagraph();
			int count = p.getChildCount();
			// With two or more sentences, the last one copies the previous sentence's attributes,
			// all but its field and bookmarks: the mark is in the field and the regions still open
			// at the paragraph's end, none when the file ended them before the mark.
			if (count > 1) {				
				// 末句沿用前一句的格式
				Sentence previousSeg = (Sentence)p.getChild(count - 2);
				Sentence currentSeg = ((Sentence)p.getChild(count - 1));
				// The sentence's own regions are taken before its range is reset to null below, so
				// the bookmark loop still sees them.
				RegionList own = currentSeg.createRange().getTextRange();
				currentSeg.getAttributes().copyAttributes(previousSeg.getAttributes());
				currentSeg.createRange().setExtraData(document.getCurrentFrame());
				currentSeg.createRange().setTextRange(null);
				for (int i = 0; i < document.getHistoryStack().getRegionCount(); i++) {
					currentSeg.createRange().addTextRange(document.getHistoryStack().getRegion(i));
				}
				// and the bookmarks the mark owns, which an empty run before it handed on (ParagraphHandler): they hold no other run
				for (int i = 0; own != null && i < own.getRegionCount(); i++) {
					// Only regions of type 2 are looked up as bookmarks; a region already on the
					// history stack was added by the loop above, and the containsRegion check
					// keeps it from being added twice.
					Object bookmark = own.getRegion(i).getType() == 2 ? document.lookupBookmark(own.getRegion(i).getValue()) : null;
					if (bookmark instanceof BookmarkField && ((BookmarkField) bookmark).getOwner() == currentSeg && !document.getHistoryStack().containsRegion(own.getRegion(i)))
						currentSeg.createRange().addTextRange(own.getRegion(i));
				}
			}
			// segmentCount is the 0-based paragraph index while the message counts from 1: the
			// third paragraph is logged at index 2 as number 3.
			getContext().getPackageStore().logRange(segmentCount, segmentCount, "加载第" + (segmentCount + 1) + "段", document);
			segmentCount++;
		}		
		super.finishElement(child);
	}

	/**
	 * SneakyThrows lets the IOException from writer.write propagate without a throws clause.
	 */
	@Override @lombok.SneakyThrows
	public void writeIndent(Writer writer, int indent) {
		writer.write(XmlUtil.defaultXmlDeclaration());		
		writeText(writer, indent, WORD_DOCUMENT_TAG);
		writeStringAttr(writer, XMLNS_WORDPROC_ATTR, NS_WORDPROC);
		writeStringAttr(writer, XMLNS_UOF_ATTR, NS_UOF);
		writeStringAttr(writer, XMLNS_GRAPH_ATTR, NS_GRAPH);
		writeStringAttr(writer, XMLNS_XSI_ATTR, NS_XSI);
		writeStringAttr(writer, SCHEMA_LOCATION_ATTR, SCHEMA_LOCATION_VALUE);
		closeStartTag(writer, indent);
		for (int s = 0; s < document.getSectionCount(); s++) {
			Section section = document.getSection(s);
			ralleza.office.io.wp.content.Section treeNode = new ralleza.office.io.wp.content.Section(section, document);
			// Each section's own element is written before its blocks, all at indent + 1 under the
			// root.
			treeNode.writeTo(writer, indent + 1);
			
			for (int i = 0; i < section.getChildCount(); i++) {
				// Every section child is cast to PageSection; tables and paragraphs are written,
				// other kinds are skipped.
				PageSection ps = (PageSection)section.getChild(i);
				if (ps instanceof Table) {
					TextTableElement tableElement = new TextTableElement(document, (Table)ps);
					tableElement.setParent(this);
					tableElement.writeTo(writer, indent + 1);
					
				} else if (ps instanceof ralleza.office.dom.field.Paragraph2) {
					ralleza.office.dom.field.Paragraph2 paragraph = (ralleza.office.dom.field.Paragraph2)ps;
					OperandList styles = paragraph.getProperties().getStyle();
					OperandList revisions = document.getUndoStack();
					
					if (styles != null) {
						// Revisions open on the undo stack but absent from this paragraph's styles
						// are ended first, stepping j back after each removal so the entry moved
						// into that slot is checked; e.g. open {A, B} and styles {B, C} end A,
						// then start C below, leaving {B, C} open while the paragraph is written.
						for (int j = 0; j < revisions.size(); j++) {
							Operand revision = revisions.getOperand(j);
							if (!styles.contains(revision)) {
								RevisionEnd revisionEnd = new RevisionEnd(revision, document);
								revisionEnd.setParent(this);
								revisionEnd.writeTo(writer, indent + 1);
								document.removeUndo(revision);
								j--;
							}
						}
						if (styles.getOperands() != null) {
							for (int j = 0; j < styles.size(); j++) {
								Operand style = styles.getOperand(j);
								if (!revisions.contains(style)) {
									RevisionStart revisionStart = new RevisionStart(style, document);
									revisionStart.setParent(this);
									revisionStart.writeTo(writer, indent + 1);
									document.addUndo(style);
								}
							}
						}
					}					
					if ((ps instanceof ralleza.office.dom.field.Paragraph2)) {
						Paragraph2 paragraphElement = new Paragraph2(document, paragraph);
						paragraphElement.setParent(this);
						paragraphElement.writeTo(writer, indent + 1);
					}			
					// After a paragraph with a style list, every revision still on the undo stack
					// gets an end mark and is removed; k steps back after each removal as j does
					// above.
					if ((styles != null) && (document.getUndoStack().size() > 0)) {
						OperandList undoStack = document.getUndoStack();
						for (int k = 0; k < undoStack.size(); k++) {
							Operand operand = undoStack.getOperand(k);
							RevisionEnd revisionEnd = new RevisionEnd(operand, document);
							revisionEnd.setParent(this);
							revisionEnd.writeTo(writer, indent + 1);
							document.removeUndo(operand);
							k--;
						}
					}							
				}
			}
		}					
		writeEmpty(writer, indent);
	}
}
