/*
 * Handles the region-end marker. Parsing passes the 标识符引用 attribute of the handler's own start tag
 * to rollbackHistory on the document. Writing emits the key of the RegionItem given at
 * construction as that attribute, closing the element with closeEmptyTag and writing no children.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 区域结束(t0122)
 * @see XmlTagNames
 */
public class SectionEnd extends XmlNodeHandler implements XmlTagNames {
	/**
	 * 区域结束(t0122)
	 */
	public final static String SECTION_END_TAG = "字:区域结束";
	public final static String SECTION_END_LOC_ID = "t0122";
	
	/**
	 * 标识符引用
	 */
	public final static String SECTION_REF_TAG = "标识符引用";
	public final static String SECTION_REF_ATTR = "字:标识符引用";
	
	/**
	 * Needed only for writing; a handler built for reading may hold null.
	 */
	private RegionItem sectionRef = null;
	private UofDocument doc = null;

	public SectionEnd(RegionItem region,UofDocument doc) {
		this.sectionRef = region;
		this.doc = doc;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		// Nested start tags are ignored; only the handler's own element is read.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析'" + this.getElementName() + "'");
			}
			String value = attributes.getValue(SECTION_REF_ATTR);
			// A missing attribute passes null to rollbackHistory.
			doc.rollbackHistory(value);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, SECTION_END_TAG);
		writeStringAttr(writer, "uof:locID", SECTION_END_LOC_ID);
		writeStringAttr(writer, "uof:attrList", SECTION_REF_TAG);
		// SectionStart writes the same getKey() value as its 字:标识符 attribute, which links the end
		// marker to its start.
		writeStringAttr(writer, SECTION_REF_ATTR, sectionRef.getKey());
		closeEmptyTag(writer, indent);
	}
}
