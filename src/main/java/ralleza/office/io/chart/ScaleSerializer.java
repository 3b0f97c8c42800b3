/*
 * Writes and reads the scale element of one chart axis, storing every value on the ChartStyle
 * given to the constructor. writeIndent emits one child per setting: minimum, maximum, major unit,
 * minor unit and cross point as numbers; display unit as show flag and type attributes;
 * logarithmic and reverse-order flags; and two category counts as integers. Reading turns on text
 * recording in startElement for the text-valued children and converts the recorded text in
 * endElement. The display unit is the exception and is taken straight from its attributes. The
 * ChartStyle properties used are scaleX, spacing, scaleY, offsetX, offsetY, visible, lineCap,
 * enabled, locked, columns and index.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.chart.ChartStyle;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 图表:刻度_E71D
 */
public class ScaleSerializer extends AbstractPart {

	/**
	 * 图表:刻度_E71D
	 */
	public static final String SCALE_TAG = "图表:刻度_E71D";

	/*
	 * 图表:最小值_E71E
	 */
	private static final String MIN_VALUE_TAG = "图表:最小值_E71E";

	/*
	 * 图表:最大值_E720
	 */
	private static final String MAX_VALUE_TAG = "图表:最大值_E720";

	/*
	 * 图表:主单位_E721
	 */
	private static final String MAIN_UNIT_TAG = "图表:主单位_E721";

	/*
	 * 图表:次单位_E722
	 */
	private static final String SECONDARY_UNIT_TAG = "图表:次单位_E722";

	/*
	 * 图表:交叉点_E723
	 */
	private static final String CROSS_POINT_TAG = "图表:交叉点_E723";

	/**
	 * 图表:显示单位_E724
	 */
	private static final String DISPLAY_UNIT_TAG = "图表:显示单位_E724";
	
	private static final String DISPLAY_UNIT_TAG_ALIAS = "图表:显示单位_E724";

	/**
	 * 图表:是否显示为对数刻度_E729
	 */
	private static final String LOGARITHMIC_TAG = "图表:是否显示为对数刻度_E729";

	/**
	 * 图表:是否次序反转_E72B
	 */
	private static final String REVERSE_ORDER_TAG = "图表:是否次序反转_E72B";

	/**
	 * 图表:交叉点_E723
	 */
	private static final String CROSS_POINT_TAG_ALIAS = "图表:交叉点_E723";

	/**
	 * 图表:分类标签数_E72C
	 */
	private static final String CATEGORY_TICK_COUNT_TAG = "图表:分类标签数_E72C";

	/**
	 * 图表:分类刻度数_E72D
	 */
	private static final String CATEGORY_TICK_MARK_COUNT_TAG = "图表:分类刻度数_E72D";

	/**
	 * 是否显示_E727
	 */
	private static final String SHOW_FLAG_ATTR = "是否显示_E727";

	/**
	 * 类型_E728
	 */
	private static final String TYPE_ATTR = "类型_E728";
	/**
	 * 父节点axis
	 */
	private ChartStyle axis;

	public ScaleSerializer(ChartStyle cs) {
		axis = cs;
	}

	/**
	 * Minimum is scaleX, maximum is spacing, major unit is scaleY, minor unit is offsetX and cross
	 * point is offsetY. endElement parses each one back with Float.parseFloat, so the written text
	 * must be a plain number such as "10.0".
	 */
	@Override
	public void writeIndent(Writer writer, int level) {
		// 写入刻度节点
		writeText(writer, level, SCALE_TAG);
		closeStartTag(writer, level);
		// 写入最小值节点
		writeText(writer, level + 1, MIN_VALUE_TAG);
		String MinNum = String.valueOf(axis.getScaleX());
		if (MinNum != null) {
			writeAttr(writer, MinNum);
			writeEmpty(writer, level + 1);

		}
		// 写入最大值节点
		writeText(writer, level + 1, MAX_VALUE_TAG);
		String MaxNum = String.valueOf(axis.getSpacing());
		if (MaxNum != null) {
			writeAttr(writer, MaxNum);
			writeEmpty(writer, level + 1);

		}
		// 写入主单位节点
		writeText(writer, level + 1, MAIN_UNIT_TAG);
		String MainUnit = String.valueOf(axis.getScaleY());
		if (MainUnit != null) {
			writeAttr(writer, MainUnit);
			writeEmpty(writer, level + 1);

		}
		// 写入次单位节点
		writeText(writer, level + 1, SECONDARY_UNIT_TAG);
		String SecondaryNum = String.valueOf(axis.getOffsetX());
		if (SecondaryNum != null) {
			writeAttr(writer, SecondaryNum);
			writeEmpty(writer, level + 1);

		}
		// 写入交叉点节点
		writeText(writer, level + 1, CROSS_POINT_TAG);
		String PointNum = String.valueOf(axis.getOffsetY());
		if (PointNum != null) {
			writeAttr(writer, PointNum);
			writeEmpty(writer, level + 1);

		}
		// 写入显示单位节点
		writeText(writer, level + 1, DISPLAY_UNIT_TAG_ALIAS);
		// The type attribute is added only when the axis is visible and FormatNames has a name for
		// its lineCap; otherwise only the show flag is written. For example, a hidden axis gets
		// just a false flag, and reading it back sets visible to false and leaves lineCap
		// unchanged.
		boolean isShow = axis.isVisible();
		String displayUnitNum = 
			FormatNames.displayUnitName(axis.getLineCap());
		if (isShow && displayUnitNum != null) {
			writeBooleanAttr(writer,SHOW_FLAG_ATTR,isShow);
			writeStringAttr(writer,TYPE_ATTR,displayUnitNum);
		}
		else {
			writeBooleanAttr(writer, SHOW_FLAG_ATTR, isShow);
		}
		closeEmptyTag(writer, level + 1);
		
		// 写入是否显示为对数刻度节点
		writeText(writer, level + 1, LOGARITHMIC_TAG);
		// Logarithmic scale is the axis enabled flag and reverse order is its locked flag, each
		// written as "true" or "false".
		boolean logNum = axis.isEnabled();
		if ((String.valueOf(logNum) != null))
			writeAttr(writer, String.valueOf(logNum));
		writeEmpty(writer, level + 1);

		// 写入是否次序反转节点
		writeText(writer, level + 1, REVERSE_ORDER_TAG);
		boolean reverseOrderNum = axis.isLocked();
		if (String.valueOf(reverseOrderNum) != null)
			writeAttr(writer, String.valueOf(reverseOrderNum));
		writeEmpty(writer, level + 1);

		// 写入分类标签数节点
		writeText(writer, level + 1, CATEGORY_TICK_COUNT_TAG);
		int CategoryTickCountNum = axis.getColumns();
		// Counts of zero or less are not written, leaving an empty element; reading an empty
		// element gives zero.
		if (CategoryTickCountNum > 0 )
			writeInt(writer, CategoryTickCountNum);
		writeEmpty(writer, level + 1);

		// 写入分类刻度数节点
		writeText(writer, level + 1, CATEGORY_TICK_MARK_COUNT_TAG);
		// The tick mark count is the axis index and follows the same positive-only rule as the
		// tick label count.
		int CategoryTickMarkCountNum = axis.getIndex();
		if (CategoryTickMarkCountNum > 0 )
			writeInt(writer, CategoryTickMarkCountNum);
		writeEmpty(writer, level + 1);

		// 写入结束标签
		writeEmpty(writer, level);
	}

