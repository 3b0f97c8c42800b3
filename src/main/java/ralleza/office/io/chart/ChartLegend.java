/*
 * Reads and writes a chart's legend element, keeping every legend setting on the ChartAxis
 * returned by chartModel.getFooterCount(). Position and size are read as floats from the
 * attributes of their child tags. The layout comes from the recorded text of its child tag. Font,
 * border, fill and legend-item children are parsed by their own handlers, registered with the
 * parent handler, and collected in finishElement. writeIndent emits the children in a fixed order
 * (position, layout, size, font, border, fill), each rebuilt from that ChartAxis. Unrecognised
 * child tags are only printed to standard output.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartAxis;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BorderLineElement;
import ralleza.office.io.border.CharPropertiesParser;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 图例。
 */
public class ChartLegend extends AbstractPart implements UofConstants {	
	/**
	 * 图例节点名。
	 */
	public static final String LEGEND_TAG="图表:图例_E794";
	/**
	 * 图例位置节点名。
	 */
	public static final String LEGEND_POSITION_TAG="图表:位置_E70A";
	/**
	 * 图例大小节点名。
	 */
	public static final String LEGEND_SIZE_TAG="图表:大小_E748";
	/**
	 * 字体节点名。
	 */
	public static final String FONT_TAG="图表:字体_E70B";
	/**
	 * 边框节点名。
	 */
	public static final String BORDER_TAG="图表:边框线_4226";
	/**
	 * 填充节点名。
	 */
	public static final String FILL_TAG="图表:填充_E746";
	/**
	 * 图例位置节点名。
	 */
	public static final String LEGEND_LAYOUT_TAG="图表:图例位置_E795";
	/**
	 * 图例项节点。
	 */
	public static final String LEGEND_ITEM_TAG="图表:图例项_E765";	
	/**
	 * 系列标识符属性。
	 */
	public static final String SERIES_ID_ATTR="系列标识符_E79A";	
	/**
	 * Each legend value is read from and written to chartModel.getFooterCount(), which is called
	 * again at each use.
	 */
	private Chart chartModel;
	private Workbook context;
	/** The legend's font, filled by its parser until the font element ends. */
	private CharProperties charProps;
	
	/**
	 * 构造函数。
	 */
	public ChartLegend(Chart chartModel,Workbook context) {		
		this.chartModel=chartModel;
		this.context=context;
	}
	
	@Override
	public void startElement(String uri,String localName,String qName,Attributes attrs) {		
		// No attributes are read from the legend tag itself; all settings come from its children.
		if(getTagName().equalsIgnoreCase(qName)) {
			if(isDebugEnabled()) {
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			}
		} else if(LEGEND_POSITION_TAG.equalsIgnoreCase(qName)) {//图例位置
			String val=null;
			if((val=attrs.getValue("x_C606"))!=null) {
				// Float.parseFloat throws NumberFormatException on a non-numeric value, and
				// nothing here catches it; x="12.5" stores 12.5 as the major unit.
				chartModel.getFooterCount().setMajorUnit(Float.parseFloat(val));
			}
			if((val=attrs.getValue("y_C607"))!=null) {
				chartModel.getFooterCount().setMinorUnit(Float.parseFloat(val));				
			}
		} else if(LEGEND_LAYOUT_TAG.equalsIgnoreCase(qName)) {//图例布局
			// Recording is switched on at the layout start tag so that its text can be fetched
			// with getText when the tag ends.
			super.setRecording(true);
		} else if(LEGEND_SIZE_TAG.equalsIgnoreCase(qName)) {//图例大小
			String val=null;
			if((val=attrs.getValue("宽_C605"))!=null) {
				// The width goes to the minimum and the length to the maximum; as with the
				// position, a malformed number throws.
				chartModel.getFooterCount().setMinimum(Float.parseFloat(val));				
			}
			if((val=attrs.getValue("长_C604"))!=null) {
				chartModel.getFooterCount().setMaximum(Float.parseFloat(val));				
			}
		} else if(FONT_TAG.equalsIgnoreCase(qName)) {//字体属性
			// Each font element gets a fresh property set, kept in the field so finishElement can
			// read it.
			charProps = new CharProperties(new AttributeMap());
			CharPropertiesParser parser = new CharPropertiesParser(charProps,context);
			parser.setParent(this);
			parser.setElementName(qName);
			getParentHandler().addChildHandler(parser);
			parser.startElement(uri, localName, qName, attrs);
		} else if(BORDER_TAG.equalsIgnoreCase(qName)) {//边框属性
			// The element name is set from the constant rather than from qName, and the two may
			// differ in case because the match ignores case.
			BorderLineElement border=new BorderLineElement(null);
			border.setParent(this);
			border.setElementName(BORDER_TAG);			
			getParentHandler().addChildHandler(border);
			border.startElement(uri, localName, qName, attrs);
		} else if(FILL_TAG.equalsIgnoreCase(qName)) {//填充属性
			// FillHandler starts with no fill; the parsed fill is picked up in finishElement.
			FillHandler fill=new FillHandler(null,context);
			fill.setParent(this);
			fill.setElementName(FILL_TAG);			
			getParentHandler().addChildHandler(fill);
			fill.startElement(uri, localName, qName, attrs);
		} else if(LEGEND_ITEM_TAG.equalsIgnoreCase(qName)) {//图例项	
			// Each legend item gets its own LegendEntry; finishElement sets nothing from it beyond
			// the superclass call.
			LegendEntry item=new LegendEntry();
			item.setParent(this);
			item.setElementName(qName);			
			getParentHandler().addChildHandler(item);
			item.startElement(uri, localName, qName, attrs);
		} else {
			// Any other tag is only printed and is not stored.
			System.out.println(getClass()+":"+qName);
		}
	}
	
