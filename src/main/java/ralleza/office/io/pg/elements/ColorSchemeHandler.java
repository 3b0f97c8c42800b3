/*
 * Reads a color scheme element into a SlideStyles object and writes that object back out as XML.
 * When the handler's own element starts, startElement creates a SlideStyles linked to the
 * Presentation if none was given, then copies three attributes into its key, label and kind. Each
 * of the eight color children turns recording on, and endElement parses its text with
 * SpreadsheetColor.parseArgbHex into one SlideStyles setter. writeIndent walks the same eight
 * properties in the same order, emitting a child with its locID only for values that are not null.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.SlideStyles;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ColorSchemeHandler extends XmlNodeHandler implements AnimationAttributes{
	//节点
	public static final String COLOR_SCHEME = ""+'演'+':'+'配'+'色'+'方'+'案';
	public static final String COLOR_SCHEME_LOC_ID = "p0008";
	/**
	 * Holds the local parts of the three attributes read in startElement, separated by spaces;
	 * writeIndent emits it as uof:attrList.
	 */
	public static final String COLOR_SCHEME_ATTR_LIST = ""+'标'+'识'+'符'+' '+'名'+'称'+' '+'类'+'型';
	public static final String BACKGROUND = ""+'演'+':'+'背'+'景'+'色';
	public static final String BACKGROUND_LOC_ID = "p0009";
	public static final String TEXT_AND_LINES = ""+'演'+':'+'文'+'本'+'和'+'线'+'条';
	public static final String TEXT_AND_LINES_LOC_ID = "p0010";
	public static final String SHADOW = ""+'演'+':'+'阴'+'影';
	public static final String SHADOW_LOC_ID = "p0011";
	public static final String TITLE_TEXT = ""+'演'+':'+'标'+'题'+'文'+'本';
	public static final String TITLE_TEXT_LOC_ID = "p0012";
	public static final String FILL = ""+'演'+':'+'填'+'充';
	public static final String FILL_LOC_ID = "p0013";
	public static final String ACCENT = ""+'演'+':'+'强'+'调';
	public static final String ACCENT_LOC_ID = "p0014";
	public static final String ACCENT_AND_HYPERLINK = ""+'演'+':'+'强'+'调'+'和'+'超'+'级'+'链'+'接';
	public static final String ACCENT_AND_HYPERLINK_LOC_ID = "p0015";
	public static final String ACCENT_AND_FOLLOWED_HYPERLINK = ""+'演'+':'+'强'+'调'+'和'+'尾'+'随'+'超'+'级'+'链'+'接';
	public static final String ACCENT_AND_FOLLOWED_HYPERLINK_LOC_ID = "p0016";
	
	/**
	 * colorScheme is filled on read and read on write; presentationParent is used only to link a
	 * SlideStyles created when none was passed in.
	 */
	private SlideStyles colorScheme;
	private Presentation presentationParent;
	
	public ColorSchemeHandler(SlideStyles colorScheme,Presentation presentationDoc){
		this.colorScheme = colorScheme;
		this.presentationParent = presentationDoc;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is cleared on every start tag, so text is only collected for a color child
		// opened after this point, never for the handler's own element or unmatched elements.
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			}
			if(colorScheme==null){
				colorScheme = new SlideStyles();
				presentationParent.addLink(colorScheme);
			}
			// writeIndent writes these same three attribute names, so renaming one here needs the
			// same change there for a written scheme to read back.
			String id = attributes.getValue(""+'演'+':'+'标'+'识'+'符');
			if (id!=null){
				colorScheme.setKey(id);
			}
			String name = attributes.getValue(""+'演'+':'+'名'+'称');
			if (name!=null){
				colorScheme.setLabel(name);
			}
			String type = attributes.getValue(""+'演'+':'+'类'+'型');
			if (type!=null){
				colorScheme.setKind(type);
			}
		}else if(BACKGROUND.equals(qName)){
			super.setRecording(true);
		}else if(TEXT_AND_LINES.equals(qName)){
			super.setRecording(true);
		}else if(SHADOW.equals(qName)){
			super.setRecording(true);
		}else if(TITLE_TEXT.equals(qName)){
			super.setRecording(true);
		}else if(FILL.equals(qName)){
			super.setRecording(true);
		}else if(ACCENT.equals(qName)){
			super.setRecording(true);
		}else if(ACCENT_AND_HYPERLINK.equals(qName)){
			super.setRecording(true);
		}else if(ACCENT_AND_FOLLOWED_HYPERLINK.equals(qName)){
			super.setRecording(true);
		}
	}
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Each color child maps to one SlideStyles property: TEXT_AND_LINES to titleStyle, SHADOW
		// to bodyStyle, TITLE_TEXT to footerStyle, FILL to shapeStyle, ACCENT to textStyle,
		// ACCENT_AND_HYPERLINK to lineStyle, ACCENT_AND_FOLLOWED_HYPERLINK to fillStyle.
		// writeIndent uses the same pairs, so changing one side needs the other changed too.
		SpreadsheetColor color = null;
		if(BACKGROUND.equals(qName)){
			color = SpreadsheetColor.parseArgbHex(getText());
			colorScheme.setBackground(color);
		}else if(TEXT_AND_LINES.equals(qName)){
			color = SpreadsheetColor.parseArgbHex(getText());
			colorScheme.setTitleStyle(color);
		}else if(SHADOW.equals(qName)){
			color = SpreadsheetColor.parseArgbHex(getText());
			colorScheme.setBodyStyle(color);
		}else if(TITLE_TEXT.equals(qName)){
			color = SpreadsheetColor.parseArgbHex(getText());
			colorScheme.setFooterStyle(color);
		}else if(FILL.equals(qName)){
			color = SpreadsheetColor.parseArgbHex(getText());
			colorScheme.setShapeStyle(color);
		}else if(ACCENT.equals(qName)){
			color = SpreadsheetColor.parseArgbHex(getText());
			colorScheme.setTextStyle(color);
		}else if(ACCENT_AND_HYPERLINK.equals(qName)){
			color = SpreadsheetColor.parseArgbHex(getText());
			colorScheme.setLineStyle(color);
		}else if(ACCENT_AND_FOLLOWED_HYPERLINK.equals(qName)){
			color = SpreadsheetColor.parseArgbHex(getText());
			colorScheme.setFillStyle(color);
		}
		super.endElement(uri, localName, qName);
	}
	
	/**
	 * Writes the start tag with its locID and attrList, then only the three attributes that are
	 * set, then one child per color, and closes the element at the same level; colorScheme must be
	 * non-null, since every getter call dereferences it.
	 */
	@Override
	public void writeIndent(Writer out, int level) {
		writeText(out,level,COLOR_SCHEME);
		writeAttr(out,"uof:locID",COLOR_SCHEME_LOC_ID);
		
		writeAttr(out,"uof:attrList",COLOR_SCHEME_ATTR_LIST);
		if(colorScheme.getKey()!=null){
			writeAttr(out,""+'演'+':'+'标'+'识'+'符',colorScheme.getKey());
		}
		if(colorScheme.getLabel()!=null){
			writeAttr(out,""+'演'+':'+'名'+'称',colorScheme.getLabel());
		}
		if(colorScheme.getKind()!=null){
			writeAttr(out,""+'演'+':'+'类'+'型',colorScheme.getKind());
		}
		// A null color is left out rather than written empty; a stored color is written as its
		// toString() value, which must be text parseArgbHex accepts for the file to read back the
		// same color.
		if(colorScheme.getBackground()!=null){
			writeText(out,level+1,BACKGROUND);
			writeAttr(out,"uof:locID",BACKGROUND_LOC_ID);
			writeValue(out,colorScheme.getBackground().toString());
			writeEnd(out,level+1);
		}
		if(colorScheme.getTitleStyle()!=null){
			writeText(out,level+1,TEXT_AND_LINES);
			writeAttr(out,"uof:locID",TEXT_AND_LINES_LOC_ID);
			writeValue(out,colorScheme.getTitleStyle().toString());
			writeEnd(out,level+1);
		}
		if(colorScheme.getBodyStyle()!=null){
			writeText(out,level+1,SHADOW);
			writeAttr(out,"uof:locID",SHADOW_LOC_ID);
			writeValue(out,colorScheme.getBodyStyle().toString());
			writeEnd(out,level+1);
		}
		if(colorScheme.getFooterStyle()!=null){
			writeText(out,level+1,TITLE_TEXT);
			writeAttr(out,"uof:locID",TITLE_TEXT_LOC_ID);
			writeValue(out,colorScheme.getFooterStyle().toString());
			writeEnd(out,level+1);
		}
		if(colorScheme.getShapeStyle()!=null){
			writeText(out,level+1,FILL);
			writeAttr(out,"uof:locID",FILL_LOC_ID);
			writeValue(out,colorScheme.getShapeStyle().toString());
			writeEnd(out,level+1);
		}
		if(colorScheme.getTextStyle()!=null){
			writeText(out,level+1,ACCENT);
			writeAttr(out,"uof:locID",ACCENT_LOC_ID);
			writeValue(out,colorScheme.getTextStyle().toString());
			writeEnd(out,level+1);
		}
		if(colorScheme.getLineStyle()!=null){
			writeText(out,level+1,ACCENT_AND_HYPERLINK);
			writeAttr(out,"uof:locID",ACCENT_AND_HYPERLINK_LOC_ID);
			writeValue(out,colorScheme.getLineStyle().toString());
			writeEnd(out,level+1);
		}
		if(colorScheme.getFillStyle()!=null){
			writeText(out,level+1,ACCENT_AND_FOLLOWED_HYPERLINK);
			writeAttr(out,"uof:locID",ACCENT_AND_FOLLOWED_HYPERLINK_LOC_ID);
			writeValue(out,colorScheme.getFillStyle().toString());
			writeEnd(out,level+1);
		}
		writeEnd(out,level);
	}
}
