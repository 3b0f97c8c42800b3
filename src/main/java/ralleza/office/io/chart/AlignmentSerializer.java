/*
 * Writes and reads the alignment element nested in a chart axis, which holds text direction, text
 * rotation and offset as child elements. Writing takes the three values from the shared ChartStyle
 * axis. Reading records each child's text in startElement and stores it back on the same object in
 * endElement, so one instance serves one axis for its whole lifetime.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.chart.ChartStyle;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AlignmentSerializer extends AbstractPart {
	
	/**
	 * 图表:对齐_E730
	 */
	public static final String ALIGNMENT_TAG = "图表:对齐_E730";
	
	private static final String TEXT_DIRECTION_TAG = "图表:文字排列方向_E703";
	
	private static final String TEXT_ROTATION_TAG = "图表:文字旋转角度_E704";
	
	private static final String OFFSET_TAG = "图表:偏移量_E732";
	/**
	 * 所属坐标轴数据
	 */
	private ChartStyle axis;
	
	public AlignmentSerializer(ChartStyle cs) {
		axis = cs;
	}
	
	/**
	 * Text direction is the axis priority mapped through FormatNames, rotation is the axis weight,
	 * and offset is the axis size. When FormatNames gives no name for the priority, the direction
	 * element is written with no value.
	 */
	@Override
	public void writeIndent(Writer writer, int level) {
		//写入对齐节点
		writeText(writer, level, ALIGNMENT_TAG);
		closeStartTag(writer, level);
		//写入文字排列方向节点
		writeText(writer, level + 1, TEXT_DIRECTION_TAG);
		String DirectionNum = FormatNames.axisOrientationName(
				axis.getPriority());
		if (DirectionNum != null)
			writeAttr(writer, DirectionNum);
		writeEmpty(writer, level + 1);
		//写入文字旋转角度节点
		writeText(writer, level + 1, TEXT_ROTATION_TAG);
		String RotationNum = String.valueOf(axis.getWeight());
		if (RotationNum != null)
			writeAttr(writer, RotationNum);
		writeEmpty(writer, level + 1);
		//写入偏移量节点
		writeText(writer, level + 1, OFFSET_TAG);
		String OffsetNum = String.valueOf(axis.getSize());
		if (OffsetNum != null)
			writeAttr(writer, OffsetNum);
		writeEmpty(writer, level + 1);

		//写入结束标签
		writeEmpty(writer, level);
	}
	
	/**
	 * 在开始节点中获取属性
	 * @param qName
	 * @param attrs
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		// The alignment element itself carries no value and only logs when debugging is on.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isDebugEnabled())
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
		}
		//对于需要收集内容的标签，此处开始记录文本。
		else if (qName.equalsIgnoreCase(TEXT_DIRECTION_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(TEXT_ROTATION_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(OFFSET_TAG))
			super.setRecording(true);
	}
	
	/**
	 * 结束节点中，获取内容
	 * @param qName
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase(TEXT_DIRECTION_TAG)){
			axis.setPriority(FormatNames.parseAxisOrientation(getText()));
		}
		else if (qName.equalsIgnoreCase(TEXT_ROTATION_TAG)) {
			// Rotation and offset text must parse as a whole integer, e.g. "45" sets a weight of
			// 45. Any other text makes Integer.valueOf throw NumberFormatException.
			axis.setWeight(Integer.valueOf(getText()).intValue());
		}
		else if (qName.equalsIgnoreCase(OFFSET_TAG)) {
			axis.setSize(Integer.valueOf(getText()).intValue());
		}
		super.endElement(uri, localName, qName);
	}
	
}
