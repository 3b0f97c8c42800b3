/*
 * Reads and writes the chart-area element (表:图表区) against a RunDefaults model. During SAX parsing,
 * startElement creates a handler for each fill, border or font child and pushes it onto the shared
 * handler stack with this as parent. finishElement then copies a finished fill into the model's
 * emphasis and a finished border into its background. The font child shares the same model, so its
 * values land there directly. writeIndent reads the same fields back to emit the tag, an optional
 * font block, the border and the fill.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.RunDefaults;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ChartAreaElement extends XmlNodeHandler implements UofConstants{
	public static final String chartAreaTag = "表:图表区";
	public static final String chartAreaLocId = "s0056";
	
	/**
	 * Parsing fills this model and writing reads it; the same reference is handed to each
	 * FontElement3 child.
	 */
	private RunDefaults chartAreaModel;
	
	/**
	 * Passed on to FillIo and FontElement3 children; it stays null when the one-argument
	 * constructor is used.
	 */
	private Workbook workbook;
	
	public ChartAreaElement(RunDefaults axisModel){
		this.chartAreaModel = axisModel;
	}
	
	public ChartAreaElement(RunDefaults axisModel,Workbook workbook){
		this.chartAreaModel = axisModel;
		this.workbook = workbook;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes attrs) {
		// The element's own tag is only logged; none of its attributes are read.
		if(this.getElementName().equalsIgnoreCase(qName)){
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
			}
		}else if(qName.equalsIgnoreCase("表:填充")){
			// The FillIo starts with a null fill and builds one from the XML; it is handed the
			// same start event so it also sees its own opening tag.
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
		}else if(qName.equalsIgnoreCase("表:字体")){
			// The model itself is passed, so bold, italic and font values go straight into
			// chartAreaModel and finishElement needs no font branch.
			FontElement3 fte = new FontElement3(chartAreaModel,workbook);
			fte.setParent(this);
			fte.setElementName(qName);
			getHandlerStack().push(fte);
			fte.startElement(namespaceURI, localName, qName, attrs);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler childObj) {
		// Fill maps to emphasis and border to background, the same pairing writeIndent reads, so
		// both survive a read-then-write.
		if(childObj instanceof FillIo){
			FillIo fi = (FillIo)childObj;
			chartAreaModel.setEmphasis(fi.getFill());
		}else if(childObj instanceof BorderHandler){
			BorderHandler fcbt = (BorderHandler)childObj;
			chartAreaModel.setBackground(fcbt.getBorder());
		}
		// Runs for every child, after any copy into the model.
		super.finishElement(childObj);
	}
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer,indentLevel,chartAreaTag);
		writeStringAttr(writer,"uof:locID",chartAreaLocId);
		// With a null model only the opening and closing tags are written.
		if(chartAreaModel != null){
			// Keys 806354950 to 806354955 are the ones FontElement3 checks, so the font block is
			// emitted only when it would have content.
			if(chartAreaModel.hasKeyInRange(806354950, 806354955)){
				writeText(writer,indentLevel+1,"表:字体");
				writeStringAttr(writer,"uof:locID","s0059");
				writeStringAttr(writer, "uof:attrList", "式样引用");
				closeStartTag(writer, indentLevel+1);
				new FontElement3(chartAreaModel,workbook).writeIndent(writer, indentLevel+2);
				closeEndTag(writer, indentLevel);
			}
			// The border is written only when it is set and isValid returns false for key
			// 806354956.
			if(null != chartAreaModel.getBackground() && !chartAreaModel.isValid(806354956, chartAreaModel.getBackground())){
				closeStartTag(writer, indentLevel);
				BorderHandler fcbt = new BorderHandler(chartAreaModel.getBackground());
				fcbt.setElementName("表:边框");
				fcbt.setNamespaceUri("s0057");
				fcbt.writeIndent(writer, indentLevel+1);
			}
			// The fill follows the same rule with key 806354957, nested one level deeper than the
			// chart-area tag.
			if(chartAreaModel.getEmphasis() != null && !chartAreaModel.isValid(806354957, chartAreaModel.getEmphasis())){
				writeText(writer,indentLevel+1,"表:填充");
				writeStringAttr(writer,"uof:locID","s0058");
				closeStartTag(writer, indentLevel+1);
				FillIo fi = new FillIo(chartAreaModel.getEmphasis(),workbook);
				fi.writeIndent(writer, indentLevel+2);
				closeEndTag(writer, indentLevel+1);
			}
		}
		closeEndTag(writer, indentLevel);
	}
}
