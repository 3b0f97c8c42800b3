/*
 * Parses and writes an endnote element: a container of paragraphs and tables that may refer to
 * another element by identifier. On parse, the handler's own start tag creates the EndnoteNode if
 * none was given and resolves the 引文体 attribute through the document. Each paragraph or table
 * child gets a new writer handler, which is pushed on the context and handed the same start event.
 * On write, that attribute is emitted only when the node's settings hold key -3, then each child
 * node is written in order through a new ParagraphWriter or TableWriter.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.EndnoteNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 尾注(t0108)
 * @see XmlTagNames
 */
public class Endnote extends XmlNodeHandler implements XmlTagNames {
	/**
	 * 尾注(t0108)
	 */
	public final static String ENDNOTE_TAG = "字:尾注";
	public final static String ENDNOTE_LOC_ID = "t0108";
	
	/**
	 * 引文体
	 */
	public final static String ENDNOTE_BODY_TAG = "引文体";
	public final static String ENDNOTE_BODY_ATTR = "字:引文体";
	
	/**
	 * Null when reading begins without a node; it is created on the handler's own start tag.
	 */
	private EndnoteNode endnote = null;
	private UofDocument doc;
	
	public Endnote(EndnoteNode endnote,UofDocument doc) {
		this.endnote = endnote;
		this.doc = doc;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent()) {
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析'" + this.getElementName() + "'");
			}
			
			// Created here so that paragraph and table children, which start later, have a node to
			// attach to.
			if (endnote==null) {
				endnote = new EndnoteNode();
			}
			
			// When the attribute is missing, no parent is set; otherwise the lookup result is
			// stored as returned.
			String memo = attributes.getValue(ENDNOTE_BODY_ATTR);
			
			if (memo!=null) {
				endnote.createSettings().setParent(doc.findElementByNameOrId(memo));
			}
		} else if ("字:段落".equalsIgnoreCase(qName)) { // 段落
			// The node is passed as the container. pushHandler puts the child handler on the
			// context for the events that follow, and the current start event is forwarded by hand
			// because it has already been dispatched to this handler.
			ParagraphWriter paragraph = new ParagraphWriter(endnote,doc);
			paragraph.setParent(this);
			paragraph.setElementName(qName);
			getContext().pushHandler(paragraph);
			paragraph.startElement(uri, localName, qName, attributes);
		} else if ("字:文字表".equalsIgnoreCase(qName)) { // 文字表
			TableWriter table = new TableWriter(endnote,doc);
			table.setParent(this);
			table.setElementName(qName);
			getContext().pushHandler(table);
			table.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, ENDNOTE_TAG);
		writeStringAttr(writer, "uof:locID", ENDNOTE_LOC_ID);
		writeStringAttr(writer, "uof:attrList", ENDNOTE_BODY_TAG);
		
		// The attribute is written only when key -3 is present, though uof:attrList names it
		// either way.
		if(endnote.createSettings().containsKey(-3)){
			writeStringAttr(writer, ENDNOTE_BODY_ATTR, endnote.createSettings().getParent().getIdentifier());
		}
		
		closeStartTag(writer, indent);
		// Children that are neither Paragraph2 nor Table are not written.
		for(int i=0;i<endnote.getChildCount();i++){
			UofNode child = endnote.getChild(i);
			if(child instanceof Paragraph2){
				ParagraphWriter paragraph = new ParagraphWriter(doc,(Paragraph2)child);
				paragraph.write(writer , indent+1);
			}
			if(child instanceof Table){
				TableWriter table = new TableWriter(doc,(Table)child);
				table.write(writer , indent+1);
			}
		}
		// Closes the endnote element after all its children.
		writeEmpty(writer, indent);
	}

}
