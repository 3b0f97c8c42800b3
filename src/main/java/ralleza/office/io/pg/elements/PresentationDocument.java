/*
 * Handles the presentation root element: on read it hands its two known child sections to their
 * own handlers, and on write it emits the root with a fixed locID, followed by the common-rules
 * section and then the body.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.Presentation;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PresentationDocument extends XmlNodeHandler implements
		AnimationAttributes {
	/** uof文件中的节名常量 */
	/** uof:演示文稿 */
	public static final String PRESENTATION = "uof:演示文稿";
	/** uof:编号 */
	public static final String PRESENTATION_ID = "u0048";
	
	/** 文档对象模型 */
	private Presentation presentation;

	public PresentationDocument(Presentation presentation) {
		this.presentation = presentation;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The root's own start event carries nothing to store, so the method just returns;
		// children with any other name fall through and are ignored.
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			return;
		} else if ("演:公用处理规则".equals(qName)) {
			PresentationSettings parser = new PresentationSettings(presentation);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
			return;
		} else if ("演:主体".equals(qName)) {
			PresentationBodyHandler parser = new PresentationBodyHandler(
					presentation);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
			return;
		}

	}

	@Override
	public void writeIndent(Writer out, int indentLevel) {
		writeText(out, indentLevel, PRESENTATION);
		writeStringAttr(out, "uof:locID", PRESENTATION_ID);
		closeStartTag(out, indentLevel);
		// Settings are written before the body, one indent level deeper, each by a fresh handler
		// over the same Presentation.
		new PresentationSettings(presentation).writeIndent(out,
				indentLevel + 1);
		new PresentationBodyHandler(presentation).writeIndent(out,
				indentLevel + 1);
		writeEmpty(out, indentLevel);
	}
}
