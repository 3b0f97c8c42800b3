/*
 * Reads and writes a chart's data-table element, storing its settings on the ChartFont object
 * returned by chartModel.getFont(). During parsing, the show-legend attribute on the start tag is
 * copied straight onto that object. Border and font children are handed to a BorderLineElement and
 * a CharPropertiesParser registered with the parent handler, and finishElement copies their
 * results in. writeIndent reverses this: it opens the data-table tag with its attribute, then
 * writes the border and font one level deeper before closing the tag. On both paths, an unset font
 * name or East Asian font falls back to the workbook's Times New Roman or 宋体.
 */
package ralleza.office.io.chart;

import app.office.FontConfig;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartFont;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BorderLineElement;
import ralleza.office.io.border.CharPropertiesParser;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 图表数据表。
 */
public class ChartDataTable extends AbstractPart implements UofConstants {
	/**
	 * 数据表节点名。
	 */
	public static final String DATA_TABLE_TAG="图表:数据表_E79B";
	/**
	 * 显示图例属性。
	 */
	public static final String SHOW_LEGEND_KEY_ATTR="是否显示图例_E79C";
	/**
	 * 显示外边框属性。
	 */
	public static final String SHOW_OUTLINE_ATTR="是否显示外边框_E79D";
	/**
	 * 垂直显示属性。
	 */
	public static final String VERTICAL_ATTR="是否垂直显示_E79E";
	/**
	 * 水平显示属性。
	 */
	public static final String HORIZONTAL_ATTR="是否水平显示_E79F";
	/**
	 * 字体属性。
	 */
	public static final String FONT_TAG="图表:字体_E70B";
	/**
	 * 边框线属性。
	 */
	public static final String BORDER_TAG="图表:边框线_4226";
	private Chart chartModel;
	private Workbook context;
	/**
	 * Fetched once in the constructor; every value parsed by this handler is stored on this same
	 * object.
	 */
	private ChartFont dataTable;
	/** The data table's font, filled by its parser until the font element ends. */
	private CharProperties charProps;

	/**
	 * 构造函数。
	 */
	public ChartDataTable(Chart chartModel,Workbook context) {
		this.chartModel=chartModel;
		this.context=context;
		// Taken here so that start-tag attributes and child results all reach one object for the
		// life of this handler.
		dataTable=this.chartModel.getFont();
	}

	@Override
	public void startElement(String uri,String localName,String qName,Attributes attrs) {
		// Only the data-table element carries setting attributes; child tags are recognised by
		// name, and every comparison ignores case.
		if(getTagName().equalsIgnoreCase(qName)) {
			if(isDebugEnabled()) {
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			}
			//图例
			String val=null;
			if((val=attrs.getValue(SHOW_LEGEND_KEY_ATTR))!=null) {
				// Boolean.valueOf gives true only for "true" in any case, so "TRUE" sets the flag
				// and "1" clears it; an absent attribute leaves the value unchanged.
				dataTable.setBold(Boolean.valueOf(val).booleanValue());
			}
			//外边框显示
			if((val=attrs.getValue(SHOW_OUTLINE_ATTR))!=null) {
			}
			//垂直显示属性
			if((val=attrs.getValue(VERTICAL_ATTR))!=null) {
			}
			//水平显示属性
			if((val=attrs.getValue(HORIZONTAL_ATTR))!=null) {
			}
		} else if(BORDER_TAG.equalsIgnoreCase(qName)) {//边框属性
			// The child is registered with the parent handler so it receives the nested events.
			// This start event was dispatched before the child existed, so it is forwarded
			// directly for the child to see the tag's attributes.
			BorderLineElement border=new BorderLineElement(null);
			border.setParent(this);
			border.setElementName(qName);			
			getParentHandler().addChildHandler(border);
			border.startElement(uri, localName, qName, attrs);
		} else if(FONT_TAG.equalsIgnoreCase(qName)) {//字体属性
			// Each font element gets a new, empty property set, and the field keeps it so
			// finishElement can read what the parser filled.
			charProps = new CharProperties(new AttributeMap());
			CharPropertiesParser parser = new CharPropertiesParser(charProps,context);
			parser.setParent(this);
			parser.setElementName(qName);
			getParentHandler().addChildHandler(parser);
			// The font fields are child elements, so they are copied in finishElement once the
			// font element has ended.
			parser.startElement(uri, localName, qName, attrs);
		}		
	}
	
