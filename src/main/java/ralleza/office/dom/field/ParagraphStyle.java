package ralleza.office.dom.field;

import app.office.dom.AbstractStyle;
import app.office.dom.ElementNode;

/**
 * Paragraph style read from a style sheet: a named style (with a display name as its alias) that
 * carries paragraph and character properties in its attribute store.
 */
public class ParagraphStyle extends AbstractStyle {

	public ParagraphStyle() {
		super(null, null);
	}

	public ParagraphStyle(String name, ElementNode parentStyle) {
		super(name, parentStyle);
	}

	@Override
	public int getStyleType() {
		return 4;
	}

	public void setStyleName(String name) {
		setName2(name);
	}

	public void setDisplayName(String name) {
		setAlias(name);
	}

	public ParagraphProperties2 getParagraphProperties() {
		return new ParagraphProperties2(getAttributeStore());
	}

	public CharProperties getCharProperties() {
		return new CharProperties(getAttributeStore());
	}
}
