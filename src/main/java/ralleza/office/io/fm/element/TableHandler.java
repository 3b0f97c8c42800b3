/*
 * Reads a table element of the form XML into a Table and starts a row handler for each tr inside
 * it. On the table's own tag it calls ViewHandler and then reads the id, tab order, position and
 * size from the attributes. Each tr opening tag gets a new TableRow and TableRowHandler, which is
 * pushed onto the parse context. The row shares this table's DocumentControl so its cells can
 * claim controls from the page.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableRow;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表格
 */
public class TableHandler extends ViewHandler implements ContainerHandler {

	private Table element;

	public static final String TAG = "table";

	/**
	 * Passed on to each row handler, which passes it on to its cells.
	 */
	private DocumentControl document;

	public TableHandler(Table _element, FormDocument _formDocument,
			DocumentControl _document) {
		super(_element, _formDocument);
		this.element = _element;
		this.document = _document;
	}

	/* 起始标签事件 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// 验证此标签是否匹配
		if (getElementName().equals(qName)) {
			if (this.isIndent()) {
				System.out.println(this.getClass().getName() + " start ele:"
						+ qName);
			}
			super.startElement(uri, localName, qName, attributes);
			// 表格背景图片
			if (attributes.getValue("bgpic") != null) {
			}
			// 表格样式属性的边框颜色
			if (attributes.getValue("bordercolor") != null) {
			}
			// 表格样式属性的边框阴影颜色
			if (attributes.getValue("bordercolordark") != null) {
			}
			// 表格样式属性的边框高亮颜色
			if (attributes.getValue("bordercolorlight") != null) {
			}
			// 表格样式属性的单元格边框与其内容间的距离，即单元格内容边缘至单元格边框的距离
			if (attributes.getValue("cellpadding") != null) {
			}
			// 表格样式属性的单元格间的距离
			if (attributes.getValue("cellspacing") != null) {
			}
			// 表格的总列数
			if (attributes.getValue("columncount") != null) {
			}
			// 表格的标识
			String value = attributes.getValue("id");
			if (value != null) {
				this.element.setId(value);
			}
			// 表格的总行数
			if (attributes.getValue("rowcount") != null) {
			}
			// 定义表格元素列表的Tab顺序值
			value = attributes.getValue("tabindex");
			if (value != null) {
				this.element.getTableHelper().setTabIndex(
						Integer.valueOf(value).intValue());
			}
			// 表格X方向的距离
			value = attributes.getValue("x");
			if (value != null) {
				this.element.setX(this.roundValue(Float
						.valueOf(value).floatValue()));
			}
			// 表格Y方向的距离
			value = attributes.getValue("y");
			if (value != null) {
				this.element.setY(this.roundValue(Float
						.valueOf(value).floatValue()));
			}
			// 表格的宽度
			value = attributes.getValue("width");
			if (value != null) {
				this.element.setWidth(this.roundValue(Float.valueOf(
						value).floatValue()));
			}
			// 表格的高度
			value = attributes.getValue("height");
			if (value != null) {
				this.element.setHeight(this.roundValue(Float.valueOf(
						value).floatValue()));
			}
		}
		// ---------
		else if ("tr".equals(qName)) {
			// 表格行
			TableRow subEle = new TableRow();
			// The handler gets the same form document and page, so cells created below it resolve
			// controls against the same page.
			TableRowHandler temp = new TableRowHandler(subEle, this.documentModel,
					document);
			temp.setParent(this);
			// The element name must be set before the forwarded start event, because
			// TableRowHandler only reads attributes when the tag equals its element name.
			temp.setElementName(qName);
			this.getContext().pushHandler(temp);
			// The row's own opening tag is forwarded here, so its x, y, width and height
			// attributes are read.
			temp.startElement(uri, localName, qName, attributes);
			this.element.addChild(subEle, null);
		}
	}

	/* 结束标签事件 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		  
	}
}
