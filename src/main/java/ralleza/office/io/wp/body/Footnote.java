/*
 * Parses and writes a footnote element whose children are paragraphs and tables and which may name
 * a related element through 字:引文体. Reading creates a FootnoteNode if the constructor got none,
 * sets its parent from that attribute, and delegates each paragraph or table child to a new
 * handler pushed on the context. Writing mirrors this: the attribute is written only when the
 * node's settings hold key -3, and the children are written in order at one deeper indent.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.FootnoteNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * 脚注(t0107)
 * @see XmlTagNames
 */
public class Footnote extends XmlNodeHandler implements XmlTagNames {
	/**
	 * 脚注(t0107)
	 */
	public final static String FOOTNOTE_TAG = "字:脚注";
	public final static String FOOTNOTE_LOC_ID = "t0107";
	
	/**
	 * 引文体
	 */
	public final static String FOOTNOTE_BODY_TAG = "引文体";
	public final static String FOOTNOTE_BODY_ATTR = "字:引文体";
	
	/**
	 * Null until the handler's own start tag when no node was supplied to the constructor.
	 */
	private FootnoteNode footnote = null;
	private UofDocument doc;
	
	public Footnote(FootnoteNode footnote,UofDocument doc) {
		this.footnote = footnote;
		this.doc = doc;
	}

	public Element toDomElement(Document doc){
		return null;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (this.getElementName().equalsIgnoreCase(qName)) { // 脚注
			if (this.isIndent()) {
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析'" + this.getElementName() + "'");
			}
			// Must exist before any child arrives, because child handlers are built with this node
			// as their container.
			if (footnote==null) {
				footnote = new FootnoteNode();
			}
			// A missing attribute leaves the parent unset.
			String memo = attributes.getValue(FOOTNOTE_BODY_ATTR);
			
			if (memo!=null) {
				footnote.createSettings().setParent(doc.findElementByNameOrId(memo));
			}
		} else if ("字:段落".equalsIgnoreCase(qName)) { // 段落
			// The start event was already delivered here, so after pushing the new handler it is
			// passed on directly so that the paragraph sees its own opening tag.
			ParagraphWriter paragraph = new ParagraphWriter(footnote,doc);
			paragraph.setParent(this);
			paragraph.setElementName(qName);
			getContext().pushHandler(paragraph);
			paragraph.startElement(uri, localName, qName, attributes);
		} else if ("字:文字表".equalsIgnoreCase(qName)) { // 文字表
			TableWriter table = new TableWriter(footnote,doc);
			table.setParent(this);
			table.setElementName(qName);
			getContext().pushHandler(table);
			table.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, FOOTNOTE_TAG);
		writeStringAttr(writer, "uof:locID", FOOTNOTE_LOC_ID);
		writeStringAttr(writer, "uof:attrList", FOOTNOTE_BODY_TAG);
		
		// Key -3 guards the attribute; without it only uof:attrList names the attribute and no
		// value is written.
		if(footnote.createSettings().containsKey(-3)){
			writeStringAttr(writer, FOOTNOTE_BODY_ATTR, footnote.createSettings().getParent().getIdentifier());
		}
		
		closeStartTag(writer, indent);
		// Children are visited by index in stored order; any type other than Paragraph2 or Table
		// is left out.
		for(int i=0;i<footnote.getChildCount();i++){
			UofNode child = footnote.getChild(i);
			if(child instanceof Paragraph2){
				ParagraphWriter paragraph = new ParagraphWriter(doc,(Paragraph2)child);
				paragraph.write(writer , indent+1);
			}
			if(child instanceof Table){
				TableWriter table = new TableWriter(doc,(Table)child);
				table.write(writer , indent+1);
			}
		}
		// Closes the footnote element at the indent it was opened with.
		writeEmpty(writer, indent);
	}
}
