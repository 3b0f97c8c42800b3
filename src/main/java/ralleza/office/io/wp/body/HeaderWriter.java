/*
 * Writes a section's headers to UOF XML and parses them back from SAX events. On output,
 * writeIndent emits one header element with up to three variants (odd, even, first page) read from
 * the Section. Each variant's paragraphs and tables are written by ParagraphWriter and
 * TableWriter. On input, a variant's start tag sets current to the matching slot, and paragraphs
 * and tables parsed until that variant's end tag are attached to it through child handlers.
 * endElement resets current.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.HeaderFooterNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 节点类
 */
public class HeaderWriter extends XmlNodeHandler implements XmlTagNames {
	/** 页眉标签名 */
	public final static String HEADER_TAG = "字:页眉";
	/** 页眉定位符 */
	public final static String HEADER_LOC_ID = "t0027";
	/** 奇数页页眉标签名 */
	public final static String ODD_HEADER_TAG = "字:奇数页页眉";
	/** 奇数页页眉定位符 */
	public final static String ODD_HEADER_LOC_ID = "t0028";
	/** 偶数页页眉标签名 */
	public final static String EVEN_HEADER_TAG = "字:偶数页页眉";
	/** 偶数页页眉定位符 */
	public final static String EVEN_HEADER_LOC_ID = "t0029";
	/** 首页页眉标签名 */
	public final static String FIRST_HEADER_TAG = "字:首页页眉";
	/** 首页页眉定位符 */
	public final static String FIRST_HEADER_LOC_ID = "t0030";
	
	/** UOFDocument对象 */
	private UofDocument document = null;
	/** 容器对象 */
	private Section container = null;
	/** 当前容器对象 */
	private PageSetupFactory current;
	
	/**
	 * 构造方法
	 * @param container Section
	 * @param document UofDocument对象
	 */
	public HeaderWriter(Section container, UofDocument document){
		// The container must not be null, because both writing and parsing read header slots from
		// it.
		this.container = container;
		this.document = document;
	}
	
	/**
	 * 输出节点对象
	 * @param writer Writer
	 * @param indent 缩进
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		// The outer header element is written unconditionally, even if no variant has content.
		writeText(writer, indent, HEADER_TAG);
		writeStringAttr(writer, "uof:locID", HEADER_LOC_ID);
		
		// A variant is written only when it exists and has at least one child; the order is odd,
		// even, first.
		HeaderFooterNode headerNode = container.getOddHeader();
		if (headerNode != null && headerNode.getChildCount() > 0) {
			writeText(writer, indent + 1, ODD_HEADER_TAG);
			writeStringAttr(writer, "uof:locID", ODD_HEADER_LOC_ID);
			closeStartTag(writer, indent + 1);
			
			// Paragraphs and tables are written at two levels below the header element; other
			// child types are dropped.
			for (int index = 0; index < headerNode.getChildCount(); 
				 index++) {
				UofNode childNode = headerNode.getChild(index);
				if (childNode instanceof Paragraph2)
					new ParagraphWriter(document, (Paragraph2) childNode).
						writeIndent(writer, indent + 2);
				if (childNode instanceof Table)
					new TableWriter(document, (Table)childNode).
						writeIndent(writer, indent + 2);
			}
			writeEnd(writer, indent + 1);
		}
		
		// headerNode is reused for the even-page variant with the same emptiness check.
		headerNode = container.getEvenHeader();
		if (headerNode != null && headerNode.getChildCount() > 0) {
			writeText(writer, indent + 1, EVEN_HEADER_TAG);
			writeStringAttr(writer, "uof:locID", EVEN_HEADER_LOC_ID);
			closeStartTag(writer, indent + 1);
			
			for (int index = 0; index < headerNode.getChildCount(); 
				 index++) {
				UofNode childNode = headerNode.getChild(index);
				if (childNode instanceof Paragraph2)
					new ParagraphWriter(document, (Paragraph2) childNode).
						writeIndent(writer, indent + 2);
				if (childNode instanceof Table)
					new TableWriter(document, (Table)childNode).
						writeIndent(writer, indent + 2);
			}
			writeEnd(writer, indent + 1);
		}
		
		// The first-page variant is written last.
		headerNode = container.getFirstHeader();
		if (headerNode != null && headerNode.getChildCount() > 0) {
			writeText(writer, indent + 1, FIRST_HEADER_TAG);
			writeStringAttr(writer, "uof:locID", FIRST_HEADER_LOC_ID);
			closeStartTag(writer, indent + 1);
			
			for (int index = 0; index < headerNode.getChildCount(); 
				 index++) {
				UofNode childNode = headerNode.getChild(index);
				if (childNode instanceof Paragraph2)
					new ParagraphWriter(document, (Paragraph2) childNode).
						writeIndent(writer, indent + 2);
				if (childNode instanceof Table)
					new TableWriter(document, (Table)childNode).
						writeIndent(writer, indent + 2);
			}
			writeEnd(writer, indent + 1);
		}
		
		// Closes the outer header element at the caller's indent.
		writeEnd(writer, indent);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
							 String qName, Attributes attributes) {
		super.setRecording(false);
		// Prints a trace line only for this handler's own start tag when indent tracing is
		// enabled.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent())
			System.out.println(this.getClass().getSimpleName() + "开始解析'" +
                getElementName() + "'");
		}

		
		// Variant tags map to container slots: odd page 2, even page 1, first page 3.
		if ("字:奇数页页眉".equalsIgnoreCase(qName)) {
			current = container.getHeaderFooter(2);
		} else if ("字:偶数页页眉".equalsIgnoreCase(qName)) {
			current = container.getHeaderFooter(1);
		} else if ("字:首页页眉".equalsIgnoreCase(qName)) {
			current = container.getHeaderFooter(3);
		} else if ("字:段落".equalsIgnoreCase(qName)) {
			// The paragraph handler receives current as its container, so the parsed paragraph is
			// added to the open variant; with no variant open it is created but not attached.
			ParagraphWriter paragraphXml = new ParagraphWriter(
				current, document);
			paragraphXml.setParent(this);
			// Naming the child after this tag before forwarding the start event makes the child's
			// own-element branch run and build its paragraph.
			paragraphXml.setElementName(qName);
			this.getContext().finishElement(paragraphXml);
			paragraphXml.startElement(namespaceURI, localName,
				qName, attributes);
		} else if ("字:文字表".equalsIgnoreCase(qName)) {
			// A table inside a variant is added to current by the table handler; with current null
			// it stays unattached.
			TableWriter tableXml = new TableWriter(current, document);
			tableXml.setParent(this);
			tableXml.setElementName(qName);
			this.getContext().finishElement(tableXml);
			tableXml.startElement(namespaceURI, localName,
				qName, attributes);
		}
	}
	
	@Override
	public void endElement(String namespaceURI, 
						   String localName, String qName) {
		// After superclass handling, closing a variant tag clears current so content after it is
		// not attached to that variant.
		super.endElement(namespaceURI, localName, qName);
		if ("字:奇数页页眉".equalsIgnoreCase(qName)) {
			current = null;
		} else if ("字:偶数页页眉".equalsIgnoreCase(qName)) {
			current = null;
		} else if ("字:首页页眉".equalsIgnoreCase(qName)) {
			current = null;
		}
	}
}
