/*
 * Handles the region-start marker. On parse, if no RegionItem was given, it builds one whose kind
 * comes from the 字:类型 attribute and passes it to pushHistory on the document. It then sets the
 * item's key from 字:标识符 and, when present, its value from 字:名称. Writing emits those three
 * attributes from the held item, and SectionEnd refers back to it through the same key.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 区域开始(t0121)
 * @see XmlTagNames
 */
public class SectionStart extends XmlNodeHandler implements XmlTagNames {
	/**
	 * 区域开始(t0121)
	 */
	public final static String SECTION_START_TAG = "字:区域开始";
	public final static String SECTION_START_LOC_ID = "t0121";
	
	/**
	 * 区域开始属性
	 */
	public final static String SECTION_ATTRS = "标识符 名称 类型";
	
	private RegionItem section = null;
	private UofDocument doc = null;

	public SectionStart(RegionItem region,UofDocument doc) {
		this.section = region;
		this.doc = doc;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析'" + this.getElementName() + "'");
			}
			String value = attributes.getValue("字:类型");
			
			// Only a newly built item is pushed; an item passed to the constructor is updated in
			// place without pushHistory.
			if(section==null){
				section = new RegionItem(AttributeCodec.parseBookmarkKind(value));
				doc.pushHistory(section);
			}
			
			// The key is set even when the attribute is missing, which stores null.
			section.setKey(attributes.getValue("字:标识符"));
			
			value = attributes.getValue("字:名称");
			// A missing name keeps the item's current value.
			if(value!=null)	section.setValue(value);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, SECTION_START_TAG);
		writeStringAttr(writer, "uof:locID", SECTION_START_LOC_ID);
		writeStringAttr(writer, "uof:attrList", SECTION_ATTRS);
		writeStringAttr(writer, "字:标识符", section.getKey());
		writeStringAttr(writer, "字:名称", section.getValue());
		writeStringAttr(writer, "字:类型", AttributeCodec.formatBookmarkKind(section.getType()));
		writeEmpty(writer, indent);
	}
	
	/**
	 * Returns the item built or updated by parsing, or the one passed to the constructor.
	 */
	public RegionItem getSection(){
		return section;
	}
}
