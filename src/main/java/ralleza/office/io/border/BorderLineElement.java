/*
 * Reads and writes one border-line element, mapping its attributes onto a LineStyle. When parsing,
 * startElement acts only on the element whose name matches this handler's tag name. It builds the
 * LineStyle from the parsed border style unless one was passed in, then copies dash, width,
 * spacing, color and shadow where present. When writing, writeIndent emits the tag, the line's
 * attributes and an empty-element close, so a line must be set first. A parent handler reads the
 * result through getLine or toBorders.
 */
package ralleza.office.io.border;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

/**
 * “边框线”元素处理类，处理边框线和对角线两种类型的边框线
 */
public class BorderLineElement extends AbstractPart implements XmlTagNames {
	public static final String LINE_TYPE_ATTR = "边框线类型"; // 边框线类型
	public static final String LINE_STYLE_ATTR = "线型_C60D"; // 线型_C60D
	public static final String REAL_ATTR = "虚实_C60E"; // 虚实_C60E
	public static final String WIDTH_ATTR4 = "宽度_C60F"; // 宽度_C60F
	public static final String SPACING_ATTR = "边距_C610"; // 边距_C610
	public static final String COLOR_ATTR = "颜色_C611"; // 颜色_C611
	public static final String SHADOW_ATTR = "是否加阴影_C612"; // 是否加阴影_C612
	public static final String SHADOW_TYPE_ATTR = "阴影类型_C645"; // 阴影类型_C645

	/**
	 * Supplied by the constructor for writing or overriding, otherwise created on the first
	 * matching start; it stays null if none was given and the style parses to 1.
	 */
	private LineStyle line;

	public BorderLineElement(LineStyle line) {
		this.line = line;
	}

	public BorderLineElement() {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// 当前节点为边框节点
		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析");
			}
			// The style is parsed here and again below. A result of 1 returns before any attribute
			// is applied, leaving a passed-in line unchanged and a missing one null.
			String lineType = attributes.getValue(LINE_STYLE_ATTR);
			// 没线型无边框
			if (1 == ValueMapper.parseBorderStyle(lineType)) {
				return;
			}
			// 边框线
			if (line == null) {
				// Only a handler built without a line creates one. A passed-in line keeps its
				// type, and only the attributes found below overwrite it.
				line = LineStyle
						.createOfType(ValueMapper.parseBorderStyle(lineType));
			}

			String dashValue = attributes.getValue(REAL_ATTR);
			if (dashValue != null) {
				line.setDashType(ValueMapper.parseDashStyle(dashValue));
			}
			String widthValue = attributes.getValue(WIDTH_ATTR4);
			if (widthValue != null) {
				// A non-numeric width or spacing makes Float.valueOf throw NumberFormatException.
				line.setWidth(Float.valueOf(widthValue).floatValue());
			}
			String spacingValue = attributes.getValue(SPACING_ATTR);
			if (spacingValue != null) {
				line.setOffset(Float.valueOf(spacingValue).floatValue());
			}
			String colorValue = attributes.getValue(COLOR_ATTR);
			if (colorValue != null) {
				line.setColor(SpreadsheetColor.fromHexString(colorValue));
			}
			String shadowValue = attributes.getValue(SHADOW_ATTR);
			if (shadowValue != null) {
				// Boolean.valueOf gives true only for "true", in any letter case, so any other
				// present value clears the shadow.
				line.setShadow(Boolean.valueOf(shadowValue).booleanValue());
			}
			attributes.getValue(SHADOW_TYPE_ATTR);
		}
	}

	public LineStyle getLine() {
		return line;
	}

	/**
	 * @return 由当前边框线构造的 {@link Border2}
	 */
	public Border2 toBorders() {
		return Border2.ofUniform(line);
	}

	@Override
	public void writeIndent(Writer out, int indentSpaces) throws IOException {
		writeTag(out, indentSpaces, getTagName());
		writeAttributes(out, indentSpaces);
		writeEmpty(out, indentSpaces);
	}

	public void writeAttributes(Writer out, int indentSpaces) {
		// The style is always written. Each of the others is written only when it differs from
		// zero, null or false, so a parsed width of 0 is not written back.
		writeStringAttr(out, BorderLineElement.LINE_STYLE_ATTR, ValueMapper
				.formatBorderStyle(line.getType()));

		if (line.getDashType() != 0) {
			writeStringAttr(out, BorderLineElement.REAL_ATTR, ValueMapper
					.formatDashStyle(line.getDashType()));
		}

		if (line.getWidth() != 0f) {
			writeDoubleAttr(out, BorderLineElement.WIDTH_ATTR4, line.getWidth());
		}

		if (line.getOffset() != 0f) {
			writeDoubleAttr(out, BorderLineElement.SPACING_ATTR, line
					.getOffset());
		}

		if (line.getColor() != null) {
			writeStringAttr(out, BorderLineElement.COLOR_ATTR, line.getColor()
					.toHexString());
		}

		if (line.isShadow()) {
			writeBooleanAttr(out, BorderLineElement.SHADOW_ATTR, line
					.isShadow());
		}
	}

	/**
	 * 完成一个元素的解析（即遇到元素结束标签）
	 */
	@Override
	public void finishElement(XmlNodeHandler node) {
		super.finishElement(node);

	}

	public LineStyle getLineStyle() {
		return line;
	}

}
