/*
 * Reads and writes one text table. During reading, startElement creates the table at its own tag
 * and, for property and row tags, starts a child handler, registers it with the parse context and
 * passes it the same start tag. endElement calls finishTable when the table's own tag closes.
 * Writing emits the tag, the properties when present, then one RowHandler per row child.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableRow;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * UOF 2.0文字表“字:文字表_416C”的读写：表属性交给TableProperties，各行交给RowHandler。
 */
public class TextTableElement extends AbstractPart implements XmlTagNames {

	public static final String TABLE_TAG = "字:文字表_416C";

	private Table table;

	private PageSetupFactory container;

	private UofDocument document;

	/** 写出时用元素自己的名称（如版式文档里的“od:表格”），而不是文字表的标签 */
	private boolean useKeyName = false;

	/** 写出已有的表 */
	public TextTableElement(UofDocument document, Table table) {
		this.document = document;
		this.table = table;
	}

	/** 读取时新建表，开始标签处加入容器 */
	public TextTableElement(PageSetupFactory container, UofDocument document) {
		this.container = container;
		this.document = document;
	}

	public void setUseKeyName(boolean useKeyName) {
		this.useKeyName = useKeyName;
	}

	public Table getTable() {
		return table;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		// Recording is switched off for every start tag this handler sees.
		super.setRecording(false);
		// Tag names are compared without regard to case.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (table == null) {
				table = new Table();
				// The new table starts with zero columns, and it joins the container only when one
				// was given to the reading constructor.
				table.setColumnCount(0);
				if (container != null) {
					container.addSectionStyle(table);
				}
			}
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
		} else if (TableProperties.TABLE_PROPERTIES_ELEMENT.equalsIgnoreCase(qName)) {
			// The property handler works on the table's column width info, so the table must
			// already exist at this tag.
			TableProperties handler = new TableProperties(table.getColumnWidthInfo(), document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(namespaceURI, localName, qName, atts);
		} else if (RowHandler.ROW_ELEMENT.equalsIgnoreCase(qName)) {
			RowHandler handler = new RowHandler(table, document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(namespaceURI, localName, qName, atts);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		super.endElement(namespaceURI, localName, qName);
		// finishTable runs once, on the table's own end tag, after the base class has handled the
		// end.
		if (getElementName().equalsIgnoreCase(qName) && table != null) {
			table.finishTable();
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// The element's own name is written when useKeyName is set; otherwise the text table tag
		// is used.
		writeText(writer, indent, useKeyName ? getElementName() : TABLE_TAG);
		closeStartTag(writer, indent);
		// Properties are written only when the table has column width info.
		if (table.getColumnWidthInfo() != null) {
			new TableProperties(table.getColumnWidthInfo(), document).writeElement(writer, indent + 1);
		}
		for (int i = 0; i < table.getChildCount(); i++) {
			UofNode child = table.getChild(i);
			// Only TableRow children are written; any other child type is skipped.
			if (child instanceof TableRow) {
				RowHandler row = new RowHandler((TableRow) child, document);
				row.setParent(this);
				row.writeIndent(writer, indent + 1);
			}
		}
		writeEmpty(writer, indent);
	}
}
