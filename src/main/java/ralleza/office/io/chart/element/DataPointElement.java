/*
 * Reads and writes one chart data point element, keeping its border, fill, label display flags and
 * series-name label in a shared ChartSeriesProperties object. During SAX parsing, startElement
 * reads the element's own tag and display-flag attributes directly and hands border and fill
 * subtrees to a BorderHandler and a FillIo, which it pushes on the context. finishElement copies
 * their results back into the properties object. Series-name text is gathered by turning on
 * recording in startElement and reading the text in endElement. writeIndent writes the same
 * structure back from that properties object.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.chart.ChartAnchor;
import ralleza.office.dom.chart.ChartSeriesProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 数据点节点
 * 
 */
public class DataPointElement extends XmlNodeHandler implements UofConstants {
	public static final String dataPointTag = "表:数据点";

	public static final String dataPointLocId = "s0091";

	public static final String dataPointAttrList = "系列 点";

	public static final String seriesTag = "表:系列";

	public static final String pointTag = "表:点";

	public static final String displayFlagTag = "表:显示标志";

	public static final String displayFlagLocId = "s0088";

	public static final String displayFlagAttrList = "系列名 类别名 数值 百分数 分隔符 图例标志";

	public static final String seriesNameTag = "表:系列名";

	public static final String categoryNameTag = "表:类别名";

	public static final String valueTag = "表:数值";

	public static final String percentTag = "表:百分数";

	public static final String separatorTag = "表:分隔符";

	public static final String legendKeyTag = "表:图例标志";

	/**
	 * Same string as seriesNameTag: it names both an attribute of the display-flag element and a
	 * child element that holds the series name as text.
	 */
	public static final String seriesNameLabelTag = "表:系列名";

	public static final String seriesNameLocId = "s0089";

	/**
	 * Every value read is stored here and every value written comes from here; the ChartAnchor
	 * constructors use the anchor's series properties.
	 */
	private ChartSeriesProperties dataLabels;

	/**
	 * Passed to each FillIo on read and write; it stays null when the object is built through a
	 * constructor without a document.
	 */
	private UofDocument document;

	public DataPointElement(ChartSeriesProperties seriesProperties, UofDocument context) {
		this.dataLabels = seriesProperties;
		this.document = context;
	}

	public DataPointElement(ChartAnchor anchor) {
		dataLabels = anchor.getSeriesProperties();
	}

	public DataPointElement(ChartAnchor anchor, UofDocument document) {
		dataLabels = anchor.getSeriesProperties();
		this.document = document;
	}

