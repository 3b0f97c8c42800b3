/*
 * Handles the sentence style set element that holds all sentence style entries. While parsing,
 * each style child gets its own StyleElement, pushed on the context and sharing this handler's
 * document, which registers the parsed style. While writing, it emits one StyleElement per
 * CharStyle, taken from the list given to the constructor or, if none, from the document's span
 * elements.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 句式样定义的集合。
 */
public class StyleSetElement extends AbstractPart implements XmlTagNames {

	/**
	 * 句式样定义的集合：式样:句式样集_990F。
	 */
	public static final String styleSetTag = "式样:句式样集_990F";

	/**
	 * Set only by the list constructor; writeIndent falls back to the document when it is null.
	 */
	private List styles;

	/**
	 * Set only by the document constructor, so a handler built from a list passes a null document
	 * to each StyleElement it writes.
	 */
	private UofDocument document = null;

	public StyleSetElement(List styles) {
		super();
		this.styles = styles;
	}

	public StyleSetElement(UofDocument document) {
		super();
		this.document = document;
	}

	public void startElement(String uri, String localName, String qname,

	Attributes attributes) {
		if (getElementName().equals(qname)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ this.getElementName() + "'");
			}
		} else if (StyleElement.styleTag.equalsIgnoreCase(qname)) {
			StyleElement se = new StyleElement(null, this.document);
			se.setParent(this);
			se.setElementName(qname);
			getContext().pushHandler(se);
			se.startElement(uri, localName, qname, attributes);
		}
	}

	@Override
	public void writeIndent(Writer w, int indent) {
		writeText(w, indent, styleSetTag);
		closeStartTag(w, indent);
		if (styles == null) {
			// Fills the field from the document on the first write, so later writes reuse that
			// same list.
			styles = this.document.getSpanElements();
		}
		for (int i = 0; i < styles.size(); i++) {
			// Every entry must be a CharStyle, or the cast throws ClassCastException.
			CharStyle style = (CharStyle)styles.get(i);
			StyleElement se = new StyleElement(style, this.document);
			se.writeIndent(w, indent + 1);
		}
		writeEmpty(w, indent);
	}
}
