/*
 * Turns fill settings read from SAX start events into a FillStyle held in one field, and writes
 * that field back out as one of four fill elements. startElement replaces the current fill
 * according to the element it sees. A colour value element gives a solid fill, and the picture
 * element gives an image fill resolved through the document's image lookup. The pattern element
 * gives a pattern, solid or image fill, and the gradient element gives a gradient fill with
 * optional colours, opacity and geometry. Each matching event overwrites what an earlier one set,
 * so the last matching element wins; getFill returns the result and writeIndent serialises it by
 * its runtime type.
 */
package office.io.wp.docx;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill2;
import ralleza.office.dom.shape2.ImageFill;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.PatternImage;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.UofSchemaNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 处理OOXML填充
 */
public class FillHandler extends AbstractPart implements UofSchemaNames {
	/**纯色填充属性*/
	public static final String SHADING_TAG = "w:shd";
	public static final String COLOR_ATTR = "w:color";
	public static final String FILL_ATTR  = "w:fill";
	public static final String VAL_ATTR   = "w:val";
	
	/**填充属性*/
	public static final String COLOR_FILL_TAG   = "图:颜色_8004";
	public static final String PICTURE_FILL_TAG = "图:图片_8005";
	public static final String PATTERN_FILL_TAG = "图:图案_800A";
	public static final String GRADIENT_FILL_TAG= "图:渐变_800D";
	public static final String POSITION_ATTR    = "位置_8006";
	public static final String IMAGE_REF_ATTR   = "图形引用_8007";
	public static final String TYPE_ATTR        = "类型_8008";
	public static final String NAME_ATTR        = "名称_8009";
	public static final String FOREGROUND_ATTR  = "前景色_800B";
	public static final String BACKGROUND_ATTR  = "背景色_800C";
	public static final String START_COLOR_ATTR = "起始色_800E";
	public static final String END_COLOR_ATTR   = "终止色_800F";
	public static final String PRESET_TYPE_ATTR = "种子类型_8010";
	public static final String START_OPACITY_ATTR = "起始浓度_8011";
	public static final String END_OPACITY_ATTR   = "终止浓度_8012";
	
	public static final String GRADIENT_DIRECTION_ATTR = "渐变方向_8013";
	public static final String BORDER_ATTR  			   = "边界_8014";
	public static final String PRESET_X_ATTR 			 = "种子X位置_8015";
	public static final String PRESET_Y_ATTR 			 = "种子Y位置_8016";
	
	/**填充样式数据*/
	private FillStyle fill   = null;

	/**
	 * Source of embedded images; the picture and pattern elements resolve their image reference
	 * attribute by name through it.
	 */
	private UofDocument document = null;
	
