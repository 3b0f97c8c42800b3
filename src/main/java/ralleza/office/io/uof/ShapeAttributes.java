/*
 * Reads and writes a graphic shape's attribute block into a ShapeProperties object. While parsing,
 * recording is on for every element, and closing events convert each child's text through one
 * typed setter. A fill child is delegated to a pushed FillIo, whose result is copied into the
 * shape when finishElement runs. arrowSide remembers whether the front or back arrow is open, so
 * the shared size and style children land on the right end. writeIndent emits each child, in a
 * fixed order, only when the properties contain its numeric key.
 */
package ralleza.office.io.uof;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * UOF标准的属性类
 * @function UOF的图形属性
 */
public class ShapeAttributes extends XmlNodeHandler implements UofSchemaNames {
	public static final String shapeAttrTag = "图:属性";
	public static final String locId = "g0011";
	private ShapeProperties shape = null;
	private UofDocument document;
	/**
	 * Holds the name of the last arrow element opened; it is never reset, so it stays set for any
	 * later elements.
	 */
	private String arrowSide = null;
	private FillIo fill;
	
	public ShapeAttributes(ShapeProperties m,UofDocument d) {
		this.shape = m;
		// Fallback is switched off on the properties as soon as the handler is built, before any
		// value is read or written through it.
		m.setFallbackEnabled(false);
		this.document = d;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is turned on at every start, so each closing element handled below can read
		// its own text.
		super.setRecording(true);
		if (this.getElementName().equals(qName)) {
			if(this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析图元属性");
		} else if ("图:填充".equalsIgnoreCase(qName)) {
			// FillIo is given null for its model so it builds a new fill while parsing; the
			// reference is kept so that finishElement can copy the result.
			fill = new FillIo(null,document);
			fill.setParent(this);
			fill.setElementName(qName);
			this.getContext().pushHandler(fill);
			fill.startElement(uri, localName, qName, attributes);
		} else if ("图:前端箭头".equalsIgnoreCase(qName)) {
			this.arrowSide = "图:前端箭头";
		} else if ("图:后端箭头".equalsIgnoreCase(qName)) {
			this.arrowSide = "图:后端箭头";
		} 
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// The superclass handler runs before the text is read and converted below.
		super.endElement(uri, localName, qName);
		if ("图:线颜色".equalsIgnoreCase(qName)) {
			shape.setLineColor(SpreadsheetColor.parseArgbHex(this.getText()));
		} else if ("图:线型".equalsIgnoreCase(qName)) {
			shape.setLineType((int)ValueMapper.parseBorderStyle(this.getText()));
		} else if ("图:线粗细".equalsIgnoreCase(qName)) {
			// Negative widths are clamped: "-1.5" becomes 0.0, while "2" stays 2.0.
			shape.setLineWidth(Math.max(0.0F, Float.parseFloat(this.getText())));
		} else if ("图:宽度".equalsIgnoreCase(qName)) {
			shape.setWidth(Float.parseFloat(this.getText()));
		} else if ("图:高度".equalsIgnoreCase(qName)) {
			shape.setHeight(Float.parseFloat(this.getText()));
		} else if ("图:旋转角度".equalsIgnoreCase(qName)) {
			shape.setRotation(Float.parseFloat(this.getText()));
		} else if ("图:X-缩放比例".equalsIgnoreCase(qName)) {
			shape.setScaleX(Float.valueOf(this.getText()).floatValue());
		} else if ("图:Y-缩放比例".equalsIgnoreCase(qName)) {
			shape.setScaleY(Float.valueOf(this.getText()).floatValue());
		} else if ("图:锁定纵横比".equalsIgnoreCase(qName)) {
			// Boolean.valueOf yields true only for "true" in any letter case; any other text, such
			// as "1", gives false.
			shape.setLockAspect(Boolean.valueOf(this.getText()).booleanValue());
		} else if ("图:相对原始比例".equalsIgnoreCase(qName)) {
			shape.setOriginalRatio(Float.valueOf(this.getText().trim())
					.floatValue());
		} else if ("图:打印对象".equalsIgnoreCase(qName)) {
			shape.setPrint(Boolean.parseBoolean(this.getText()));
		} else if ("图:Web文字".equalsIgnoreCase(qName)) {
			shape.setWebText(this.getText());
		} else if ("图:透明度".equalsIgnoreCase(qName)) {
			// Integer.valueOf accepts only whole numbers, so text such as "50.0" throws
			// NumberFormatException.
			shape.setOpacity(Integer.valueOf(this.getText()).intValue());
		} else if ("图:大小".equalsIgnoreCase(qName)) {
			// Size and style children appear under both arrows, and arrowSide, set when an arrow
			// element opened, picks the end: the front arrow sets the head value, and any other
			// value sets the tail.
			if(arrowSide.equals("图:前端箭头"))
				shape.setHeadSize(Float.parseFloat(this.getText()));
			else
				shape.setTailSize(Float.parseFloat(this.getText()));
		} else if ("图:式样".equalsIgnoreCase(qName)) {
			if(arrowSide.equals("图:前端箭头"))
				shape.setHeadArrow(AttributeValueConverter.parseArrowHead(this.getText()));
			else
				shape.setTailArrow(AttributeValueConverter.parseArrowHead(this.getText()));
		} else if ("图:链接线".equalsIgnoreCase(qName)) {
			if("图:链接线".equals(arrowSide)) {}
		} else if ("图:显示模式".equals(qName)) {
			String segmentLength = this.getText();
			shape.setSegmentLength(Integer.valueOf(segmentLength).intValue());
		}
	}
	
	/**
	 * Called when the pushed fill handler finishes; it pops the context's top handler and, only if
	 * a fill child was seen, copies that fill into the shape's pattern.
	 */
	@Override
	public void finishElement(XmlNodeHandler handler) {
		if (this.isIndent())
			System.out.println(handler.getClass().getSimpleName()
					+ "图形属性结束解析");
		this.getContext().popHandler();
		if(fill != null)
			shape.setPattern(fill.getFill());
	}
	
	@Override
	public void writeIndent(Writer out, int indent) {
		this.writeText(out, indent, shapeAttrTag); //图元属性
		this.writeStringAttr(out, "uof:locID", locId);
		this.closeStartTag(out, indent);
		
		//Fill
		if(shape.containsKey(Integer.valueOf(537133058))){
			// The fill body is written two levels deep by a FillIo built around the shape's
			// pattern, inside a fill element whose start tag is closed here.
			this.writeText(out, indent+1, "图:填充"); 
			this.writeStringAttr(out, "uof:locID", "g0012");
			this.closeStartTag(out, indent+1);
			new FillIo(shape.getPattern(),document).writeIndent(out, indent+2);
			this.writeEndTag(out, indent+1);
		}
		
		// Each block is guarded by containsKey on its numeric property key, so only values present
		// in the property set are written; an absent value produces no element at all.
		if(shape.containsKey(Integer.valueOf(537133059))){
			this.writeText(out, indent+1, "图:线颜色"); 
			this.writeStringAttr(out, "uof:locID", "g0013");
			this.writeAttr(out, shape.getLineColor().toHexString());
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133060))){
			this.writeText(out, indent+1, "图:线型"); 
			this.writeStringAttr(out, "uof:locID", "g0014");
			// Line type is formatted by ValueMapper so that the saved value can be read back
			// through parseBorderStyle in endElement.
			this.writeAttr(out, ValueMapper.formatBorderStyle(shape.getLineType()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133061))){
			this.writeText(out, indent+1, "图:线粗细"); 
			this.writeStringAttr(out, "uof:locID", "g0016");
			this.writeAttr(out, ""+shape.getLineWidth());
			this.writeEndTag(out, indent+1);
		}
		
