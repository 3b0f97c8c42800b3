/*
 * Reads and writes the data-source element of a chart. Its own start tag supplies the data range
 * and the series-production direction, both stored on the chart's note. Each nested series tag
 * then fills the next ChartSeries from the chart's shape list, in document order. Writing runs the
 * other way: the data-source start tag with its note-based attributes, one series child per shape,
 * then the end tag. The seriesIndex counter is the only state shared between calls, so series tags
 * must follow their own data-source tag and must not outnumber the chart's shapes.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartNote;
import ralleza.office.dom.chart.ChartSeries;
import ralleza.office.dom.chart.ColumnStyle;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DataSourceElement extends XmlNodeHandler implements UofConstants{
	public static final String DATA_SOURCE_TAG="表:数据源";
	public static final String DATA_SOURCE_LOC_ID="s0094";
	public static final String DATA_SOURCE_ATTRS="数据区域 系列产生";
	public static final String DATA_AREA_TAG="表:数据区域";
	public static final String SERIES_PRODUCTION_TAG="表:系列产生";
	public static final String SERIES_TAG="表:系列";
	public static final String SERIES_LOC_ID="s0095";
	public static final String SERIES_ATTRS="系列名 系列值 分类名 类型 子类型";
	public static final String SERIES_NAME_TAG="表:系列名";
	public static final String SERIES_VALUE_TAG="表:系列值";
	public static final String CATEGORY_NAME_TAG="表:分类名";
	public static final String TYPE_TAG="表:类型";
	public static final String SUBTYPE_TAG="表:子类型";
	private Chart dataModel;
	private int seriesIndex = 0;
	/**
	 * The uofContext argument is accepted but not kept; only the chart is stored.
	 */
	public DataSourceElement(Chart shape,UofDocument uofContext){
		dataModel = shape;
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String attr = null;
		if(this.getElementName().equalsIgnoreCase(qName)){//处理自己的标签
			if((attr=attributes.getValue("表:数据区域"))!=null){
				dataModel.getNote().setText(attr);
			}
			if((attr=attributes.getValue("表:系列产生"))!=null){
				dataModel.getNote().setAlignment(FormatNames.parseDataDirection(attr));
			}
			// Resetting here makes the first series of each data-source element map to shape 0
			// again when the handler is reused.
			seriesIndex = 0;//初始化为0
		}else if(SERIES_TAG.equalsIgnoreCase(qName)){//表:系列
			// Series are matched by position, so the n-th series tag updates shape n. A shape list
			// shorter than the series count makes get throw IndexOutOfBoundsException, and a shape
			// that is not a ChartSeries throws ClassCastException.
			ChartSeries series = (ChartSeries)dataModel.getShapes().get(seriesIndex++);
			ColumnStyle style = series.getOptions();
			if((attr=attributes.getValue("表:系列名"))!=null){
				series.setCategoryRange(attr);//解析存入
			}
			if((attr=attributes.getValue("表:系列值"))!=null){
				series.setValuesRange(attr);
			}
			if((attr=attributes.getValue("表:分类名"))!=null){
				series.setNamesRange(attr);
			}
			if((attr=attributes.getValue("表:类型"))!=null){
				style.setType(attr);
			}
			if((attr=attributes.getValue("表:子类型"))!=null){
				style.setName(attr);
			}
		}
	}
	@Override
	public void writeIndent(Writer writer, int level) {
		writeText(writer, level, DATA_SOURCE_TAG);
		writeAttribute(writer, "uof:locID", DATA_SOURCE_LOC_ID);
		writeAttribute(writer, "uof:attrList", DATA_SOURCE_ATTRS);
		ChartNote sourceModel = dataModel.getNote();
		// The data-area attribute is left out when the value is null or empty.
		if(sourceModel.getFillMode()!=null&&sourceModel.getFillMode().length()>0){
			writeAttribute(writer, DATA_AREA_TAG, sourceModel.getFillMode());
		}
		// An alignment of 0 is treated as absent, so no series-production attribute is written for
		// it.
		if(sourceModel.getAlignment()!=0){
			writeAttribute(writer, SERIES_PRODUCTION_TAG, sourceModel.getAlignment());
		}
		closeStartTag(writer, level);
		if(dataModel.getShapes()!=null&&dataModel.getShapes().size()>0){
			for(int i=0;i<dataModel.getShapes().size();i++){
				ChartSeries series = (ChartSeries)dataModel.getShapes().get(i);
				ColumnStyle style = series.getOptions();

				writeText(writer, (level+1), SERIES_TAG);
				writeAttribute(writer, "uof:locID", SERIES_LOC_ID);
				writeAttribute(writer, "uof:attrList", SERIES_ATTRS);
				// These three range attributes are written for every series, whatever their
				// getters return.
				writeAttribute(writer, SERIES_NAME_TAG, series.getCategoryRange());
				writeAttribute(writer, SERIES_VALUE_TAG, series.getValuesRange());
				writeAttribute(writer, CATEGORY_NAME_TAG, series.getNamesRange());
				// A type of "column" in any letter case is not written, so when the file is read
				// back the style keeps whatever type it already had.
				if(style.getType()!=null&&!style.getType().equalsIgnoreCase("column")){
					writeAttribute(writer, TYPE_TAG, style.getType());
				}
				if(style.getColumnName()!=null&&style.getColumnName().length()>0){
					writeAttribute(writer, SUBTYPE_TAG, style.getColumnName());
				}
				writeEndTag(writer, (level+1));
			}
		}

		writeEndTag(writer, level);

	}
}
