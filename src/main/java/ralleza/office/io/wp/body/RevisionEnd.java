/*
 * Handles the revision-end marker, which refers back to a revision start by name. On parse it
 * passes the start-reference attribute to removeUndoByName on the document. On write it emits that
 * reference from the name of the Operand given at construction.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 修订结束(t0207)
 * @see XmlTagNames
 */
public class RevisionEnd extends XmlNodeHandler implements XmlTagNames {
	/**
	 * 修订结束(t0207)
	 */
	public final static String REVISION_END_TAG = "字:修订结束";
	public final static String REVISION_END_LOC_ID = "t0207";
	
	/**
	 * 开始标识引用
	 */
	public final static String REVISION_START_REF_ATTR = "开始标识引用";
	public final static String REVISION_START_REF_ATTR_NAME = "字:开始标识引用";
	
	/**
	 * Read only when writing; a handler built for reading may hold null.
	 */
	private Operand modifyInfo;
	private UofDocument doc;

	public RevisionEnd(Operand info,UofDocument doc) {
		this.modifyInfo = info;
		this.doc = doc;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Runs for every start event this handler receives, without checking qName; a missing
		// attribute passes null.
		String value = attributes.getValue(REVISION_START_REF_ATTR_NAME);
		doc.removeUndoByName(value);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, REVISION_END_TAG);
		writeStringAttr(writer, "uof:locID", REVISION_END_LOC_ID);
		writeStringAttr(writer, "uof:attrList", REVISION_START_REF_ATTR);
		// modifyInfo must be non-null here; its name is written as the start reference.
		writeStringAttr(writer, REVISION_START_REF_ATTR_NAME, modifyInfo.getName());
		writeEmpty(writer, indent);
	}
}
