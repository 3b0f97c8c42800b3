/*
 * Reads and writes a chart font element into a RunDefaults model that it shares with its parent. A
 * 字:字体 child is delegated to a FontIo, whose fonts, size and colour are copied into the model when
 * it finishes. Bold and italic are read directly from the 字:值 attribute of their own elements.
 * Writing emits a FontIo block, a bold element and an italic element, each only when the model
 * holds the matching keys.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.RunDefaults;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.FontIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class FontElement3 extends XmlNodeHandler implements UofConstants{
	/**
	 * Owned by the parent handler; this class only sets and reads fields on it.
	 */
	private RunDefaults fontStyle;
	
	private Workbook workbook;
	
	public FontElement3(RunDefaults fontStyle){
		this.fontStyle = fontStyle;
	}
	
	public FontElement3(RunDefaults fontStyle,Workbook workbook){
		this.fontStyle = fontStyle;
		this.workbook = workbook;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes attrs) {
		// This check only logs, and the chain below runs regardless, so the own tag simply matches
		// none of its branches.
		if(this.getElementName().equalsIgnoreCase(qName)){
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
			}
		}
		if("字:字体".equalsIgnoreCase(qName)){
			FontIo fontHandler = new FontIo(null,workbook);
			fontHandler.setParent(this);
			fontHandler.setElementName(qName);
			getHandlerStack().push(fontHandler);
			fontHandler.startElement(namespaceURI, localName, qName, attrs);
		}else if("字:粗体".equalsIgnoreCase(qName)){
			Object ffi = null;
			String bool = null;
			// Boolean.parseBoolean gives true for "TRUE" or "true" and false for anything else
			// such as "1"; a missing attribute leaves the model unchanged.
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
		// This class pops the stack itself instead of calling super, and it does so for every
		// child type before copying.
		getHandlerStack().pop();
		if(childObj instanceof FontIo){
			FontIo h = (FontIo)childObj;
			fontStyle.setComplexFont(h.getEastFont());
			fontStyle.setLatinFont(h.getWesternFont());
			fontStyle.setTextSize(h.getFontSize());
			fontStyle.setTextColor(h.getColor());
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		// Any one of the four keys causes all four values (both fonts, colour and size) to be
		// written together in a single FontIo block.
		if(fontStyle.containsKey(806354950) || fontStyle.containsKey(806354951) || fontStyle.containsKey(806354952) || fontStyle.containsKey(806354953)){
			FontIo fie = new FontIo(null,workbook);
			fie.setWesternFont(fontStyle.getLatinFont());
			// The complex font is written out as the East Asian font, matching how parsing stored
			// the East Asian name.
			fie.setEastFont(fontStyle.getComplexFont());
			fie.setColor(fontStyle.getTextColor());
			fie.setFontSize(fontStyle.getTextSize());
			fie.writeIndent(writer, indentLevel+1);
		}
		if(fontStyle.containsKey(806354954)){
			writeText(writer,indentLevel+1,"字:粗体");
			writeStringAttr(writer,"uof:locID","t0089");
			writeStringAttr(writer, "uof:attrList", "值");
			// Writes "true" or "false", which the parseBoolean call in startElement reads back to
			// the same value.
			writeStringAttr(writer, "字:值", fontStyle.isBold() + "");
			closeStartTag(writer, indentLevel+1);
			closeEndTag(writer, indentLevel);
		}
		if(fontStyle.containsKey(806354955)){
			writeText(writer,indentLevel+1,"字:斜体");
			writeStringAttr(writer,"uof:locID","t0090");
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "字:值", fontStyle.isItalic() + "");
			closeStartTag(writer, indentLevel+1);
			closeEndTag(writer, indentLevel);
		}
	}
}
