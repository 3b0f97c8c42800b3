/*
 * Reads each 字:修订信息 in a 修订信息集 into a TimestampedSource added to the document's revision list, and
 * writes that list back. The author name is resolved to an OfficeUser through the document's
 * findTemplateByName, and the identifier and date come from the element's attributes. Writing
 * emits nothing when the list is empty.
 */
package ralleza.office.io.uof;

import ralleza.util.StringTool;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.io.XmlNodeHandler;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.document.UofDocument;

/**
 * 修订信息集解析器.
<对象名>修订信息集</对象名>
<元素列表>
<ID>t0013</ID> <字:修订信息>
</元素列表> 
 */
public class RevisionListHandler extends XmlNodeHandler implements
		UofNameConstants {
	/**
	 * 修订信息集
	 */
	public static final String revisionListTag = "字:修订信息集";

	/**
	 * 修订信息集位置标识
	 */
	public static final String revisionListLocId = "t0012";
	/**
	 * 修订信息
	 */
	public static final String revisionTag = "字:修订信息";
	/**
	 * 修订信息位置标识
	 */
	public static final String revisionLocId = "t0013";

	/**
	 * attrList value written on every 修订信息 element.
	 */
	public static final String revisionAttrList = "标识符 作者 日期";

	/**
	 * 标识符属性
	 */
	public static final String identifierAttr = "字:标识符";

	/**
	 * 作者属性
	 */
	public static final String authorAttr = "字:作者";

	/**
	 * 日期属性
	 */
	public static final String dateAttr = "字:日期";

	private UofDocument document;

	public RevisionListHandler(UofDocument document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording stays off, because revisions are read from attributes only.
		super.setRecording(false);
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		} else if (revisionTag.equalsIgnoreCase(qName)) {
			String author = attributes.getValue(authorAttr);
			if(author==null){
				// A missing author is looked up under the name "unknow".
				author = "unknow";
			}
			OfficeUser user = document.findTemplateByName(author);
			TimestampedSource source = new TimestampedSource(user);
			source.setName(attributes.getValue(identifierAttr));
			String date = attributes.getValue(dateAttr);
			if (date != null) {
				try {
					// A date that StringTool cannot parse is printed and leaves the creation time
					// unset.
					source.setCreatedAt(StringTool.getDateFromString(date));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.document.addRevision(source);
		}
	}

	@Override
	public void writeIndent(Writer wr, int level) {
		List list = this.document.getRevisions();
		// The list must not be null; an empty one writes no 修订信息集 at all.
		if (list.size() > 0) {
			this.writeText(wr, level, revisionListTag);
			this.writeStringAttr(wr, "uof:locID", revisionListLocId);
			for (int i = 0; i < list.size(); i++) {
				TimestampedSource source = (TimestampedSource) list.get(i);
				this.writeText(wr, level + 1, revisionTag);
				this.writeStringAttr(wr, "uof:locID", revisionLocId);
				this.writeStringAttr(wr, "uof:attrList", revisionAttrList);
				this.writeStringAttr(wr, identifierAttr, source.getName());
				// The author is written from the source user's name, so each revision needs a
				// non-null user.
				this.writeStringAttr(wr, authorAttr, source
						.getSource().getName());
				this.writeStringAttr(wr, dateAttr, StringTool
						.getStringFromDate(source.getCreatedAt()));
				this.writeEmpty(wr, level + 1);
			}
			this.writeEmpty(wr, level);
		}
	}
}
