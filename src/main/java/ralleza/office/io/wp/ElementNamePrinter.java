/*
 * SAX handler that prints each element's qualified name to standard output as the parser reaches
 * its start tag.
 */
package ralleza.office.io.wp;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 在每个元素开始时打印元素名.
 */
final class ElementNamePrinter extends DefaultHandler {
	@Override
	public void startElement(String uri, String local, String qName, Attributes attributes) {
		System.out.println(qName);
	}
}
