/*
 * Handler for a chart title whose two constructors, startElement and writeIndent all have empty
 * bodies, so it reads and writes nothing and its constants carry its only data.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartLabel;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ChartTitle extends XmlNodeHandler implements UofConstants {
	public static final String titleTag = "表:标题";
	public static final String sharedTag = "s0097";
	/**
	 * Six space-separated names held in a single string.
	 */
	public static final String attributeList = "名称 位置 x坐标 y坐标 宽度 高度";

	public ChartTitle(Chart ctx) {

	}

	public ChartTitle(ChartLabel label) {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
	}

	@Override
	public void writeIndent(Writer out, int indents) {
		
	}

}
