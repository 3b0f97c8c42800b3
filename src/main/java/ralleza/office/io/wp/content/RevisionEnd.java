/*
 * Handles the revision-end mark: on read, its start-reference attribute names a revision that is
 * removed from the document's undo stack; on write, the held operand's name is emitted as that
 * reference.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RevisionEnd extends AbstractPart implements XmlTagNames {
	
	/**
	 * 修订结束
	 */
	public static final String REVISION_END_TAG = "字:修订结束_4223";
	// 开始标识引用
	public static final String START_REF_ATTR = "开始标识引用_4224";
	
	private Operand revision;
	private UofDocument document;
	
	/**
	 * WordDocument passes a null operand when reading and the revision being closed when writing;
	 * only writeIndent uses it.
	 */
	public RevisionEnd(Operand revision, UofDocument document) {
		this.revision = revision;
		this.document = document;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName());
			}
			String cdata = attributes.getValue(START_REF_ATTR);
			// The revision the end mark refers to is closed, as in the UOF 1 reader; a missing attribute
			// passes null.
			document.removeUndoByName(cdata);
		}
	}
	
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, REVISION_END_TAG);
		// The reference is the operand's name, which RevisionStart fills from its identifier
		// attribute, so an end mark points back at the start mark's identifier.
		writeStringAttr(writer, START_REF_ATTR, revision.getName());
		writeEmpty(writer, indent);
	}
}