	/**
	 * 在开始节点中获取属性
	 * @param qName
	 * @param attrs
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		// Recording is switched on for the children whose value is element text; endElement then
		// reads that text with getText.
		if (qName.equalsIgnoreCase(MIN_VALUE_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(MAX_VALUE_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(MAIN_UNIT_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(SECONDARY_UNIT_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(CROSS_POINT_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(DISPLAY_UNIT_TAG)) {
			// Boolean.valueOf is false for a missing attribute, so the display unit type is read
			// only when the show flag is exactly true, ignoring case. The flag is the attribute
			// writeIndent writes; the element has no text.
			axis.setVisible(Boolean.valueOf(attrs.getValue(SHOW_FLAG_ATTR)));
			if (Boolean.valueOf(attrs.getValue(SHOW_FLAG_ATTR))) {
				String type = attrs.getValue(TYPE_ATTR);
				axis.setLineCap(
						FormatNames.parseDisplayUnit(type));
			}
		}
		else if (qName.equalsIgnoreCase(DISPLAY_UNIT_TAG)) {
			super.setRecording(true);
		}
		else if (qName.equalsIgnoreCase(LOGARITHMIC_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(REVERSE_ORDER_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(CATEGORY_TICK_COUNT_TAG))
			super.setRecording(true);
		else if (qName.equalsIgnoreCase(CATEGORY_TICK_MARK_COUNT_TAG))
			super.setRecording(true);
		else {
			// Elements not listed above are only printed to standard output.
			System.out.println(getClass() + ":" + qName);
		}
	}

	/**
	 * 结束节点中，获取内容
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Float.parseFloat ignores surrounding whitespace but throws NumberFormatException on
		// empty or non-numeric text, so these five children must carry a number.
		if (qName.equalsIgnoreCase(MIN_VALUE_TAG)) {
			axis.setScaleX(Float.parseFloat(getText()));
		} else if (qName.equalsIgnoreCase(MAX_VALUE_TAG)) {
			axis.setSpacing(Float.parseFloat(getText()));
		} else if (qName.equalsIgnoreCase(MAIN_UNIT_TAG)) {
			axis.setScaleY(Float.parseFloat(getText()));
		} else if (qName.equalsIgnoreCase(SECONDARY_UNIT_TAG)) {
			axis.setOffsetX(Float.parseFloat(getText()));
		} else if (qName.equalsIgnoreCase(CROSS_POINT_TAG)) {
			axis.setOffsetY(Float.parseFloat(getText()));
		} else if (qName.equalsIgnoreCase(LOGARITHMIC_TAG))
			axis.setEnabled(Boolean.valueOf(getText()).booleanValue());
		else if (qName.equalsIgnoreCase(REVERSE_ORDER_TAG))
			axis.setLocked(Boolean.valueOf(getText()).booleanValue());
		else if (qName.equalsIgnoreCase(CROSS_POINT_TAG_ALIAS))
			axis.setRows(Integer.valueOf(getText()).intValue());
		else if (qName.equalsIgnoreCase(CATEGORY_TICK_COUNT_TAG))
			axis.setColumns(getText().trim().length() == 0 ? 0 : Integer.valueOf(getText()).intValue());
		else if (qName.equalsIgnoreCase(CATEGORY_TICK_MARK_COUNT_TAG))
			axis.setIndex(getText().trim().length() == 0 ? 0 : Integer.valueOf(getText()).intValue());
		// In the branches above, Boolean.valueOf makes the logarithmic and reverse-order flags
		// true only for "true" in any case. A blank category count becomes 0, while any other
		// count text goes to Integer.valueOf untrimmed, so "3" sets 3 but " 3" throws
		// NumberFormatException.
		super.endElement(uri, localName, qName);
	}

}
