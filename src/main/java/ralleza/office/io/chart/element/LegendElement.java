/*
 * Parses and writes a chart legend, using a ChartAxis as the legend model. The start tag's
 * coordinates, size and position are read into the axis. Border and fill children are passed to
 * pushed BorderHandler and FillIo handlers, and their results are stored when finishElement is
 * called back; font and entry children are ignored. Writing emits the legend start tag with all
 * five attributes, then a border element, then a fill element that wraps FillIo output.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.chart.ChartAxis;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class LegendElement extends XmlNodeHandler implements UofConstants{
	//定义表:图例
	public static final String LEGEND_TAG="表:图例";
	//定义uof:locID
	public static final String LEGEND_LOC_ID="s0083";
	//定义uof:attrList
	public static final String LEGEND_ATTRS="x坐标 y坐标 宽度 高度 位置";
	//定义表:位置
	public static final String POSITION_TAG="表:位置";
	//定义表:图例项
	public static final String ENTRY_TAG="表:图例项";
	//定义uof:locID
	public static final String ENTRY_LOC_ID="s0084";
	public static final String SERIES_NAME="系列";
	public static final String SERIES_TAG="表:系列";
	private ChartAxis legend;
	private UofDocument uofContext = null;
	public LegendElement(ChartAxis legend,UofDocument uofContext){
		this.legend=legend;
		this.uofContext = uofContext;
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if(this.getElementName().equalsIgnoreCase(qName)){
			String attr = null;
			// Coordinates and size reuse the axis's unit and bound fields: x goes to the major
			// unit, y to the minor unit, width to the minimum and height to the maximum. A
			// non-numeric value makes Float.parseFloat throw NumberFormatException.
			if((attr=attributes.getValue("表:x坐标"))!=null){
				legend.setMajorUnit(Float.parseFloat(attr));
			}
			if((attr=attributes.getValue("表:y坐标"))!=null){
				legend.setMinorUnit(Float.parseFloat(attr));
			}
			if((attr=attributes.getValue("表:宽度"))!=null){
				legend.setMinimum(Float.parseFloat(attr));
			}
			if((attr=attributes.getValue("表:高度"))!=null){
				legend.setMaximum(Float.parseFloat(attr));
			}
			if((attr=attributes.getValue("表:位置"))!=null){
				// The position text is converted by FormatNames.parseAxisPosition and kept as the
				// tick mark; writeIndent turns it back with axisPositionName.
				legend.setTickMark(FormatNames.parseAxisPosition(attr));
			}
		}else if("表:边框".equalsIgnoreCase(qName)){
			// The border handler starts with a null model; its parsed result is read through
			// getBorder in finishElement.
			BorderHandler border = new BorderHandler(null);
			border.setParent(this);
			border.setElementName("表:边框");
			getContext().push(border);
			border.startElement(uri, localName, qName, attributes);
		}else if("表:填充".equalsIgnoreCase(qName)){
			FillIo fill=new FillIo(null,uofContext);
			fill.setParent(this);
			fill.setElementName("表:填充");
			getContext().push(fill);
			fill.startElement(uri, localName, qName, attributes);
		}else if("表:字体".equalsIgnoreCase(qName)){
			//暂不处理
		}else if(ENTRY_TAG.equalsIgnoreCase(qName)){
			//暂不处理
		}
	}
	@Override
	public void finishElement(XmlNodeHandler child) {
		if(child instanceof FillIo){
			FillIo fill = (FillIo)child;
			this.legend.setFillColor(fill.getFill());
		}else if(child instanceof BorderHandler){
			BorderHandler border = (BorderHandler)child;
			this.legend.setLineColor(border.getBorder());
		}
		// The child's result is copied before the base class handles the finish.
		super.finishElement(child);
	}
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int level) {
		writeText(writer, level, LEGEND_TAG);
		writeAttribute(writer, "uof:locID", LEGEND_LOC_ID);
		writeAttribute(writer, "uof:attrList", LEGEND_ATTRS);
		// All five attributes are written with no null or empty checks, unlike the optional
		// attributes of the data-source element.
		writeAttribute(writer, "表:x坐标", legend.getMajorUnit());
		writeAttribute(writer, "表:y坐标", legend.getMinorUnit());
		writeAttribute(writer, "表:宽度", legend.getFillMode());
		writeAttribute(writer, "表:高度", legend.getMaximum());
		writeAttribute(writer, "表:位置", FormatNames.axisPositionName(legend.getTickMark()));
		closeStartTag(writer, level);
		BorderHandler border = new BorderHandler(legend.getLineColor());
		border.setElementName("表:边框");
		border.setLocId("s0057");
		// The border is written one level below the legend tag.
		border.writeIndent(writer, (level+1));
		// The fill wrapper is opened here and closed after FillIo writes its content at the same
		// level.
		writeText(writer, (level+1), "表:填充");
		writeAttribute(writer, "uof:locID", "s0058");
		closeStartTag(writer, (level+1));
		// The fill content is taken from getNumberFormat, the getter of setFillColor, which
		// parsing stores the fill with.
		FillIo fill = new FillIo(legend.getNumberFormat(),uofContext);
		fill.writeIndent(writer, (level+1));
		writeEndTag(writer, (level+1));
		writeEndTag(writer, level);
	}
}
