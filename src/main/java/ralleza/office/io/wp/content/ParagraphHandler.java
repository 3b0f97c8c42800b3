/*
 * Reads and writes one UOF text run (a 字:句 element) as Sentence objects. While parsing,
 * startElement fills the current Sentence from child tags. It hands sentence properties, notes,
 * anchors, region marks and revision marks to child handlers registered on the context, and it
 * starts a fresh Sentence at each region start and end. endElement then inserts the gathered
 * sentences into the parent paragraph body before its last existing child, or routes them into an
 * open field. Writing walks one Sentence: it first closes and opens regions and revisions against
 * the document's history and undo stacks, then emits one tag per child node; since those stacks
 * are shared document state, open regions and revisions carry over from one run to the next.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.EndnoteMark;
import ralleza.office.dom.field.EndnoteNode;
import ralleza.office.dom.field.EscapeChar;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.FootnoteMark;
import ralleza.office.dom.field.FootnoteNode;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.ShapeNode;
import ralleza.office.dom.field.SpaceChars;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.GroupFrameElement;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import office.io.edf.ofd.OfficialDocumentHandler;
import ralleza.office.io.border.AnchorSerializer;
import ralleza.office.io.border.CharPropertiesParser;
import ralleza.office.io.border.SignatureAnchor;
import ralleza.office.io.wp.body.Endnote;
import ralleza.office.io.wp.body.Footnote;
import ralleza.office.io.wp.body.SectionEnd;
import ralleza.office.io.wp.body.SectionStart;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

public class ParagraphHandler extends AbstractPart implements XmlTagNames {
	public static final String SENTENCE_TAG="字:句_419D";
	public static final String SENTENCE_PROPERTIES_TAG="字:句属性_4158";
	public static final String FOOTNOTE_TAG="字:脚注_4159";
	public static final String ENDNOTE_TAG="字:尾注_415A";
	public static final String TEXT_STRING_TAG="字:文本串_415B";
	public static final String REFERENCE_ID_ATTR="引用标识_415C";
	public static final String OBJECT_REF="ObjectRef";
	public static final String ANCHOR_TAG="字:锚点_415D";
	public static final String SIGNATURE_ANCHOR_TAG="uof:签名锚点_XXXX";
	public static final String TAB_CHAR_TAG="字:制表符_415E";
	public static final String LINE_BREAK_TAG="字:换行符_415F";
	public static final String COLUMN_BREAK_TAG="字:分栏符_4160";
	public static final String SPACE_CHAR_TAG="字:空格符_4161";
	public static final String ESCAPE_CHAR_TAG="字:转义字符_4161";
	public static final String COUNT_ATTR="个数_4162";
	public static final String PAGE_BREAK_TAG="字:分页符_4163";
	public static final String REFERENCE_MARK_TAG="字:引文符号_4164";
	public static final String SECTION_START_TAG="字:区域开始_4165";
	public static final String SECTION_END_TAG="字:区域结束_4167";
	public static final String REVISION_START_TAG="字:修订开始_421F";
	public static final String REVISION_END_TAG="字:修订结束_4223";
	public static final String MARK_ID_TAG="标识符_4169";
	/**
	 * Sentence receiving the nodes parsed now and the one writeIndent writes; it is replaced by a
	 * copy at each region start or end.
	 */
	private Sentence currentParagraph;
	/**
	 * Paragraph the parsed sentences go into when the element ends; null with the Sentence
	 * constructor, in which case endElement inserts nothing into a body.
	 */
	private Paragraph2 body;
	/**
	 * Every sentence created for this element, in document order; the list is created only when
	 * the element's own start tag meets a null currentParagraph.
	 */
	private List paragraphs;
	private UofDocument source;
	private TextDocument sourceList=null;
	/**
	 * Type 2 revision opened by a revision start and not yet ended; while it is set, sentence
	 * properties are parsed into its extension node instead of into the sentence.
	 */
	private Operand pendingRevision;
	/**
	 * Whether the text recorded inside a text string element becomes a TextString at its end;
	 * cleared when the start tag has already added a shape or a coded character.
	 */
	private boolean inText=true;
	/**
	 * When false, writeIndent writes only the run's content, without its own start and end tags.
	 */
	private boolean writeEnabled=true;
	/**
	 * Makes writeIndent use the element name as the tag instead of SENTENCE_TAG.
	 */
	private boolean revisionMode=false;
	/**
	 * Builds the sentence that follows a split. With src, its character properties are copied but
	 * its regions are dropped; then the revisions on the undo stack are appended to the style, and
	 * each region on the history stack except bookmarks (type 2) is added. With a null src only
	 * these stack-derived parts are set.
	 */
	private Sentence copyParagraph(Sentence src) {
	
		Sentence newPara=new Sentence();
		if(src!=null) {
			newPara.createRange().copyPropertiesFrom(src.createRange());
			newPara.createRange().setTextRange((RegionList)null);
		}
		if(source!=null) {
			if(source.getUndoStack().size()>0) {
				OperandList ops=newPara.createRange().getStyle();
				if(ops==null) ops=new OperandList();
				List operands=((TextDocument)source).getUndoStack().getOperands();
				for(Iterator it=operands.iterator();it.hasNext();) {
					Operand op=(Operand)it.next();
					ops.addOperand(op);
				}
				newPara.createRange().setStyle(ops);
			}
			RegionList regions=source.getHistoryStack();
			if(regions.getRegionCount()>0) {
				for(int i=0;i<regions.getRegionCount();i++) {
					RegionItem r=regions.getRegion(i);
					// bookmark regions (type 2) are not carried over
					if(r.getType()==2) continue;
					newPara.createRange().addTextRange(r);
				}
			}
		}
		return newPara;
	}
	/**
	 * Used when the run belongs to a paragraph body; the first sentence is created at the start
	 * tag.
	 */
	public ParagraphHandler(Paragraph2 parent,UofDocument source) {
		this.body=parent;
		this.source=source;
		if(source instanceof TextDocument) this.sourceList=(TextDocument)source;
	}
	/**
	 * Used to write an existing sentence, or to parse into it without a body.
	 */
	public ParagraphHandler(Sentence para,UofDocument source) {
		this.currentParagraph=para;
		this.source=source;
		if(source instanceof TextDocument) this.sourceList=(TextDocument)source;
	}
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		// Recording of character data is off by default and is turned back on only for text string
		// and ObjectRef elements, so getText in endElement returns just their content.
		super.setRecording(false);
		if(getElementName().equalsIgnoreCase(qName)) {
			if(isTracing()) System.out.println(this.getClass().getSimpleName()+"开始解析'"+getElementName()+"'"+source.getHistoryStack().getRegionCount());
			if(currentParagraph==null) {
			
				// A null source sentence gives a sentence that carries only the open revisions and
				// regions.
				currentParagraph=copyParagraph(null);
				if(paragraphs==null) paragraphs=new ArrayList();
				paragraphs.add(currentParagraph);
			}
		}else if(SENTENCE_PROPERTIES_TAG.equalsIgnoreCase(qName)) {
			CharProperties props=currentParagraph.createRange();
			if(pendingRevision!=null) props=new CharProperties((app.office.dom.DomNode) pendingRevision.getExtension());
			
			CharPropertiesParser obj=new CharPropertiesParser(props,source);
			obj.setParent(this);
			obj.setElementName(qName);
			// The child handler is registered on the context and given this opening tag directly;
			// every delegated element below follows the same pattern.
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
			
		}else if(FOOTNOTE_TAG.equalsIgnoreCase(qName) || Footnote.FOOTNOTE_TAG.equalsIgnoreCase(qName)) {
			// writeIndent writes a note through Footnote and Endnote, under their UOF 1 names, so those
			// are read as well; the note's mark goes in the run, its paragraphs into the note.
			FootnoteMark mark=new FootnoteMark();
			mark.setNote(new FootnoteNode());
			currentParagraph.addNode(mark);
			Footnote obj=new Footnote(mark.getNote(),source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
		}else if(ENDNOTE_TAG.equalsIgnoreCase(qName) || Endnote.ENDNOTE_TAG.equalsIgnoreCase(qName)) {
			EndnoteMark mark=new EndnoteMark();
			mark.setNote(new EndnoteNode());
			currentParagraph.addNode(mark);
			Endnote obj=new Endnote(mark.getNote(),source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
		}else if(TEXT_STRING_TAG.equalsIgnoreCase(qName)) {
			inText=true;
			// A reference id makes the run point at the shape object found under that id instead
			// of holding text, so inText is cleared and the recorded text is ignored.
			String refid=atts.getValue(REFERENCE_ID_ATTR);
			if(refid!=null) {
			
				ShapeNode textobj=new ShapeNode();
				textobj.setContent(((ralleza.office.dom.model.Document2)source).getMark(refid));
				
				if(textobj!=null && this.currentParagraph!=null) {
				
					currentParagraph.addNode(textobj);
					
				}
				inText=false;
			}
			// A numeric value attribute stands for one character by its code: "65" becomes the
			// string "A". A non-numeric value makes Integer.valueOf throw NumberFormatException.
			String strCode=atts.getValue("字:值_415D");
			if(strCode!=null) {
				TextString txt=new TextString();
				char c=(char)Integer.valueOf(strCode).intValue();
				txt.setText(new String(new char[] {c}));
				currentParagraph.addNode(txt);
				inText=false;
			}
			super.setRecording(true);
		}else if(matchesName("ObjectRef",qName)) {
		
			// Recording is turned on so the element's text, the shape id, is available in
			// endElement.
			super.setRecording(true);
		}else if(ESCAPE_CHAR_TAG.equalsIgnoreCase(qName)) {
		
			// Decoded the same way as the value of a text string; without the attribute nothing is
			// added.
			String strCode=atts.getValue("字:值_415D");
			if(strCode!=null) {
				TextString txt=new TextString();
				char c=(char)Integer.valueOf(strCode).intValue();
				txt.setText(new String(new char[] {c}));
				currentParagraph.addNode(txt);
			}
		}else if(ANCHOR_TAG.equalsIgnoreCase(qName) || "uof:锚点_C644".equalsIgnoreCase(qName)) {
			// Both anchor names are accepted, and writeIndent writes the prefixed uof one. The
			// anchor node goes into the run and the serializer fills its frame.
			ralleza.office.dom.document.FrameElement frame=new ralleza.office.dom.document.FrameElement();
			Anchor anchor=new Anchor(frame);
			currentParagraph.addNode(anchor);
			AnchorSerializer obj=new AnchorSerializer(frame,source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
		}else if(SIGNATURE_ANCHOR_TAG.equalsIgnoreCase(qName) || SIGNATURE_ANCHOR_TAG.equalsIgnoreCase(qName)) {
			GroupFrameElement g=new GroupFrameElement();
			Anchor anchor=new Anchor(g);
			currentParagraph.addNode(anchor);
			SignatureAnchor obj=new SignatureAnchor(g,source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
		}else if(TAB_CHAR_TAG.equalsIgnoreCase(qName)) {
			TabStop tab=new TabStop();
			currentParagraph.addNode(tab);
		}else if(LINE_BREAK_TAG.equalsIgnoreCase(qName)) {
			LineBreak lb=new LineBreak();
			currentParagraph.addNode(lb);
		}else if(COLUMN_BREAK_TAG.equalsIgnoreCase(qName)) {
			ColumnBreak cb=new ColumnBreak();
			currentParagraph.addNode(cb);
		}else if(PAGE_BREAK_TAG.equalsIgnoreCase(qName)) {
			PageBreak pb=new PageBreak();
			currentParagraph.addNode(pb);
		}else if(REFERENCE_MARK_TAG.equalsIgnoreCase(qName)) {
			// quotation marks are skipped
		}else if(SPACE_CHAR_TAG.equalsIgnoreCase(qName)) {
			// Without a count attribute one space is assumed; a count of "3" gives SpaceChars(3).
			String count=atts.getValue(COUNT_ATTR);
			if(count!=null) {
				SpaceChars sp=new SpaceChars(Integer.valueOf(count).intValue());
				currentParagraph.addNode(sp);
			}else {
				SpaceChars sp=new SpaceChars(1);
				currentParagraph.addNode(sp);
			}
		}else if(SECTION_START_TAG.equalsIgnoreCase(qName) || SectionStart.SECTION_START_TAG.equalsIgnoreCase(qName)) {
			// writeIndent writes a region's start and end through SectionStart and SectionEnd,
			// under their UOF 1 names, so those are read as well.
			SectionStart obj=new SectionStart(null,source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
		
			
			// The new sentence is created after the SectionStart handler has run, so copyParagraph
			// sees the history stack as that handler leaves it; the loop then adds every region on
			// that stack, bookmarks included.
			Sentence p=copyParagraph(currentParagraph);
			currentParagraph=p;
			for(int i=0;i<source.getHistoryStack().getRegionCount();i++) {
				RegionItem ri=source.getHistoryStack().getRegion(i);
			
				currentParagraph.createRange().addTextRange(ri);
				// The bookmark region (type 2) this tag starts is moved to the new sentence as owner so the bookmark
				// points at the text that follows; the region carries the bookmark name, which
				// lookupBookmark compares. Only its first start does so: the writer starts it again in each
				// further paragraph it covers.
				if(ri.getType()==2 && ri==obj.getSection()) {
					BookmarkField bm=(BookmarkField)source.lookupBookmark(ri.getValue());
					if(bm!=null && bm.getOwner()==null) {
						bm.setOwner(p);
					}
				}
			}
			currentParagraph=p;
			paragraphs.add(currentParagraph);
		}else if(SECTION_END_TAG.equalsIgnoreCase(qName) || SectionEnd.SECTION_END_TAG.equalsIgnoreCase(qName)) {
		
			SectionEnd obj=new SectionEnd(null,source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
		
			
			// The sentence after a region end takes its regions from the history stack as the
			// SectionEnd handler leaves it.
			currentParagraph=copyParagraph(currentParagraph);
			paragraphs.add(currentParagraph);
		}else if(REVISION_START_TAG.equalsIgnoreCase(qName)) {
			RevisionStart obj=new RevisionStart(null,source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
			
			Operand op=obj.getRevision();
			// Only type 2 revisions stay pending; the parsed revision is added to the sentence
			// style whatever its type.
			if(op!=null) {
				if(2==op.getType()) pendingRevision=op;
				currentParagraph.createRange().addToStyle(op);
			}
		}else if(REVISION_END_TAG.equalsIgnoreCase(qName)) {
		
			RevisionEnd obj=new RevisionEnd(null,source);
			obj.setParent(this);
			obj.setElementName(qName);
			getContext().addChild(obj);
			obj.startElement(namespaceURI, localName, qName, atts);
			// Ending copies the pending revision's extension attributes onto the current sentence;
			// any revision end clears the pending one, whichever revision it names.
			if(pendingRevision!=null) currentParagraph.addAttributes((app.office.dom.DomNode) pendingRevision.getExtension(), null);
			pendingRevision=null;
		}
		
	
	}
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		Sentence p=null;
		boolean customRange=false;
		if(TEXT_STRING_TAG.equalsIgnoreCase(qName)) {
		
			if(inText) {
			
				TextString txt=new TextString();
				txt.setText(getText());
				if(txt!=null && this.currentParagraph!=null) currentParagraph.addNode(txt);
			}
		}else if(matchesName("ObjectRef",qName)) {
			// Re-enables text handling for later text strings; the recorded element text is the id
			// passed to getMark.
			inText=true;
		
			ShapeNode textobj=new ShapeNode();
			textobj.setContent(((ralleza.office.dom.model.Document2)source).getMark(getText()));
		
			if(textobj!=null && this.currentParagraph!=null) {
			
				currentParagraph.addNode(textobj);
				
			}
		}else if(getElementName().equals(qName) && this.body!=null) {
		
			// Index of the body's last child, taken once before any insertion. Going from the last
			// sentence back to the first and inserting each at this same index keeps document
			// order, all before that last child: with sentences A and B and body [X, M], B goes in
			// at 1 to give [X, B, M], then A at 1 to give [X, A, B, M].
			int insertePos=this.body.getChildCount()-1;
			
			for(int counter=paragraphs.size()-1;counter>-1;counter--) {
			
				p=(Sentence)paragraphs.get(counter);
				
				// an empty run that is the whole result of the open field is kept too: without it the field is lost
				if(p.getChildCount()>0 || source.getCurrentFrame()!=null && source.getCurrentFrame().getStartMark()==null
						&& p.createRange().getTextRange()==null) {
					// The empty TextString keeps such a sentence from going into the body with no
					// children.
					if(p.getChildCount()==0) p.addNode(new TextString());
				
					// The last sentence, visited first, also takes every region and revision still
					// open on the document's stacks when the element ends, so they carry on into
					// it.
					if(counter==paragraphs.size()-1) {
					
						for(int k=0;k<source.getHistoryStack().getRegionCount();k++) {
							RegionItem r=source.getHistoryStack().getRegion(k);
							p.createRange().addTextRange(r);
						}
						for(int k=0;k<source.getUndoStack().size();k++) {
							Operand op=source.getUndoStack().getOperand(k);
							p.createRange().addToStyle(op);
						}
					}
					// Each kept sentence is tied to the open field through its extra data. Because
					// sentences are visited last to first, the first one visited becomes both
					// start and end mark when the field has none, and each further kept sentence,
					// which lies earlier in the run, becomes the end mark.
					if(source.getCurrentFrame()!=null) {
						Field2 f=source.getCurrentFrame();
						p.createRange().setExtraData(source.getCurrentFrame());
					
						// For field type 22 with a start mark the sentence's text goes to the mark's end
						// and the sentence is not put into the body.
						if(f.getType()==22 && f.getStartMark()!=null) {
							f.getStartMark().appendText(p.getText());
							customRange=true;
						}else if(f.getStartMark()==null) {
							f.setStartMark(p);
							f.setEndMark(p);
						}else {
							f.setEndMark(p);
						}
					}
					if(!customRange) {
						// With an empty body insertePos is -1, so the sentence is appended
						// instead.
						if(this.body.getChildCount()==0) {
							this.body.addNode(p);
						}else {
							// the run keeps its own regions and character style, not those the paragraph's mark hands on to a run inserted before it
							RegionList regions=p.createRange().getTextRange();
							app.office.dom.ElementNode style=p.createRange().getParent();
							this.body.insertNodeAt(insertePos, p);
							p.createRange().setTextRange(regions);
							p.createRange().setParent(style);
						}
					}
				}else {
					// An empty sentence with regions passes its bookmark regions to the body child
					// at insertPos and makes it the owner of those it owns; a bookmark opened before it stays on the
					// runs that hold its text.
					if(p.createRange().getTextRange()!=null) {
					
						Sentence last=(Sentence)this.body.getChild(insertePos);
						RegionList regions=p.createRange().getTextRange();
						for(int i=0;i<regions.getRegionCount();i++) {
							RegionItem ri=regions.getRegion(i);
							if(ri.getType()==2) {
								BookmarkField bm=(BookmarkField)source.lookupBookmark(ri.getValue());
								if(bm!=null && bm.getOwner()!=p) continue;
								last.createRange().addTextRange(ri);
								if(bm!=null) bm.setOwner(last);
							}
						}
					}else if(p.createRange().containsKey(-4)) {
					
						((Sentence)this.body.getChild(insertePos)).createRange().putValue(-4, p.createRange().getValue(-4));
					}else {
						// An empty body has no child to receive the filtered attributes, so
						// nothing is copied.
						if(this.body.getChildCount()>0) {
						
							// the mark takes the character and font properties written for it (an empty paragraph's size too)
							((Sentence)this.body.getChild(insertePos)).createRange().copyFiltered(p.getAttributes());
							((Sentence)this.body.getChild(insertePos)).createRange().newRunProperty().copyFiltered(p.getAttributes());
						}
					}
				}
			}
		}
		super.endElement(namespaceURI, localName, qName);
	}
	
	@Override
	public void writeIndent(Writer writer, int level) {
		// Writes the start tag, unless writeEnabled is false, then properties, region and revision
		// changes and the child nodes, and finally writeEmpty; currentParagraph must be set.
		if(this.writeEnabled) {
			if(revisionMode) {
				this.writeText(writer,level,this.getElementName());			
			}else {
				this.writeText(writer,level,SENTENCE_TAG);			
			}		
			// The static OfficialDocumentHandler.writing flag is a mode shared by all writers; it
			// also changes how shapes are written below.
			if(!OfficialDocumentHandler.writing)
				closeStartTag(writer,level);
			else
				this.closeStartTagInline(writer, level);
			
		}
		CharProperties props=currentParagraph.createRange();
		if(source instanceof Workbook) {
			// sentence properties are not written for workbooks
		}else {
		
			// Properties are written only when the sentence's table has at least one entry.
			if(props.getTable().size()>0) {
			
				CharPropertiesParser cpp=new CharPropertiesParser(props,source);
				
				cpp.setParent(this);
				cpp.writeIndent(writer,level+1);
				
			}
		}
		if(source!=null) {
			if(props.getTextRange()!=null) {
			
				RegionList regions=props.getTextRange();
				// Regions left open by earlier runs but absent from this sentence are closed
				// first; removeHistory shifts later entries down, so i-- visits the same index
				// again.
				for(int i=0;i<source.getHistoryStack().getRegionCount();i++) {
					RegionItem ri=source.getHistoryStack().getRegion(i);
					if(regions.containsRegion(ri)==false) {
						SectionEnd obj=new SectionEnd(ri,source);
						obj.setParent(this);
						obj.writeElement(writer, level+1);
						source.removeHistory(ri);
						i--;
					}
				}
				// Regions of this sentence that are not yet open are started and pushed, so a
				// region that spans several runs is started once and stays open across them.
				for(int i=0;i<regions.getRegionCount();i++) {
					RegionItem ri=regions.getRegion(i);
					if(source.getHistoryStack().containsRegion(ri)==false) {
						SectionStart obj=new SectionStart(ri,source);
						obj.setParent(this);
						obj.writeElement(writer, level+1);
						source.pushHistory(ri);
					}
				}
			}else if(source.getHistoryStack().getRegionCount()>0) {
			
				// A sentence with no regions closes every region still open, using the same j--
				// step after each removal.
				RegionList regions=source.getHistoryStack();
				for(int j=0;j<regions.getRegionCount();j++) {
					RegionItem ri=regions.getRegion(j);
					SectionEnd obj=new SectionEnd(ri,source);
					obj.writeElement(writer, level+1);
					source.removeHistory(ri);
					j--;
				}
			}
		}

		if(props.getStyle()!=null) {
		
			OperandList undoStack=source.getUndoStack();
			OperandList operands=props.getStyle();
			// Revisions are compared with the undo stack the same way: open revisions missing from
			// this sentence's style are ended and removed.
			for(int k=0;k<undoStack.size();k++) {
				Operand r=undoStack.getOperand(k);
				if(!operands.contains(r)) {
					RevisionEnd obj=new RevisionEnd(r,source);
					obj.setParent(this);
					obj.writeElement(writer, level+1);
					source.removeUndo(r);
					k--;
				}
			}
			for(int k=0;k<operands.size();k++) {
				Operand r=operands.getOperand(k);
				
				// A type 2 revision is written in full each time (start, its own character
				// properties, end) and never goes on the undo stack, so it opens and closes within
				// this run.
				if(r.getType()==2) {
				
					RevisionStart obj=new RevisionStart(r,source);
					obj.setParent(this);
					obj.writeElement(writer, level+1);
					
					CharPropertiesParser cpp=new CharPropertiesParser(new CharProperties((app.office.dom.DomNode) r.getExtension()),source);
					cpp.setParent(this);
					cpp.writeIndent(writer, level+1);
					
					RevisionEnd end=new RevisionEnd(r,source);
					end.setParent(this);
					end.writeElement(writer, level+1);
				
				}else if(!source.getUndoStack().contains(r)) {
					RevisionStart obj=new RevisionStart(r,source);
					obj.setParent(this);
					obj.writeElement(writer, level+1);
				
					source.addUndo(r);
				}
			}
		}else {
		
			// Without a style, every open revision is ended.
			if(source.getUndoStack().size()>0) {
			
				OperandList undoStack=source.getUndoStack();
				for(int k=0;k<undoStack.size();k++) {
					Operand r=undoStack.getOperand(k);
					RevisionEnd obj=new RevisionEnd(r,source);
					obj.setParent(this);
					obj.writeElement(writer, level+1);
					source.removeUndo(r);
					k--;
				}
			}
		}
		// Each child is checked against two separate chains, one for inline content and one for
		// anchors, notes and carriage returns; a type that matches neither chain writes nothing.
		for(int k=0;k<currentParagraph.getLength();k++) {
		
			PageSection xnode=(PageSection)currentParagraph.getChild(k);
			if(xnode instanceof ShapeNode) {
				ShapeNode node=(ShapeNode)xnode;
				BaseShape shape=node.getContent();
				// Shapes without content or with an empty name write nothing.
				if(shape==null) continue;
				String id=shape.getName23();
				String pager=shape.getDocument().getFileName();
				if(StringTool.isEmpty(id)) continue;
				// In normal writing the shape becomes an ObjectRef element with its document's
				// file name as PageRef and its name passed to writeAttr. Under
				// OfficialDocumentHandler.writing only a text object's text (kind 1) or its image
				// path prefixed with "image:" (kind 3) is written, and other kinds write nothing.
				if(!OfficialDocumentHandler.writing) {
					this.writeText(writer,level+1, this.prefixWithCurrent(OBJECT_REF));
					writeStringAttr(writer,"PageRef",pager);
					writeAttr(writer,id);
					this.writeEmpty(writer, level+1);
				}else {
				
					if(shape.getKind()==1)
						this.writeAttr(writer, ((TextObject)shape).getText());
					else if(shape.getKind()==3) {
						ImageShape img=(ImageShape)shape;
						writeAttr(writer,"image:"+img.getImage().getPath());
					
					}
				}
			}else if(xnode instanceof EscapeChar) {
				EscapeChar pos=(EscapeChar)xnode;
				this.writeText(writer,level+1,ESCAPE_CHAR_TAG);
				StringBuffer text=new StringBuffer();
				// Each stored character is written as its decimal code, separated by spaces and
				// trimmed: the characters 'A' and 'B' give "65 66".
				for(int i=0;i<pos.getCount();i++) text.append((int)pos.getChars()[i]+" ");
				this.writeStringAttr(writer,"字:值_415D",text.toString().trim());
				this.writeEmpty(writer, level+1);
			}else if(xnode instanceof SpaceChars) {
				SpaceChars pos=(SpaceChars)xnode;
				this.writeText(writer,level+1,SPACE_CHAR_TAG);
				this.writeLongAttr(writer,COUNT_ATTR,pos.getCount());
				this.writeEmpty(writer, level+1);
			}else if(xnode instanceof TextString) {
				TextString txt=(TextString)xnode;
				this.writeText(writer,level+1,TEXT_STRING_TAG);			
				this.writeAttr(writer, new String(txt.getChars()));
				this.writeEmpty(writer, level+1);
			}else if(xnode instanceof TabStop) {
				this.writeText(writer,level+1,TAB_CHAR_TAG);			
				this.writeEmpty(writer, level+1);
			}else if(xnode instanceof LineBreak) {
				this.writeText(writer,level+1,LINE_BREAK_TAG);			
				this.writeEmpty(writer, level+1);
			}else if(xnode instanceof ColumnBreak) {
				this.writeText(writer,level+1,COLUMN_BREAK_TAG);			
				this.writeEmpty(writer, level+1);
			}else if(xnode instanceof PageBreak) {
				this.writeText(writer,level+1,PAGE_BREAK_TAG);			
				this.writeEmpty(writer, level+1);
			}
			
			if(xnode instanceof Anchor) {
				Anchor anchor=(Anchor)xnode;
				if(anchor.getAnchor() instanceof GroupFrameElement) {
					// A signature anchor is written only while the root context is not in writing
					// mode; otherwise it is left out.
					if(!getRootContext().isWriting()) {
					
						GroupFrameElement g=(GroupFrameElement)anchor.getAnchor();
						
						SignatureAnchor obj=new SignatureAnchor(g,source);
						obj.setElementName(SIGNATURE_ANCHOR_TAG);
						obj.writeIndent(writer, level+1);
					}
				}else {
					FrameElement frame=anchor.getAnchor();
					AnchorSerializer obj=new AnchorSerializer(frame,source);
					// Ordinary anchors are always written under the prefixed uof name, one of the
					// two names startElement accepts.
					obj.setElementName("uof:锚点_C644");
					obj.writeIndent(writer, level+1);
				}
			}else if(xnode instanceof FootnoteMark) {
				FootnoteNode n=((FootnoteMark)xnode).getNote();
				Footnote obj=new Footnote(n,source);
				obj.writeElement(writer, level+1);
			}else if(xnode instanceof EndnoteMark) {
				EndnoteNode e=((EndnoteMark)xnode).getNote();
				Endnote obj=new Endnote(e,source);
				obj.writeElement(writer, level+1);
			}else if(xnode instanceof CarriageReturn) {
				// nothing is written for carriage returns
			}
		}
		// Closes the start tag written at the top, and is skipped along with it when writing is
		// disabled.
		if(writeEnabled) this.writeEmpty(writer, level);
	}

	public Sentence getCurrentParagraph() {
		return currentParagraph;
	}
	public void setWriteEnabled(boolean writeEnabled) {
		this.writeEnabled = writeEnabled;
	}
	public void setRevisionMode(boolean revisionMode) {
		this.revisionMode = revisionMode;
	}
}
