/*
 * Writes the UOF style-set part and routes the parsing of that part to child handlers. When
 * writing, writeIndent emits the XML declaration and the root element with its namespace
 * attributes, then fonts, auto numbering, character, paragraph, text-table and cell styles in that
 * order, each through a child writer. When parsing, startElement matches each known set element
 * case-insensitively, builds a handler for it on the shared document, pushes that handler onto the
 * context and passes it the same start event. Elements it does not recognise are ignored.
 */
package ralleza.office.io.border;

import app.office.dom.ElementNode;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.field.TableRowNode;
import ralleza.office.dom.field.TextRun;
import ralleza.office.io.spreadsheet.CellStyleWriter;

import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * <p>
 * 此类用来导出UOF的式样集，并解析式样集中的各个子节点。
 * </P>
 * <p>
 * 此类只负责子组件的调度工作。
 * </P>
 */
public class StylesWriter extends AbstractPart {

	/** 式样集根节点 */
	public static final String TAG_STYLE_SET_990B = "式样:式样集_990B";

	/** 文字表式样集根节点 */
	public static final String TAG_TEXT_STYLE_SET_9917 = "式样:文字表式样集_9917";

	/** 式样依赖的命名空间 */
	public static final String NS_STYLES_PREFIX = "xmlns:式样";

	public static final String NS_UOF_PREFIX = "xmlns:uof";

	public static final String NS_WORD_PREFIX = "xmlns:字";

	public static final String NS_TABLE_PREFIX = "xmlns:表";

	public static final String NS_GRAPH_PREFIX = "xmlns:图";

	public static final String NS_XSI_PREFIX = "xmlns:xsi";

	public static final String ATTR_SCHEMA_LOCATION = "xsi:schemaLocation";

	public static final String NS_STYLES = "http://schemas.uof.org/cn/2009/styles";

	public static final String NS_UOF = "http://schemas.uof.org/cn/2009/uof";

	public static final String NS_GRAPH = "http://schemas.uof.org/cn/2009/graph";

	public static final String NS_SPREADSHEET = "http://schemas.uof.org/cn/2009/spreadsheet";

	public static final String NS_WORDPROC = "http://schemas.uof.org/cn/2009/wordproc";

	public static final String NS_XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public static final String SCHEMA_LOCATION_STYLES = NS_STYLES + " D:/uof/uof2_schema/式样集.xsd";

	/** 文档对象 */
	private UofDocument document = null;

	private ralleza.office.dom.field.Style styleHolder = null;

	private TableRowNode fontHolder = null;

	/**
	 * 
	 * @param document
	 */
	public StylesWriter(UofDocument document) {
		this.document = document;
	}

	/**
	 * 
	 * @param document
	 * 
	 * @param dataSource
	 */
	public StylesWriter(UofDocument document, DataSource dataSource) {
		this.document = document;
		this.setDataSource(dataSource);
	}

	@Override
	public void writeIndent(java.io.Writer writer, int indent)
			throws java.io.IOException {
		// The XML declaration comes before the root element, so this writer produces a whole
		// standalone part and has to be the first thing written to the writer.
		writer.write(office.util.XmlUtil.defaultXmlDeclaration());

		// 处理节点
		writeStartTag(writer, indent, TAG_STYLE_SET_990B);
		// The namespace bindings are plain attributes on the root; note that the spreadsheet
		// namespace is bound to the 表 prefix and the word-processing namespace to 字.
		writeStringAttr(writer, NS_STYLES_PREFIX, NS_STYLES);
		writeStringAttr(writer, NS_UOF_PREFIX, NS_UOF);
		writeStringAttr(writer, NS_GRAPH_PREFIX, NS_GRAPH);
		writeStringAttr(writer, NS_TABLE_PREFIX, NS_SPREADSHEET);
		writeStringAttr(writer, NS_WORD_PREFIX, NS_WORDPROC);
		writeStringAttr(writer, NS_XSI_PREFIX, NS_XSI);
		writeStringAttr(writer, ATTR_SCHEMA_LOCATION, SCHEMA_LOCATION_STYLES);

		// All root attributes must be written before this call, because it ends the root's start
		// tag and everything after it becomes child content.
		closeStartTag(writer, indent);
		// 字体集有可能为空
		if ((document.getFontList() != null)
				&& (!document.getFontList().isEmpty())) {
			// Runs only when the font list is non-null and non-empty. The parent is set before
			// writeIndent, so the child writes with this part as its parent.
			FontSetHandler fontSetHandler = new FontSetHandler(document);
			fontSetHandler.setParent(this);
			fontSetHandler.writeIndent(writer, indent + 1);
		}
		// 样式集不能为空
		if ((document.getAllElements() != null)
				&& (!document.getAllElements().isEmpty())) {
			// 导出自动编号对象
			if (!document.getParagraphElements().isEmpty()) {
				// The auto-number list is written only when paragraph elements exist, and only
				// inside the guard on getAllElements, so a document with no elements gets no auto
				// numbering at all.
				AutoNumberList autoNumberList = new AutoNumberList(document);
				autoNumberList.setParent(this);
				autoNumberList.writeIndent(writer, indent + 1);
			}
			
			List charStyles =document.getSpanElements();
			// 导出字符样式集
			if (!charStyles.isEmpty()) {
				// All character styles share one 句式样集 wrapper. Each list item is cast to
				// CharStyle, so an item of any other type throws ClassCastException.
				writeStartTag(writer, indent + 1, "式样:句式样集_990F");
				closeStartTag(writer, indent + 1);
				for (int i = 0; i < charStyles.size(); i++) {
					ElementNode holder = (ElementNode) charStyles.get(i);
					StyleElement styleElement = new StyleElement(
							(ralleza.office.dom.field.CharStyle) holder, document);
					styleElement.setParent(this);
					styleElement.writeIndent(writer, indent + 1);
				}
				writeEndTag(writer, indent + 1);
			}
			
			List paragraphStyles = document.getPictureElements();
			// 导出段落样式集
			if (!paragraphStyles.isEmpty()) {
				
				// Items in this list are cast to TextRun and written inside a single 段落式样集
				// wrapper.
				writeStartTag(writer, indent + 1, "式样:段落式样集_9911");
				closeStartTag(writer, indent + 1);
				for (int i = 0; i < paragraphStyles.size(); i++) {
					ElementNode holder = (ElementNode) paragraphStyles.get(i);
					ParagraphStyleIO paragraphStyle = new  ParagraphStyleIO(
							(TextRun) holder, document);
					paragraphStyle.setParent(this);
					paragraphStyle.writeIndent(writer, indent + 1);
				}
				writeEndTag(writer, indent + 1);
			}
			
			// This needs the document to be an AbstractUofDocument; any other UofDocument
			// implementation throws ClassCastException here.
			List tableRows = ((AbstractUofDocument) document).getParagraphElementsWithKind16();
			// 导出文字表式样
			if (!tableRows.isEmpty()) {
				// Text-table styles get no enclosing set element. Each TableRowNode is written
				// directly under the root at indent + 1.
				for (int i = 0; i < tableRows.size(); i++) {
					ElementNode holder = (ElementNode) tableRows.get(i);
					TextStyleParser textStyle = new TextStyleParser(
							(TableRowNode) holder, document);
					textStyle.setParent(this);
					textStyle.writeIndent(writer, indent + 1);
				}
			}
			List cellStyles = document.getTextElements();
			// 导出单元格样式集
			if (!cellStyles.isEmpty()) {
				// Each cell style is cast to Style and written at indent + 2, one level deeper
				// than its 单元格式样集 wrapper.
				writeStartTag(writer, indent + 1, "式样:单元格式样集_9915");
				closeStartTag(writer, indent + 1);
				for (int i = 0; i < cellStyles.size(); i++) {
					ElementNode holder = (ElementNode) cellStyles.get(i);
					CellStyleWriter cellElement = new CellStyleWriter(
							(Style) holder, document);
					cellElement.writeIndent(writer, indent + 2);
				}
				writeEndTag(writer, indent + 1);
			}
		}
		// Closes the root, which was opened at the same indent. This happens even when every child
		// section was skipped, leaving an empty style set.
		writeEndTag(writer, indent);
	}

