/*
 * Reads and writes the header element of one section, mirroring the footer handling. While
 * parsing, an odd, even or first-page child tag picks a container from the section with
 * getHeaderFooter (indexes 2, 1 and 3), and paragraph and table tags that follow go to child
 * handlers bound to it. The matching end tag clears that choice. writeIndent writes the header tag
 * and then, in the order odd, even, first, a nested element for each header with children.
 * Paragraph children are written through Paragraph2 and table children through TextTableElement.
 * The parser takes either of two table tag names, while output never uses TABLE_TAG.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 字:页眉
 *
 */
public class PageHeader extends AbstractPart implements XmlTagNames{

	public static final String PAGE_HEADER_TAG = "字:页眉_41F3";	
	public static final String ODD_HEADER_TAG  = "字:奇数页页眉_41F4";
	public static final String EVEN_HEADER_TAG = "字:偶数页页眉_41F5";
	public static final String FIRST_HEADER_TAG = "字:首页页眉_41F6";
	/**
	 * A second table tag name, accepted alongside "字:文字表_416C" only while parsing.
	 */
	public static final String TABLE_TAG = "字:文字表_4156";
	
	private UofDocument document = null;
	/**
	 * The section whose header containers are filled while parsing and whose odd, even and first
	 * headers are written.
	 */
	private Section headerSource = null;
	/**
	 * The container for the variant being parsed. It is null outside a variant element, because
	 * endElement clears it.
	 */
	private PageSetupFactory container;
	
	public PageHeader(Section header,UofDocument document){
		this.headerSource = header;
		this.document= document;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,Attributes atts) {
		super.setRecording(false);
		
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + this.getElementName() + "'");
			}
		}
		// The variant tag decides which container index receives the content that follows. The odd
		// header uses 2, the even header 1 and the first-page header 3.
		if (ODD_HEADER_TAG.equalsIgnoreCase(qName)){
			container = headerSource.getHeaderFooter(2);
		}
		else if (EVEN_HEADER_TAG.equalsIgnoreCase(qName)){
			container = headerSource.getHeaderFooter(1);
		}
		else if (FIRST_HEADER_TAG.equalsIgnoreCase(qName)){
			container = headerSource.getHeaderFooter(3);
		}
		else if ("字:段落_416B".equalsIgnoreCase(qName)) {
			// The paragraph handler is bound to the current container, chained to this as parent,
			// registered with the context, and then given this start event so it processes its own
			// opening tag.
			Paragraph2 paragraph = new Paragraph2(container,document);
			paragraph.setParent(this);
			paragraph.setElementName(qName);
			this.getContext().addNode(paragraph);
			paragraph.startElement(namespaceURI, localName, qName, atts);
		}
		else if ("字:文字表_416C".equalsIgnoreCase(qName) || TABLE_TAG.equalsIgnoreCase(qName)) {
			// Either table tag name builds a TextTableElement bound to the current container,
			// registered the same way as a paragraph.
			TextTableElement table = new TextTableElement(this.container,document); 
			table.setParent(this);
			table.setElementName(qName);
			this.getContext().addNode(table);
			table.startElement(namespaceURI, localName, qName, atts);
		}
	}
	
	@Override
	public void writeIndent(Writer writer,int indent){
		this.writeText(writer, indent, PAGE_HEADER_TAG);
		// ii values 0, 1, 2 select odd, even and first header. The default branch covers ii == 2.
		for(int ii=0;ii<3;ii++){
			FooterNode header = null;
			String startName = "";
			switch(ii){
				case 0:
					header = headerSource.getOddHeader();
					startName = ODD_HEADER_TAG;
					break;
				case 1:
					header = headerSource.getEvenHeader();
					startName = EVEN_HEADER_TAG;
					break;
				default:
					header = headerSource.getFirstHeader();
					startName = FIRST_HEADER_TAG;
					break;
			}
			// Variants that are null or have no children produce no element, while the outer
			// header tag is always written and closed.
			if((header!=null)&&(header.getChildCount()>0)){
				writeText(writer, indent + 1,startName);
				this.closeStartTag(writer, indent + 1);
				// Each child is written at indent + 2. Nodes that are neither Paragraph2 nor Table
				// are not written.
				for(int idx=0;idx<header.getChildCount();idx++){
					UofNode node = header.getChild(idx);
					if(node instanceof ralleza.office.dom.field.Paragraph2){
						ralleza.office.dom.field.Paragraph2 paragraph = (ralleza.office.dom.field.Paragraph2)node;
						Paragraph2 handler = new Paragraph2(document,paragraph);
						handler.writeIndent(writer, indent + 2);
					}
					if(node instanceof Table){
						TextTableElement table = new TextTableElement(document,(Table)node);
						table.writeIndent(writer, indent + 2);
					}
				}
				writeEndTag(writer, indent + 1);
			}
		}
		this.writeEndTag(writer, indent);
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// After the superclass processes the end, closing any variant tag drops the container.
		super.endElement(namespaceURI, localName, qName);
		if (ODD_HEADER_TAG.equalsIgnoreCase(qName)){
			this.container = null;
		}
		else if (EVEN_HEADER_TAG.equalsIgnoreCase(qName)){
			this.container = null;
		}
		else if (FIRST_HEADER_TAG.equalsIgnoreCase(qName)){
			this.container = null;
		}
	}
}
