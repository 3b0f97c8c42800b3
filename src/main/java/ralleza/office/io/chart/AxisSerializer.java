/*
 * Writes the two primary axes of a chart and parses them back into the chart's ChartStyle objects.
 * On output, the category axis comes from the chart's plot area and the value axis from its
 * reference ids. writeAxis writes each one as tick attributes followed by font, border line,
 * value, scale and alignment children, and hands the last two to ScaleSerializer and
 * AlignmentSerializer. On input, the sub type attribute picks which of those two objects becomes
 * currentAxis, and each child element goes to a child parser registered with the context. Font and
 * border results come back through finishElement, so currentAxis and zrpr are the state shared
 * between these callbacks.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.CharacterFormat;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartStyle;
import ralleza.office.dom.chart.CharacterDefaults;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BorderLineElement;
import ralleza.office.io.border.CharPropertiesParser;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

public class AxisSerializer extends AbstractPart {
	
	
	public static final String AXIS_TAG = "图表:坐标轴_E791";
	
	private static final String LINK_TO_SOURCE_ATTR = "是否链接到源_E73E";
	
	private static final String FORMAT_CODE_ATTR = "格式码_E73F";
	
	private static final String CATEGORY_NAME_ATTR = "分类名称_E740";
	
	private static final String VALUE_TAG = "图表:数值_E70D";
	
	private static final String FONT_TAG = "图表:字体_E70B";
	
	private static final String BORDER_LINE_TAG = "图表:边框线_4226";
	
	private static final String PRIMARY_TYPE_ATTR = "主类型_E792";
	
	private static final String SUB_TYPE_ATTR = "子类型_E793";
	
	private static final String PRIMARY_TICK_TYPE_ATTR = "主刻度类型_E737";
	
	private static final String SECONDARY_TICK_TYPE_ATTR = "次刻度类型_E738";
	
	private static final String TICK_MARK_ATTR = "刻度线标志_E739";
	/**
	 * 父节点chart
	 */
	private Chart chartData;
	
	private Workbook context12;
	
	/**
	 * 当前axis数据
	 */
	private ChartStyle currentAxis;

	/** The current axis's font, filled by its parser until the font element ends. */
	private CharProperties zrpr;
	
	public AxisSerializer(Chart chartData, Workbook context12) {
		this.chartData = chartData;
		this.context12 = context12;
	}
	
	/**
	 * 写入类别坐标轴和数值坐标轴
	 * @param writer
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		//写入类别坐标轴
		CharacterFormat paCs = chartData.getPlotArea();
		//写入开始标签
		writeText(writer, indent, AXIS_TAG);
		//写入属性
		writeStringAttr(writer, PRIMARY_TYPE_ATTR, "primary");
		// startElement matches this sub type string to choose the target: "category" is read back
		// into getPlotArea() and "value" into getReferenceIds(), so both sides must keep the same
		// pairing.
		writeStringAttr(writer, SUB_TYPE_ATTR, "category");
		//写入axis内容
		writeAxis(writer, indent, paCs);
		//写入结束标签
		writeEmpty(writer, indent);

			
		//写入默认的value
		CharacterDefaults defCs = chartData.getReferenceIds();
		//写入开始标签
		writeText(writer, indent, AXIS_TAG);
		//写入属性
		writeStringAttr(writer, PRIMARY_TYPE_ATTR, "primary");
		// Each call writes two axis elements, category first. Each one is opened, given its
		// attributes, filled by writeAxis and closed at the same indent.
		writeStringAttr(writer, SUB_TYPE_ATTR, "value");
		//写入axis内容
		writeAxis(writer, indent, defCs);
		//写入结束标签
		writeEmpty(writer, indent);

	}
	
	/**
	 * 写入坐标轴的属性和子节点
	 * @param writer
	 */
	private void writeAxis(Writer writer, int level, ChartStyle cs) {
		// The tick attributes must be written before closeStartTag so that they land on the axis
		// element itself. Each is left out when its FormatNames lookup gives null. Primary tick
		// type comes from the fill mode, minor tick type from the border style, and tick label
		// position from the alignment.
		try {
			//取得主刻度类型
			String APR_TAG = FormatNames.tickMarkName(
					cs.getFillMode());
			//写入属性
			if (APR_TAG != null)
				writeStringAttr(writer, PRIMARY_TICK_TYPE_ATTR, APR_TAG);
			
			//取得次刻度类型
			APR_TAG = FormatNames.minorTickMarkName(
					cs.getBorderStyle());
			//写入type属性
			if (APR_TAG != null)
				writeStringAttr(writer, SECONDARY_TICK_TYPE_ATTR, APR_TAG);
			APR_TAG = FormatNames.tickLabelPositionName(
					cs.getAlignment());
			if (APR_TAG != null)
				writeStringAttr(writer, TICK_MARK_ATTR, 
						APR_TAG);
			
			//写入axis节点中内容
			closeStartTag(writer, level);
			
			//写入字体节点
			CharProperties zrpr = new CharProperties(new AttributeMap());
			// A missing Latin or East Asian font is replaced by a font the workbook creates, the
			// same defaults finishElement falls back to when reading.
			if (cs.getFontName() == null)
				zrpr.newRunProperty().setFont(
						context12.createFont("Times New Roman"));
			else
				zrpr.newRunProperty().setFont(cs.getFontName());
			if (cs.getEastAsiaFont() == null)
				zrpr.newRunProperty().setAsianFont(
						context12.createFont("宋体"));
			else
				zrpr.newRunProperty().setAsianFont(cs.getEastAsiaFont());
			zrpr.newRunProperty().setFontColor(cs.getColor());
			zrpr.newRunProperty().setFontSize(cs.getFontSize());
			// Italic is stored in the CharProperties shadow flag, and finishElement reads isShadow
			// back into setItalic, so the mapping round-trips.
			zrpr.setBold(cs.isBold());
			zrpr.setShadow(cs.isItalic());
			CharPropertiesParser fe = new CharPropertiesParser(zrpr, context12);
			fe.setElementName(FONT_TAG);
			fe.writeIndent(writer, level + 1);
			
			//写入边框节点
			// the axis's own line, which finishElement reads back into the axis
			BorderLineElement BL = new BorderLineElement(cs.getBackground());
			// The border line part starts from the axis background, which finishElement later sets
			// from the parsed line.
			BL.setElementName(BORDER_LINE_TAG);
			BL.writeIndent(writer, level + 1);
			
			//写入value节点
			writeText(writer, level + 1, VALUE_TAG);
			//写入value节点的属性
			APR_TAG = String.valueOf(cs.isUnderline());
			if (APR_TAG != null)
				writeStringAttr(writer, LINK_TO_SOURCE_ATTR, APR_TAG);
			APR_TAG = FormatNames.formatCategoryName(
					cs.getVerticalAlign());
			if (APR_TAG != null)
				writeStringAttr(writer, FORMAT_CODE_ATTR, APR_TAG);
			APR_TAG = cs.getText();
			if (APR_TAG != null)
				writeStringAttr(writer, CATEGORY_NAME_ATTR, APR_TAG);
			closeEmptyTag(writer, level + 1);
			
			//写入刻度节点
			ScaleSerializer chartScaleSerializer = new ScaleSerializer(cs);
			chartScaleSerializer.setElementName(ScaleSerializer.SCALE_TAG);
			chartScaleSerializer.writeIndent(writer, level + 1);
			
			//写入对齐节点
			AlignmentSerializer chartAlignmentSerializer = new AlignmentSerializer(cs);
			chartAlignmentSerializer.setElementName(AlignmentSerializer.ALIGNMENT_TAG);
			chartAlignmentSerializer.writeIndent(writer, level+1);
			
		} catch (IOException e) {
			// An IOException from a nested part stops the rest of this axis's children. It is
			// printed rather than rethrown, and writeIndent still writes the closing tag.
			e.printStackTrace();
		}
	}
	
	/**
	 * 在开始节点中获取属性
	 * @param qName
	 * @param attrs
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isDebugEnabled())
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			// currentAxis is cleared at every axis start. A sub type other than "value" or
			// "category" (compared ignoring case), or no sub type at all, leaves it null. The
			// remaining attributes are then skipped and every child branch below returns early, so
			// that axis's content is ignored.
			currentAxis = null;

			String attrValue = null;
			if ((attrValue = attrs
					.getValue(PRIMARY_TYPE_ATTR)) != null) {
				
			}
			
			if ((attrValue = attrs
					.getValue(SUB_TYPE_ATTR))!= null) {
				if (attrValue.equalsIgnoreCase("value")){
					currentAxis = chartData.getReferenceIds();
				}
				else if (attrValue.equalsIgnoreCase("category")){
					currentAxis = chartData.getPlotArea();
				}
			}
			
			if (currentAxis == null) {
				return;
			}
			
			if ((attrValue = attrs
					.getValue(PRIMARY_TICK_TYPE_ATTR))!= null) {
				currentAxis.setFillMode(FormatNames.parseTickMark(attrValue));
			}
			
			if ((attrValue = attrs
					.getValue(SECONDARY_TICK_TYPE_ATTR))!= null) {
				currentAxis.setBorderStyle(FormatNames.parseMinorTickMark(attrValue));
			}
			
			if ((attrValue = attrs
					.getValue(TICK_MARK_ATTR))!= null) {
				currentAxis.setAlignment(FormatNames.parseTickLabelPosition(attrValue));
			}
			
		}
		//<图表:字体>
		else if (FONT_TAG.equalsIgnoreCase(qName)) {
			if (currentAxis == null) {
				return;
			}
			// A new zrpr is made for each font element so that values from an earlier axis do not
			// carry over; finishElement copies it onto currentAxis.
			zrpr = new CharProperties(new AttributeMap());
			CharPropertiesParser fe = new CharPropertiesParser(zrpr, context12);
			fe.setParent(this);
			fe.setElementName(qName);
			// Child parsers are registered with the context so later events for that element go to
			// them, and the parent gets finishElement when they end: the font is taken there.
			getContext().addChild(fe);
			fe.startElement(uri, localName, qName, attrs);
		}
		//<图表:边框线>
		else if (BORDER_LINE_TAG.equalsIgnoreCase(qName)) {
			if (currentAxis == null) {
				return;
			}
			// The border parser starts empty. The line it builds is taken in finishElement and set
			// as the axis background, matching what writeAxis writes.
			BorderLineElement BL = new BorderLineElement();
			BL.setParent(this);
			BL.setElementName(qName);
			this.getContext().addChild(BL);
			BL.startElement(uri, localName, qName, attrs);
		}
		//<图表:数值>
		else if (VALUE_TAG.equalsIgnoreCase(qName)) {
			if (currentAxis == null) {
				return;
			}
			String attrValue = null;
			// Boolean.valueOf is true only for "true" in any case, so any other text clears the
			// underline flag.
			if ((attrValue = attrs
					.getValue(LINK_TO_SOURCE_ATTR))!= null) {
				currentAxis.setUnderline(Boolean.valueOf(attrValue).booleanValue());
			}
			
			if ((attrValue = attrs
					.getValue(FORMAT_CODE_ATTR))!= null) {
				currentAxis.setVerticalAlign(FormatNames.parseFormatCategory(attrValue));
			}
			
			if ((attrValue = attrs
					.getValue(CATEGORY_NAME_ATTR))!= null) {
				currentAxis.setText(attrValue);
			}
		}
		//<图表:刻度>
		else if (ScaleSerializer.SCALE_TAG.equalsIgnoreCase(qName)) {
			if (currentAxis == null) {
				return;
			}
			// The scale and alignment parsers are given currentAxis and write into it as their own
			// events arrive, so finishElement has nothing to copy for them.
			ScaleSerializer chartScaleSerializer = 
				new ScaleSerializer(currentAxis);
			chartScaleSerializer.setParent(this);
			chartScaleSerializer.setElementName(qName);
			this.getContext().addChild(chartScaleSerializer);
			chartScaleSerializer.startElement(uri, localName, qName, attrs);
		}
		
		//<图表:对齐>
		else if (AlignmentSerializer.ALIGNMENT_TAG.equalsIgnoreCase(qName)) {
			if (currentAxis == null) {
				return;
			}
			AlignmentSerializer chartAlignmentSerializer = 
				new AlignmentSerializer(currentAxis);
			chartAlignmentSerializer.setParent(this);
			chartAlignmentSerializer.setElementName(qName);
			this.getContext().addChild(chartAlignmentSerializer);
			chartAlignmentSerializer.startElement(uri, localName, qName, attrs);
		}
		else {
			// Elements not listed above are only printed to standard output.
			System.out.println(getClass() + ":" + qName);
		}
	}
	
	/**
	 * 此方法，当子节点解析完毕时，调用
	 * @param child
	 */
	@Override
	public void finishElement(XmlNodeHandler child) {
		// 字体结束后，将其赋给当前坐标轴
		if (child instanceof CharPropertiesParser) {
			//初始化chartStyle
			FontProperties hfpr = zrpr.newRunProperty();
			// Children are only created while currentAxis is set. Each null value read from the
			// run properties is replaced by the matching default font created through the
			// workbook, the same names writeAxis falls back to.
			if (hfpr.getFont() != null)
				currentAxis.setFontName(hfpr.getFont());
			else
				currentAxis.setFontName(context12.createFont("Times New Roman"));
			if (hfpr.getFillMode() != null)
				currentAxis.setEastAsiaFont(hfpr.getFillMode());
			else
				currentAxis.setEastAsiaFont(context12.createFont("宋体"));
			currentAxis.setColor(hfpr.getFontColor());
			currentAxis.setFontSize(hfpr.getFontSize());
			// Bold comes from the bold flag and italic from the shadow flag, mirroring how
			// writeAxis stored them.
			currentAxis.setBold(zrpr.isBold());
			currentAxis.setItalic(zrpr.isShadow());
		}
		// 若子节点是边框线，则将其赋给当前坐标轴
		else if (child instanceof BorderLineElement) {
			BorderLineElement BLe = (BorderLineElement)child;
			LineStyle line = BLe.getLine();
			currentAxis.setBackground(line);
		}
		super.finishElement(child);
	}
	
}
