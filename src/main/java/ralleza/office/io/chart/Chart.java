/*
 * Reads and writes one chart element, binding it to a DOM chart and the workbook. During parsing,
 * startElement handles the chart's own element by making sure a DOM chart exists and registering
 * it in the workbook under its id attribute. It hands each recognised child element to a new child
 * handler built over the same chart and workbook. writeIndent goes the other way, emitting the
 * chart tag with its id and then asking fresh writers for each section in a fixed order.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class Chart extends AbstractPart implements UofConstants {
	/**
	 * Element and attribute names; chartTag and idTag are the ones this class itself reads or
	 * writes.
	 */
	public static final String chartTag = "图表:图表_E837 ";
	public static final String idTag = "标识符_E828";

	public static final String legendTag = "表:图例_E794";
	public static final String dataTableTag = "表:数据表_E79B";
	public static final String titleTag = "表:标题_E7A0";
	public static final String backgroundWallTag = "表:背景墙_E7A1";
	public static final String floorTag = "表:基底_E7A4";
	public static final String blankCellDisplayTag = "空白单元格绘制方式_E7A5";
	public static final String showHiddenCellsTag = "是否显示隐藏单元格_E7A6";

	/**
	 * Target DOM chart; it may be null when parsing begins, in which case the first start of this
	 * handler's own element creates one.
	 */
	private ralleza.office.dom.chart.Chart chart;
	private Workbook workbook = null;

	public Chart(ralleza.office.dom.chart.Chart chart, Workbook ctx) {
		super();
		this.chart = chart;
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
			if (chart == null) {
				chart = new ralleza.office.dom.chart.Chart();
			}
			String id = null;
			// Without an id attribute the chart is still created but never registered in the
			// workbook, and only an error line is printed.
			if ((id = attributes.getValue(idTag)) != null) {
				workbook.putChart(id, chart);
			} else {
				System.err.println(getClass() + ":图表id为null!!!");
			}
		} else if (ChartArea.chartAreaTag.equalsIgnoreCase(qName)) {
			// Each child handler gets this as parent, its element name and a place in the context,
			// then receives the same start event so that it sees its own opening element.
			ChartArea ca = new ChartArea(chart, workbook);
			ca.setParent(this);
			ca.setElementName(ChartArea.chartAreaTag);
			getContext().addChild(ca);
			ca.startElement(uri, localName, qName, attributes);
		} else if (PlotArea.plotAreaTag.equalsIgnoreCase(qName)) {
			PlotArea pa = new PlotArea(chart, workbook);
			pa.setParent(this);
			pa.setElementName(PlotArea.plotAreaTag);
			getContext().addChild(pa);
			pa.startElement(uri, localName, qName, attributes);
		} else if ("图表:图例_E794".equalsIgnoreCase(qName)) {
			ChartLegend cl = new ChartLegend(chart, workbook);
			cl.setParent(this);
			cl.setElementName("图表:图例_E794");
			getContext().addChild(cl);
			cl.startElement(uri, localName, qName, attributes);
		} else if ("图表:数据表_E79B".equalsIgnoreCase(qName)) {
			ChartDataTable cd = new ChartDataTable(chart, workbook);
			cd.setParent(this);
			cd.setElementName("图表:数据表_E79B");
			getContext().addChild(cd);
			cd.startElement(uri, localName, qName, attributes);
		} else {
			// Any other element is only printed and otherwise ignored.
			System.out.println(getClass()+":"+qName);
		}
	}

	@Override
	public void writeIndent(Writer out, int indents) {
		writeText(out, indents, chartTag);
		writeStringAttr(out, idTag, chart.getId());
		closeStartTag(out, indents);
		// Sections go one indent deeper in the order chart area, plot area, legend, data table;
		// each writer is new and works only from the DOM chart and workbook.
		ChartArea ca = new ChartArea(chart, workbook);
		ca.writeIndent(out, indents + 1);
		PlotArea pa = new PlotArea(chart, workbook);
		pa.writeIndent(out, indents + 1);
		ChartLegend cl = new ChartLegend(chart, workbook);
		cl.writeIndent(out, indents + 1);
		ChartDataTable ct = new ChartDataTable(chart, workbook);
		ct.writeIndent(out, indents + 1);
		writeEmpty(out, indents);
	}

}
