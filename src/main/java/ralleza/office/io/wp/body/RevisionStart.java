/*
 * Handles the revision-start marker. On reading, unless an Operand was passed in, it looks up the
 * referenced revision by name, wraps it in a new Operand and registers it with addUndo, then sets
 * the Operand's name and type from the attributes. RevisionEnd passes its start reference to
 * removeUndoByName, and on write it emits an Operand's name: the same name set here from 字:标识符.
 * Writing emits identifier, type and the id of the Operand's revision.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 修订开始(t0206)
 * @see XmlTagNames
 */
public class RevisionStart extends XmlNodeHandler implements XmlTagNames {
	/**
	 * 修订开始(t0206)
	 */
	public final static String REVISION_START_TAG = "字:修订开始";
	public final static String REVISION_START_LOC_ID = "t0206";
	
	/**
	 * 标识符 类型 修订信息引用
	 */
	public final static String REVISION_ID_ATTR = "标识符 类型 修订信息引用";
	public final static String REVISION_INFO_REF_ATTR = "字:修订信息引用";
	
	private Operand modifyInfo;
	private UofDocument doc;

	public RevisionStart(Operand info,UofDocument doc) {
		this.modifyInfo = info;
		this.doc = doc;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析'" + this.getElementName());
			}
			// An Operand supplied to the constructor is kept unchanged; attributes are read only
			// when a new one is built.
			if(modifyInfo==null){
					String name = attributes.getValue(REVISION_INFO_REF_ATTR);
					if(name!=null){
						// The Operand is registered with addUndo before its name and type are set
						// from the attributes below.
						modifyInfo = new Operand(doc.findRevisionByName(name));
						doc.addUndo(modifyInfo);
					}
					else {
						// Without the reference attribute nothing is created, an error is printed,
						// and the identifier and type are not read.
						System.err.println("错误！不存在修订标识");
						return;
					}
					name = attributes.getValue("字:标识符");
					if(name!=null) modifyInfo.setName(name);
					name = attributes.getValue("字:类型");
					// Type text goes through parseRevisionType, the counterpart of
					// formatRevisionType used on write.
					if(name!=null) modifyInfo.setType(AttributeCodec.parseRevisionType(name));
			}
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, REVISION_START_TAG);
		writeStringAttr(writer, "uof:locID", REVISION_START_LOC_ID);
		writeStringAttr(writer, "uof:attrList", REVISION_ID_ATTR);
		// On write, modifyInfo and its source must be non-null. The info reference is the
		// revision's id, which the reader looks up by name.
		writeStringAttr(writer, "字:标识符", modifyInfo.getName());
		writeStringAttr(writer, "字:类型", AttributeCodec.formatRevisionType(modifyInfo.getType()));
		writeStringAttr(writer, REVISION_INFO_REF_ATTR, modifyInfo.getCertificate().getId());
		writeEmpty(writer, indent);
	}

	/**
	 * Null until a start tag with a revision reference is parsed, unless an Operand was passed in.
	 */
	public Operand getModifyInfo() {
		return modifyInfo;
	}
}
