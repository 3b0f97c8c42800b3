/*
 * Reads and writes a Border element for a Border2 style. Parsing sets line width, corner radii,
 * dash offset and dash pattern from the attributes, and a pushed OFDColor parses BorderColor,
 * whose color becomes the border color in finishElement. Writing scales the lengths by getScale()
 * and writes BorderColor after the attributes.
 */
package office.io.edf.ofd;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.Border2;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 边框处理
 */
public class BorderHandler extends BaseOfdHandler {

	private static final String BORDER = "Border";

	private static final String LINE_WIDTH = "LineWidth";

	private static final String HORIZONTAL_CORNER_RADIUS = "HorizonalCornerRadius";
	private static final String VERTICAL_CORNER_RADIUS = "VerticalCornerRadius";
	private static final String DASH_OFFSET = "DashOffset";
	private static final String DASH_PATTERN = "DashPattern";
	private static final String BORDER_COLOR = "BorderColor";

	/**
	 * 文件对象
	 */
	private Document2 document;
	/**
	 * 边框风格
	 */
	private Border2 border;


	/**
	 * 设置文件对象和边界风格
	 * 
	 * @param doc
	 *            文件对象
	 * @param style
	 *            边框风格
	 */
	public BorderHandler(Document2 doc, Border2 style) {
		this.document = doc;
		this.border = style;
		this.setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (isElement(BORDER, qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			if (border == null) {
				// A bare border is created only when the constructor was given none.
				border = Border2.newBare();
			}
			String str = getAttribute(attributes, LINE_WIDTH);
			if (hasText(str)) {
				float lineWidth = Float.valueOf(str);
				border.setLineWidth(lineWidth);
			}
			
			String hor = getAttribute(attributes, HORIZONTAL_CORNER_RADIUS);
			if(hasText(hor)) {
				float radiusX = Float.valueOf(hor);
				border.setRadiusX(radiusX);
			}

			String vec = getAttribute(attributes, VERTICAL_CORNER_RADIUS);
			if (hasText(vec)) {
				float radiusY = Float.valueOf(vec);
				border.setRadiusY(radiusY);
			}
			String dashOff = getAttribute(attributes, DASH_OFFSET);
			if(hasText(dashOff)) {
				// DashOffset is kept in the border's strokeWidth and written back from it.
				border.setStrokeWidth(Float.valueOf(dashOff));
			}
			String dashPattern = getAttribute(attributes, DASH_PATTERN);
			if(hasText(dashPattern)) {
				float[] dashs = StringTool.getFloatArray(dashPattern);
				border.setDashPattern(dashs);
			}
	
		}else if(isElement(BORDER_COLOR, qName)) {
			OFDColor h = new OFDColor(document);
			h.setElementName(qName);
			h.setParent(this);
			getContext().push(h);
			h.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof OFDColor){
			OFDColor h = (OFDColor) child;
			SpreadsheetColor c = h.getFill();
			if (c!=null){
				border.setColor(c);
			}
		}
		super.finishElement(child);
	}


	@Override
	public void writeIndent(Writer wr, int indent) {
		writeStartTag(wr, indent, getQualifiedName(BORDER));

		// LineWidth is always written; the radii only when their scaled value is non-zero.
		// Example: radiusX 2 with a scale of 0.5 is written as 1.
		float lineWidth = border.getLineWidth()* getScale();
		writeAttribute(wr, getAttributeName(LINE_WIDTH, 1), lineWidth);

		float radiusX = border.getRadiusX() * getScale();
		if (radiusX != 0) {
			writeAttribute(wr, getAttributeName(HORIZONTAL_CORNER_RADIUS, 1), radiusX);
		}
		float radiusY = border.getRadiusY() * getScale();
		if (radiusY != 0) {
			writeAttribute(wr, getAttributeName(VERTICAL_CORNER_RADIUS, 1), radiusY);
		}

		float strokeWidth = border.getStrokeWidth();
		// A strokeWidth of -1 means no dash offset, so nothing is written; any other value is
		// scaled.
		if (strokeWidth != -1) {
			writeAttribute(wr, getAttributeName(DASH_OFFSET, 1), strokeWidth * getScale());
		}
		
		float[] pattern = border.getDashPattern();
		if (pattern != null) {
			// The pattern is cloned before scaling so the border's own array keeps unscaled
			// values. Example: [3, 1] with scale 2 is written as 6 and 2, joined by
			// floatArrayToStr.
			pattern = pattern.clone();
			for (int i = 0; i < pattern.length; i++) {
				pattern[i] *= getScale();
			}
			String str = StringTool.floatArrayToStr(pattern);

			writeAttribute(wr, getAttributeName(DASH_PATTERN, 1), str);
		}


		// border color
		closeStartTag(wr, indent);

		// BorderColor is written every time, with whatever color the border holds.
		OFDColor color = new OFDColor(document);
		color.setElementName(BORDER_COLOR);
		color.setColorValue(border.getColor());
		color.writeIndent(wr, indent + 1);

		writeEndTag(wr, indent);
	}

	/**
	 * 获取文件边框
	 * 
	 * @return 文件边框
	 */
	public Border2 getBorder() {
		return border;
	}

}
