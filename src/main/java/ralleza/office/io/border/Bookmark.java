/*
 * Maps one bookmark element to and from a NamedEntity. While reading, the root's name attribute is
 * kept until the range child arrives. At that point a BookmarkField is built, given the range
 * reference and registered with the document, while formula children are read and ignored. Writing
 * emits the entity's name and, for BookmarkField entities only, a nested range element carrying
 * its reference.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class Bookmark extends AbstractPart implements XmlTagNames {

	public static final String BOOKMARK_TAG = "书签:书签_9105";
	public static final String BOOKMARK_NAME_ATTR = "名称_9103";
	public static final String RANGE_TAG = "书签:区域_9100";
	public static final String RANGE_REF_ATTR = "区域引用_41CE";
	public static final String FORMULA_TAG = "书签:算式_9108";
	public static final String SHEET_NAME_ATTR = "工作表名_9106";
	public static final String EXPRESSION_ATTR = "表达式_9107";

	private UofDocument document = null;
	/**
	 * Entity emitted by writeIndent; it is null on handlers created for reading, until the range
	 * child replaces it with a new BookmarkField.
	 */
	private NamedEntity range = null;
	// 用于记录书签名以便在解析书签区域时使用
	private String bookmarkName = null;

	public Bookmark(NamedEntity range, UofDocument document) {
		this.document = document;
		this.range = range;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
			// Kept in a field because it is consumed later, when the range child's start event
			// arrives.
			bookmarkName = attributes.getValue(BOOKMARK_NAME_ATTR);
		} else if (RANGE_TAG.equalsIgnoreCase(qName)) {
			String rangeRef = attributes.getValue(RANGE_REF_ATTR);
			// The name from the root element goes to the constructor and the range reference to
			// setBookmarkName, which writeIndent reads back via getBookmarkName.
			range = new BookmarkField(bookmarkName);
			((BookmarkField) range).setBookmarkName(rangeRef);
			document.addBookmark(range);
		} else if (FORMULA_TAG.equalsIgnoreCase(qName)) {
			// 算式书签的属性只读取，不做处理
			attributes.getValue(SHEET_NAME_ATTR);
			attributes.getValue(EXPRESSION_ATTR);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, BOOKMARK_TAG);
		writeStringAttr(writer, BOOKMARK_NAME_ATTR, range.getName());
		closeStartTag(writer, indent);
		// Any other NamedEntity kind is written with its name only and no range child.
		if ((range instanceof BookmarkField)) {
			BookmarkField bookmarkField = (BookmarkField) range;
			writeText(writer, indent + 1, RANGE_TAG);
			writeStringAttr(writer, RANGE_REF_ATTR, bookmarkField.getBookmarkName());
			writeEndTag(writer, indent + 1);
		}

		writeEndTag(writer, indent);
	}
}
