/*
 * Reads and writes the footer element of one section. While parsing, an odd, even or first-page
 * child tag picks a container from the section with getHeaderFooter, and each later paragraph or
 * text-table tag goes to a new child handler bound to that container. The matching end tag clears
 * the container. On output, writeIndent writes the footer tag and then, in the fixed order odd,
 * even, first, a nested element for each footer that has children. It writes those children
 * through new Paragraph2 and TextTableElement handlers, so the same types that parse footer
 * content also write it back.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 字:页脚
 *
 */
public class PageFooter extends XmlNodeHandler implements XmlTagNames {

	public static final String PAGE_FOOTER_TAG = "字:页脚_41F7";
	public static final String ODD_FOOTER_TAG = "字:奇数页页脚_41F8";
	public static final String EVEN_FOOTER_TAG = "字:偶数页页脚_41F9";
	public static final String FIRST_FOOTER_TAG = "字:首页页脚_41FA";

	/**
	 * The section model used both ways: getHeaderFooter gives parse targets, and getOddFooter,
	 * getEvenFooter and getFirstFooter give the nodes to write.
	 */
	private Section footerSource = null;
	private UofDocument document = null;
	/**
	 * The container chosen by the latest variant start tag. It is set only in startElement and set
	 * back to null in endElement, so paragraphs and tables are attached to the variant they are
	 * nested in.
	 */
	private PageSetupFactory container;

	public PageFooter(Section footerSource, UofDocument document) {
		this.footerSource = footerSource;
		this.document = document;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		super.setRecording(false);
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + this.getElementName() + "'");
			}
		}
		// Each variant tag asks the section for a different container index (5, 4 or 6). Every
		// paragraph or table until the matching end tag is attached to that container.
		if (ODD_FOOTER_TAG.equalsIgnoreCase(qName)) {
			container = footerSource.getHeaderFooter(5);
		}
		else if (EVEN_FOOTER_TAG.equalsIgnoreCase(qName)) {
			container = footerSource.getHeaderFooter(4);
		}
		else if (FIRST_FOOTER_TAG.equalsIgnoreCase(qName)) {
			container = footerSource.getHeaderFooter(6);
		}
		else if ("字:段落_416B".equalsIgnoreCase(qName)) {
			// The child handler gets this as its parent and the tag as its element name. It is
			// added to the parsing context and then receives this same start event, so it also
			// handles its own opening tag.
			Paragraph2 paragraph = new Paragraph2(container, document);
			paragraph.setParent(this);
			paragraph.setElementName(qName);
			this.getContext().addNode(paragraph);
			paragraph.startElement(namespaceURI, localName, qName, atts);
		}
		else if ("字:文字表_416C".equalsIgnoreCase(qName)) {
			TextTableElement table = new TextTableElement(container, document);
			table.setParent(this);
			table.setElementName(qName);
			this.getContext().addNode(table);
			table.startElement(namespaceURI, localName, qName, atts);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// The superclass handles the end event first. Leaving any of the three variants then
		// resets the container.
		super.endElement(namespaceURI, localName, qName);
		if (ODD_FOOTER_TAG.equalsIgnoreCase(qName)) {
			container = null;
		}
		else if (EVEN_FOOTER_TAG.equalsIgnoreCase(qName)) {
			container = null;
		}
		else if (FIRST_FOOTER_TAG.equalsIgnoreCase(qName)) {
			container = null;
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		this.writeText(writer, indent, PAGE_FOOTER_TAG);
		// ii runs 0, 1, 2 for odd, even and first page. The default branch is the case ii == 2.
		for (int ii = 0; ii < 3; ii++) {
			FooterNode footer = null;
			String startName = "";
			switch (ii) {
				case 0: footer = footerSource.getOddFooter();
					startName = ODD_FOOTER_TAG;
					break;
				case 1: footer = footerSource.getEvenFooter();
					startName = EVEN_FOOTER_TAG;
					break;
				default: footer = footerSource.getFirstFooter(); //First page
					startName = FIRST_FOOTER_TAG;
					break;
			}
			// A null footer, or one with no children, writes nothing. Empty variants are left out,
			// but the outer footer tag and its end tag are always written.
			if ((footer != null) && (footer.getChildCount() > 0)) {
				this.writeText(writer, indent + 1, startName);
				this.closeStartTag(writer, indent + 1);
				// Children are written two levels deeper than the outer tag. A child that is
				// neither a paragraph nor a table is skipped.
				for (int idx = 0; idx < footer.getChildCount(); idx++) {
					UofNode child = footer.getChild(idx);
					if (child instanceof ralleza.office.dom.field.Paragraph2) {
						ralleza.office.dom.field.Paragraph2 paragraph = (ralleza.office.dom.field.Paragraph2) child;
						Paragraph2 handler = new Paragraph2(document, paragraph);
						handler.writeIndent(writer, indent + 2);
					}
					if (child instanceof Table) {
						TextTableElement table = new TextTableElement(
								document, (Table) child);
						table.writeIndent(writer, indent + 2);
					}
				}
				this.writeEndTag(writer, indent + 1);
			}

		}
		this.writeEndTag(writer, indent);
	}

}
