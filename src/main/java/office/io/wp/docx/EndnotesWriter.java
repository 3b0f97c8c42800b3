/*
 * Reads an endnotes part from SAX events into a TextDocument and writes the document's endnotes
 * back out as one w:endnotes element. The root tag resets the note list and appends a new Section.
 * Paragraph and table tags are handed to ParagraphParser and TableHandler, which are pushed on the
 * handler stack and attach their content to the last Section in the document. writeIndent declares
 * the namespaces, then walks sections, paragraphs and sentences. Tables met directly in a section
 * are written at once, and each EndnoteMark inside a sentence produces one w:endnote whose
 * paragraphs and tables are written by new handlers.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.EndnoteMark;
import ralleza.office.dom.field.EndnoteNode;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class EndnotesWriter extends AbstractPart {
	public static final String ENDNOTES="w:endnotes";
	private static final String ENDNOTE="w:endnote";
	private static final String TYPE="w:type";
	private static final String ID="w:id";
	private static final String P="w:p";
	
	//namespace
	private static final String NS_MARKUP_COMPAT="http://schemas.openxmlformats.org/markup-compatibility/2006";
	private static final String NS_OFFICE="urn:schemas-microsoft-com:office:office";
	private static final String NS_RELATIONSHIPS="http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	private static final String NS_MATH="http://schemas.openxmlformats.org/officeDocument/2006/math";
	private static final String NS_VML="urn:schemas-microsoft-com:vml";
	private static final String NS_WORD_DRAWING="http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
	private static final String NS_WORD_OFFICE="urn:schemas-microsoft-com:office:word";
	private static final String NS_WORDML="http://schemas.openxmlformats.org/wordprocessingml/2006/main";
	private static final String NS_WORDML_2006="http://schemas.microsoft.com/office/word/2006/wordml";
	/**
	 * Section that parsed paragraphs attach to; it is looked up again for every paragraph.
	 */
	private Section currentBody = null;
	private TextDocument document = null;
	
	public EndnotesWriter(TextDocument document){
		this.document = document;
		// The element name is fixed to ENDNOTES so the handler is tied to the root tag of the
		// part.
		setElementName(ENDNOTES);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		super.setFinished(false);
		//end notes body
		if(isElement(ENDNOTES,qName)){
			if(isDebug()){
				System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
			}
			// The note list is reset once per root element, before the new Section is appended.
			document.getNoteList().reset();
			//创建身体
        currentBody = new Section();
			document.addSection(currentBody);
      
		}
		//段落
		else if(P.equalsIgnoreCase(qName)){
			//取得页身
			int count =document.getChildCount();
			for(int i=0;i<count;i++){
				Object item = document.getChild(i);
				if(item instanceof Section){
					this.currentBody = (Section)item;
				}
			}
			ParagraphParser paragraphHandler = new ParagraphParser(this.currentBody, document);
			paragraphHandler.setResources(getResources());
			paragraphHandler.setSettings(getSettings());
			paragraphHandler.setElementName(qName);
			paragraphHandler.setParent(this);
      getHandlerStack().push(paragraphHandler);
      paragraphHandler.startElement(uri, localName, qName, attrs);
		}
		else if("w:tbl".equalsIgnoreCase(qName)){
			
			// A table starts at 0 by 0 and is appended to the last Section before TableHandler
			// fills it from the following events; getSection(getChildCount()-1) needs at least one
			// child.
			Table writer = new Table(0,0);
			//添加表格
			document.getSection(document.getChildCount()-1).appendChild(writer);
	    TableHandler table = new TableHandler(document, writer);
	    table.setParent(this);
	    table.setElementName(qName);
      getHandlerStack().push(table);
      table.startElement(uri, localName, qName, attrs);
		}
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri,localName,qName);
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		super.finishElement(child);
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indentSize) {
		writeStartElement(writer, indentSize,ENDNOTES);
		//输出命名空间
		writeAttribute(writer, "xmlns:ve", NS_MARKUP_COMPAT);
		writeAttribute(writer, "xmlns:o", NS_OFFICE);
		writeAttribute(writer, "xmlns:r", NS_RELATIONSHIPS);
		writeAttribute(writer, "xmlns:m", NS_MATH);
		writeAttribute(writer, "xmlns:v", NS_VML);
		writeAttribute(writer, "xmlns:wp", NS_WORD_DRAWING);
		writeAttribute(writer, "xmlns:w10", NS_WORD_OFFICE);
		writeAttribute(writer, "xmlns:w", NS_WORDML);
		writeAttribute(writer, "xmlns:wne", NS_WORDML_2006);
		closeStartTag(writer, indentSize);
		
		// Nesting is walked as Section, PageSection, Paragraph2, Sentence and EndnoteMark; every
		// child is cast to PageSection, which throws ClassCastException for any other type.
		int count = document.getChildCount();
		for(int i = 0; i < count;i++){
			//嵌套段落
			Section body = document.getSection(i);
			int size = body.getChildCount();
			for(int j=0;j<size;j++){
				PageSection childObject = (PageSection)body.getChild(j);
				//嵌套table
				if(childObject instanceof Table){
					// Section-level tables are written at indentSize+2, one level deeper than the
					// endnote elements.
					TableHandler table = new TableHandler(document,(Table)childObject);
					table.setParent(this);
					table.writeIndent(writer, indentSize+2);
				}
				else if(childObject instanceof Paragraph2){
				Paragraph2 paragraph = (Paragraph2)childObject;
				int pSize = paragraph.getChildCount();
				for(int k = 0; k<pSize;k++){
					childObject = (PageSection)paragraph.getChild(k);
					
					if(childObject instanceof Sentence){
					
						Sentence line = (Sentence)childObject;
						int size2 = line.getChildCount();
						for(int m=0; m<size2; m++){
							childObject = (PageSection)line.getChild(m);
							if(childObject instanceof EndnoteMark){
								// One w:endnote is written for each mark in document order, so
								// notes appear in the order their marks occur in the text.
								EndnoteNode node = ((EndnoteMark) childObject).getNote();
								//开始元素
								writeStartElement(writer, indentSize+1, ENDNOTE);
							//写入尾注类型
								writeAttribute(writer, TYPE, "");
							//写入尾注id
								writeAttribute(writer, ID, node.getAnchor().getProperties().getId());
								//写其自身节点
								int size3 = node.getChildCount();
								// Only Paragraph2 and Table children of the note are written, each
								// at indentSize+2; other node types are skipped.
								for(int n = 0; n < size3;n++){
									UofNode item = node.getChild(n);
									if(item instanceof Paragraph2){
										ParagraphParser paragraphHandler = new ParagraphParser(document,(Paragraph2)item);
						          paragraphHandler.writeIndent(writer, indentSize+2);
									}					
									
									if(item instanceof Table){
										TableHandler table = new TableHandler(document,(Table)item);
						          table.writeIndent(writer, indentSize+2);
									}
								}		
									//结束元素
								writeEndElement(writer, indentSize+1);
							}
						}
					}
					
				}
				}
			}
			
		}
		writeEndElement(writer, indentSize);
		
	}

}
