/*
 * Character style, of style type 4, that hands out property views over its attributes node,
 * building a new wrapper on each call. It describes itself by its parent alias or its own
 * identity, followed by a name.
 */
package ralleza.office.dom.field;

import app.office.dom.AbstractStyle;
import app.office.dom.ElementNode;
import app.office.dom.ParagraphDefaults;
import ralleza.office.dom.document.FontProperties;

public class TextRun extends AbstractStyle implements ParagraphDefaults {
	public TextRun() {
		this(null, null);
	}

	public TextRun(String alias) {
		this(alias, null);
	}

	public TextRun(ElementNode parent) {
		this(null, parent);
	}

	public TextRun(String alias, ElementNode parent) {
		super(alias, parent);
	}

	public ParagraphProperties2 getCharProperties() {
		return new ParagraphProperties2(attributes);
	}
	
	public CharProperties getBorderProperties() {
		return new CharProperties(attributes);
	}
	
	public FontProperties getShapeProperties() {
		return (new FontProperties(attributes));
	}

	@Override
	public String describeBody() {
		StringBuilder desc = new StringBuilder();
		// 268435457: parent style attribute
		if (hasAttribute(268435457)) {
			desc.append(getParentStyle().getAlias() + "+");
		} else {
			desc.append(getStyleTypeName() + "" + getIdentifier() + "" + getName2() + "" + getAlias() + " ");
		}
		// The description always ends with the name reported by the ParagraphProperties2 view,
		// after either the parent alias and "+" or the style's own identity and a space.
		desc.append(getCharProperties().getName());

		return (desc.toString());
	}

	@Override
	public int getStyleType() {
		return (4);
	}
}
