/*
 * Handles the revision-start mark. Reading, it resolves the referenced revision information into a
 * new operand, pushes it onto the document's undo stack, then names and types it from the
 * identifier and type attributes; writing, it emits those three attributes from the operand it was
 * given.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RevisionStart extends AbstractPart implements XmlTagNames{
	
	/**
	 * 修订开始
	 */
	public static final String REVISION_START_TAG = "字:修订开始_421F";
	// 标识符
	public static final String REVISION_ID_ATTR = "标识符_4220";
	// 类型
	public static final String REVISION_TYPE_ATTR = "类型_4221";
	// 修订信息引用
	public static final String REVISION_REF_ATTR = "修订信息引用_4222";
	
	private Operand revision;
	private UofDocument document;
	
	public RevisionStart(Operand element, UofDocument document) {
		super();
		this.revision = element;
		this.document = document;
	}
	
	/**
	 * Returns the operand built while reading, or null when the start tag lacked a revision
	 * reference.
	 */
	public Operand getRevision() {
		return revision;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {				
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName());
			}
			
			// Attributes are read only by a handler built without an operand, which is how
			// WordDocument creates it during reading.
			if (revision == null) {
				String cdata = attributes.getValue(REVISION_REF_ATTR);
				if (cdata != null) {
					revision = new Operand(document.findRevisionByName(cdata));
					// The operand goes on the undo stack before its name is set; the stack holds
					// the same object, so the identifier set below is the name a later end mark's
					// removeUndoByName looks for.
					document.addUndo(revision);
				} else {
					// Without the reference attribute revision stays null, so the id and
					// type attributes below are skipped.
					System.err.println("错误！不存在修订信息引用");
				}
				cdata = attributes.getValue(REVISION_ID_ATTR);
				if (cdata != null && revision != null) {
					revision.setName(cdata);
				}
				cdata = attributes.getValue(REVISION_TYPE_ATTR);
				if (cdata != null && revision != null) {
					revision.setType(AttributeCodec.parseRevisionType(cdata));
				}
				
			}
		}
	}
	
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, REVISION_START_TAG);
		writeStringAttr(writer, REVISION_ID_ATTR,  revision.getName());
		writeStringAttr(writer, REVISION_TYPE_ATTR, AttributeCodec.formatRevisionType(revision.getType()));
		// The reference written out is the revision's id, the same value findRevisionByName
		// received on read.
		writeStringAttr(writer, REVISION_REF_ATTR, revision.getCertificate().getId());
		writeEmpty(writer, indent);
	}
}
