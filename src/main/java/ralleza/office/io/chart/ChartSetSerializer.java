/*
 * Writes a workbook's charts as one chart-set XML document and starts the parsing of such a
 * document. Writing emits the XML declaration and the root element with its namespace and schema
 * declarations. It then hands each chart from document.listCharts(), in list order, to a Chart
 * part one level deeper before closing the root. Reading logs the root and, for each chart
 * element, registers a Chart part with the context so that the chart's remaining events go to it.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class ChartSetSerializer extends AbstractPart {
	
	/**
	 * 图表集的根节点
	 */
	public static final String CHART_SET_TAG = "图表:图表集_E836";
	
	/**
	 * schemaLocation属性名
	 */
	public static final String SCHEMA_LOCATION_ATTR = "xsi:schemaLocation=";
	
	/**
	 * schemaLocation属性值
	 */
	public static final String SCHEMA_LOCATION_URL = 
		"http://schemas.uof.org/cn/2009/chart" +
		" D:\\UOF\\uof2_schema\\图表集.xsd";

	/**
	 * 单个图表对象的标签名
	 */
	public static final String CHART_TAG = "图表:图表_E837";
	
	/**
	 * 要写入的电子表格对象
	 */
	private Workbook document;
	
	/**
	 * 构造器
	 * @param document 要写入的电子表格对象
	 * @param rs 数据源
	 */
	public ChartSetSerializer(Workbook document, DataSource rs) {
		// The workbook is the source of charts when writing, and it is passed to every Chart part
		// created while parsing.
		this.document = document;
		setDataSource(rs);
	}
	/**
	 * 最顶层写入图表的方法。
	 * @throws IOException writer抛出的异常
	 */
	@Override
	public void writeIndent(Writer writer, int level) throws IOException {
		
		//写入XML文件版本等相关信息
		writer.write(XmlUtil.defaultXmlDeclaration());
		
		//写入根节点
		writeText(writer, level, CHART_SET_TAG);
		
		//写入根节点属性
		writeStringAttr(writer, "xmlns:图表",
				"http://schemas.uof.org/cn/2009/chart");
		writeStringAttr(writer, "xmlns:uof",
				"http://schemas.uof.org/cn/2009/uof");
		writeStringAttr(writer, "xmlns:图",
				"http://schemas.uof.org/cn/2009/graph");
		writeStringAttr(writer, "xmlns:字",
				"http://schemas.uof.org/cn/2009/wordproc");
		writeStringAttr(writer, " xmlns:表",
				"http://schemas.uof.org/cn/2009/spreadsheet");
		writeStringAttr(writer, "xmlns:xsi",
				"http://www.w3.org/2001/XMLSchema-instance");
		writeStringAttr(writer, "xsi:schemaLocation", 
			"http://schemas.uof.org/cn/2009/graphics D:\\uof\\uof2_schema\\图形集.xsd");
		
		// The root start tag is closed only after every namespace attribute is written. A workbook
		// with no charts produces a root element with no children.
		closeStartTag(writer, level);
		
		//提取文档中的全部图表
		List charts = document.listCharts();
		//对于每个图表对象，调用ChartSerializer写入
		for (int i = 0; i < charts.size(); i++) {
			ralleza.office.dom.chart.Chart chart = (ralleza.office.dom.chart.Chart) charts.get(i);
			new Chart(chart, document).writeIndent(writer, level + 1);
		}
		writeEmpty(writer, level);
	}
	
	
	/**
	 * 解析图表集根节点及其中的各个图表
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes){
		//根节点开始
		if (CHART_SET_TAG.equals(qName)) {
			if (isDebugEnabled())
				System.out.println(getClass().getSimpleName() + "开始解析");
		}
		//开始每个图表的解析
		else if (CHART_TAG.equals(qName)) {
			// Chart elements are matched exactly, case included, unlike the case-insensitive
			// checks in the axis parts. The part starts with a null chart and the workbook, and it
			// is given this start event directly after being registered.
			Chart hd = new Chart(null, document);
			hd.setParent(this);
			hd.setElementName(CHART_TAG);
			getContext().addChild(hd);
			hd.startElement(uri, localName, qName, attributes);
		}
	}
	
}
