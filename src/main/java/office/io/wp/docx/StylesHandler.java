/*
 * Moves style definitions between w:style elements and the document model. On write, writeIndent
 * emits one w:style per entry from three document lists, in the order character, paragraph, table,
 * and lets a matching style parser write each style's body two levels deeper. On read,
 * startElement looks at w:type on the handler's own start tag and fills a lazily created model
 * object of the matching kind with the w:styleId. It then pushes a parser for that object onto the
 * context and hands it the same start tag, so the parser sees its own element first.
 */
package office.io.wp.docx;

import app.office.dom.ElementNode;
import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.field.TableRowNode;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class StylesHandler extends AbstractPart{
	//样式
	public static final String W_STYLE = "w:style";
	public static final String W_TYPE = "w:type";
	public static final String W_DEFAULT = "w:default";
	public static final String W_STYLE_ID = "w:styleId";
	public static final String W_NAME = "w:name";
	public static final String W_VAL = "w:val";
	public static final String W_Q_FORMAT = "w:qFormat";
	public static final String W_RSID = "w:rsid";
	public static final String W_UI_PRIORITY = "w:uiPriority";
	public static final String W_SEMI_HIDDEN = "w:semiHidden";
	public static final String UNHIDE_WHEN_USED = "unhideWhenUsed";
	
	private UofDocument document = null; 
	/**
	 * Each is created at most once per handler, on the first start tag of the matching w:type, and
	 * reused after that, so a handler that saw two paragraph styles would rename and refill the
	 * same TextRun.
	 */
	private TextRun paragraphStyles = null;
	private TableRowNode tableStyles = null;
	private CharStyle characterStyles = null;
	private String styleType;
	
	
	public StylesHandler(UofDocument doc, DataSource source){
		document = doc;
		this.setDataSource(source);
	}
	
	public StylesHandler(UofDocument doc){
		document = doc;
	}
	
	
	@Override
	public void writeIndent(Writer pw, int indent) {
		// Nothing at all is written when getAllElements is null or empty; the three style lists
		// are not consulted in that case.
		if(document.getAllElements() != null && !document.getAllElements().isEmpty()){
			List<ElementNode> characterStyles = document.getSpanElements();
			if(!characterStyles.isEmpty()){
				for (int i = 0; i < characterStyles.size(); i++) {
					// Each entry becomes one w:style with w:type character and its id as
					// w:styleId; the entry must be a CharStyle, or the cast below throws
					// ClassCastException.
					ElementNode characStyle = characterStyles.get(i);
					writeText(pw, indent + 1, W_STYLE);
					writeAttr(pw, W_TYPE, "character");
					writeAttr(pw, W_STYLE_ID, characStyle.getId());
					closeStartTag(pw, indent +1 );
					SentenceStyleParser charStyleHandler = new SentenceStyleParser((CharStyle)characStyle, document);
					charStyleHandler.setParent(this);
					charStyleHandler.writeIndent(pw, indent + 2);
					writeEmpty(pw, indent + 1);
				}
			}
			List<ElementNode> paragraphStyles = document.getPictureElements();
			if(!paragraphStyles.isEmpty()){
				for (int i = 0; i < paragraphStyles.size(); i++) {
					// Entries from getPictureElements are cast to TextRun and written as paragraph
					// styles, the same type startElement builds for w:type paragraph on read.
					ElementNode paragraphStyle = paragraphStyles.get(i);
					writeText(pw, indent + 1, W_STYLE);
					writeAttr(pw, W_TYPE, "paragraph");
					writeAttr(pw, W_STYLE_ID, paragraphStyle.getId());
					closeStartTag(pw, indent +1 );
					ParagraphStyleParser paragraphStyleHandler = new ParagraphStyleParser((TextRun)paragraphStyle, document);
					paragraphStyleHandler.setParent(this);
					paragraphStyleHandler.writeIndent(pw, indent + 2);
					writeEmpty(pw, indent + 1);
				}
			}
			
			// The cast requires the document to be an AbstractUofDocument at runtime; otherwise
			// writing stops here with a ClassCastException, after the character and paragraph
			// styles have already gone out.
			List<ElementNode> tableStyles = ((ralleza.office.dom.document.AbstractUofDocument) document).getParagraphElementsWithKind16();
			if(!tableStyles.isEmpty()){
				for (int i = 0; i < tableStyles.size(); i++) {
					// Table entries must be TableRowNode instances for the StyleParser cast,
					// matching the TableRowNode that startElement builds for w:type table.
					ElementNode tableStyle = tableStyles.get(i);
					writeText(pw, indent + 1, W_STYLE);
					writeAttr(pw, W_TYPE, "table");
					writeAttr(pw, W_STYLE_ID, tableStyle.getId());
					closeStartTag(pw, indent +1 );
					StyleParser tableStyleHandler = new StyleParser((TableRowNode)tableStyle, document);
					tableStyleHandler.setParent(this);
					tableStyleHandler.writeIndent(pw, indent + 2);
					writeEmpty(pw, indent + 1);
				}
			}
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		// Only the handler's own start tag is handled, compared without case; every other tag is
		// ignored here.
		if(this.getElementName().equalsIgnoreCase(qName)){
			if(isDebugEnabled()){
				System.out.println(getClass().getSimpleName()+"开始解析'"+this.getElementName()+"'");
			}
			styleType = atts.getValue(W_TYPE);
			atts.getValue(W_DEFAULT);
			String styleId = atts.getValue(W_STYLE_ID);
			// A w:style without w:type, or with a type other than paragraph, table or character,
			// pushes no parser and fills no model object.
			if(styleType != null){
				if(styleType.equals("paragraph")){
					if(paragraphStyles == null){
						paragraphStyles = new TextRun(null,null);
					}
					// A missing w:styleId leaves whatever name the reused object already had.
					if(styleId != null){
						paragraphStyles.setName(styleId);
					}
					ParagraphStyleParser paragraphStyleHandler = new ParagraphStyleParser(paragraphStyles, document);
					paragraphStyleHandler.setParent(this);
					// The order is: element name set to qName, parser pushed, then the same start
					// tag handed on, which now matches the parser's own element name.
					paragraphStyleHandler.setElementName(qName);
					getContext().pushChild(paragraphStyleHandler);
					paragraphStyleHandler.startElement(uri, localName, qName, atts);
				}else if(styleType.equals("table")){
					if(tableStyles == null){
						tableStyles = new TableRowNode();
					}
					if(styleId != null){
						tableStyles.setName(styleId);
					}
					StyleParser tableStyleHandler = new StyleParser(tableStyles, document);
					tableStyleHandler.setParent(this);
					tableStyleHandler.setElementName(qName);
					getContext().pushChild(tableStyleHandler);
					tableStyleHandler.startElement(uri, localName, qName, atts);
				}else if(styleType.equals("character")){
					if(characterStyles == null){
						characterStyles = new CharStyle();
					}
					if(styleId != null){
						characterStyles.setName(styleId);
					}
					SentenceStyleParser charStyleHandler = new SentenceStyleParser(characterStyles, document);
					charStyleHandler.setParent(this);
					charStyleHandler.setElementName(qName);
					getContext().pushChild(charStyleHandler);
					charStyleHandler.startElement(uri, localName, qName, atts);
				}
			}
		}
	}
}
