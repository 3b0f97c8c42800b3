/*
 * Reads and writes the part that holds the document's bookmark collection. When reading, each
 * bookmark child becomes a Bookmark handler with no entity. That handler is added to the parse
 * context and given the start event, so it registers its own bookmark in the shared document. When
 * writing, the part emits an XML declaration and a root element with namespace and schema
 * attributes. It then writes one Bookmark per entry of document.getBookmarks(), in list order.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;
import ralleza.office.io.wp.body.XmlTagNames;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class Bookmarks extends AbstractPart implements XmlTagNames {

	public static final String BOOKMARKS_TAG = "书签:书签集_9104";
	public static final String BOOKMARK_TAG = "书签:书签_9105";
	public static final String XMLNS_BOOKMARKS_ATTR = "xmlns:书签";
	public static final String XMLNS_WORDPROC_ATTR = "xmlns:字";
	public static final String XMLNS_XSI_ATTR = "xmlns:xsi";
	public static final String SCHEMA_LOCATION_ATTR = "xsi:schemaLocation";
	public static final String BOOKMARKS_NS = "http://schemas.uof.org/cn/2009/bookmarks";
	public static final String WORDPROC_NS = "http://schemas.uof.org/cn/2009/wordproc";
	public static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String BOOKMARKS_SCHEMA_LOCATION = "http://schemas.uof.org/cn/2009/bookmarks D:/uof/uof2_schema/书签集.xsd";

	private UofDocument document = null;

	public Bookmarks(UofDocument document) {
		this.document = document;
	}

	public Bookmarks(AbstractUofDocument document, DataSource dataSource) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析");
			}
		} else if (BOOKMARK_TAG.equalsIgnoreCase(qName)) {
			// Null entity because the handler creates its BookmarkField itself once its range
			// child is parsed.
			Bookmark bookmark = new Bookmark(null, document);
			bookmark.setParent(this);
			bookmark.setElementName(qName);
			getContext().addChild(bookmark);
			bookmark.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) throws IOException {
		// The declaration precedes the root tag, so this method writes the part as a complete XML
		// document rather than a fragment.
		writer.write(XmlUtil.defaultXmlDeclaration());
		writeText(writer, indent, BOOKMARKS_TAG);
		writeStringAttr(writer, XMLNS_BOOKMARKS_ATTR, BOOKMARKS_NS);
		writeStringAttr(writer, XMLNS_WORDPROC_ATTR, WORDPROC_NS);
		writeStringAttr(writer, XMLNS_XSI_ATTR, XSI_NS);
		writeStringAttr(writer, SCHEMA_LOCATION_ATTR, BOOKMARKS_SCHEMA_LOCATION);
		closeStartTag(writer, indent);

		// Raw list: each entry is cast to NamedEntity, so an entry of another type raises
		// ClassCastException here.
		List bookmarks = this.document.getBookmarks();
		for (int i = 0; i < bookmarks.size(); i++) {
			NamedEntity entity = (NamedEntity) bookmarks.get(i);
			// A fresh handler is built per entry; on the write path it only reads the entity
			// passed in.
			Bookmark bookmark = new Bookmark(entity, document);
			bookmark.setParent(this);
			bookmark.writeIndent(writer, indent + 1);
		}

		writeEndTag(writer, indent);
	}
}
