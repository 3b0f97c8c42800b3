/*
 * Reads a table cell (td) element of the form XML into a TableCell, and moves into it the control
 * the cell names. startElement acts only on the cell's own tag and takes everything from its
 * attributes: tab order, position and size, a border built from four side flags, alignment and
 * spans. endElement treats the cell's text as a control name and looks it up in the
 * DocumentControl given at construction. It then takes the control out of the page's list into the
 * cell. TableRowHandler creates this handler, sets its element name and forwards the opening td
 * event to it.
 */
package ralleza.office.io.fm.element;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 单元格
 */
public class TableCellHandler extends ViewHandler implements ContainerHandler {

	private TableCell element;

	public static final String TAG = "td";

	/**
	 * The page the cell's control is looked up in and removed from.
	 */
	private DocumentControl document;

	public TableCellHandler(TableCell _element, FormDocument _formDocument,
			DocumentControl _document) {
		super(_element, _formDocument);
		this.element = _element;
		this.document = _document;
	}

	/* 起始标签事件 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is on for every opening tag, even those that are not the cell's own.
		setRecording(true);
		// 验证此标签是否匹配
		if (getElementName().equals(qName)) {
			if (this.isIndent()) {
				System.out.println(this.getClass().getName() + " start ele:"
						+ qName);

			}
			super.setRecording(true);
			// 定义单元格元素列表的Tab顺序值
			String value = attributes.getValue("tabindex");
			if (value != null) {
				this.element.getCellProperties().setTabIndex(
						Integer.valueOf(value).intValue());
			}
			// 单元格X坐标值
			value = attributes.getValue("x");
			if (value != null) {
				// Float.valueOf accepts decimals, so "12.5" reaches roundValue as 12.5f; text that
				// is not a number throws NumberFormatException.
				this.element.setX(this.roundValue(Float
						.valueOf(value).floatValue()));
			}
			// 单元格Y坐标值
			value = attributes.getValue("y");
			if (value != null) {
				this.element.setY(this.roundValue(Float
						.valueOf(value).floatValue()));
			}
			// 单元格的宽度
			value = attributes.getValue("width");
			if (value != null) {
				this.element.setWidth(this.roundValue(Float.valueOf(
						value).floatValue()));
			}
			// 单元格的高度
			value = attributes.getValue("height");
			if (value != null) {
				this.element.setHeight(this.roundValue(Float.valueOf(
						value).floatValue()));
			}
			// 单元格的边框属性
			ralleza.office.dom.document.Border2 border = Border2
					.ofSidesWithDiagonals(false, false, false, false, false,
							false);
 
			// Each side that is on gets its own new thin LineStyle, so colouring one side never
			// changes another.
			LineStyle line = null;
			// border的颜色
			String borderColorString = attributes.getValue("bordercolor");
			// 是否有border
			boolean isborder = false;
			// 左边框
			if ("1".equals(attributes.getValue("frameLeft"))) {
				line = LineStyle.createThin();
				if (borderColorString != null) {
					line.setColor(SpreadsheetColor
							.parseArgbHex(borderColorString));
				}
				border.setLeft(line);
				isborder = true;
			}
			// 右边框
			if ("1".equals(attributes.getValue("frameRight"))) {
				line = LineStyle.createThin();
				if (borderColorString != null) {
					line.setColor(SpreadsheetColor
							.parseArgbHex(borderColorString));
				}
				border.setRight(line);
				isborder = true;
			}
			// 上边框
			if ("1".equals(attributes.getValue("frameTop"))) {
				line = LineStyle.createThin();
				if (borderColorString != null) {
					line.setColor(SpreadsheetColor
							.parseArgbHex(borderColorString));
				}
				border.setTop(line);
				isborder = true;
			}
			// 底边框
			if ("1".equals(attributes.getValue("frameBottom"))) {
				line = LineStyle.createThin();
				if (borderColorString != null) {
					line.setColor(SpreadsheetColor
							.parseArgbHex(borderColorString));
				}
				border.setBottom(line);
				isborder = true;
			}

			// The frame is stored only if at least one side is on, so a cell with no side flags
			// keeps its existing frame.
			if (isborder) {
				this.element.getCellProperties().setFrame(border);
			}
			// 单元格的对齐方式
			value = attributes.getValue("align");
			if (value != null) {
				this.element.getCellProperties().setHorizontalAlign(
						ValueCodec.parseDisplayMode(value));
			}
			// 单元格的垂直对齐方式
			value = attributes.getValue("valign");
			if (value != null) {
				this.element.getCellProperties().setVerticalAlign(
						ValueCodec.parseStyleCode(value));
			}
			// 单元格跨行数
			value = attributes.getValue("rowspan");
			if (value != null) {
				this.element.getCellProperties().setRowSpan(
						Integer.valueOf(value).intValue());
			}
			// 单元格跨列数
			value = attributes.getValue("colspan");
			if (value != null) {
				this.element.getCellProperties().setColSpan(
						Integer.valueOf(value).intValue());
			}
		}
	}

	/* 结束标签事件 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		String ctlName = null;
		if (getElementName().equals(qName)) {
			// The text collected for the cell is used as the name of the control it holds.
			ctlName = super.getText();
			ControlBase ctl = this.document
					.findChildByName(ctlName);
			// 如果子元素不为空
			if (ctl != null) {
				// The page listed the control when it was read; the cell lists it again in the
				// page's flat list when it takes it, so the first entry is dropped here.
				this.document.getChildren().remove(ctl);
				this.element.addElement(ctl);
			}
		}
		// Runs for every closing tag, after the control lookup when the tag is the cell's own.
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		  
	}
}
