/*
 * Reads a chart element and its child elements from a SAX stream into a Chart model, and writes
 * that model back out as the same element tree. On its own start tag it fills the chart's
 * ChartLayout from attributes. For each recognised child tag it creates a dedicated child handler
 * bound to part of the Chart, passes it to getContext().addChild and replays the start event to
 * it. Series, data points, grid lines and titles each get a fresh model object appended to a list
 * on the chart, while other children share objects the Chart already holds. When the data source
 * child finishes, series without their own type copy the layout's type and subtype. writeIndent
 * rebuilds the same handlers over the model to emit every child in a fixed order.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartAnchor;
import ralleza.office.dom.chart.ChartAxis;
import ralleza.office.dom.chart.ChartFont;
import ralleza.office.dom.chart.ChartLabel;
import ralleza.office.dom.chart.ChartLayout;
import ralleza.office.dom.chart.ChartLayoutProperties;
import ralleza.office.dom.chart.ChartLineFormat;
import ralleza.office.dom.chart.ChartSeries;
import ralleza.office.dom.chart.CharacterDefaults;
import ralleza.office.dom.chart.CharacterFormat;
import ralleza.office.dom.chart.ColumnStyle;
import ralleza.office.dom.chart.RunDefaults;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class ChartHandler extends XmlNodeHandler implements UofConstants {
	/**
	 * These tag names, locID values and attribute lists are written verbatim by writeIndent, and
	 * each set wrapper tag is paired with its own locID constant.
	 */
	public static final String TAG_CHART = "表:图表";
	public static final String LOC_ID_CHART = "s0055";
	public static final String ATTR_LIST_CHART = "宽度 高度 x坐标 y坐标 随动方式";
	public static final String ATTR_TYPE = "表:类型";
	public static final String ATTR_SUB_TYPE = "表:子类型";
	public static final String ATTR_MOVE_TYPE = "表:随动方式";

	public static final String TAG_SERIES_SET = "表:数据系列集";
	public static final String LOC_ID_SERIES_SET = "s0086";

	public static final String TAG_DATA_POINT_SET = "表:数据点集";
	public static final String LOC_ID_DATA_POINT_SET = "s0090";

	public static final String TAG_GRID_LINE_SET = "表:网格线集";
	public static final String LOC_ID_GRID_LINE_SET = "s0092";

	public static final String TAG_TITLE_SET = "表:标题集";
	public static final String LOC_ID_TITLE_SET = "s0096";

	/**
	 * May be null at construction; startElement then creates a new Chart on the handler's own tag,
	 * and getChartModel returns that instance.
	 */
	private Chart chartModel;
	/**
	 * Workbook handed to most child handlers; startElement declares locals named context that
	 * shadow this field, which is why it is reached as this.context there.
	 */
	private Workbook context = null;

	public ChartHandler(Chart chartModel, Workbook context) {
		this.chartModel = chartModel;
		this.context = context;
	}

	public Chart getChartModel() {
		return chartModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		// Only the element name assigned to this handler starts layout parsing, compared ignoring
		// case; the child branches below dereference chartModel, so this tag must arrive first
		// when no chart was passed in.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (chartModel == null)
				chartModel = new Chart();

			String value = null;
			ChartLayout layout = chartModel.getLayout();
			if ((value = attrs.getValue(ATTR_TYPE)) != null) {
				layout.setType(value);
			}
			// The type attribute is read before the subtype, so a subtype match overrides it. For
			// example, with type "bar" and subtype "xlRadarFilled", the lower-cased
			// "xlradarfilled" fails the scatter and doughnut checks, contains "radar", and the
			// type becomes "radar". The checks run in order scatter, doughnut, radar, and the
			// subtype text is stored unchanged in every case.
			if ((value = attrs.getValue(ATTR_SUB_TYPE)) != null) {
				String type = layout.getType();
				if (value.toLowerCase().contains("scatter") && (type == null || !type.equalsIgnoreCase("scatter"))) {
					layout.setType("scatter");
				} else if (value.toLowerCase().contains("doughnut") && (type == null || !type.equalsIgnoreCase("doughnut"))) {
					layout.setType("doughnut");
				} else if (value.toLowerCase().contains("radar") && (type == null || !type.equalsIgnoreCase("radar"))) {
					layout.setType("radar");
				}
				layout.setSubtype(value);
			}
			// Float.parseFloat throws NumberFormatException on malformed text, which propagates
			// out of startElement; an absent attribute leaves the layout's existing value.
			if ((value = attrs.getValue("表:宽度")) != null) {
				layout.setWidth(Float.parseFloat(value));
			}
			if ((value = attrs.getValue("表:高度")) != null) {
				layout.setHeight(Float.parseFloat(value));
			}
			if ((value = attrs.getValue("表:x坐标")) != null) {
				layout.setX(Float.parseFloat(value));
			}
			if ((value = attrs.getValue("表:y坐标")) != null) {
				layout.setY(Float.parseFloat(value));
			}
			if ((value = attrs.getValue(ATTR_MOVE_TYPE)) != null) {
				// FormatNames.parsePlacement turns the move-type text into the layout flag, and
				// writeIndent turns it back with placementName.
				layout.setFlag(FormatNames.parsePlacement(value));
			}
		} else if ("表:图表区".equalsIgnoreCase(qName)) {
			// Every child branch repeats one pattern: wrap a model part in a new handler, make
			// this its parent, give it the element name it must recognise, add it through
			// getContext().addChild, then forward this same start event so the child also reads
			// its opening tag's attributes.
			RunDefaults context = chartModel.getAxis();
			ChartAreaElement chartAreaElement = new ChartAreaElement(context, this.context);
			chartAreaElement.setParent(this);
			chartAreaElement.setElementName("表:图表区");
			getContext().addChild(chartAreaElement);
			chartAreaElement.startElement(uri, localName, qName, attrs);
		} else if ("表:绘图区".equalsIgnoreCase(qName)) {
			ChartLayoutProperties context = chartModel.getLegend();
			PlotAreaElement plotAreaElement = new PlotAreaElement(context, this.context);
			plotAreaElement.setParent(this);
			plotAreaElement.setElementName("表:绘图区");
			getContext().addChild(plotAreaElement);
			plotAreaElement.startElement(uri, localName, qName, attrs);
		} else if ("表:分类轴".equalsIgnoreCase(qName)) {
			CharacterFormat context = chartModel.getPlotArea();
			CategoryAxisHandler categoryAxisHandler = new CategoryAxisHandler(context, this.context);
			categoryAxisHandler.setParent(this);
			categoryAxisHandler.setElementName("表:分类轴");
			getContext().addChild(categoryAxisHandler);
			categoryAxisHandler.startElement(uri, localName, qName, attrs);
		} else if ("表:数值轴".equalsIgnoreCase(qName)) {
			CharacterDefaults context = chartModel.getReferenceIds();
			ValueAxisParser valueAxisParser = new ValueAxisParser(context, this.context);
			valueAxisParser.setParent(this);
			valueAxisParser.setElementName("表:数值轴");
			getContext().addChild(valueAxisParser);
			valueAxisParser.startElement(uri, localName, qName, attrs);
		} else if ("表:图例".equalsIgnoreCase(qName)) {
			ChartAxis context = chartModel.getFooterCount();
			LegendElement legendElement = new LegendElement(context, this.context);
			legendElement.setParent(this);
			legendElement.setElementName("表:图例");
			getContext().addChild(legendElement);
			legendElement.startElement(uri, localName, qName, attrs);
		} else if ("表:数据表".equalsIgnoreCase(qName)) {
			ChartFont context = chartModel.getFont();
			DataTableElement dataTableElement = new DataTableElement(context);
			dataTableElement.setParent(this);
			dataTableElement.setElementName("表:数据表");
			getContext().addChild(dataTableElement);
			dataTableElement.startElement(uri, localName, qName, attrs);
		} else if ("表:数据系列".equalsIgnoreCase(qName)) {
			// A new ChartSeries is appended after its handler has seen the opening tag, so
			// document order decides list order and therefore the order writeIndent emits.
			ChartSeries context = new ChartSeries();
			SeriesElement seriesElement = new SeriesElement(context, this.context);
			seriesElement.setParent(this);
			seriesElement.setElementName("表:数据系列");
			getContext().addChild(seriesElement);
			seriesElement.startElement(uri, localName, qName, attrs);
			chartModel.addShape(context);
		} else if ("表:数据点".equalsIgnoreCase(qName)) {
			ChartAnchor context = new ChartAnchor();
			DataPointElement dataPointElement = new DataPointElement(context, this.context);
			dataPointElement.setParent(this);
			dataPointElement.setElementName("表:数据点");
			getContext().addChild(dataPointElement);
			dataPointElement.startElement(uri, localName, qName, attrs);
			chartModel.addEntry(context);
		} else if ("表:网格线".equalsIgnoreCase(qName)) {
			ChartLineFormat context = new ChartLineFormat();
			GridLinesElement gridLinesElement = new GridLinesElement(context);
			gridLinesElement.setParent(this);
			gridLinesElement.setElementName("表:网格线");
			getContext().addChild(gridLinesElement);
			gridLinesElement.startElement(uri, localName, qName, attrs);
			chartModel.addMarker(context);
		} else if ("表:数据源".equalsIgnoreCase(qName)) {
			// The data source handler gets the whole chart and the workbook field, because no
			// local variable shadows context in this branch.
			DataSourceElement dataSourceElement = new DataSourceElement(chartModel, context);
			dataSourceElement.setParent(this);
			dataSourceElement.setElementName("表:数据源");
			getContext().addChild(dataSourceElement);
			dataSourceElement.startElement(uri, localName, qName, attrs);
		} else if ("表:标题".equalsIgnoreCase(qName)) {
			ChartLabel context = new ChartLabel();
			TitleElement titleElement = new TitleElement(context);
			titleElement.setParent(this);
			titleElement.setElementName("表:标题");
			getContext().addChild(titleElement);
			titleElement.startElement(uri, localName, qName, attrs);
			chartModel.addSheet(context);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler handler) {
		// Only a finished DataSourceElement triggers the pass. It loops over the series present at
		// that moment, so a series element that comes after the data source element is never given
		// the layout's type.
		if (handler instanceof DataSourceElement) {
			ChartLayout layout = chartModel.getLayout();
			for (ChartSeries series : (List<ChartSeries>) chartModel.getShapes()) {
				ColumnStyle options = series.getOptions();
				// series without an own type inherit the chart's type and subtype
				if (!options.hasProperty(806355081)) {
					// The layout type goes to setType and the subtype to setName on the series
					// options.
					options.setType(layout.getType());
					options.setName(layout.getSubtype());
				}
			}
		}
		// Called after the special case so that the base class's handling of a finished child runs
		// for every child type.
		super.finishElement(handler);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// Opens the chart tag with its locID and attribute list, then the layout attributes and
		// placement name, before any child is written at indent + 1.
		writeText(writer, indent, TAG_CHART);
		writeStringAttr(writer, "uof:locID", LOC_ID_CHART);
		writeStringAttr(writer, "uof:attrList", ATTR_LIST_CHART);
		ChartLayout layout = chartModel.getLayout();
		writeDoubleAttr(writer, "表:宽度", layout.getFillMode());
		writeDoubleAttr(writer, "表:高度", layout.getHeight());
		writeDoubleAttr(writer, "表:x坐标", layout.getX());
		writeDoubleAttr(writer, "表:y坐标", layout.getY());
		writeStringAttr(writer, ATTR_MOVE_TYPE, FormatNames.placementName(layout.getFlag()));
		closeStartTag(writer, indent);

		// These six children are written on every call, whatever the model holds, each through a
		// throwaway handler built only for output.
		RunDefaults context1 = chartModel.getAxis();
		ChartAreaElement chartAreaElement = new ChartAreaElement(context1, context);
		chartAreaElement.writeIndent(writer, indent + 1);

		ChartLayoutProperties context2 = chartModel.getLegend();
		PlotAreaElement plotAreaElement = new PlotAreaElement(context2, context);
		plotAreaElement.writeIndent(writer, indent + 1);

		CharacterFormat context3 = chartModel.getPlotArea();
		CategoryAxisHandler categoryAxisHandler = new CategoryAxisHandler(context3, context);
		categoryAxisHandler.writeIndent(writer, indent + 1);

		CharacterDefaults context4 = chartModel.getReferenceIds();
		ValueAxisParser valueAxisParser = new ValueAxisParser(context4, context);
		valueAxisParser.writeIndent(writer, indent + 1);

		ChartAxis context5 = chartModel.getFooterCount();
		LegendElement legendElement = new LegendElement(context5, context);
		legendElement.writeIndent(writer, indent + 1);

		ChartFont context6 = chartModel.getFont();
		DataTableElement dataTableElement = new DataTableElement(context6);
		dataTableElement.writeIndent(writer, indent + 1);

		// Each list-backed set is written only when its list is non-null and non-empty: a wrapper
		// tag, one child per item at indent + 2, then writeEmpty at indent + 1. With an empty list
		// no wrapper appears at all.
		if (chartModel.getShapes() != null && chartModel.getShapes().size() > 0) {
			writeText(writer, indent + 1, TAG_SERIES_SET);
			writeStringAttr(writer, "uof:locID", LOC_ID_SERIES_SET);
			closeStartTag(writer, indent);

			for (int index = 0; index < chartModel.getShapes().size(); index++) {
				ChartSeries context = (ChartSeries) chartModel.getShapes().get(index);
				// A new handler per item serves only to write it and is never added as a child.
				SeriesElement seriesElement = new SeriesElement(context, this.context);
				seriesElement.writeIndent(writer, indent + 2);
			}
			writeEmpty(writer, indent + 1);
		}

		if (chartModel.getEntries() != null && chartModel.getEntries().size() > 0) {
			writeText(writer, indent + 1, TAG_DATA_POINT_SET);
			writeStringAttr(writer, "uof:locID", LOC_ID_DATA_POINT_SET);
			closeStartTag(writer, indent);

			for (int index = 0; index < chartModel.getEntries().size(); index++) {
				ChartAnchor context = (ChartAnchor) chartModel.getEntries().get(index);
				DataPointElement dataPointElement = new DataPointElement(context, this.context);
				dataPointElement.writeIndent(writer, indent + 2);
			}
			writeEmpty(writer, indent + 1);
		}

		if (chartModel.getMarkers() != null && chartModel.getMarkers().size() > 0) {
			writeText(writer, indent + 1, TAG_GRID_LINE_SET);
			writeStringAttr(writer, "uof:locID", LOC_ID_GRID_LINE_SET);
			closeStartTag(writer, indent);

			for (int index = 0; index < chartModel.getMarkers().size(); index++) {
				ChartLineFormat context = (ChartLineFormat) chartModel.getMarkers().get(index);
				GridLinesElement gridLinesElement = new GridLinesElement(context);
				gridLinesElement.writeIndent(writer, indent + 2);
			}
			writeEmpty(writer, indent + 1);
		}

		// The data source is always written, placed between the grid line set and the title set.
		DataSourceElement dataSourceElement = new DataSourceElement(chartModel, context);
		dataSourceElement.writeIndent(writer, indent + 1);

		if (chartModel.getSheets() != null && chartModel.getSheets().size() > 0) {
			writeText(writer, indent + 1, TAG_TITLE_SET);
			writeStringAttr(writer, "uof:locID", LOC_ID_TITLE_SET);
			closeStartTag(writer, indent);

			for (int index = 0; index < chartModel.getSheets().size(); index++) {
				ChartLabel context = (ChartLabel) chartModel.getSheets().get(index);
				TitleElement titleElement = new TitleElement(context);
				titleElement.writeIndent(writer, indent + 2);
			}

			writeEmpty(writer, indent + 1);
		}

		// Finishes the chart element at the caller's indent.
		writeEmpty(writer, indent);
	}
}
