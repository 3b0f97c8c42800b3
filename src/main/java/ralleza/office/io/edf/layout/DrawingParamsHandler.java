/*
 * Reads and writes the drawing parameters for a line or shape into a PropertySet. On read,
 * colours, join, width and a bracketed line type come from the element's own attributes. The
 * end-point child supplies the head cap and tail arrow, and the dash child supplies a dash offset
 * attribute plus a dash pattern as its text, which endElement parses. On write, each value is
 * emitted only when its property is set. When the inherited enabled flag is on, fixed default
 * values are written instead of missing ones.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.AbstractPart;
import ralleza.util.FloatTool;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <版:绘制参数_FE43>
 */
public class DrawingParamsHandler extends AbstractPart {

	public static final String	DRAWING_PARAMS_ELEMENT	= "版:绘制参数_FE43";

	public static final String	COLOR_ATTR				= "颜色_FDE6";

	public static final String	FILL_COLOR_ATTR			= "填充颜色_FDE7";

	public static final String	STROKE_COLOR_ATTR	   	= "勾边颜色_FDE8";

	public static final String	JOIN_POINT_ATTR			= "结合点_FDE9";

	public static final String	LINE_WIDTH_ATTR			= "线宽_FDEA";

	public static final String	LINE_TYPE_ATTR			= "线型_FDEB";

	public static final String	HEAD_END_POINT_ATTR		= "前端端点_FDED";

	public static final String	TAIL_END_POINT_ATTR		= "后端端点_FDEE";

	public static final String	DASH_LIMIT_ATTR			= "虚线象限_FDF0";

	public static final String	END_POINT_ELEMENT		= "版:端点_FDEC";

	public static final String	DASH_LINE_ELEMENT		= "版:虚线_FDEF";

	/**
	 * Target of all parsed values and source of all written ones.
	 */
	private PropertySet stroke;

