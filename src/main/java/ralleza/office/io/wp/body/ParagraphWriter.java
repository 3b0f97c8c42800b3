/*
 * Writes one paragraph, with its properties, fields and sentences, as UOF XML and parses the same
 * element back into a Paragraph2. On output, writeIndent walks the sentences in order and compares
 * each sentence's field with the document's current frame. It emits field start, code and end
 * elements so nested fields open and close around the right sentences. On input, startElement
 * builds the Paragraph2 and passes properties, sentences, revisions and field parts to child
 * handlers. finishElement stores the field from a field start, and pushes it onto the document's
 * frame stack when its code finishes; a field end pops it. Start, code and end must arrive in that
 * order.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.OverstrikeField;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Sentence;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.ParagraphHandler;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 节点类
 */
public class ParagraphWriter extends XmlNodeHandler implements XmlTagNames {
	/** 标签名 */
	public final static String PARAGRAPH_TAG = "字:段落";
	/** 定位符 */
    private final static String PARAGRAPH_LOC_ID = "t0051";
    /** 属性列表名 */
    private final static String ID_ATTR_NAME     = "标识符";
	
    /** 段落对象 */
    private Paragraph2 paragraph = null;
    /** 容器对象 */
	private PageSetupFactory container = null;
	/** UOFDocument对象 */
	private UofDocument document = null;

    /**
     * Shared by every instance, it advances only when the trace line prints, so it numbers traced
     * paragraphs rather than all paragraphs.
     */
    static int idCounter = 0;
	
    /**
     * Holds the field taken from the most recent field start element; the next field code handler
     * is built from it.
     */
    private Field2 fieldStart = null;
    
	/**
	 * 构造方法
	 * @param document UofDocument对象
	 * @param paragraph Paragraph2
	 */
	public ParagraphWriter(UofDocument document, Paragraph2 paragraph){
		// Writing mode: the paragraph is given and container stays null.
		this.paragraph = paragraph;
		this.document = document;
	}

	/**
	 * 构造方法
	 * @param container PageSetupFactory
	 * @param document UofDocument对象
	 */
	public ParagraphWriter(PageSetupFactory container, UofDocument document){
		// Parsing mode: the paragraph is created when the element starts and added to container if
		// one was supplied.
		this.container = container;
		this.document = document;
	}
	
