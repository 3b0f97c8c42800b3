/*
 * Reads and writes word-processing content (sections, paragraphs, tables) held in a DocElement.
 * Parsing pushes a content handler for each matching element and chains every new section to the
 * previous one, adding it to the contents at once. Paragraphs and tables are added when their
 * handlers finish. Figure elements get a plain ElementHandler so their events are consumed without
 * being stored. Writing walks the contents and writes each table, paragraph or section with a
 * matching handler.
 */
package office.io.edf.ofd;

import ralleza.office.clipboard.DocElement;
import ralleza.office.dom.field.ContainerNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.ElementHandler;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.content.TextTableElement;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 文字处理内容（分节、段落、表格）的读写
 */
public class WpContainerHandler extends BaseOfdHandler {

	/** 文件对象 */
	private Document2 document;

	private DocElement contents;
	
	private Section lastSection;

	public WpContainerHandler(Document2 document, DocElement contents) {
		this.setNamespace("http://www.officedocument.org");
		this.document = document;
		this.contents = contents;
		this.lastSection = null;

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Matching uses contains on qName, so the od: prefix must be present; the same element
		// under another prefix is ignored.
		if (qName.contains("od:分节")) {
			Section sect = new Section();
			ralleza.office.io.wp.content.Section h = new ralleza.office.io.wp.content.Section(sect, document);
			h.setParent(this);
			h.setElementName(qName);
			getContext().push(h);
			h.startElement(uri, localName, qName, attributes);
			
			// lastSection links sections in reading order, and later paragraphs are built into it,
			// so a paragraph before any section gets a null section.
			if(this.lastSection != null) {
				this.lastSection.appendSection(sect, null);
			}
			
			this.lastSection = sect;
			
			contents.addField(lastSection);
			
			
		}
		else if (qName.contains("od:段落")) {

			ralleza.office.io.wp.content.Paragraph2 h = new ralleza.office.io.wp.content.Paragraph2(this.lastSection,document);
			h.setParent(this);
			h.setElementName(qName);
			getContext().push(h);
			h.setSentenceOdMode(true);
			h.setStyleSource(document);
			h.startElement(uri, localName, qName, attributes);
		} else if (qName.contains("od:表格")) {
			Table tab = new Table(0,0);
			TextTableElement h = new TextTableElement(document,tab);
			h.setParent(this);
			h.setElementName(qName);
			getContext().push(h);

			h.startElement(uri, localName, qName, attributes);
		} else if (qName.contains("od:图")) {
			// The contents keep no figures, so the figure and its elements are passed over.
			ElementHandler h = new ElementHandler(qName, this);
			h.setParent(this);
			h.setElementName(qName);
			getContext().push(h);

			h.startElement(uri, localName, qName, attributes);
		} 

	}
	
	

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof TextTableElement) {
			Table table = ((TextTableElement)child).getTable();
			contents.addElement(table);
		}
		if (child instanceof ralleza.office.io.wp.content.Paragraph2) {
			ralleza.office.dom.field.Paragraph2 paragraph = ((ralleza.office.io.wp.content.Paragraph2)child).getParagraph();
			contents.addSection(paragraph);
		}
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer wr, int indent) {
		// Items are written at indent+1 in content order, and nodes other than Table, Paragraph2
		// and Section are skipped. Sections are written in section od mode and tables with key
		// names.
		for (int i=0;i<this.contents.getContentCount();i++) {
			ContainerNode node = this.contents.getItem(i);
			if (node instanceof Table) {
				Table tab = (Table)node;
				TextTableElement h = new TextTableElement(document,tab);
				h.setParent(this);
				h.setElementName("od:表格");
				h.setUseKeyName(true);
				h.writeIndent(wr, indent+1);
			}
			else if (node instanceof Paragraph2) {
				Paragraph2 paragraph = (Paragraph2)node;
				ralleza.office.io.wp.content.Paragraph2 h = new ralleza.office.io.wp.content.Paragraph2(document,paragraph);
				h.setParent(this);
				h.setElementName("od:段落");
				h.setSentenceOdMode(true);
				h.writeIndent(wr, indent+1);
			}
			else if (node instanceof Section) {
				Section section = (Section) node;
				ralleza.office.io.wp.content.Section h = new ralleza.office.io.wp.content.Section(section, document);
				h.setParent(this);
				h.setElementName("od:分节");
				h.setSectionOdMode(true);
				h.writeIndent(wr, indent+1);
			}
		}
	}

	public void setDocument(Document2 document) {
		this.document = document;
	}
}
