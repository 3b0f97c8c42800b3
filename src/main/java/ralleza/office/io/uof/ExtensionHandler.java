/*
 * Reads and writes the UOF extension-area element: parsing only prints each start tag when indent
 * tracing is on, and writing emits the element with just its fixed locID attribute.
 */
package ralleza.office.io.uof;

import java.io.Writer;

import org.xml.sax.Attributes;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

public class ExtensionHandler extends XmlNodeHandler implements UofNameConstants{
	public static final String EXTENSION_TAG = "uof:扩展区";
	public static final String LOCID_EXTENSION = "u0050";
	private UofDocument container = null;

	public ExtensionHandler(UofDocument container) {
		this.container = container;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if(isIndent())
			System.out.println(getClass().getSimpleName()+"开始一个节点"+qName);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// The tag is opened, given its locID and closed straight away, so no child content is ever
		// written.
		writeText(writer, indent, EXTENSION_TAG);
		writeAttr(writer, "uof:locID", LOCID_EXTENSION);
		writeEndTag(writer, indent);
	}
}