	/**
	 * 输出节点对象
	 * @param writer Writer
	 * @param indent 缩进
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		// The attribute list always names the identifier, but its value is written only when the
		// paragraph has one.
		writeText(writer, indent, PARAGRAPH_TAG);
		writeStringAttr(writer, "uof:locID", PARAGRAPH_LOC_ID);
		writeStringAttr(writer, "uof:attrList", ID_ATTR_NAME);
		if (paragraph.getIdentifier() != null)
		writeStringAttr(writer, "字:标识符", paragraph.getIdentifier());
		closeStartTag(writer, indent);
		
		// Paragraph properties are written before any field or sentence element.
		ParagraphHandler paragraphPropsHandler = 
			new ParagraphHandler(paragraph.getProperties(), null);
		paragraphPropsHandler.setParent(this);
		paragraphPropsHandler.writeIndent(writer, indent + 1);
		
		// 域开始代码结束代码顺序
		Field2 field = null, domain = null;
		List domains = null;
		
		for (int index = 0; index < paragraph.getChildCount(); index++) {
			UofNode nodeObj = paragraph.getChild(index);
			if (nodeObj instanceof Sentence) {
				Sentence sentence = (Sentence)nodeObj;
				// Each sentence carries the innermost field it belongs to, or null; the current
				// frame is the field left open by the previous sentence.
				field = sentence.createRange().getExtraData();
				domain = document.getCurrentFrame();
				
				if (field != null) {
					domains = new ArrayList();
					// With no open frame, the chain from the sentence's field up through ancestors
					// of depth greater than -1 is opened outermost first. Example: a field at
					// depth 1 whose parent has depth 0 gives the list [parent, field], so the
					// parent's start and code come first.
					if (domain == null) {
						
						while(field != null && field.getDepth() > -1) {
							domains.add(0, field);
							field = field.getParent();
						}
						
						for (int i = 0; i < domains.size(); i ++){
							Field2 d = (Field2)domains.get(i);
							FieldStartXml fieldStartXml = new FieldStartXml(d, document);
							fieldStartXml.setParent(this);
							fieldStartXml.writeIndent(writer, indent + 1);
							
							FieldCodeXml fieldCodeXml = new FieldCodeXml(d, document);
							fieldCodeXml.setParent(this);
							fieldCodeXml.writeIndent(writer, indent + 1);
						}
						
						// field was moved up to its ancestors by the loop, so it is read again;
						// the sentence's own field becomes the new current frame.
						field = sentence.createRange().getExtraData();
						document.setCurrentFrame(field);
					} else if (field.getDepth() > domain.getDepth()) {
						// 场的深度大于当前场时
						while(field != null && field.getDepth() > 
							  domain.getDepth()) {
							domains.add(0, field);
							field = field.getParent();
						}
						
						// Only the fields deeper than the open frame are opened, outermost first;
						// the open frame and its ancestors stay open.
						for (int i = 0; i< domains.size(); i ++){
							Field2 d = (Field2)domains.get(i);
							
							FieldStartXml fieldStartXml = new FieldStartXml(d, document);
							fieldStartXml.setParent(this);
							fieldStartXml.writeIndent(writer, indent + 1);
							
							FieldCodeXml fieldCodeXml = new FieldCodeXml(d, document);
							fieldCodeXml.setParent(this);
							fieldCodeXml.writeIndent(writer, indent + 1);
						}
						
						field = sentence.createRange().getExtraData();
						document.setCurrentFrame(field);
					} else if (field.getDepth() < domain.getDepth()) {
						// Moving to a shallower field closes the open frame and its ancestors
						// above the new depth, innermost first. Example: open C at depth 2 has
						// parent B at 1 and grandparent A at 0. A sentence in A ends C and B and
						// opens nothing, while a sentence in another depth-0 field X also ends A
						// and then opens X.
						while(domain != null && domain.getDepth() > field.getDepth()) {
							domains.add(domain);
							domain = domain.getParent();
						}
						// After the loop, domain is the first ancestor at or below the new field's
						// depth; switched is true when that ancestor is not the sentence's field.
						boolean switched = domain != field;
						if (switched && domain != null) {
							domains.add(domain);
						}
						
						for (int i = 0; i < domains.size(); i ++){
							Field2 d = (Field2)domains.get(i);
							FieldEndXml fieldEndXml = new FieldEndXml(d, document);
							fieldEndXml.setParent(this);
							fieldEndXml.writeIndent(writer, indent + 1);
						}
						
						if (switched) {
							FieldStartXml fieldStartXml = new FieldStartXml(field, document);
							fieldStartXml.setParent(this);
							fieldStartXml.writeIndent(writer, indent + 1);
							
							FieldCodeXml fieldCodeXml = new FieldCodeXml(field, document);
							fieldCodeXml.setParent(this);
							fieldCodeXml.writeIndent(writer, indent + 1);
						}
						
						field = sentence.createRange().getExtraData();
						document.setCurrentFrame(field);
					} else if (field.getDepth() == domain.getDepth() && field != domain) {
						
						// A sibling at the same depth closes the open field and opens the new one.
						// When the sentence's field is the open frame, no branch matches, nothing
						// is written and the frame is kept.
						FieldEndXml fieldEndXml = new FieldEndXml(domain, document);
						fieldEndXml.setParent(this);
						fieldEndXml.writeIndent(writer, indent + 1);
						
						FieldStartXml fieldStartXml = new FieldStartXml(field, document);
						fieldStartXml.setParent(this);
						fieldStartXml.writeIndent(writer, indent + 1);
						
						FieldCodeXml fieldCodeXml = new FieldCodeXml(field, document);
						fieldCodeXml.setParent(this);
						fieldCodeXml.writeIndent(writer, indent + 1);
							
						field = sentence.createRange().getExtraData();
						document.setCurrentFrame(field);
					}
				} else {
					// 域结束 
					domains = new ArrayList();
					// A sentence with no field closes every open frame from the innermost outward,
					// then sets the current frame to field, which is null here.
					if (domain != null) {
						
						while (domain != null && domain.getDepth() > -1) {
							domains.add(domain);
							domain = domain.getParent();
						}
						
						for (int i = 0; i < domains.size(); i ++){ 
							Field2 d = (Field2)domains.get(i);
							FieldEndXml fieldEndXml = new FieldEndXml(d, document);
							fieldEndXml.setParent(this);
							fieldEndXml.writeIndent(writer, indent + 1);
						}
						
						document.setCurrentFrame(field);
					}
				}
				
				// After the branches, field is the sentence's own field, so sentences inside an
				// overstrike field are not written as sentence elements.
				if (field== null || !(field instanceof OverstrikeField)){
					SentenceElement sentenceXml = new SentenceElement(
							sentence, document);
					sentenceXml.setParent(this);
					sentenceXml.writeElement(writer, indent + 1);
				}
			}
		}
		
		// Closes the paragraph element after all sentences and field markers.
		writeEnd(writer, indent);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) {
		super.setRecording(false);
		// On its own start tag the handler creates a paragraph only when none was supplied, so an
		// instance built for writing keeps its paragraph.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent())
            System.out.println(this.getClass().getSimpleName() + "开始解析'" +
                getElementName() + "' id = " + (idCounter++));
            if (paragraph == null) {
            	paragraph = new Paragraph2();
            	
            	// A paragraph is attached only when a container was given; otherwise it lives only
            	// in this handler.
            	if (container != null)
            		container.addPageStyle(paragraph);
            }
		} else if ("字:段落属性".equalsIgnoreCase(qName)) {
			ParagraphHandler paragraphPropsXml = 
				new ParagraphHandler(paragraph.getProperties(), this.document);
			paragraphPropsXml.setParent(this);
			paragraphPropsXml.setElementName(qName);
			this.getContext().finishElement(paragraphPropsXml);
			paragraphPropsXml.setNested(false);
			paragraphPropsXml.startElement(namespaceURI, localName,
					qName, attributes);
		} else if ("字:句".equalsIgnoreCase(qName)) {
			SentenceElement sentenceXml = new SentenceElement(
					paragraph, this.document);
			sentenceXml.setParent(this);
			sentenceXml.setElementName(qName);
			this.getContext().finishElement(sentenceXml);
			sentenceXml.startElement(namespaceURI, localName,
				qName, attributes);
		} else if ("字:修订开始".equalsIgnoreCase(qName)) {
			// Revision markers are parsed with no operand passed in.
			RevisionStart revisionStart = new RevisionStart(null, document);
			revisionStart.setParent(this);
			revisionStart.setElementName(qName);
			this.getContext().finishElement(revisionStart);
			revisionStart.startElement(namespaceURI, localName,
					qName, attributes);
		} else if ("字:修订结束".equalsIgnoreCase(qName)) {
			RevisionEnd trackChangeEndXml = new RevisionEnd(null, document);
			trackChangeEndXml.setParent(this);
			trackChangeEndXml.setElementName(qName);
			this.getContext().finishElement(trackChangeEndXml);
			trackChangeEndXml.startElement(namespaceURI, localName,
					qName, attributes);
		} else if ("字:域开始".equalsIgnoreCase(qName)) {
			// The field start handler gets no field; finishElement below reads it with getDomain
			// and stores it in fieldStart.
			FieldStartXml fieldStartXml = new FieldStartXml(null, document);
			fieldStartXml.setParent(this);
			fieldStartXml.setElementName(qName);
			this.getContext().finishElement(fieldStartXml);
			fieldStartXml.startElement(namespaceURI, localName,
					qName, attributes);
		} else if ("字:域代码".equalsIgnoreCase(qName)) {
			// Built with the field from the last field start; a field code with no earlier start
			// gets null.
			FieldCodeXml fieldCodeXml = new FieldCodeXml(fieldStart, document);
			fieldCodeXml.setParent(this);
			fieldCodeXml.setElementName(qName);
			this.getContext().finishElement(fieldCodeXml);
			fieldCodeXml.startElement(namespaceURI, localName,
					qName, attributes);
		} else if ("字:域结束".equalsIgnoreCase(qName)) {
			// The end handler gets the current frame, which is popped right after its start event
			// so the next end element closes the enclosing field.
			FieldEndXml fieldEndXml = new FieldEndXml(
				document.getCurrentFrame(), document);
			fieldEndXml.setParent(this);
			fieldEndXml.setElementName(qName);
			this.getContext().finishElement(fieldEndXml);
			fieldEndXml.startElement(namespaceURI, localName,
					qName, attributes);
			document.popFrame();
		}
	}
	
	/**
	 * 结束一个节点的处理
	 * @param nodeHandler 结束处理的节点对象
	 */
	@Override
	public void finishElement(XmlNodeHandler nodeHandler) {
		if (nodeHandler instanceof FieldCodeXml) {
			FieldCodeXml fieldCodeXml = (FieldCodeXml)nodeHandler;
			// A finished field code makes its field the current frame.
			document.pushFrame(fieldCodeXml.getDomain());
			
			// For an overstrike field, its symbol run becomes both its start and end mark, is
			// tagged with the field, and is inserted just before the paragraph's current last
			// child.
			if (fieldCodeXml.getDomain() instanceof OverstrikeField){
				OverstrikeField overstrikeField = (OverstrikeField) fieldCodeXml.getDomain();
				Sentence sentence = overstrikeField.getSymbolRun();
				overstrikeField.setStartMark(sentence);
				overstrikeField.setEndMark(sentence);
				sentence.createRange().setExtraData(overstrikeField);
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
			}
		}else if (nodeHandler instanceof FieldStartXml) {
			FieldStartXml fieldStartXml = (FieldStartXml) nodeHandler;
			// Keeps the field for the field code element that follows.
			fieldStart = fieldStartXml.getDomain();
		}
		// Superclass finishing runs after the field bookkeeping above.
		super.finishElement(nodeHandler);
	}

	/**
	 * Returns the paragraph being written or the one built by parsing; in parsing mode it is null
	 * before the start tag.
	 */
	public Paragraph2 getParagraph() {
		return paragraph;
	}
	
}