	public DataPointElement(ChartSeriesProperties dataLabels) {
		this.dataLabels = dataLabels;

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String seriesValue = null;
		// Only the data point element itself matches here; writeIndent takes 系列 from
		// dataLabels.getSeries(), not from anything read in this branch.
		if (getElementName().equalsIgnoreCase(qName)) {
			// 系列和点属性只读取，不保存
			if ((seriesValue = attributes.getValue(seriesTag)) != null) {
				
			}
			String pointValue = null;// 点
			if ((pointValue = attributes.getValue(pointTag)) != null) {
				
			}
		} else if ("表:边框".equalsIgnoreCase(qName)) {
			// Null model, so the handler builds its own border while parsing; it is pushed before
			// the start event is forwarded so that later child events reach it, and its border
			// comes back through finishElement.
			BorderHandler border = new BorderHandler(null);
			border.setParent(this);
			border.setElementName("表:边框");
			getContext().pushHandler(border);
			border.startElement(uri, localName, qName, attributes);
		} else if ("表:填充".equalsIgnoreCase(qName)) {
			// Same pattern as the border, with the document passed along to the FillIo.
			FillIo fill = new FillIo(null, document);
			fill.setParent(this);
			fill.setElementName("表:填充");
			getContext().pushHandler(fill);
			fill.startElement(uri, localName, qName, attributes);
		} else if (displayFlagTag.equalsIgnoreCase(qName)) {
			String seriesNameFlag = null;
			if ((seriesNameFlag = attributes.getValue(seriesNameTag)) != null) {
				// Boolean.valueOf gives true only for "true" in any letter case, so text such as
				// "1" clears the flag; an absent attribute leaves the current value unchanged.
				dataLabels.setShowSeriesName(Boolean.valueOf(seriesNameFlag).booleanValue());
			}
			String categoryNameFlag = null;
			if ((categoryNameFlag = attributes.getValue(categoryNameTag)) != null) {
				dataLabels.setShowCategoryName(Boolean.valueOf(categoryNameFlag).booleanValue());
			}
			String valueFlag = null;
			if ((valueFlag = attributes.getValue(valueTag)) != null) {
				dataLabels.setShowValue(Boolean.valueOf(valueFlag).booleanValue());
			}
			String percentFlag = null;
			if ((percentFlag = attributes.getValue(percentTag)) != null) {
				dataLabels.setShowPercent(Boolean.valueOf(percentFlag).booleanValue());
			}
			String separatorValue = null;
			if ((separatorValue = attributes.getValue(separatorTag)) != null) {
				// Integer.valueOf throws NumberFormatException for empty or non-numeric separator
				// text, and the exception propagates out of startElement.
				dataLabels.setSeparator(Integer.valueOf(separatorValue).intValue());
			}
			String legendKeyFlag = null;
			if ((legendKeyFlag = attributes.getValue(legendKeyTag)) != null) {
				dataLabels.setShowLegendKey(Boolean.valueOf(legendKeyFlag).booleanValue());
			}
		} else if (seriesNameLabelTag.equalsIgnoreCase(qName)) {
			// Recording makes the base handler collect this element's text, which endElement then
			// reads back.
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (seriesNameLabelTag.equalsIgnoreCase(qName)) {
			// The recorded text becomes the series name; super.endElement still runs for every
			// tag.
			dataLabels.setSeriesName(super.getText());
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof FillIo) {
			FillIo fill = (FillIo) child;
			// Each finished child replaces the stored fill or line, so if two fill children
			// appear, the last one is kept.
			dataLabels.setFill(fill.getFill());
		} else if (child instanceof BorderHandler) {
			BorderHandler border = (BorderHandler) child;
			dataLabels.setLine(border.getBorder());
		}
		super.finishElement(child);
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indent) {
		// Output order is: the start tag with 系列, the border, a 表:填充 wrapper holding the fill
		// content one level deeper, the display flags, an optional series name, and then the
		// closing tag.
		writeText(writer, indent, dataPointTag);
		addAttribute(writer, "uof:locID", dataPointLocId);
		addAttribute(writer, "uof:attrList", dataPointAttrList);
		addAttribute(writer, seriesTag, dataLabels.getSeries()); // 系列
		closeStartTag(writer, indent);

		// 边框
		BorderHandler border = new BorderHandler(dataLabels.getLine());
		border.setElementName("表:边框");
		border.setNamespaceUri("s0057");
		border.writeIndent(writer, indent + 1);

		// 填充
		writeText(writer, indent + 1, "表:填充");
		addAttribute(writer, "uof:locID", "s0058");
		closeStartTag(writer, indent + 1);
		FillIo fill = new FillIo(dataLabels.getFill(), document);
		fill.writeIndent(writer, indent + 2);
		writeEndTag(writer, indent + 1);

		writeText(writer, indent + 1, displayFlagTag);
		addAttribute(writer, "uof:locID", displayFlagLocId);
		addAttribute(writer, "uof:attrList", displayFlagAttrList);

		// All six flags are written every time, false values included, in the order given in
		// displayFlagAttrList.
		addAttribute(writer, seriesNameTag, dataLabels.isShowSeriesName());
		addAttribute(writer, categoryNameTag, dataLabels.isShowCategoryName());
		addAttribute(writer, valueTag, dataLabels.isShowValue());
		addAttribute(writer, percentTag, dataLabels.isShowPercent());
		addAttribute(writer, separatorTag, dataLabels.getSeparator());
		addAttribute(writer, legendKeyTag, dataLabels.isShowLegendKey());
		writeEndTag(writer, indent + 1);

		// A null or empty series name writes no 表:系列名 element, so reading this output back leaves
		// the series name as it was.
		if (dataLabels.getSeriesName() != null && dataLabels.getSeriesName().length() > 0) {
			writeText(writer, indent + 1, seriesNameLabelTag);
			addAttribute(writer, "uof:locID", seriesNameLocId);
			writeAttr(writer, dataLabels.getSeriesName());
			writeEndTag(writer, indent + 1);
		}
		writeEndTag(writer, indent);
	}
}
