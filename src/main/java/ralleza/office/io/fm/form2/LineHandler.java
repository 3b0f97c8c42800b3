/*
 * Reads and writes a straight-line shape: its start and end points, line width and line style. A
 * matching start element makes sure a LineShape exists, builds both points from the coordinate
 * attributes, and sets width and style on the shape's LineAlignProperties before passing the event
 * to the superclass. writeEnd writes both points whenever they are set, and writes width and style
 * only when the properties report them present.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.LineAlignProperties;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.PanelControl;

import java.awt.Point;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 直线
 */
public class LineHandler extends FormControlXml {

	/** 直线 */
	public static final String LINE = "表单:直线";

	/** 起点x位置 */
	public static final String START_X = "表单:起点x位置";

	/** 起点y位置 */
	public static final String START_Y = "表单:起点y位置";

	/** 终点x位置 */
	public static final String END_X = "表单:终点x位置";

	/** 终点y位置 */
	public static final String END_Y = "表单:终点y位置";

	/** 定位 */
	public static final String POSITION = "表单:定位";

	/** 线宽 */
	public static final String LINE_WIDTH = "表单:线宽";

	/** 样式 */
	public static final String STYLE = "表单:样式";

	private LineShape lineModel;
	private PanelControl domModel;

	public LineHandler(PanelControl domModel,LineShape lineModel) {
		super(lineModel);
		this.lineModel=lineModel;
		this.domModel=domModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			if(lineModel==null) {
				lineModel=new LineShape();
				domModel.addElement(lineModel);
				formNode=lineModel;
			}

			LineAlignProperties properties=lineModel.getAlignProperties();

			// A new Point starts at (0, 0), so a missing coordinate becomes 0 and the start point
			// is replaced even when neither attribute is present; for example, only START_X="30"
			// gives (30, 0).
			Point startPoint = new Point();
			String startX = attributes.getValue(START_X);
			if (startX != null) {
				// Integer.valueOf accepts only whole numbers; "30.5" throws NumberFormatException.
				startPoint.x=Integer.valueOf(startX);
			}
			String startY = attributes.getValue(START_Y);
			if (startY != null) {
				startPoint.y=Integer.valueOf(startY);
			}
			lineModel.setStartPoint(startPoint);
			// The end point is built the same way, so an element without end coordinates ends at
			// (0, 0).
			Point endPoint = new Point();

			String endX = attributes.getValue(END_X);
			if (endX != null) {
				endPoint.x=Integer.valueOf(endX);
			}
			String endY = attributes.getValue(END_Y);
			if (endY != null) {
				endPoint.y=Integer.valueOf(endY);
			}
			lineModel.setEndPoint(endPoint);
			String lineWidth = attributes.getValue(LINE_WIDTH);
			if (lineWidth != null) {
				// The width is read as the float the writer writes, such as 2.5.
				properties.setLineWidth(Float.valueOf(lineWidth).floatValue());
			}
			String style = attributes.getValue(STYLE);
			if (style != null) {
				// Byte.valueOf accepts only -128 to 127; for example, "200" throws
				// NumberFormatException.
				properties.setLineStyle(Byte.valueOf(style).byteValue());
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int pos) {
		writeStartTag(writer, pos,LINE);
		super.writeIndent(writer, pos);
		writeEndTag(writer, pos);
	}

	@Override
	public void writeEnd(Writer writer) {
		//起始点
		if(lineModel.getStartPoint()!=null) {
			// Point.getX and getY return doubles, so a coordinate read as the int 30 is handed to
			// writeAttribute as the double 30.0.
			writeAttribute(writer, START_X,lineModel.getStartPoint().getX());
			writeAttribute(writer, START_Y,lineModel.getStartPoint().getY());
		}
		//终点
		if(lineModel.getEndPoint()!=null) {
			writeAttribute(writer, END_X,lineModel.getEndPoint().getX());
			writeAttribute(writer, END_Y,lineModel.getEndPoint().getY());
		}
		LineAlignProperties properties=lineModel.getAlignProperties();

		if(properties.hasAttribute(Integer.valueOf(807403545))) {
			writeAttribute(writer, LINE_WIDTH,properties.getFillMode());
		}
		if(properties.hasAttribute(Integer.valueOf(807403546))) {		
			writeAttribute(writer, STYLE,properties.getLineStyle());
		}
	}
}
