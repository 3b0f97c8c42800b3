/*
 * Reads and writes the bookmark set. While parsing, each bookmark child is delegated to a fresh
 * ReferenceHandler pushed onto the context. When writing, every entry of the document's bookmark
 * list is wrapped in a ReferenceHandler and written one level deeper, between the set's start and
 * end tags.
 */
package ralleza.office.io.uof;

import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

public class BookmarkSetHandler extends XmlNodeHandler implements
	UofNameConstants {

    public static final String BOOKMARK_SET_TAG = "uof:书签集";

    public static final String BOOKMARK_SET_LOC_ID = "u0027";

    private UofDocument document = null;

    public BookmarkSetHandler(UofDocument doc) {
	document = doc;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	// The set element itself carries no attributes that are read; only its bookmark children carry
	// data.
	if (getElementName().equalsIgnoreCase(qName)) {
	    if (isIndent())
		System.out.println(getClass().getSimpleName() + "开始解析");
	} else if ("uof:书签".equalsIgnoreCase(qName)) {
	    // 处理每个书签标签
	    ReferenceHandler reference = new ReferenceHandler(null,
		    document);
	    // The reference handler starts with no entity and the document; it is pushed so later
	    // events reach it, and the start event is replayed so it sees the bookmark's attributes.
	    reference.setParent(this);
	    reference.setElementName(qName);
	    this.getContext().pushHandler(reference);
	    reference.startElement(namespaceURI, localName, qName, attrs);

	}
    }

    @Override
    public void writeIndent(java.io.Writer out, int level) {
	writeText(out, level, BOOKMARK_SET_TAG);
	writeAttribute(out, "uof:locID", BOOKMARK_SET_LOC_ID);
	this.closeStartTag(out, level);
	// The start and end tags are written even when the list is empty, and each entry is cast to
	// NamedEntity, so any other element type would raise a ClassCastException.
	List list = document.getBookmarks();
	for (int i = 0; i < list.size(); i++) {
	    NamedEntity bookmark = (NamedEntity) list.get(i);
	    ReferenceHandler reference = new ReferenceHandler(
		    bookmark, document);
	    reference.setParent(this);
	    reference.writeElement(out, level + 1);
	}
	writeEndTag(out, level);
    }

}
