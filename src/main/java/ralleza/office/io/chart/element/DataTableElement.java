/*
 * Reads and writes a chart data-table element whose show-legend attribute and border are kept in a
 * ChartFont object. startElement parses the element's own attribute and delegates a border subtree
 * to a BorderHandler pushed on the context, and finishElement stores that handler's result.
 * writeIndent writes the attribute and the border back from the same ChartFont.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.chart.ChartFont;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DataTableElement extends XmlNodeHandler implements UofConstants {
	public static final String dataTableTag = "表:数据表";

	public static final String dataTableLocId = "s0085";

	public static final String dataTableAttrList = "是否显示图例";

	public static final String showLegendKeyTag = "表:是否显示图例";

	private ChartFont dataTableSettings;

	public DataTableElement(ChartFont dataTableSettings) {
		this.dataTableSettings = dataTableSettings;

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			String showLegendKeyValue = null;
			if ((showLegendKeyValue = attributes.getValue(showLegendKeyTag)) != null) {
				// Boolean.valueOf yields false for anything other than "true" in any letter case;
				// an absent attribute leaves the setting unchanged.
				dataTableSettings.setBold(Boolean.valueOf(showLegendKeyValue).booleanValue());
			}
		}
		// 边界节点
		else if ("表:边框".equalsIgnoreCase(qName)) {
			BorderHandler border = new BorderHandler(null);
			border.setParent(this);
			border.setElementName("表:边框");
			getContext().pushHandler(border);
			border.startElement(uri, localName, qName, attributes);
		} else if ("表:字体".equalsIgnoreCase(qName)) {
			// 字体节点不处理
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof BorderHandler) {
			BorderHandler border = (BorderHandler) child;
			// writeIndent reads this value back through getFillColor, so the two accessors must
			// stay paired for a read-then-write round trip.
			dataTableSettings.setFillColor(border.getBorder());
		}
		super.finishElement(child);
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, dataTableTag);
		addAttribute(writer, "uof:locID", dataTableLocId);
		addAttribute(writer, "uof:attrList", dataTableAttrList);
		addAttribute(writer, showLegendKeyTag, dataTableSettings.getFillMode());
		closeStartTag(writer, indent);
		// The border is written as a child element after the start tag has been closed.
		BorderHandler border = new BorderHandler(dataTableSettings.getFillColor());
		border.setElementName("表:边框");
		border.setNamespaceUri("s0057");
		border.writeIndent(writer, indent + 1);
		writeEndTag(writer, indent);
	}
}