	/**
	 * The fill passed in is only a starting value: startElement assigns new fill objects rather
	 * than editing it, so getFill must be read after parsing to see the result.
	 */
	public FillHandler(FillStyle fill, UofDocument document){
		this.fill = fill;
		this.document = document;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		setRecording(false);//调用父类实现，开始时不记录文本
		if(getTagName().equalsIgnoreCase(qName)){
			if(isDebug()) System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);
		}
		else if(COLOR_ATTR.equals(qName)){
			String color = getAttributeValue(attributes, VAL_ATTR);//读取颜色属性
			// 'auto' is swapped for a fixed hex string, so fromHexString always receives hex
			// digits.
			if("auto".equals(color)) color = "00000000";
			fill = new SolidFill(SpreadsheetColor.fromHexString(color));
		}
		else if(PICTURE_FILL_TAG.equals(qName)){//图片填充
			ImageFill imgFill = null;
			// An image fill is built only when the reference attribute is present. Without it
			// imgFill stays null, the position, type and name attributes are ignored, and the
			// assignment after these checks leaves fill null.
			String rId = attributes.getValue(IMAGE_REF_ATTR);
			if(null != rId){//导入外部图片
				EmbeddedImage image = document.findImageByName(rId);
				imgFill = new ImageFill(image);
				fill = imgFill;
			}
			String value = attributes.getValue(POSITION_ATTR);
			// The position text is mapped to a tile mode through the converter.
			if(null != value && null != imgFill)
				imgFill.setTileMode(AttributeValueConverter.parseTileAlignment(value));
			value = attributes.getValue(TYPE_ATTR);
			if(null != value){
				if(null != imgFill)
					imgFill.setImageLink(value);
			}
			value = attributes.getValue(NAME_ATTR);
			if(null != value && null != imgFill){
				imgFill.setImageName(value);
			}
			
			fill = imgFill;
		}
		else if(PATTERN_FILL_TAG.equals(qName)){//图案填充
			// fill is set to the pattern first; the branches below may replace it with null, a
			// solid fill or an image fill.
			PatternFill pattFill = (PatternFill)FillStyle.ofPattern();
			fill = pattFill;
			String value = attributes.getValue(TYPE_ATTR);
			if(null != value){//图案类型
				// 'none', in any case, clears the fill and returns before the image reference is
				// read, so an image reference on the same element has no effect.
				if(value.equalsIgnoreCase("none")){//无效
					fill = null;
					return;
				}
				pattFill.setPattern(PatternImage.forType(AttributeValueConverter.parsePatternIndex(value)));
				value = attributes.getValue(FOREGROUND_ATTR);
				if(null != value)//前景色
					pattFill.setForeground(SpreadsheetColor.fromHexString(value));
				value = attributes.getValue(BACKGROUND_ATTR);
				// An 'auto' background becomes white, while the foreground has no such case and is
				// parsed as hex directly.
				if(null != value)//背景色
					if("auto".equalsIgnoreCase(value))
						pattFill.setBackground(SpreadsheetColor.WHITE);//默认使用白色
					else 
						pattFill.setBackground(SpreadsheetColor.fromHexString(value));
			}
			else{//纯色
				// With no type attribute, the element is read as a plain colour: the background
				// attribute alone decides the solid fill, and without it fill ends up null.
				SolidFill solidFill = null;//纯色填充
				value = attributes.getValue(BACKGROUND_ATTR);
				if(null != value){
					if("auto".equalsIgnoreCase(value))
						solidFill = new SolidFill(SpreadsheetColor.WHITE);
					else
						solidFill = new SolidFill(SpreadsheetColor.fromHexString(value));
				}
				fill = solidFill;
			}
			// An image reference overrides whatever pattern or solid fill was set above.
			String rId = attributes.getValue(IMAGE_REF_ATTR);//图片引用
			if(null != rId){//导入外部图片作为填充
				EmbeddedImage image = document.findImageByName(rId);
				fill = new ImageFill(image);
			
			}
		}
		else if(GRADIENT_FILL_TAG.equals(qName)){//渐变填充
			// These defaults apply when a colour attribute is absent: white to black.
			SpreadsheetColor start = SpreadsheetColor.WHITE;
			SpreadsheetColor end   = SpreadsheetColor.BLACK;
			
			String value = attributes.getValue(START_COLOR_ATTR);
			if(null != value)
				start = SpreadsheetColor.fromHexString(value);
			value = attributes.getValue(END_COLOR_ATTR);
			if(null != value)
				end = SpreadsheetColor.fromHexString(value);
			
			
			GradientFill2 gradFill = new GradientFill2();
			// Type 1 stays in place unless the preset type attribute replaces it.
			gradFill.setType(1);
			gradFill.setStartColor(start);
			gradFill.setEndColor(end);
			fill = gradFill;
			
			value = attributes.getValue(PRESET_TYPE_ATTR);
			if(null != value)
				gradFill.setType(AttributeValueConverter.parsePathShape(value));
			value = attributes.getValue(START_OPACITY_ATTR);
			if(null != value){
				float opacity = Float.parseFloat(value);
				// Values whose magnitude is at most 1 are taken as fractions and scaled to
				// percent: 0.5 gives 50, 1 gives 100 and 75 stays 75. The int cast truncates, so
				// 0.333 gives 33, and Float.parseFloat throws NumberFormatException on non-numeric
				// text.
				if(Math.abs(opacity) <= 1.0f) opacity *= 100f;
				gradFill.setStartOpacity((int)opacity);
			}
			value = attributes.getValue(END_OPACITY_ATTR);
			if(null != value){
				float opacity = Float.parseFloat(value);
				// Same scaling as the start opacity, e.g. 0.25 gives 25.
				if(Math.abs(opacity) <= 1.0f) opacity *= 100f;
				gradFill.setEndOpacity((int)opacity);
			}
			
			// The direction, border and two preset position attributes must be whole numbers;
			// Integer.valueOf throws NumberFormatException otherwise, for example on 45.0.
			value = attributes.getValue(GRADIENT_DIRECTION_ATTR);
			if(null != value)
				gradFill.setAngle(Integer.valueOf(value).intValue());
			
			value = attributes.getValue(BORDER_ATTR);
			if(null != value){
				gradFill.setScale(Integer.valueOf(value).intValue());
			}
			
			value = attributes.getValue(PRESET_X_ATTR);
			if(null != value){
				gradFill.setOffset(Integer.valueOf(value).intValue());
			}
			value = attributes.getValue(PRESET_Y_ATTR);
			if(null != value){
				gradFill.setStretch(Integer.valueOf(value).intValue());
			}
			
			if(null != attributes.getValue(TYPE_ATTR)){
			}
		}
	}
	
	/**
	 * 输出填充数据
	 */
	@Override
	public void writeIndent(Writer writer, int indent){
		// SolidFill is checked first, and its colour goes out as element text rather than as an
		// attribute.
		if(fill instanceof SolidFill){//纯色填充
			SolidFill colorFill = (SolidFill)fill;
			writeStartTag(writer, indent, COLOR_FILL_TAG);
			writeText(writer, colorFill.getColor().toHexString());
			writeEndTag(writer, indent);	
		}
		else if(fill instanceof ImageFill){//图片填充
			ImageFill imgFill = (ImageFill)fill;
			writeStartTag(writer, indent, PICTURE_FILL_TAG);
			// The tile mode is turned back into attribute text through the converter.
			writeAttribute(writer, POSITION_ATTR, AttributeValueConverter.formatTileAlignment(imgFill.getTileMode()));
			// getId is called on the fill's image, so an image fill must hold a non-null image
			// when written.
			writeAttribute(writer, IMAGE_REF_ATTR, imgFill.getImage().getId());
			writeAttribute(writer, TYPE_ATTR, imgFill.getImageLink());
			
			writeAttribute(writer, NAME_ATTR, imgFill.getImageName());
			writeEndTag(writer, indent);	
		}
		else if(fill instanceof PatternFill){//图案填充
			PatternFill pattFill = (PatternFill)fill;
			writeStartTag(writer, indent, PATTERN_FILL_TAG);
			
			// Each pattern attribute is written only when set, so a pattern with no type,
			// foreground or background yields a bare element.
			if(null != pattFill.getPattern()){
				writeAttribute(writer, TYPE_ATTR, AttributeValueConverter.formatPatternName(pattFill.getPattern().getType()));
			}
			if(null != pattFill.getForeground())
				writeAttribute(writer, FOREGROUND_ATTR, pattFill.getForeground().toHexString());
			if(null != pattFill.getBackground())
				writeAttribute(writer, BACKGROUND_ATTR, pattFill.getBackground().toHexString());
			
			writeEndTag(writer, indent);	
		}
		else {//渐变填充
			// Any other fill is treated as a gradient; a null fill casts to null, and nothing is
			// written.
			GradientFill2 gradFill = (GradientFill2)fill;
			if(null != gradFill){
				writeStartTag(writer, indent, GRADIENT_FILL_TAG);
				if(null != gradFill && null != gradFill.getStartColor())
					writeAttribute(writer, START_COLOR_ATTR, gradFill.getStartColor().toHexString());
				if(null != gradFill.getEndColor())
					writeAttribute(writer, END_COLOR_ATTR, gradFill.getEndColor().toHexString());
				
				// The preset type is always written, unlike the numeric attributes below.
				writeAttribute(writer, PRESET_TYPE_ATTR, AttributeValueConverter.formatPathShape(gradFill.getFillType()));
				
				// Zero values are omitted, so an opacity, angle, scale, offset or stretch of 0
				// does not appear in the output.
				if(0 != gradFill.getStartOpacity())
				writeAttribute(writer, START_OPACITY_ATTR, gradFill.getStartOpacity());
				if(0 != gradFill.getEndOpacity())
				writeAttribute(writer, END_OPACITY_ATTR, gradFill.getEndOpacity());
				if(0 != gradFill.getAngle())
				writeAttribute(writer, GRADIENT_DIRECTION_ATTR, gradFill.getAngle());
				if(0 != gradFill.getScale())
				writeAttribute(writer, BORDER_ATTR, gradFill.getScale());
				
				if(0 != gradFill.getOffset())
				writeAttribute(writer, PRESET_X_ATTR, gradFill.getOffset());
				if(0 != gradFill.getStretch())
				writeAttribute(writer, PRESET_Y_ATTR, gradFill.getStretch());
				writeEndTag(writer, indent);	
			}
		}
	}
	
	//---------------------get functions---------------------
	public FillStyle getFill() {
		// May be null after a 'none' pattern, a picture element without a reference, or a pattern
		// with neither type nor background.
		return fill;
	}
	
}