	public DrawingParamsHandler (Document2 model, PropertySet stroke) {
		this.stroke = stroke;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		super.setRecording(false);
		if (getElementName().equals(qName)) {

			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析" + qName);
			}
			// 版:绘制参数_FE43>
			String color = attributes.getValue(COLOR_ATTR);
			if (color != null) {
				// The plain colour sets the foreground. It also becomes the background unless a
				// fill colour is given, so a lone colour "#ff0000" paints both red.
				stroke.setForegroundColor(SpreadsheetColor.fromHexString(color));
				if (attributes.getValue(FILL_COLOR_ATTR) == null) {
					stroke.setBackgroundColor(SpreadsheetColor.fromHexString(color));
				}
			}

			String fill = attributes.getValue(FILL_COLOR_ATTR);
			if (fill != null) {
				// A fill colour sets a solid fill effect as well as the background.
				stroke.setEffect(new SolidFill(SpreadsheetColor.fromHexString(fill)));
				stroke.setBackgroundColor (SpreadsheetColor.fromHexString(fill));
			}

			String lineColor = attributes.getValue (STROKE_COLOR_ATTR);
			if (lineColor != null) {
				// Read after the plain colour, so it wins for the foreground. For example, colour
				// "#ff0000" with stroke colour "#0000ff" and no fill gives a blue foreground and a
				// red background.
				stroke.setForegroundColor(SpreadsheetColor.fromHexString(lineColor));
			}

			// 结合点
			String point = attributes.getValue(JOIN_POINT_ATTR);
			if (point != null) {
				stroke.setLineStyle(AttributeConverter.parseLineJoin (point));
			}

			// 线宽
			String width = attributes.getValue(LINE_WIDTH_ATTR);
			if (width != null) {
				stroke.setLineWidth (Float.parseFloat(width));
			}

			// 线型属性
			String style = attributes.getValue(LINE_TYPE_ATTR);
			// Only a bracketed list is parsed: "[3 2]" becomes "3 2" and then the array {3, 2}. A
			// bare value such as "dash" leaves the pattern unchanged.
			if (style != null && style.startsWith("[") && style.endsWith("]")) {
				style = style.substring(1, style.length() - 1);
				stroke.setDashPattern(FloatTool.parseArray(style, " "));
			}
		}
		else if (END_POINT_ELEMENT.equals(qName)) {

			// 前端端点属性
			String head = attributes.getValue(HEAD_END_POINT_ATTR);
			if (head != null) {
				stroke.setLineCap((int)ValueMapper.parseLineCap(head));
			}

			// 后端端点属性
			String tail = attributes.getValue(TAIL_END_POINT_ATTR);
			if (tail != null) {
				stroke.setLineArrow(ValueMapper.parseLineCap(tail));
			}
		}
		else if (DASH_LINE_ELEMENT.equals(qName)) {
			// 虚线象限属性
			String phase = attributes.getValue(DASH_LIMIT_ATTR);
			if (phase != null) {
				stroke.setDashOffset(Float.parseFloat(phase));
			}

			// Recording is turned on so that endElement receives the dash numbers written as the
			// element's text.
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		if (DASH_LINE_ELEMENT.equals(qName)) {
			// The dash child's text is parsed after the parent's attributes, so its pattern
			// replaces any pattern taken from the line type attribute.
			float[] dashArray = StringTool.getFloatArray (getText());
			stroke.setDashPattern(dashArray);
		}
		
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent (Writer buff, int dent) {
		// 版:绘制参数
		writeText (buff, dent, DRAWING_PARAMS_ELEMENT);
		// 颜色
		if (stroke.hasProperty (1073938438)) {
			// The foreground is converted through its AWT RGB value to a hex string.
			writeAttribute (buff, COLOR_ATTR, SpreadsheetColor.fromArgb(stroke.getForegroundColor().toAwtColor().getRGB()).toHexString());
		}
		else if (enabled) {
			writeAttribute (buff, COLOR_ATTR, "#000000");
		}

		// 填充颜色
		if (stroke.hasProperty(1073938437)) {
			writeAttribute (buff, FILL_COLOR_ATTR, SpreadsheetColor.fromArgb(stroke.getBackgroundColor().toAwtColor().getRGB()).toHexString());
		}
		else if (enabled) {
			writeAttribute (buff, FILL_COLOR_ATTR, "#ffffff");
		}

		// 线宽
		if (stroke.hasProperty (1073938444)) {
			// The width is multiplied by getScale() and written with two decimals.
			writeAttribute (buff, LINE_WIDTH_ATTR, StringTool.getStrValue(stroke.getLineWidth()*getScale(), 2));
		}
		else if (enabled) {
			writeAttribute (buff, LINE_WIDTH_ATTR, "0");
		}

		// 线型属性
		if (stroke.hasProperty(1073938448)) {
			// Wrapped in brackets so that startElement's bracket check accepts the list on the
			// next read.
			writeAttribute (buff, LINE_TYPE_ATTR, "[" + StringTool.floatArrayToStr(stroke.getDashPattern(), true) + "]");
		}
		else if (enabled) {
			writeAttribute (buff, LINE_TYPE_ATTR, "dash");
		}

		// 结合点
		if (stroke.hasProperty(1073938445)) {
			writeAttribute (buff, JOIN_POINT_ATTR, AttributeConverter.formatLineJoin (stroke.getLineStyle()));
		}
		else if (enabled) {
			writeAttribute(buff, JOIN_POINT_ATTR, "round");
		}
		
		// 端点
		if (stroke.hasProperty (1073938447) || stroke.hasProperty(1073938455)) {
			writeText(buff, dent+1, DrawingParamsHandler.END_POINT_ELEMENT);
			writeAttribute (buff, DrawingParamsHandler.HEAD_END_POINT_ATTR, ValueMapper.formatLineCap (stroke.getLineCap()));
			writeAttribute(buff, DrawingParamsHandler.TAIL_END_POINT_ATTR, ValueMapper.formatLineCap (stroke.getLineArrow()));
			closeStartTag(buff, dent+1);
			writeEndBlock(buff, dent+1);
		}
		else if (enabled) {
			writeText(buff, dent+1, DrawingParamsHandler.END_POINT_ELEMENT);
			writeAttribute(buff, DrawingParamsHandler.HEAD_END_POINT_ATTR, "Round");
			writeAttribute(buff, DrawingParamsHandler.TAIL_END_POINT_ATTR, "Round");
			closeStartTag(buff, dent+1);
			writeEndBlock(buff, dent+1);
		}

		// 虚线
		if (stroke.hasProperty (1073938456)) {
			// The dash element needs a pattern for its text, so it is skipped when none is stored.
			if (stroke.getDashPattern() != null) { // 不能为空
				writeText(buff, dent+1, DrawingParamsHandler.DASH_LINE_ELEMENT);
				if (stroke.hasProperty(1073938456)) {
					// The offset is written with no decimals.
					writeAttribute(buff, DrawingParamsHandler.DASH_LIMIT_ATTR, StringTool.getStrValue (stroke.getDashOffset(), 0));
					closeStartTag(buff, dent+1);
				}
				writeAttr (buff, StringTool.floatArrayToStr(stroke.getDashPattern(), true));
				writeEndBlock(buff, dent+1);
			}
		}
		else if (enabled) {
			writeText(buff, dent+1, DrawingParamsHandler.DASH_LINE_ELEMENT);
			if (stroke.hasProperty(1073938456)) {
				writeAttribute(buff, DrawingParamsHandler.DASH_LIMIT_ATTR, "0");
				closeStartTag(buff, dent+1);
			}
			// The default dash element holds the pattern {10, 10}.
			writeAttr(buff, StringTool.floatArrayToStr(new float[] {10, 10}, true));
			writeEndBlock(buff, dent+1);
		}

		// Closes the drawing parameter element opened at the start of the method.
		writeEndBlock(buff, dent);
	}
}
