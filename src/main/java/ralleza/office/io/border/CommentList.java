/*
 * Parses the comment collection. Each comment start tag creates a FieldInfo registered with the
 * document as an annotation, reads its range, author, date and author abbreviation attributes, and
 * makes its property container the target for the paragraph and table handlers that follow. Those
 * handlers write into bodyRoot, so a paragraph or table attaches to the most recently opened
 * comment. Writing walks the document's comment list, emits one comment element per entry with its
 * attributes, and rebuilds paragraph and table writers from each entry's property children.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.ElementContainer;
import ralleza.office.dom.field.FieldInfo;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.AbstractElement;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.content.Paragraph2;
import ralleza.office.io.wp.content.TextTableElement;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Reads and writes the comment collection of a document.
 */
public class CommentList extends AbstractPart {
	public static final String COMMENT_LIST_TAG = "规则:批注集_B669";
	public static final String COMMENT_TAG =      "规则:批注_B66A";
	// Comment element
	public static final String RANGE_REF_ATTR =   "区域引用_41CE";
	public static final String AUTHOR_ABBR_ATTR = "作者缩写_41DF";
	public static final String AUTHOR_ATTR =      "作者_41DD";
	public static final String DATE_ATTR =        "日期_41DE";
	
	private UofDocument context;
	private ElementContainer bodyRoot = null;
	private AbstractElement rootComment = null;

	public CommentList(UofDocument context) {
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Collecting character text is turned off at every start tag, because this handler takes
		// its data only from attributes and child handlers.
		super.setCollectText(false);
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		} else if (COMMENT_TAG.equalsIgnoreCase(qName)) {
			FieldInfo fldInfo = new FieldInfo();
			context.addAnnotation(fldInfo);
			// The comment's paragraphs and tables go into its own property container.
			rootComment = fldInfo;
			bodyRoot = rootComment.getProperties();
			String temp = attributes.getValue(RANGE_REF_ATTR);
			if( temp != null){
				fldInfo.setRangeReference( temp ) ;
			}
			temp = attributes.getValue(AUTHOR_ATTR) ;
			if(temp != null){
				// The author name is resolved through the document, so the comment holds whatever
				// getAuthor returns for it rather than the raw string.
				fldInfo.setOwner(context.getAuthor(temp));
			}
			temp = attributes.getValue(DATE_ATTR);
			if(temp != null){ 
				// If the date fails to parse, the stack trace is printed and setDate is skipped,
				// and parsing goes on with the author abbreviation.
				try {
					fldInfo.setDate(StringTool.getDateFromString(temp));
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			temp = attributes.getValue(AUTHOR_ABBR_ATTR);
			// The author abbreviation is kept in the FieldInfo description, and writeIndent writes
			// it back from there.
			if(temp != null) fldInfo.setDescription(temp);										
		} else if ("字:段落_416B".equalsIgnoreCase(qName)) {
			Paragraph2 node = new Paragraph2(bodyRoot, context);
			node.setParent(this);
			node.setElementName(qName);
			getDispatcher().pushHandler(node);
			node.startElement(uri, localName, qName, attributes);
		} else if("字:文字表_416C".equalsIgnoreCase(qName)){
			TextTableElement node = new TextTableElement(bodyRoot,context);
			node.setParent(this);
			node.setElementName(qName);
			getDispatcher().pushHandler(node);
			node.startElement(uri, localName, qName, attributes);
		}
	}

		@Override
		public void writeIndent(Writer writer, int indent) {
			List lstComment = context.getComments();
			if(lstComment!= null && lstComment.size()>0){
				writeText(writer, indent,COMMENT_LIST_TAG);
				closeStartTag(writer, indent);				
				Iterator iter = lstComment.listIterator();
				while(iter.hasNext()){
					AbstractElement obj =(AbstractElement)iter.next();
					writeText(writer, indent + 1, COMMENT_TAG);
					// The range reference is written only for FieldInfo entries; author and date
					// where the entry has them (an OFD annotation may have no Creator or LastModDate).
					if(obj instanceof FieldInfo)
						writeAttribute(writer,RANGE_REF_ATTR,((FieldInfo)obj).getRangeReference());
					if(obj.getOwner() != null)
						writeAttribute(writer, AUTHOR_ATTR, obj.getOwner().getName());
					if(obj.getDate() != null)
						writeAttribute(writer, DATE_ATTR, StringTool.getDateStrFromDate(obj.getDate()));
					// Entries that are not FieldInfo pass null as the abbreviation value.
					writeAttribute(writer, AUTHOR_ABBR_ATTR, obj instanceof FieldInfo ? ((FieldInfo)obj).getDescription() : null);
					closeStartTag(writer, indent + 1);
					
					ElementContainer props = obj.getProperties();
					// Children are written in container order; a node that is neither a Paragraph2
					// nor a Table is skipped.
					for(int i =0;i<props.getChildCount();i++){
						UofNode node = props.getChild(i);
						if(node instanceof ralleza.office.dom.field.Paragraph2){
							Paragraph2 para = new Paragraph2(context,(ralleza.office.dom.field.Paragraph2)node) ;
							para.writeIndent(writer, indent+2);
						}
						if(node instanceof Table){
							TextTableElement table = new TextTableElement(context,(Table)node) ;
							table.writeIndent(writer, indent+2);
						}
					}
					writeEndTag(writer, indent + 1);
				}				
			}
			// This uses the same non-empty test as the start tag, so the collection end tag is
			// written only when the start tag was.
			if(context.getComments()!= null && context.getComments().size()>0){
					writeEndTag(writer, indent);
			}
		}
}
