/*
 * Reads and writes the plot area of a chart. Position and size attributes go straight into the
 * layout from chart.getLegend(). Border and fill go through child handlers whose results are
 * copied into that layout in finishElement. Grouping and data range are gathered as element text
 * and stored on chart.getNote() when their elements end. Chart type sets and axes are delegated to
 * ChartSeriesGroup and AxisSerializer. writeIndent emits position, size, border, fill, grouping,
 * data range, chart type set and axis set in that order.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartLayoutProperties;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BorderLineElement;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PlotArea extends AbstractPart implements UofConstants {
	public static final String plotAreaTag = "图表:绘图区_E747";
	public static final String sizeTag = "图表:大小_E748";
	public static final String borderTag = "图表:边框线_4226";
	public static final String fillTag = "图表:填充_E746";
	public static final String groupingTag = "图表:按行按列_E74A";
	public static final String dataRangeTag = "图表:数据区域_E74B";
	public static final String chartTypeSetTag = "图表:图表类型组集_E74C";
	public static final String axisSetTag = "图表:坐标轴集_E790";

	public static final String axisTag = "图表:坐标轴_E791";

	private Chart chart;
	private Workbook workbook;

	public PlotArea(Chart legend, Workbook ctx) {
		super();
		this.chart = legend;
		this.workbook = ctx;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
		} else if (qName.equalsIgnoreCase("表:位置_E70A")) {
			// Each coordinate is parsed as a float only if present, so a missing attribute leaves
			// the layout unchanged; "12.5" becomes 12.5f, and a non-numeric value makes
			// Float.parseFloat throw NumberFormatException.
			ChartLayoutProperties rd = chart.getLegend();
			String value = null;
			if ((value = attributes.getValue("x_C606")) != null) {
				rd.setMarginLeft(Float.parseFloat(value));
			}
			if ((value = attributes.getValue("y_C607")) != null) {
				rd.setMarginTop(Float.parseFloat(value));
			}
		} else if (qName.equalsIgnoreCase(sizeTag)) {
			// Width and height follow the same rule as the position: parsed only when present,
			// non-numeric text throws.
			ChartLayoutProperties rd = chart.getLegend();
			String value = null;
			if ((value = attributes.getValue("宽_C605")) != null) {
				rd.setWidth(Float.parseFloat(value));
			}
			if ((value = attributes.getValue("长_C604")) != null) {
				rd.setHeight(Float.parseFloat(value));
			}
		} else if (qName.equalsIgnoreCase(borderTag)) {
			BorderLineElement ble = new BorderLineElement();
			ble.setParent(this);
			ble.setElementName(qName);
			getContext().addChild(ble);
			ble.startElement(uri, localName, qName, attributes);
		} else if (qName.equalsIgnoreCase(fillTag)) {
			FillHandler f = new FillHandler(null, workbook);
			f.setParent(this);
			f.setElementName(qName);
			getContext().addChild(f);
			f.startElement(uri, localName, qName, attributes);
		} else if (qName.equalsIgnoreCase(groupingTag)) { // 按行按列
			// Recording is switched on here so that endElement can read this element's text back
			// through getText.
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase(dataRangeTag)) { // 数据区域
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase(chartTypeSetTag)) { // 图表类型组集
			ChartSeriesGroup csg = new ChartSeriesGroup(chart, workbook);
			csg.setParent(this);
			csg.setElementName(qName);
			getContext().addChild(csg);
			csg.startElement(uri, localName, qName, attributes);
		} else if (qName.equalsIgnoreCase(axisTag)) {
			AxisSerializer a = new AxisSerializer(chart,workbook);
			a.setParent(this);
			a.setElementName(qName);
			getContext().addChild(a);
			a.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void endElement(String nameSpace, String localName, String qName) {
		// Grouping text is turned into a byte by FormatNames and stored as the note's alignment.
		// Data range text is stored unchanged as the note's text. The base endElement then runs
		// for every element, not just these two.
		if (qName.equalsIgnoreCase(groupingTag)) { // 按行按列
			byte grouping = FormatNames.parseDataDirection(getText());
			chart.getNote().setAlignment(grouping);
		} else if (qName.equalsIgnoreCase(dataRangeTag)) { // 数据区域
			String dataRange = getText();
			chart.getNote().setText(dataRange);
		}
		super.endElement(nameSpace, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler element) {
		// The finished fill and line replace the layout's fill and line; other child handlers only
		// reach the base call.
		if (element instanceof FillHandler) {
			FillHandler f = (FillHandler) element;
			chart.getLegend().setFill(f.getFill());
		} else if (element instanceof BorderLineElement) {
			BorderLineElement b = (BorderLineElement) element;
			chart.getLegend().setLine(b.getLine());
		}
		super.finishElement(element);
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer out, int indents) {
		writeText(out, indents, plotAreaTag);
		closeStartTag(out, indents);
		ChartLayoutProperties layout = chart.getLegend();
		// The position element appears only if the layout holds key 806354960 or 806354961, and
		// each attribute only for its own key. A layout holding just 806354960 with left margin
		// 12.5 writes only the x attribute as "12.5".
		if (layout.containsKey(Integer.valueOf(806354960))
				|| layout.containsKey(Integer.valueOf(806354961))) { // 位置
			writeText(out, indents + 1, "表:位置_E70A");
			if (layout.containsKey(Integer.valueOf(806354960))) { // x坐标
				writeStringAttr(out, "x_C606", String.valueOf(layout
						.getMarginLeft()));
			}
			if (layout.containsKey(Integer.valueOf(806354961))) { // y坐标
				writeStringAttr(out, "y_C607", String.valueOf(layout
						.getMarginTop()));
			}
			closeEmptyTag(out, indents + 1);
		}
		// The size element is always written; with neither of its keys present it comes out with
		// no attributes.
		writeText(out, indents + 1, sizeTag); // 大小
		if (layout.containsKey(Integer.valueOf(806354958))) { // 宽度
			writeStringAttr(out, "宽_C605", String.valueOf(layout
					.getFillMode()));
		}
		if (layout.containsKey(Integer.valueOf(806354959))) { // 高度
			writeStringAttr(out, "长_C604", String
					.valueOf(layout.getHeight()));
		}
		closeEmptyTag(out, indents + 1);
		if (layout != null) {
			// Border and fill are written only when a value is set and isValid returns false for
			// it under keys 806354956 and 806354957 respectively.
			if (layout.getLine() != null && !layout.isValid(Integer.valueOf(806354956), layout.getLine())) {
				closeStartTag(out, indents + 1);
				BorderLineElement ble = new BorderLineElement(layout.getLine());
				ble.setElementName(borderTag); //边框线
				ble.writeIndent(out, indents + 1);
			}
			if (layout.getFill() != null && !layout.isValid(Integer.valueOf(806354957), layout.getFill())) {
				writeText(out, indents + 1, fillTag); // 填充
				closeStartTag(out, indents + 1);
				FillHandler f = new FillHandler(layout.getFill(), workbook);
				f.writeIndent(out, indents + 2);
				writeEmpty(out, indents + 1);
			}
		}
		// Grouping is written back through FormatNames as an attribute of an element that is then
		// closed.
		writeText(out, indents + 1, groupingTag);	//按行按列
		writeAttr(out, FormatNames.dataDirectionName(chart.getNote()
				.getAlignment()));
		writeEmpty(out, indents + 1);
		writeText(out, indents + 1, dataRangeTag); // 数据区域
		writeAttr(out, chart.getNote().getFillMode());
		writeEmpty(out, indents + 1);
		// Chart type sets and axes come from fresh serializers over the same chart; the axis
		// output is wrapped in the axis set element at one deeper indent.
		ChartSeriesGroup csg = new ChartSeriesGroup(chart, workbook);
		csg.setElementName(chartTypeSetTag);
		csg.writeIndent(out, indents + 1);
		
		writeText(out, indents + 1, axisSetTag);
		closeStartTag(out, indents + 1);
		AxisSerializer a = new AxisSerializer(chart, workbook);
		a.setElementName(axisTag);
		a.writeIndent(out, indents+1);
		writeEmpty(out, indents + 1);
		writeEmpty(out, indents);
	}

}
