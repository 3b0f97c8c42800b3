package ralleza.office.io;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 忽略所有不识别的元素
 *
 *
 */
public class ElementHandler extends XmlNodeHandler {

	private boolean started;

	public ElementHandler(String elementName, XmlNodeHandler parent) {
		setElementName(elementName);
		this.setParent(parent);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		// A nested element gets its own ignoring handler; this handler's own start tag, forwarded
		// once after it is pushed, is not pushed again, so it is not counted twice.
		if (started || !getElementName().equals(name)) {
			ElementHandler child = new ElementHandler(name, this);
			getContext().pushHandler(child);
			child.startElement(uri,localName,name,attributes);
		} else {
			started = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		// Each end tag pops exactly one handler, matching the push made for its start tag.
		getContext().popHandler();
	}

	@Override
	public void finishElement(XmlNodeHandler handler) {
		// do nothing
	}

	@Override
	public void writeIndent(Writer out, int indent) {
		writeText(out, indent, this.getElementName());
		writeClose(out, indent);
	}
}
