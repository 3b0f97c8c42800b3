/*
 * Starts a footnotes part on parsing by resetting the parse context and adding a fresh Section to
 * the text document. Writes footnotes by walking the whole document for note marks. The root
 * element declares the namespaces, then every section is scanned. A table placed directly in a
 * section is written through TableHandler. Each EndnoteMark inside a paragraph's sentences becomes
 * one w:footnote, and its paragraphs and tables are written by ParagraphParser and TableHandler.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.EndnoteMark;
import ralleza.office.dom.field.EndnoteNode;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 处理脚注
 * 
 * The footnotes.xml file uses the root element w:footnotes to store the contents of all footnotes within a 
 * WordprocessingML document. Each footnote is specified using the w:footnote element. The w:footnote element 
 * stores the content of a single footnote by specifying a list of block level elements, such as paragraphs (<w:p>),
 * tables (<w:tbl>), and so on, that are to be contained within the footnote. These block level elements define 
 * the content of the footnote.
 */
public class FootnotesHandler extends AbstractPart {
	/**脚注属性*/
	public static final String FOOTNOTES_TAG    		 = "w:footnotes";
	private static final String FOOTNOTE_TAG    	 = "w:footnote";
	private static final String TYPE_ATTR       	 = "w:type";
	private static final String ID_ATTR         	 = "w:id";
	private static final String P_TAG            	 = "w:p";
	private static final String MARKUP_COMPAT_NS = "http://schemas.openxmlformats.org/markup-compatibility/2006";
	private static final String OFFICE_NS        	 = "urn:schemas-microsoft-com:office:office";
	private static final String RELATIONSHIP_NS  = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	private static final String MATH_NS          	 = "http://schemas.openxmlformats.org/officeDocument/2006/math";
	private static final String VML_NS           	 = "urn:schemas-microsoft-com:vml";
	private static final String WORD_DRAWING_NS  = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
	private static final String WORD_NS          	 = "urn:schemas-microsoft-com:office:word";
	private static final String MAIN_NS          	 = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
	private static final String WORDML_NS        	 = "http://schemas.microsoft.com/office/word/2006/wordml";
	private static final String SECT_PR_TAG      	 = "w:sectPr";
	
	/**
	 * Created when the root element starts and added to the document at once, so writeIndent scans
	 * it like any other section.
	 */
	private Section footnotes = null;//脚注集合

	private TextDocument document = null;
	
	/**
	 * 初始化脚注解析器
	 * @param document
	 */
	public FootnotesHandler(TextDocument document){
		this.document = document;
		// Fixes the tag name to the footnotes root for the debug message in startElement.
		this.setTagName(FOOTNOTES_TAG);
	}
	
	@Override
	public void startElement(String namespace, String localName, String qName, Attributes attributes) {
		super.setRecording(false);//调用父类实现，开始时不记录文本
		if(matchesTag(FOOTNOTES_TAG, qName)){
			if(this.isDebug()) System.out.println(this.getClass().getSimpleName() + "开始解析'" + this.getTagName() + "'");
			
			document.getParseContext().reset();//上下文解析数据重置
			footnotes = new Section();//脚注集合
			// A new Section is added each time the root element starts, so parsing two footnotes
			// parts adds two sections.
			document.addSection(footnotes);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void finishElement(XmlNodeHandler handler) {
		super.finishElement(handler);
	}
	
	/**
	 * 输出脚注数据
	 */
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indent) {
		// SneakyThrows lets checked exceptions from the nested writers propagate without a throws
		// clause.
		super.writeStartTag(writer, indent, FOOTNOTES_TAG);
		super.writeAttribute(writer, "xmlns:ve", MARKUP_COMPAT_NS);
		super.writeAttribute(writer, "xmlns:o", OFFICE_NS);
		super.writeAttribute(writer, "xmlns:r", RELATIONSHIP_NS);
		super.writeAttribute(writer, "xmlns:m", MATH_NS);
		super.writeAttribute(writer, "xmlns:v",VML_NS);
		super.writeAttribute(writer, "xmlns:wp", WORD_DRAWING_NS);
		super.writeAttribute(writer, "xmlns:w10", WORD_NS);
		super.writeAttribute(writer, "xmlns:w", MAIN_NS);
		super.writeAttribute(writer, "xmlns:wne", WORDML_NS);
		super.closeStartTag(writer,indent);
		
		// Notes are found by scanning every section of the document, not only the one created
		// while parsing; each child must be a PageSection or the cast throws ClassCastException.
		for(int i = 0; i < document.getChildCount(); i++){
			Section section = document.getSection(i);
			for(int j = 0; j < section.getChildCount(); j++){
				PageSection element = (PageSection)section.getChild(j);
				// A table lying directly in a section is written into this part at indent + 2,
				// with this handler as its parent.
				if(element instanceof ralleza.office.dom.field.Table ){
					TableHandler tableHandler = new TableHandler(document,(ralleza.office.dom.field.Table)element);
					tableHandler.setParent(this);
					tableHandler.writeIndent(writer, indent + 2);
				}
				else if(element instanceof Paragraph2){
					Paragraph2 paragraph = (Paragraph2)element;
					for(int h = 0; h < paragraph.getChildCount(); h++){
						PageSection e = (PageSection)paragraph.getChild(h);
						if(e instanceof Sentence){
							Sentence sentence = (Sentence)e;
							for(int k = 0; k < sentence.getChildCount(); k++){
								PageSection field = (PageSection)sentence.getChild(k);
								// Only EndnoteMark fields produce output, and each mark writes one
								// w:footnote; other sentence children are passed over.
								if(field instanceof EndnoteMark){
									EndnoteNode footnote = ((EndnoteMark)field).getNote();
									writeStartTag(writer, indent + 1, FOOTNOTE_TAG);
									// The type attribute is written with an empty value.
									writeAttribute(writer, TYPE_ATTR, "");
									// The id comes from the owner of the note's anchor, so both
									// the anchor and its owner must be set.
									writeAttribute(writer, ID_ATTR, footnote.getAnchor().getOwner().getId());
									
									// Note children other than paragraphs and tables write
									// nothing, since each of the two checks must match for output.
									for(int m = 0; m < footnote.getChildCount(); m++){//处理脚注
										UofNode node = footnote.getChild(m);
										if(node instanceof Paragraph2){//段落
											ParagraphParser paragraphHandler = new ParagraphParser(document, (Paragraph2)node);
											paragraphHandler.writeIndent(writer, indent + 2);
										}
										if(node instanceof ralleza.office.dom.field.Table ){
											TableHandler tableHandler = new TableHandler(document,(ralleza.office.dom.field.Table)node);
											tableHandler.writeIndent(writer, indent + 2);
										}
									}
									writeEndTag(writer, indent + 1);
								}
							}
						}
					}
				}
			}
		}
		writeEndTag(writer, indent);
	}
	
	
}
