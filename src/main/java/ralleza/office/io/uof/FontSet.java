/*
 * Handles the font-set element that wraps font declarations. While parsing, each nested
 * declaration gets a new FontDecl that is pushed onto the context. While writing, the start tag is
 * closed and every font is emitted through its own FontDecl, taken from the given list or, when
 * none was given, from the document.
 */
package ralleza.office.io.uof;

import app.office.FontConfig;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * @function UOF的字体集
 */
public class FontSet extends XmlNodeHandler implements UofNameConstants{
	public static final String fontSetTag = "uof:字体集";
	public static final String locId = "u0040";

	private UofDocument document;
	private List fonts;

	public FontSet(List fonts) {
		this.fonts = fonts;
	}
	public FontSet(UofDocument document) {
		this.document = document;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if(this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'"
						+ this.getElementName() + "'");
		} else if ("uof:字体声明".equalsIgnoreCase(qName)) {
			// The child is pushed and then handed the same start event, because the event that
			// created it has already arrived; its element name equals qName, so it takes its own
			// opening branch and creates the font.
			FontDecl sub = new FontDecl(document);
			sub.setParent(this);
			sub.setElementName(qName);
			this.getContext().pushHandler(sub);

			sub.startElement(uri, localName, qName, attributes);
		}
	}
	
	@Override
	public void writeIndent(Writer out, int indent) {
		this.writeText(out, indent, fontSetTag);
		this.writeStringAttr(out, "uof:locID", locId);
		this.closeStartTag(out, indent);
		
		// Filled from the document only when the list constructor was not used.
		if (fonts == null)
			fonts = document.getFontList();
		
		for(int i = 0; i <fonts.size(); i++){
			// Each element is cast to FontConfig, so the list may hold only fonts.
			FontConfig f = (FontConfig) fonts.get(i);
			new FontDecl(f).writeIndent(out, indent + 1);
		}
		this.writeEndTag(out, indent);
	}
}
