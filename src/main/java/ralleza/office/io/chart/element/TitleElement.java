/*
 * Declares the tag, locID and attribute-list constants for a chart title element. Both
 * constructors discard their argument, and startElement and writeIndent have empty bodies, so
 * parsing stores nothing and writing emits nothing.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartLabel;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TitleElement extends XmlNodeHandler implements UofConstants{
	public static final String TITLE_TAG="表:标题";
	public static final String TITLE_LOC_ID="s0097";
	public static final String TITLE_ATTRS="名称 位置 x坐标 y坐标 宽度 高度";
	public TitleElement(Chart shape){
	}
	public TitleElement(ChartLabel label){

	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
	}
	@Override
	public void writeIndent(Writer writer, int level) {
	}
}
