/*
 * Follows the same parse-and-write pattern as FontElement2, but the target is a ChartAxis. A
 * pushed FontIo handles 字:字体, and its results are copied into the axis when it finishes. Bold sets
 * the axis visible flag and italic sets its reversed flag. writeIndent writes those same fields
 * back, each gated by key checks.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.ChartAxis;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.FontIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class FontStyleElement extends XmlNodeHandler implements UofConstants{
	private ChartAxis fontStyleModel;
	private Workbook fontContext;
	public FontStyleElement(ChartAxis fontStyleModel){
		this.fontStyleModel = fontStyleModel;
	}
	public FontStyleElement(ChartAxis fontStyleModel,Workbook fontContext){
		this.fontStyleModel = fontStyleModel;
		this.fontContext = fontContext;
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String attr = null;
 		// The handler's own tag is only logged; its attributes are not read.
 		if(this.getElementName().equalsIgnoreCase(qName)){//处理自己的标签
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
			}
  		}
		if("字:字体".equalsIgnoreCase(qName)){//新的标签打断(新的结点产生)
			FontIo font = new FontIo(null,fontContext);
			font.setParent(this);//与父节点进行连接
			font.setElementName(qName);
			getContext().push(font);
			font.startElement(uri, localName, qName, attributes);
		}else if("字:粗体".equalsIgnoreCase(qName)){
			if((attr=attributes.getValue("字:值"))!=null){
				// The bold value is stored through setVisible, and writeIndent reads it back
				// through isVisible, so the pair round-trips.
				fontStyleModel.setVisible(Boolean.parseBoolean(attr));
			}
		}else if("字:斜体".equalsIgnoreCase(qName)){
			if((attr=attributes.getValue("字:值"))!=null){
				// Italic round-trips the same way, through setReversed and isReversed.
				fontStyleModel.setReversed(Boolean.parseBoolean(attr));
			}
		}
 	}
	@Override
	public void finishElement(XmlNodeHandler hn) {
 		if(this.isIndent()){
			System.out.println(hn.getClass().getSimpleName()+"结束解析");
		}
		// Popping first restores the enclosing handler before the child's values are copied into
		// the axis.
		this.getContext().pop();//返回上一级上下文
 		if(hn instanceof FontIo){
			FontIo font = (FontIo)hn;
			fontStyleModel.setEastAsiaFont(font.getEastFont());
			fontStyleModel.setFontName(font.getWesternFont());
			fontStyleModel.setFontSize(font.getFontSize());
			fontStyleModel.setColor(font.getColor());
		}
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		// The presence of any one of these keys writes the full font element with the name, East
		// Asian name, size and colour.
		if(fontStyleModel.containsKey(Integer.valueOf(806354950))||
				fontStyleModel.containsKey(Integer.valueOf(806354951))||
				fontStyleModel.containsKey(Integer.valueOf(806354952))||
				fontStyleModel.containsKey(Integer.valueOf(806354953))){
			FontIo font = new FontIo(null,fontContext);
			font.setWesternFont(fontStyleModel.getFontName());
			font.setEastFont(fontStyleModel.getEastAsiaFont());
			font.setFontSize(fontStyleModel.getFontSize());
			font.setColor(fontStyleModel.getColor());
			font.writeIndent(writer, level+1);
		}
		if(fontStyleModel.containsKey(Integer.valueOf(806354954))){
			writeText(writer, (level+1), "字:粗体");
			writeAttribute(writer, "uof:locID", "t0089");
			writeAttribute(writer, "uof:attrList", "值");
			writeAttribute(writer, "字:值",""+fontStyleModel.isVisible());
			closeStartTag(writer, (level+1));
			writeEndTag(writer, level);
		}
		if(fontStyleModel.containsKey(Integer.valueOf(806354955))){
			writeText(writer, (level+1), "字:斜体");
			writeAttribute(writer, "uof:locID", "t0090");
			writeAttribute(writer, "uof:attrList", "值");
			writeAttribute(writer, "字:值",""+fontStyleModel.isReversed());
			closeStartTag(writer, (level+1));
			writeEndTag(writer, level);
		}
	}
}
