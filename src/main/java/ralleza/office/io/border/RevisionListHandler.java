/*
 * Reads and writes the revision list of a UofDocument. While parsing, each revision-info element
 * becomes a TimestampedSource for the OfficeUser looked up by author name. That entry carries the
 * element's id as its name and its parsed date, and it is appended to the document's revisions.
 * writeIndent emits the list back in stored order, one revision-info element per entry.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class RevisionListHandler extends XmlNodeHandler implements
		UofNameConstants {

	public static final String REVISION_LIST_TAG = "规则:修订信息集_B60E";

	public static final String REVISION_INFO_TAG = "规则:修订信息_B60F";

	public static final String ID_ATTR = "标识符_B610";

	public static final String AUTHOR_ATTR = "作者_B611";

	public static final String DATE_ATTR = "日期_B612";

	private UofDocument document;

	/**
	 * 文档的修订信息,记录了文档编辑相关信息
	 * @param doc
	 */
	public RevisionListHandler(UofDocument doc) {
		this.document = doc;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) {
		super.setRecording(false);
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		} else if (REVISION_INFO_TAG.equalsIgnoreCase(qName)) {
			String author = attr.getValue(AUTHOR_ATTR);
			// A missing author attribute falls back to the literal name "unknow", so such
			// revisions are still attached to whatever user is looked up under that name.
			if (author == null)
				author = "unknow";
			OfficeUser user = document.findTemplateByName(author);
			TimestampedSource revisionInfo = new TimestampedSource(user);
			revisionInfo.setName(attr.getValue(ID_ATTR));
			String date = attr.getValue(DATE_ATTR);
			if (date != null) {
				// A date that fails to parse is only printed; the revision is still added, just
				// without a creation time being set.
				try {
					revisionInfo.setCreatedAt(StringTool.getDateFromString(date));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.document.addRevision(revisionInfo);
		}
	}

	@Override
	public void writeIndent(Writer out, int intent) {
		List revisions = this.document.getRevisions();
		// An empty revision list writes nothing, not even an empty list element.
		if (revisions.size() > 0) {
			writeText(out, intent, REVISION_LIST_TAG);
			for (int i = 0; i < revisions.size(); i++) {
				TimestampedSource rs = (TimestampedSource) revisions.get(i);
				writeText(out, intent + 1, REVISION_INFO_TAG);
				this.writeAttribute(out, ID_ATTR, rs.getName());
				this.writeAttribute(out, AUTHOR_ATTR, rs.getSource().getName());
				this.writeAttribute(out, DATE_ATTR, StringTool.getStringFromDate(rs.getCreatedAt()));
				writeEndTag(out, intent + 1);
			}
			writeEndTag(out, intent);
		}
	}
}
