/*
 * Reads a font set element by handing each font declaration child to a FontEmbedHandler, and
 * writes the set back as one declaration per font from a list.
 */
package ralleza.office.io.border;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

import app.office.FontConfig;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.UofNameConstants;

/**
 * 字体集定义
 */
public class FontSetHandler extends AbstractPart implements UofNameConstants {
	public static final String fontSetTag = "式样:字体集_990C";
	private UofDocument document;
	private List fonts;

	/**
	 * With this constructor, writeIndent writes the given list and never consults a document.
	 */
	public FontSetHandler(List fonts) {
		this.fonts = fonts;
	}

	public FontSetHandler(UofDocument document) {
		super();
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug())
				System.out.println(getClass().getSimpleName() + "开始解析'" + getTagName()
						+ "'");
		} else if ("式样:字体声明_990D".equalsIgnoreCase(qName)) {
			// 字体声明交给子处理器解析
			FontEmbedHandler fontEmbedHandler = new FontEmbedHandler(document);
			fontEmbedHandler.setParent(this);
			fontEmbedHandler.setTagName(qName);
			getParserContext().pushHandler(fontEmbedHandler);
			// The new handler is pushed and also called directly, so it also receives the opening
			// element and attributes of the declaration that arrived here.
			fontEmbedHandler.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		this.writeStartTag(writer, indent, fontSetTag);
		closeStartTag(writer, indent);
		// When no list was given, the document's font list is fetched on the first write and kept
		// for later writes.
		if (fonts == null) {
			fonts = document.getFontList();
		}
		for (int i = 0; i < fonts.size(); i++) {
			FontConfig font = (FontConfig) fonts.get(i);
			FontEmbedHandler handler = new FontEmbedHandler(font);
			handler.writeIndent(writer, indent + 1);
		}
		this.writeEndTag(writer, indent);
	}

}