	/**
	 * 解析完成某一子节点
	 */
	@Override
	public void finishElement(XmlNodeHandler child) {		
		// Border and font children feed the model here; other children pass straight to the
		// superclass.
		if(child instanceof BorderLineElement) {
			BorderLineElement border=(BorderLineElement)child;
			// Takes the parsed border line and stores it on the font object.
			dataTable.setFillColor(border.getLine());
		} else if(child instanceof CharPropertiesParser) {
			FontProperties run = charProps.newRunProperty();
			FontConfig font = run.getFont();
			// When the font element names no Latin font, the workbook's Times New Roman is used,
			// so the model's font name is set either way.
			if(font==null) {
				font=context.getFontByName("Times New Roman");
			}
			dataTable.setFontName(font);
			font=run.getFillMode();
			// The East Asian font gets the same treatment, falling back to 宋体.
			if(font==null) {
				font=context.getFontByName("宋体");
			}
			dataTable.setEastAsiaFont(font);
			dataTable.setColor(run.getFontColor());
			dataTable.setFontSize(run.getFontSize());
			dataTable.setItalic(charProps.isBold());
			dataTable.setUnderline(charProps.isShadow());
		}
		// Runs for every child, after the values above are copied, so the superclass also handles
		// border, font and any other children.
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
		ChartFont dataTables=chartModel.getFont();
		// Opens the start tag without closing it, so the attribute written next lands inside it;
		// closeStartTag must come after the last attribute.
		writeText(out, parentTagIndent, DATA_TABLE_TAG);
		//是否显示图例
		writeBooleanAttr(out, SHOW_LEGEND_KEY_ATTR, dataTables.getFillMode());
		// From here on, nested elements are written at parentTagIndent+1, one level deeper than
		// this tag.
		closeStartTag(out, parentTagIndent);
		//边框
		BorderLineElement border=new BorderLineElement(dataTable.getFillColor());
		// The border writer receives the stored line and produces its own complete element under
		// BORDER_TAG.
		border.setElementName(BORDER_TAG);
		border.writeIndent(out,parentTagIndent+1);
		//字体
		CharProperties charProps = new CharProperties(new AttributeMap());
		// Fills a fresh CharProperties only to drive the parser's writer, applying the same Times
		// New Roman and 宋体 fallbacks as the read path when a font is null.
		if(dataTables.getFontName()==null) {			
			charProps.newRunProperty().setFont(context.getFontByName("Times New Roman"));
		} else {
			charProps.newRunProperty().setFont(dataTables.getFontName());
		}
		if(dataTables.getEastAsiaFont()==null) {
			charProps.newRunProperty().setAsianFont(context.getFontByName("宋体"));
		} else {
			charProps.newRunProperty().setAsianFont(dataTables.getEastAsiaFont());
		}
		charProps.newRunProperty().setFontColor(dataTables.getColor());
		charProps.newRunProperty().setFontSize(dataTables.getFontSize());
		charProps.setBold(dataTables.isItalic());
		charProps.setShadow(dataTables.isUnderline());
		// No parent is set because this parser is used only for output.
		CharPropertiesParser parser = new CharPropertiesParser(charProps,context);
		parser.setElementName(FONT_TAG);
		parser.writeIndent(out, parentTagIndent+1);
		// Closes the data-table element at the indent it was opened with.
		writeEndTag(out,parentTagIndent);		
	}
}
