/*
 * Reads a table row (tr) element of the form XML into a TableRow and starts a cell handler for
 * each td inside it. On the row's own tag it calls ViewHandler and reads position and size. Each
 * td gets a new TableCell and TableCellHandler, which is pushed onto the parse context and sent
 * the opening td event so the cell reads its attributes.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表格行
 */

public class TableRowHandler extends ViewHandler {

	private TableRow element;

	public static final String TAG = "tr";

	private DocumentControl document;

	public TableRowHandler(TableRow _element, FormDocument _formDocument,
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
			// 表格行X方向的距离
			String value = attributes.getValue("x");
			if (value != null) {
				this.element.setX(this.roundValue(Float
						.valueOf(value).floatValue()));
			}
			// 表格行Y方向的距离
			value = attributes.getValue("y");
			if (value != null) {
				this.element.setY(this.roundValue(Float
						.valueOf(value).floatValue()));
			}
			// 表格行的宽度
			value = attributes.getValue("width");
			if (value != null) {
				this.element.setWidth(this.roundValue(Float.valueOf(
						value).floatValue()));
			}
			// 表格行的高度
			value = attributes.getValue("height");
			if (value != null) {
				this.element.setHeight(this.roundValue(Float.valueOf(
						value).floatValue()));
			}
		}
		// -----------

		if ("td".equals(qName)) {
			// 单元格
			TableCell subEle = new TableCell();
			TableCellHandler temp = new TableCellHandler(subEle, this.documentModel,
					document);
			temp.setParent(this);
			// Set before the forwarded event, since TableCellHandler reads attributes only when
			// the tag matches its element name.
			temp.setElementName(qName);
			this.getContext().pushHandler(temp);
			temp.startElement(uri, localName, qName, attributes);
			// The cell is added to the row right after its attributes are read; its control is
			// attached later, on the closing td.
			this.element.addCell(subEle);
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