	/**
	 * 
	 * @param uri
	 * @param localName
	 * @param qName
	 * @param atts
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		// The root is matched against this part's element name, case-insensitively, and only
		// produces debug output.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			// 输出调试信息，提示正在解析的节点
			if (isDebugEnabled()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析'"
						+ this.getElementName() + "'");
			}
		} else if ("式样:字体集_990C".equalsIgnoreCase(qName)) {
			// Every branch follows the same order: create the handler, set its parent and element
			// name, add it to the context, then forward this same start event so the handler also
			// sees its own opening element and attributes.
			FontSetHandler fontSetHandler = new FontSetHandler(document);
			fontSetHandler.setParent(this);
			fontSetHandler.setElementName(qName);
			this.getContext().addChild(fontSetHandler);
			fontSetHandler.startElement(uri, localName, qName, atts);
		} else if ("式样:自动编号集_990E".equalsIgnoreCase(qName)) {
			AutoNumberList autoNumberList = new AutoNumberList(document);
			autoNumberList.setParent(this);
			autoNumberList.setElementName(qName);
			this.getContext().addChild(autoNumberList);
			autoNumberList.startElement(uri, localName, qName, atts);
		}else if ("式样:句式样集_990F".equalsIgnoreCase(qName)) {
			StyleSetElement styleSetElement = new StyleSetElement(document);
			styleSetElement.setParent(this);
			styleSetElement.setElementName(qName);
			this.getContext().addChild(styleSetElement);
			styleSetElement.startElement(uri, localName, qName, atts);
		} else if ("式样:段落式样集_9911".equalsIgnoreCase(qName)) {
			ParagraphStyleListIO psListIO=new ParagraphStyleListIO(document);
			psListIO.setParent(this);
			psListIO.setElementName(qName);
			this.getContext().addChild(psListIO);
			psListIO.startElement(uri, localName, qName, atts);
		} else if ("式样:文本式样_9914".equalsIgnoreCase(qName)) {
			TextStyleSetSerializer styleSetSerializer =
                  new TextStyleSetSerializer(document);
			styleSetSerializer.setParent(this);
			styleSetSerializer.setElementName(qName);
			this.getContext().addChild(styleSetSerializer);
			styleSetSerializer.startElement(uri, localName, qName, atts);
		} else if ("式样:单元格式样集_9915".equalsIgnoreCase(qName)) {
			// A null style is passed here, whereas the write path passes a concrete object. The
			// handler therefore starts parsing without one.
			StyleHandler styleHandler = new StyleHandler(null, document);
			styleHandler.setParent(this);
			styleHandler.setElementName(qName);
			this.getContext().addChild(styleHandler);
			styleHandler.startElement(uri, localName, qName, atts);
		} else if ("式样:文字表式样集_9917".equalsIgnoreCase(qName)) {
			// As in the cell-style branch, null stands where the write path passes a TableRowNode.
			TextStyleParser textStyleParser = new TextStyleParser(null, document);
			textStyleParser.setParent(this);
			textStyleParser.setElementName(qName);
			this.getContext().addChild(textStyleParser);
			textStyleParser.startElement(uri, localName, qName, atts);
		}
	}

	

}
