/*
 * Parses and writes a form line. startElement builds start and end points from four integer
 * coordinate attributes and stores line width and style in LineAlignProperties. writeEnd writes
 * the coordinates whenever the points are set, plus width and style when their keys are present.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.LineAlignProperties;

import java.awt.Point;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * @表单直线 <表单:直线 uof:locID="m0001" uof:attrList="属性">
 * 
 */
public class LineElement extends FormElement{
	
	/**
	 * 标记
	 */
	public static final String TAG = "表单:直线";
	/**
	 * 序号
	 */
	public static final String LOC_ID = "m0001";
	/**
	 * 属性列表
	 */
	public static final String ATTR_LIST = "属性";
	
	/**起点X坐标
	 * 
	 */
	public static final String START_X_ATTR="表单:起点x位置";
	/**
	 * 起点Y坐标
	 */
	public static final String START_Y_ATTR="表单:起点y位置";
	/**
	 * 结束点X坐标
	 */
	public static final String END_X_ATTR="表单:终点x位置";
	/**
	 * 结束点Y坐标
	 */
	public static final String END_Y_ATTR="表单:终点y位置";
	/**
	 * 定位
	 */
	public static final String POSITION_ATTR="表单:定位";
	
	/**
	 * 线宽
	 */
	public static final String LINE_WIDTH_ATTR="表单:线宽";
	
	/**
	 * 线型
	 */
	public static final String STYLE_ATTR="表单:样式";
	private LineShape line;
	private PanelControl parent;

	public LineElement(PanelControl parent, LineShape line) {
		super(line);
		this.line = line;
		this.parent = parent;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if (this.getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			// A missing model is created, added to parent and made nextLayoutTask, which requires
			// a non-null parent.
			if (line == null) {
				line = new LineShape();
				parent.addElement(line);
				nextLayoutTask = line;
			}

			LineAlignProperties property = line.getAlignProperties();

			// Both points are replaced on every own-tag start, and a missing coordinate stays 0.
			// For example, with only a start x of 5 present, the start point becomes (5, 0) and
			// the end point (0, 0).
			Point startPoint = new Point();

			String startX = atts.getValue(START_X_ATTR);
			if (startX != null) {
				// Integer.valueOf accepts only whole decimal numbers, so text such as "5.0" throws
				// NumberFormatException out of startElement.
				startPoint.x = Integer.valueOf(startX).intValue();
			}
			String startY = atts.getValue(START_Y_ATTR);
			if (startY != null) {
				startPoint.y = Integer.valueOf(startY).intValue();
			}
			line.setStartPoint(startPoint);

			Point endPoint = new Point();

			String endX = atts.getValue(END_X_ATTR);
			if (endX != null) {
				endPoint.x = Integer.valueOf(endX).intValue();
			}
			String endY = atts.getValue(END_Y_ATTR);
			if (endY != null) {
				endPoint.y = Integer.valueOf(endY).intValue();
			}
			line.setEndPoint(endPoint);

			String lineWidth = atts.getValue(LINE_WIDTH_ATTR);
			if (lineWidth != null) {
				// The width is read as the float the writer writes, such as 2.5.
				property.setLineWidth(Float.valueOf(lineWidth).floatValue());
			}

			String style = atts.getValue(STYLE_ATTR);
			if (style != null) {
				// Byte.valueOf accepts only -128 to 127, so a style of "200" throws
				// NumberFormatException.
				property.setLineStyle(Byte.valueOf(style).byteValue());
			}

		}
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, TAG);
		writeAttr(writer, "uof:locID", LOC_ID);
		writeAttr(writer, "uof:attrList", ATTR_LIST);
		super.writeIndent(writer, indentLevel);
		writeCloseTag(writer, indentLevel);
		
	}
	
	@Override
	public void writeEnd(Writer writer) {
		// Point.getX and getY return doubles, so the coordinates reach writeAttr as double values.
		if (line.getStartPoint() != null) {
			writeAttr(writer, START_X_ATTR, line.getStartPoint().getX());
			writeAttr(writer, START_Y_ATTR, line.getStartPoint().getY());
		
		}
		if (line.getEndPoint() != null) {
			writeAttr(writer, END_X_ATTR, line.getEndPoint().getX());
			writeAttr(writer, END_Y_ATTR, line.getEndPoint().getY());
		
		}
		LineAlignProperties propert = line.getAlignProperties();
		// Width and style are written only when hasProperty reports their keys.
		if (propert.hasProperty(807403545)) {
			writeAttr(writer, LINE_WIDTH_ATTR, propert.getFillMode());
		
		}
		if (propert.hasProperty(807403546)) {
			writeAttr(writer, STYLE_ATTR, propert.getLineStyle());
		
		}
	}

}