	/**
	 * 遇到结束节点时调用。
	 */
	@Override
	public void endElement(String uri,String localName,String qName) {
		// The text recorded since the layout start tag is turned into a position value by
		// FormatNames.parseAxisPosition.
		if(LEGEND_LAYOUT_TAG.equalsIgnoreCase(qName)) {//图例布局
			String tc=getText();
			chartModel.getFooterCount().setTickMark(FormatNames.parseAxisPosition(tc));
		} 
		// Every end event is passed to the superclass, layout or not.
		super.endElement(uri, localName, qName);
	}	
	
	/**
	 * 解析完成某一子节点。
	 */
	@Override
	public void finishElement(XmlNodeHandler child) {		
		// Each recognised child's result replaces the matching field on the axis object, so a
		// second fill or border element overwrites the first.
		if(child instanceof FillHandler) {//填充属性
			FillHandler node=(FillHandler)child;
			chartModel.getFooterCount().setFillColor(node.getFill());
		} else if(child instanceof BorderLineElement) {//边框线
			BorderLineElement border=(BorderLineElement)child;
			chartModel.getFooterCount().setLineColor(border.getLine());
		} else if(child instanceof CharPropertiesParser) {//字体属性
			// Taken once the font element has ended: its font and flags are child elements.
			// As in the data table, the fonts default to Times New Roman and 宋体 when the element
			// names none.
			ChartAxis axis = chartModel.getFooterCount();
			FontProperties run = charProps.newRunProperty();
			if(run.getFont()!=null) {
				axis.setFontName(run.getFont());				
			} else {
				axis.setFontName(context.getFontByName("Times New Roman"));
			}
			if(run.getFillMode()!=null) {
				axis.setEastAsiaFont(run.getFillMode());				
			} else {
				axis.setEastAsiaFont(context.getFontByName("宋体"));
			}
			axis.setColor(run.getFontColor());
			axis.setFontSize(run.getFontSize());
			axis.setVisible(charProps.isBold());
			axis.setReversed(charProps.isShadow());
		}
		// Runs for every child type, including LegendEntry, for which nothing is set above.
		super.finishElement(child);		
	}	
	
	/**
	 * 根据不同的父节点缩进写xml。
	 * @param out 输出流
	 * @param parentTagIndent 父节点的缩进
	 */
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer out,int parentTagIndent) {
		// Fetched once so that every child below is written from the same object.
		ChartAxis legend=chartModel.getFooterCount();
		writeText(out, parentTagIndent, LEGEND_TAG);		
		// The legend tag has no attributes, so its start tag is closed at once.
		closeStartTag(out, parentTagIndent);
		//图例位置
		writeText(out, parentTagIndent+1, LEGEND_POSITION_TAG);
		// The position is an empty element carrying only x and y, so it ends with closeEmptyTag
		// rather than an end tag.
		writeDoubleAttr(out, "x_C606", legend.getMajorUnit());
		writeDoubleAttr(out, "y_C607", legend.getMinorUnit());
		closeEmptyTag(out, parentTagIndent+1);
		//图例布局
		writeText(out, parentTagIndent+1, LEGEND_LAYOUT_TAG);
		// The layout is kept in the tick mark field, both on parsing and on writing.
		String align=FormatNames.axisPositionName(legend.getTickMark());
		// When axisPositionName gives null for the stored value, nothing is added for the layout,
		// but the element is still closed.
		if(align!=null) {
			writeAttr(out, align);
		}
		writeEndTag(out, parentTagIndent+1);
		//图例大小
		writeText(out, parentTagIndent+1, LEGEND_SIZE_TAG);
		writeDoubleAttr(out, "宽_C605", legend.getFillMode());
		writeDoubleAttr(out, "长_C604", legend.getMaximum());
		closeEmptyTag(out, parentTagIndent+1);		
		//字体
		CharProperties charProps = new CharProperties(new AttributeMap());
		// Mirrors the read path in finishElement: a null font or East Asian font is replaced by
		// the workbook's default before CharPropertiesParser writes it.
		if(legend.getFontName()==null) {			
			charProps.newRunProperty().setFont(context.getFontByName("Times New Roman"));
		} else {
			charProps.newRunProperty().setFont(legend.getFontName());
		}
		if(legend.getEastAsiaFont()==null) {
			charProps.newRunProperty().setAsianFont(context.getFontByName("宋体"));
		} else {
			charProps.newRunProperty().setAsianFont(legend.getEastAsiaFont());
		}
		charProps.newRunProperty().setFontColor(legend.getColor());
		charProps.newRunProperty().setFontSize(legend.getFontSize());
		charProps.setBold(legend.isVisible());
		charProps.setShadow(legend.isReversed());
		CharPropertiesParser parser = new CharPropertiesParser(charProps,context);
		parser.setElementName(FONT_TAG);
		parser.writeIndent(out, parentTagIndent+1);
		//边框
		BorderLineElement border=new BorderLineElement(legend.getLineColor());
		// The border writer produces its own complete element one level deeper.
		border.setElementName(BORDER_TAG);
		border.writeIndent(out,parentTagIndent+1);
		//填充
		writeText(out, parentTagIndent+1, FILL_TAG);
		closeStartTag(out, parentTagIndent+1);
		FillHandler fill=new FillHandler(legend.getNumberFormat(),context);
		fill.writeIndent(out,parentTagIndent+1);
		writeEndTag(out, parentTagIndent+1);
		
		// Closes the legend element at the indent it was opened with.
		writeEndTag(out, parentTagIndent);
	}
}
