/*
 * Writes a section's footers to UOF XML and reads them back from SAX events. On output,
 * writeIndent emits one footer element holding up to three variants (odd page, even page, first
 * page) taken from the Section. It passes each variant's paragraphs and tables to ParagraphWriter
 * and TableWriter. On input, startElement keeps the open variant in current, and each paragraph or
 * table met before that variant closes is parsed by a child handler that attaches its result to
 * that variant. endElement clears current, so a variant's start tag must come before its content.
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
public class FooterWriter extends XmlNodeHandler implements XmlTagNames {
	/** 页脚标签名 */
	public final static String FOOTER_TAG = "字:页脚";
	/** 页脚定位符 */
	public final static String FOOTER_LOC_ID = "t0031";
	/** 奇数页页脚标签名 */
	public final static String ODD_FOOTER_TAG = "字:奇数页页脚";
	/** 奇数页页脚定位符 */
	public final static String ODD_FOOTER_LOC_ID = "t0032";
	/** 偶数页页脚标签名 */
	public final static String EVEN_FOOTER_TAG = "字:偶数页页脚";
	/** 偶数页页脚定位符 */
	public final static String EVEN_FOOTER_LOC_ID = "t0033";
	/** 首页页脚标签名 */
	public final static String FIRST_FOOTER_TAG = "字:首页页脚";
	/** 首页页脚定位符 */
	public final static String FIRST_FOOTER_LOC_ID = "t0034";
	
	/** 容器对象 */
	private Section container = null;
	/** UOFDocument对象 */
	private UofDocument document = null;
	/** 当前容器对象 */
	private PageSetupFactory current;
	
	/**
	 * 构造方法
	 * @param container Section
	 * @param document UofDocument对象
	 */
	public FooterWriter(Section container, UofDocument document){
		// The container is read both when writing and when parsing, so it must not be null for
		// either.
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
		// The outer footer element is written unconditionally, even when every variant is absent
		// or empty.
		writeText(writer, indent, FOOTER_TAG);
		writeStringAttr(writer, "uof:locID", FOOTER_LOC_ID);
		
		// Variants are written in the fixed order odd, even, first; a variant that is null or has
		// no children produces no element.
		HeaderFooterNode footerNode = container.getOddFooter();
		if (footerNode != null && footerNode.getChildCount() > 0) {
			writeText(writer, indent + 1, ODD_FOOTER_TAG);
			writeStringAttr(writer, "uof:locID", ODD_FOOTER_LOC_ID);
			closeStartTag(writer, indent + 1);
			
			// Children go two levels below the footer element; a child that is neither a
			// Paragraph2 nor a Table is skipped with no output.
			for (int index = 0; index < footerNode.getChildCount(); 
				 index++) {
				UofNode childNode = footerNode.getChild(index);
				if (childNode instanceof Paragraph2)
					new ParagraphWriter(document, 
						(Paragraph2)childNode).writeIndent(writer, indent + 2);
				if (childNode instanceof Table)
					new TableWriter(document, (Table)childNode).
						writeIndent(writer, indent + 2);
			}
			writeEnd(writer, indent + 1);
		}
		
		// footerNode is reused for the even-page variant under the same emptiness rule.
		footerNode = container.getEvenFooter();
		if (footerNode != null && footerNode.getChildCount() > 0) {
			writeText(writer, indent + 1, EVEN_FOOTER_TAG);
			writeStringAttr(writer, "uof:locID", EVEN_FOOTER_LOC_ID);
			closeStartTag(writer, indent + 1);
			
			for (int index = 0; index < footerNode.getChildCount(); 
				 index++) {
				UofNode childNode = footerNode.getChild(index);
				if (childNode instanceof Paragraph2)
					new ParagraphWriter(document, 
						(Paragraph2)childNode).writeIndent(writer, indent + 2);
				if (childNode instanceof Table)
					new TableWriter(document, (Table)childNode).
						writeIndent(writer, indent + 2);
			}
			writeEnd(writer, indent + 1);
		}
		
		// The first-page variant comes last, so it follows the odd and even variants in the
		// output.
		footerNode = container.getFirstFooter();
		if (footerNode != null && footerNode.getChildCount() > 0) {
			writeText(writer, indent + 1, FIRST_FOOTER_TAG);
			writeStringAttr(writer, "uof:locID", FIRST_FOOTER_LOC_ID);
			closeStartTag(writer, indent + 1);
			
			for (int index = 0; index < footerNode.getChildCount(); 
				 index++) {
				UofNode childNode = footerNode.getChild(index);
				if (childNode instanceof Paragraph2)
					new ParagraphWriter(document, 
						(Paragraph2)childNode).writeIndent(writer, indent + 2);
				if (childNode instanceof Table)
					new TableWriter(document, (Table)childNode).
						writeIndent(writer, indent + 2);
			}
			writeEnd(writer, indent + 1);
		}
		
		// Closes the outer footer element at the caller's indent.
		writeEnd(writer, indent);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
							 String qName, Attributes attributes) {
		super.setRecording(false);
		// Traces only when this handler's own element starts and indent tracing is on.
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent())
			System.out.println(this.getClass().getSimpleName() + "开始解析'" +
                getElementName() + "'");
		}

		
		// Each variant tag selects its slot from the container: odd page 5, even page 4, first
		// page 6. Tags other than these and the paragraph and table tags are ignored.
		if ("字:奇数页页脚".equalsIgnoreCase(qName)) {
			current = container.getHeaderFooter(5);
		} else if ("字:偶数页页脚".equalsIgnoreCase(qName)) {
			current = container.getHeaderFooter(4);
		} else if ("字:首页页脚".equalsIgnoreCase(qName)) {
			current = container.getHeaderFooter(6);
		} else if ("字:段落".equalsIgnoreCase(qName)) {
			// The paragraph handler gets current as its container, so a paragraph inside a variant
			// is added to that slot. Outside any variant current is null, and the new paragraph is
			// not attached anywhere.
			ParagraphWriter paragraphXml = new ParagraphWriter(
				current, document);
			paragraphXml.setParent(this);
			// Setting the element name to qName before forwarding the same start event lets the
			// child treat this tag as its own element and create its paragraph.
			paragraphXml.setElementName(qName);
			this.getContext().finishElement(paragraphXml);
			paragraphXml.startElement(namespaceURI, localName,
				qName, attributes);
		} else if ("字:文字表".equalsIgnoreCase(qName)) {
			// Tables follow the same pattern; the table handler adds its new Table to current only
			// when current is not null.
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
		// Superclass handling runs first; closing any variant tag then resets current so later
		// content is not added to a closed variant.
		super.endElement(namespaceURI, localName, qName);
		if ("字:奇数页页脚".equalsIgnoreCase(qName)) {
			current = null;
		} else if ("字:偶数页页脚".equalsIgnoreCase(qName)) {
			current = null;
		} else if ("字:首页页脚".equalsIgnoreCase(qName)) {
			current = null;
		}
	}
}
