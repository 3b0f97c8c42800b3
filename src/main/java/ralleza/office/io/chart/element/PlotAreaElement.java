/*
 * Reads and writes the plot-area element (表:绘图区) against a ChartLayoutProperties model. On its own
 * tag it parses the x, y, width and height attributes as floats into left margin, top margin,
 * width and height. Fill and border children go to FillIo and BorderHandler handlers pushed on the
 * handler stack, and their results are stored as the model's fill and line. writeIndent emits each
 * coordinate attribute only when its key is present, then the border and the fill.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.ChartLayoutProperties;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PlotAreaElement extends XmlNodeHandler implements UofConstants{
	public static final String plotAreaTag = "表:绘图区";
	public static final String plotAreaLocId = "s0060";
	/**
	 * Always written as the attrList, even when some of the listed attributes are left out because
	 * their keys are absent.
	 */
	public static final String plotAreaAttrList = "x坐标 y坐标 宽度 高度";
	
	/**
	 * Filled during parsing and read back during writing; writeIndent needs it to be non-null.
	 */
	private ChartLayoutProperties plotAreaModel;
	
	private Workbook workbook;
	
	public PlotAreaElement(ChartLayoutProperties axisModel){
		this.plotAreaModel = axisModel;
	}
	
	public PlotAreaElement(ChartLayoutProperties axisModel,Workbook workbook){
		this.plotAreaModel = axisModel;
		this.workbook = workbook;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes attrs) {
		if(this.getElementName().equalsIgnoreCase(qName)){
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
			}
			String v = null;
			// Float.parseFloat turns "12.5" into 12.5f and throws NumberFormatException on
			// non-numeric text; absent attributes leave the model unchanged.
			if( (v = attrs.getValue("表:x坐标")) != null){
				plotAreaModel.setMarginLeft(Float.parseFloat(v));
			}
			if( (v = attrs.getValue("表:y坐标")) != null){
				plotAreaModel.setMarginTop(Float.parseFloat(v));
			}
			if( (v = attrs.getValue("表:宽度")) != null){
				plotAreaModel.setWidth(Float.parseFloat(v));
			}
			if( (v = attrs.getValue("表:高度")) != null){
				plotAreaModel.setHeight(Float.parseFloat(v));
			}
		}else if(qName.equalsIgnoreCase("表:填充")){
			// A null fill lets FillIo build its own; the start event is forwarded so it also sees
			// its own opening tag.
			FillIo fi = new FillIo(null,workbook);
			fi.setParent(this);
			fi.setElementName(qName);
			getHandlerStack().push(fi);
			fi.startElement(namespaceURI, localName, qName, attrs);
		}else if(qName.equalsIgnoreCase("表:边框")){
			BorderHandler fcbt = new BorderHandler();
			fcbt.setParent(this);
			fcbt.setElementName(qName);
			getHandlerStack().push(fcbt);
			fcbt.startElement(namespaceURI, localName, qName, attrs);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler childObj) {
		// The fill maps to setFill and the border to setLine; these are the fields that
		// writeIndent checks.
		if(childObj instanceof FillIo){
			FillIo fi = (FillIo)childObj;
			plotAreaModel.setFill(fi.getFill());
		}else if(childObj instanceof BorderHandler){
			BorderHandler fcbt = (BorderHandler)childObj;
			plotAreaModel.setLine(fcbt.getBorder());
		}
		// Called for every child, after any copy into the model.
		super.finishElement(childObj);
	}
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer,indentLevel,plotAreaTag);
		writeStringAttr(writer,"uof:locID",plotAreaLocId);
		writeStringAttr(writer, "uof:attrList", plotAreaAttrList);
		// String.valueOf on a float gives "12.5" for 12.5f and "3.0" for 3f. A null model fails
		// here, at the first containsKey call.
		if(plotAreaModel.containsKey(806354960)){
			writeStringAttr(writer, "表:x坐标",String.valueOf(plotAreaModel.getMarginLeft()));
		}
		if(plotAreaModel.containsKey(806354961)){
			writeStringAttr(writer, "表:y坐标",String.valueOf(plotAreaModel.getMarginTop()));
		}
		if(plotAreaModel.containsKey(806354958)){
			writeStringAttr(writer, "表:宽度",String.valueOf(plotAreaModel.getFillMode()));
		}
		if(plotAreaModel.containsKey(806354959)){
			writeStringAttr(writer, "表:高度",String.valueOf(plotAreaModel.getHeight()));
		}
		if(plotAreaModel != null){
			// The border is written only when it is set and isValid returns false for key
			// 806354956, the same rule as the chart area.
			if(plotAreaModel.getLine() != null && !plotAreaModel.isValid(806354956, plotAreaModel.getLine())){
				closeStartTag(writer, indentLevel);
				BorderHandler fcbt = new BorderHandler(plotAreaModel.getLine());
				fcbt.setElementName("表:边框");
				fcbt.setNamespaceUri("s0057");
				fcbt.writeIndent(writer, indentLevel+1);
			}
			// The fill uses key 806354957 and is nested inside the plot-area tag.
			if(plotAreaModel.getFill() != null && !plotAreaModel.isValid(806354957, plotAreaModel.getFill())){
				writeText(writer,indentLevel+1,"表:填充");
				writeStringAttr(writer,"uof:locID","s0058");
				closeStartTag(writer, indentLevel+1);
				FillIo fi = new FillIo(plotAreaModel.getFill(),workbook);
				fi.writeIndent(writer, indentLevel+2);
				closeEndTag(writer, indentLevel);
			}
		}
		closeEndTag(writer, indentLevel);
	}
}
