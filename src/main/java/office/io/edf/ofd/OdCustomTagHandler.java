package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfficeCustomTag;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Reads and writes the file of an OfficeDocument (od) custom tag. The tag file is kept as the XML
 * it was read as, so it is written back unchanged; a tag never read is written as an empty root.
 */
public class OdCustomTagHandler extends BaseOfdHandler {
	private static final String ROOT_TAG = "CustomTag";

	/** schema URI -> namespace prefix, used for the root element of a tag written without content */
	private static Map<String, String> namespacePrefixes = new HashMap<String, String>();

	protected Document2 document;
	private OfficeCustomTag tag;
	private StringBuilder xml = null;
	private int depth = 0;

	public OdCustomTagHandler(Document2 document, OfficeCustomTag tag) {
		super.setCurrentPrefix("http://www.officedocument.org");
		this.document = document;
		this.tag = tag;
	}

	public static void setNamespacePrefixes(Map<String, String> prefixes) {
		namespacePrefixes = prefixes;
	}

	public static Map<String, String> getNamespacePrefixes() {
		return namespacePrefixes;
	}

	protected String getContent() {
		return tag.getContent();
	}

	protected void setContent(String content) {
		tag.setContent(content);
	}

	protected String getSchema() {
		return tag.getSchema();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (xml == null) {
			xml = new StringBuilder();
			setElementName(qName);
		}
		xml.append('<').append(qName);
		for (int i = 0; i < attributes.getLength(); i++) {
			xml.append(' ').append(attributes.getQName(i)).append("=\"")
					.append(escape(attributes.getValue(i))).append('"');
		}
		xml.append('>');
		depth++;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (xml != null && depth > 0)
			xml.append(escape(new String(ch, start, length)));
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		xml.append("</").append(qName).append('>');
		depth--;
		// The root element closes the tag file: its XML becomes the tag's content.
		if (depth == 0)
			setContent(xml.toString());
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer writer, int tabs) throws IOException {
		String content = getContent();
		if (content != null) {
			writer.write(content);
			return;
		}
		String schema = getSchema();
		String prefix = schema == null ? null : namespacePrefixes.get(schema);
		if (prefix == null)
			writer.write("<" + ROOT_TAG + "/>");
		else
			writer.write("<" + prefix + ":" + ROOT_TAG + " xmlns:" + prefix + "=\"" + escape(schema) + "\"/>");
	}

	private static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '&': b.append("&amp;"); break;
			case '"': b.append("&quot;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}
}