		//左端箭头
		if(shape.containsKey(Integer.valueOf(537133062))){
			this.writeText(out, indent+1, "图:前端箭头"); 
			this.writeStringAttr(out, "uof:locID", "g0017");
			
			this.writeText(out, indent+2, "图:式样"); 
			this.writeStringAttr(out, "uof:locID", "g0018");
			this.writeAttr(out, AttributeValueConverter.formatArrowHead(shape.getHeadArrow()));
			this.writeEndTag(out, indent+2);
			
			// The size child depends on its own key, separate from the arrow's key; the style
			// child is always written for an arrow that is present.
			if (shape.containsKey(Integer.valueOf(537133063))) {
				this.writeText(out, indent+2, "图:大小"); 
				this.writeStringAttr(out, "uof:locID", "g0019");
				this.writeAttr(out, StringTool.getStrValue(shape.getHeadSize()));
				this.writeEndTag(out, indent+2);
			}
			
			this.writeEndTag(out, indent+1);
		}
		
		//右端箭头
		if(shape.containsKey(Integer.valueOf(537133064))){
			this.writeText(out, indent+1, "图:后端箭头"); 
			this.writeStringAttr(out, "uof:locID", "g0017");
			
			this.writeText(out, indent+2, "图:式样"); 
			this.writeStringAttr(out, "uof:locID", "g0018");
			this.writeAttr(out, AttributeValueConverter.formatArrowHead(shape.getTailArrow()));
			this.writeEndTag(out, indent+2);
			
			// The back arrow uses the same layout but reads the tail values; both arrows share the
			// same locID.
			if (shape.containsKey(Integer.valueOf(537133065))) {
				this.writeText(out, indent+2, "图:大小"); 
				this.writeStringAttr(out, "uof:locID", "g0019");
				this.writeAttr(out, StringTool.getStrValue(shape.getTailSize()));
				this.writeEndTag(out, indent+2);
			}
			
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133066))){
			this.writeText(out, indent+1, "图:宽度"); 
			this.writeStringAttr(out, "uof:locID", "g0023");
			this.writeAttr(out, String.valueOf(shape.getWidth()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133067))){
			this.writeText(out, indent+1, "图:高度"); 
			this.writeStringAttr(out, "uof:locID", "g0024");
			this.writeAttr(out, String.valueOf(shape.getHeight()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133068))){
			this.writeText(out, indent+1, "图:旋转角度"); 
			this.writeStringAttr(out, "uof:locID", "g0025");
			this.writeAttr(out, String.valueOf(shape.getRotation()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133069))){
			this.writeText(out, indent+1, "图:X-缩放比例"); 
			this.writeStringAttr(out, "uof:locID", "g0026");
			this.writeAttr(out, String.valueOf(shape.getScaleX()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133070))){
			this.writeText(out, indent+1, "图:Y-缩放比例"); 
			this.writeStringAttr(out, "uof:locID", "g0027");
			this.writeAttr(out, String.valueOf(shape.getScaleY()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133071))){
			this.writeText(out, indent+1, "图:锁定纵横比"); 
			this.writeStringAttr(out, "uof:locID", "g0028");
			this.writeAttr(out, String.valueOf(shape.getLockAspect()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133072))){
			this.writeText(out, indent+1, "图:相对原始比例"); 
			this.writeStringAttr(out, "uof:locID", "g0029");
			this.writeAttr(out, String.valueOf(shape.getOriginalRatio()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133073))){
			this.writeText(out, indent+1, "图:打印对象"); 
			this.writeStringAttr(out, "uof:locID", "g0032");
			this.writeAttr(out, String.valueOf(shape.getPrint()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133074))){
			this.writeText(out, indent+1, "图:Web文字"); 
			this.writeStringAttr(out, "uof:locID", "g0033");
			this.writeAttr(out, String.valueOf(shape.getWebText()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133075))){
			this.writeText(out, indent+1, "图:透明度"); 
			this.writeStringAttr(out, "uof:locID", "g0038");
			this.writeAttr(out, String.valueOf(shape.getOpacity()));
			this.writeEndTag(out, indent+1);
		}
		
		if(shape.containsKey(Integer.valueOf(537133082))){
			this.writeText(out, indent+1, "图:显示模式"); 
			this.writeStringAttr(out, "uof:locID", "t0216");
			// Segment length is written under the display-mode element, which is the element
			// endElement reads it back from.
			this.writeAttr(out, String.valueOf(shape.getSegmentLength()));
			this.writeEndTag(out, indent+1);
		}
		
		this.writeEndTag(out, indent);
	}
}
