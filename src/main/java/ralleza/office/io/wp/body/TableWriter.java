/*
 * Writes a table as UOF XML and parses it back into a Table. writeIndent emits the type attribute,
 * the column width properties and each row through the row writer. startElement creates the Table,
 * attaching it to the container when one is given, and passes properties and rows to child
 * handlers. endElement calls finishTable when the table's own element closes. finishElement also
 * copies sentence state when a paragraph handler finishes.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.ParagraphPropsHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 节点类
 */
public class TableWriter extends XmlNodeHandler implements XmlTagNames {
	/** 标签名 */
	public final static String TAG_NAME = "字:文字表";
	/** 定位符 */
	public final static String LOC_ID = "t0128";
	/** 属性列表名 */
	public final static String ATTR_LIST_NAME = "类型";
	
	/** 表格对象 */
	private Table table = null;
	/** 容器对象 */
	private PageSetupFactory container = null;
	/** UOFDocument对象 */
	private UofDocument document = null;
	
	/**
	 * 构造方法
	 * @param document UofDocument对象
	 * @param table Table
	 */
	public TableWriter(UofDocument document, Table table){
		// Writing mode: the table is given and container stays null.
		this.table = table;
		this.document = document;
	}
	
	/**
	 * 构造方法
	 * @param container PageSetupFactory
	 * @param document UofDocument对象
	 */
	public TableWriter(PageSetupFactory container, UofDocument document){
		// Parsing mode: the table is created on the start tag and added to container if present.
		this.document = document;
		this.container = container;
	}
	
	/**
	 * 输出节点对象
	 * @param writer Writer
	 * @param indent 缩进
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, TAG_NAME); 
		writeStringAttr(writer, "uof:locID", LOC_ID); 
		writeStringAttr(writer, "uof:attrList", ATTR_LIST_NAME);
		// The type attribute is skipped when getSectionIndex returns 21; otherwise the style name
		// is written, although the attribute list always names it.
		if (table.getSectionIndex() != 21)
		writeStringAttr(writer, "字:类型", table.getStyleName());
		closeStartTag(writer, indent);
		
		// Column width properties are written only when present, and before any row.
		if (table.getColumnWidthInfo() != null) {
			new ParagraphPropsHandler(table.getColumnWidthInfo(), document)
				.writeIndent(writer, indent + 1);
		}
		for (int index = 0; index < table.getChildCount(); index++) {
			// Children must be PageSection instances; only DOM TableRow children produce output.
			// Full names separate the DOM row class from the row writer with the same simple name
			// in this package.
			PageSection pageSection = (PageSection)table.getChild(index);
			if (pageSection instanceof ralleza.office.dom.field.TableRow)
				new ralleza.office.io.wp.body.TableRow
					((ralleza.office.dom.field.TableRow)pageSection, document).
				writeIndent(writer, indent + 1);
		}
		writeEnd(writer, indent);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
							 String qName, Attributes attributes) {
		super.setRecording(false);
		if (getElementName().equalsIgnoreCase(qName)) {
			// A table given to the writing constructor is reused; a new one starts with no column
			// widths and zero columns before any properties are parsed.
			if (table == null) {
				table = new Table();
				
				// 清除表格的列宽设置
				table.getColumnWidthInfo().setColumnWidths((float[])null);
				table.setColumnCount(0);
				
				// The new table is attached only when a container exists.
				if (container != null)
					container.addSectionStyle(table);
			}
			String styleValue = attributes.getValue("字:类型");
			// The style name is set only when the type attribute is present.
			if (styleValue != null)
				table.setStyleName(styleValue);
			
			if (isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'" +
                    getElementName() + "'");
		} else if ("字:文字表属性".equalsIgnoreCase(qName)) {
			// Table properties are parsed into the table's column width info object.
			ParagraphPropsHandler paragraphPropsXml = new ParagraphPropsHandler(
				table.getColumnWidthInfo(), document);
			paragraphPropsXml.setParent(this);
			paragraphPropsXml.setElementName(qName);
			this.getContext().finishElement(paragraphPropsXml);
			paragraphPropsXml.startElement(namespaceURI, localName,
				qName, attributes);
		} else if (TableRow.ROW_TAG.equalsIgnoreCase(qName)) {
			TableRow tableRowXml = new TableRow(table, document);
			tableRowXml.setParent(this);
			tableRowXml.setElementName(qName);
			this.getContext().finishElement(tableRowXml);
			tableRowXml.startElement(namespaceURI, localName,
				qName, attributes);
		}
	}
	
	@Override
	public void endElement(String namespaceURI, 
						   String localName, String qName) {
		// finishTable runs after superclass end handling and only for the table's own closing tag,
		// when a table exists.
		super.endElement(namespaceURI, localName, qName);
		if ("字:文字表".equalsIgnoreCase(qName)) {
			if (table!= null)
				table.finishTable();
		}
	}
	
	/**
	 * 结束一个节点的处理
	 * @param nodeHandler 结束处理的节点对象
	 */
	@Override
	public void finishElement(XmlNodeHandler nodeHandler) {
		// When a finished paragraph has at least two children, the second-to-last sentence's state
		// is copied into the last; both must be Sentence instances. Example: with three children,
		// the state of child 1 is copied into child 2.
		if (nodeHandler instanceof ParagraphWriter) {
			ParagraphWriter pWrite = (ParagraphWriter)nodeHandler;
			Paragraph2 p = pWrite.getParagraph();
			int cnt = p.getChildCount();
			Sentence lastChild,child;
			lastChild = child = null;
			if (cnt > 1) {
				lastChild = (Sentence)p.getChild(cnt - 2);
				child = (Sentence)p.getChild(cnt - 1);
				// 将倒数第二句的状态合并到最后一句
				child.createState().copyFrom(lastChild.createState());
			}
		}
		// Base finishing runs after the state copy.
		super.finishElement(nodeHandler);
	}
	
}
