/*
 * Reads and writes a chart data-series element, storing its series index, border, fill, label
 * display flags and series-name label in a ColumnStyle. startElement reads the element's own
 * attribute and the display-flag attributes, delegates border and fill subtrees to handlers pushed
 * on the context, and turns on text recording for the series-name element. endElement and
 * finishElement then copy the recorded text and the child results into the ColumnStyle.
 * writeIndent writes the same structure back from that object, reading each value from the
 * property it was stored in.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.chart.ChartSeries;
import ralleza.office.dom.chart.ColumnStyle;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 解析文档中数据系列的节点
 * 
 */
public class SeriesElement extends XmlNodeHandler implements UofConstants {
	public static final String dataSeriesTag = "表:数据系列";

	/** 定义本节点的ID */
	public static final String dataSeriesLocId = "s0087";

	/** 属性列表 */
	public static final String seriesAttrList = "系列";

	public static final String seriesIndexTag = "表:系列";

	public static final String displayFlagTag = "表:显示标志";

	public static final String displayFlagLocId = "s0088";

	public static final String displayFlagAttrList = "系列名 类别名 数值 百分数 分隔符 图例标志";

	public static final String seriesNameTag = "表:系列名";

	public static final String categoryNameTag = "表:类别名";

	public static final String valueTag = "表:数值";

	public static final String percentTag = "表:百分数";

	public static final String separatorTag = "表:分隔符";

	public static final String legendKeyTag = "表:图例标志";

	public static final String seriesNameLabelTag = "表:系列名";

	public static final String seriesNameLocId = "s0089";

	/**
	 * Holds every value read and written; it is taken from ChartSeries.getOptions() or passed in
	 * directly.
	 */
	private ColumnStyle seriesSettings;

	/** 节点所在文档 */
	private UofDocument document;

	public SeriesElement(ChartSeries r, UofDocument document) {
		seriesSettings = r.getOptions();
		this.document = document;
	}

	public SeriesElement(ColumnStyle seriesSettings, UofDocument document) {
		this.seriesSettings = seriesSettings;
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {

		String seriesIndex = null;

		// 当前节点判断
		if (getElementName().equalsIgnoreCase(qName)) {

			// The 系列 attribute is stored as the width; Integer.valueOf throws
			// NumberFormatException for non-numeric text.
			if ((seriesIndex = attributes.getValue(seriesIndexTag)) != null) {
				seriesSettings.setWidth(Integer.valueOf(seriesIndex).intValue());
			}

		} else if ("表:边框".equalsIgnoreCase(qName)) {
			// Null model, so the handler collects a new border while parsing; it is pushed first
			// and then given this start event, and its border returns through finishElement.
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

			// Each display flag maps to one ColumnStyle property in attribute order: series name
			// to enabled, category name to selected, value to locked, percent to visible,
			// separator to index, and legend key to reversed. Boolean.valueOf yields false for any
			// text except "true".
			String seriesNameFlag = null;
			if ((seriesNameFlag = attributes.getValue(seriesNameTag)) != null) {
				seriesSettings.setEnabled(Boolean.valueOf(seriesNameFlag).booleanValue());

			}
			String categoryNameFlag = null;
			if ((categoryNameFlag = attributes.getValue(categoryNameTag)) != null) {
				seriesSettings.setSelected(Boolean.valueOf(categoryNameFlag).booleanValue());

			}
			String valueFlag = null;
			if ((valueFlag = attributes.getValue(valueTag)) != null) {
				seriesSettings.setLocked(Boolean.valueOf(valueFlag).booleanValue());

			}
			String percentFlag = null;
			if ((percentFlag = attributes.getValue(percentTag)) != null) {
				seriesSettings.setVisible(Boolean.valueOf(percentFlag).booleanValue());

			}
			String separatorValue = null;
			if ((separatorValue = attributes.getValue(separatorTag)) != null) {
				// A non-numeric separator throws NumberFormatException out of startElement.
				seriesSettings.setIndex(Integer.valueOf(separatorValue).intValue());
			}
			String legendKeyFlag = null;
			if ((legendKeyFlag = attributes.getValue(legendKeyTag)) != null) {
				seriesSettings.setReversed(Boolean.valueOf(legendKeyFlag).booleanValue());
			}

			// 标题名称的系列名
		} else if (seriesNameLabelTag.equalsIgnoreCase(qName)) {
			// Turns on text collection in the base handler; endElement reads the text back as the
			// title.
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (seriesNameLabelTag.equalsIgnoreCase(qName)) {
			// The series-name text becomes the ColumnStyle title; super.endElement still runs for
			// every tag.
			seriesSettings.setTitle(super.getText());
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof FillIo) {
			FillIo fill = (FillIo) child;
			// The fill goes to dataSource and the border to parentRef, the same properties that
			// writeIndent reads.
			seriesSettings.setDataSource(fill.getFill());
		} else if (child instanceof BorderHandler) {
			BorderHandler border = (BorderHandler) child;
			seriesSettings.setParentRef(border.getBorder());
		}
		super.finishElement(child);
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indent) {

		// Output order is: the start tag, the border child, a fill wrapper with the fill content
		// one level deeper, the display flags, an optional series name, and then the closing tag.
		writeText(writer, indent, dataSeriesTag);
		addAttribute(writer, "uof:locID", dataSeriesLocId);
		addAttribute(writer, "uof:attrList", seriesAttrList);
		addAttribute(writer, seriesIndexTag, seriesSettings.getWidth()); // 描述数据系列
		closeStartTag(writer, indent);
		// 边框
		BorderHandler border = new BorderHandler(seriesSettings.getParentRef());
		border.setElementName("表:边框");
		border.setNamespaceUri("s0057");
		border.writeIndent(writer, indent + 1);

		// 填充
		writeText(writer, indent + 1, "表:填充");
		addAttribute(writer, "uof:locID", "s0058");
		closeStartTag(writer, indent + 1);
		FillIo fill = new FillIo(seriesSettings.getDataSource(), document);
		fill.writeIndent(writer, indent + 2);
		writeEndTag(writer, indent + 1);

		writeText(writer, indent + 1, displayFlagTag);
		addAttribute(writer, "uof:locID", displayFlagLocId);
		addAttribute(writer, "uof:attrList", displayFlagAttrList);

		// All six flags are written every time, false values included.
		addAttribute(writer, seriesNameTag, seriesSettings.isEnabled());
		addAttribute(writer, categoryNameTag, seriesSettings.isSelected());
		addAttribute(writer, valueTag, seriesSettings.isLocked());
		addAttribute(writer, percentTag, seriesSettings.isVisible());
		addAttribute(writer, separatorTag, seriesSettings.getIndex());
		addAttribute(writer, legendKeyTag, seriesSettings.isReversed());
		writeEndTag(writer, indent + 1);

		// A null or empty title writes no series-name element, so reading this output back leaves
		// the title unchanged.
		if (seriesSettings.getTitle() != null && seriesSettings.getTitle().length() > 0) {
			writeText(writer, indent + 1, seriesNameLabelTag);
			addAttribute(writer, "uof:locID", seriesNameLocId);
			writeAttr(writer, seriesSettings.getTitle());
			writeEndTag(writer, indent + 1);
		}

		writeEndTag(writer, indent);
	}

}
