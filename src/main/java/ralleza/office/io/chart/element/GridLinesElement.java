/*
 * Reads and writes a chart grid-lines element whose position and line appearance are stored in a
 * ChartLineFormat. The position attribute is converted through FormatNames. The line attributes
 * are delegated to a BorderHandler that receives this element's own start event, and its result is
 * stored in finishElement. On write, the position and the line attributes all go onto the single
 * 表:网格线 tag, with no child elements.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.chart.ChartLineFormat;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 网格线解析
 * 
 */
public class GridLinesElement extends XmlNodeHandler implements UofConstants {
	public static final String gridLinesTag = "表:网格线";

	public static final String gridLinesLocId = "s0093";

	public static final String gridLinesAttrList = "线型 虚实 宽度 边距 颜色 阴影 位置";

	public static final String positionTag = "表:位置";

	private ChartLineFormat gridLineSettings;

	public GridLinesElement(ChartLineFormat gridLineSettings) {
		this.gridLineSettings = gridLineSettings;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Debug trace only, printed when isIndent is true.
		if (isIndent()) {
			System.out.println(getClass().getSimpleName() + ":" + localName + " " + qName);
		}
		String positionValue = null;

		if (getElementName().equalsIgnoreCase(qName)) {
			if ((positionValue = attributes.getValue(positionTag)) != null) {
				// The position attribute goes through FormatNames into the line style, and
				// axisTypeName turns it back into text on write.
				gridLineSettings.setLineStyle(FormatNames.parseAxisType(positionValue));
			}
			// Built only for the grid-lines element itself and given that element's attributes,
			// because the line attributes listed in gridLinesAttrList sit on this tag rather than
			// on a border child.
			BorderHandler border = new BorderHandler(null);
			border.setParent(this);
			border.setElementName("表:边框");
			border.setNamespaceUri("s0057");
			getContext().pushHandler(border);
			border.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof BorderHandler) {
			BorderHandler border = (BorderHandler) child;
			gridLineSettings.setLine(border.getBorder());
		}
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {

		writeText(writer, indent, gridLinesTag); // 表:网格线
		addAttribute(writer, "uof:locID", gridLinesLocId);
		addAttribute(writer, "uof:attrList", gridLinesAttrList);

		addAttribute(writer, positionTag, FormatNames.axisTypeName(gridLineSettings.getLineStyle()));
		BorderHandler linxIo = new BorderHandler(gridLineSettings.getLine());
		// Writes the line attributes onto the still-open start tag instead of into a nested border
		// element, matching how startElement reads them.
		linxIo.writeAttributes(writer, indent);
		writeEndTag(writer, indent);
	}
}
