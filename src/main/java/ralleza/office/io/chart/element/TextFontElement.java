/*
 * Parses and writes a text font element into a CharacterDefaults model. A 字:字体 child is delegated
 * to a FontIo, and on finish its East Asian font, Western font, size and colour are copied into
 * the model. Bold and italic come straight from the 字:值 attribute of their elements. Writing emits
 * a FontIo block, bold and italic, each only when the model holds the matching keys.
 */
package ralleza.office.io.chart.element;

import app.office.FontConfig;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.CharacterDefaults;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.FontIo;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 
 * 解析字体。
 */
public class TextFontElement extends XmlNodeHandler implements UofConstants{
	/**
	 * Supplied by the caller; parsing writes into it and writing reads from it.
	 */
	private CharacterDefaults fontStyle;
	
	/**
	 * Passed to every FontIo this class creates; it is null after the one-argument constructor.
	 */
	private Workbook workbook;
	
	public TextFontElement(CharacterDefaults fontStyle){
		this.fontStyle = fontStyle;
	}

	public TextFontElement(CharacterDefaults fontStyle,Workbook workbook){
		this.fontStyle = fontStyle;
		this.workbook = workbook;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes attrs) {
		if(this.getElementName().equalsIgnoreCase(qName)){
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
			}
		}
		// This runs whether or not the own-name check above matched, so only child names select a
		// branch.
		if("字:字体".equalsIgnoreCase(qName)){
			FontIo fontHandler = new FontIo(null,workbook);
			fontHandler.setParent(this);
			fontHandler.setElementName(qName);
			getHandlerStack().push(fontHandler);
			fontHandler.startElement(namespaceURI, localName, qName, attrs);
		}else if("字:粗体".equalsIgnoreCase(qName)){
			Object ffi = null;
			String bool = null;
			// A missing 字:值 leaves bold unchanged; a value other than "true" in any case sets it
			// to false.
			if((bool = attrs.getValue("字:值")) != null){
				fontStyle.setBold(Boolean.parseBoolean(bool));
			}
		}else if("字:斜体".equalsIgnoreCase(qName)){
			Object ffi = null;
			String bool = null;
			if((bool = attrs.getValue("字:值")) != null){
				fontStyle.setItalic(Boolean.parseBoolean(bool));
			}
			
		}
	}

	@Override
	public void finishElement(XmlNodeHandler childObj) {
		if(this.isIndent()){
			System.out.println(childObj.getClass().getSimpleName()+"结束解析");
		}
		// The stack is popped here for every child before any copying, without calling super.
		getHandlerStack().pop();
		if(childObj instanceof FontIo){
			FontIo h = (FontIo)childObj;
			// The one variable carries first the East Asian font and then the Western font, which
			// becomes the font name.
			FontConfig ffi = h.getEastFont();
			fontStyle.setEastAsiaFont(ffi);
			ffi = h.getWesternFont();
			fontStyle.setFontName(ffi);
			fontStyle.setFontSize(h.getFontSize());
			fontStyle.setColor(h.getColor());
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		// Any one of these keys causes the Western font, East Asian font, colour and size to be
		// written together.
		if (fontStyle.containsKey(806354950)
				|| fontStyle.containsKey(806354951)
				|| fontStyle.containsKey(806354952)
				|| fontStyle.containsKey(806354953)) {
			FontIo fie = new FontIo(null, workbook);
			fie.setWesternFont(fontStyle.getFontName());
			fie.setEastFont(fontStyle.getEastAsiaFont());
			fie.setColor(fontStyle.getColor());
			fie.setFontSize(fontStyle.getFontSize());
			fie.writeIndent(writer, indentLevel + 1);
		}
		if (fontStyle.containsKey(806354954)) {
			writeText(writer,indentLevel+1,"字:粗体");
			writeStringAttr(writer, "uof:locID", "t0089");
			writeStringAttr(writer, "uof:attrList", "值");
			// Writes "true" or "false", which the parser in startElement reads back to the same
			// value.
			writeStringAttr(writer, "字:值", fontStyle.isBold() + "");
			closeStartTag(writer, indentLevel+1);
			closeEndTag(writer, indentLevel);
		}
		if (fontStyle.containsKey(806354955)) {
			writeText(writer,indentLevel+1,"字:斜体");
			writeStringAttr(writer, "uof:locID", "t0090");
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "字:值", fontStyle.isItalic() + "");
			closeStartTag(writer, indentLevel+1);
			closeEndTag(writer, indentLevel);
		}
	}
}
