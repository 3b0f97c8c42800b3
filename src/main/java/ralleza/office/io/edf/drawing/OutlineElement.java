/*
 * Reads and writes the outline element of a Document2. While parsing, each outline-node child gets
 * its own OutlineNodeElement handler, which is pushed onto the parser context and shares the same
 * document. While writing, the start tag with its location id comes first. Then one outline node
 * is written per sheet of the document, then the end tag.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class OutlineElement extends XmlNodeHandler implements ElementAttrs {

	public static final String outlineTag = "版:大纲";//$NON-NLS-1$
	public static final String locId = "f0029";//$NON-NLS-1$
	/**
	 * The document that parsed outline nodes are added to and whose sheets are written back out.
	 * It must be non-null before writeIndent runs.
	 */
	private Document2 outline = null;//将解析的DOM结构保存到Outline

	public OutlineElement(Document2 outline) {
		this.outline = outline;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始解析大纲"+qName);//$NON-NLS-1$
			}
		} else if(qName.equals(OutlineNodeElement.outlineNodeTag)){
			// The child starts with a null node and creates its TreeNode2 when it sees its own
			// start tag. Pushing it before forwarding this same event lets it take over the nested
			// elements until its end tag.
			OutlineNodeElement handler = new OutlineNodeElement(null,outline);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().pushHandler(handler);
			handler.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, outlineTag);
		writeStringAttr(writer, "uof:locID", locId);//$NON-NLS-1$
		closeStartTag(writer, indentLevel);
		// Each sheet from getSheet2 is written as an outline node one indent level deeper. With
		// zero sheets only the start and end tags are written.
		for (int i = 0; i < this.outline.getSheetCount2(); i++) {
			OutlineNodeElement handler = new OutlineNodeElement(this.outline.getSheet2(i),outline);
			handler.setElementName(OutlineNodeElement.outlineNodeTag);
			handler.writeIndent(writer, indentLevel+1);
		}
		writeEndTag(writer, indentLevel);
	}
}
