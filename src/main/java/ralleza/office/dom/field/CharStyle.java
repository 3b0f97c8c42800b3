/*
 * Character style whose attribute table backs both CharProperties and FontProperties views, built
 * fresh on each request. describeBody prints the parent's alias when attribute 268435457 is
 * present, otherwise an id, name and alias header, then the character property text. getStyleType
 * reports 8.
 */
package ralleza.office.dom.field;

import app.office.dom.AbstractStyle;
import app.office.dom.CharacterDefaults;
import app.office.dom.ElementNode;
import ralleza.office.dom.document.FontProperties;

public class CharStyle extends AbstractStyle implements CharacterDefaults
{

	public CharStyle()
	{
		this(null, null);
	}

	public CharStyle(String id)
	{
		this(id, null);
	}

	public CharStyle(ElementNode parent)
	{
		this(null, parent);
	}

	public CharStyle(String id, ElementNode parent)
	{
		super(id, parent);
	}

	public CharProperties newCharProperties()
	{
		// Each call wraps the same attributes table, so edits through any view change this style.
		// The view's parentStyle stays unset, so its computeDefault returns null.
		return new CharProperties(this.attributes);
	}

	public FontProperties newRunProperty()
	{
		return new FontProperties(this.attributes);
	}

	@Override
	public String describeBody()
	{
		StringBuilder builder = new StringBuilder();
		if (hasAttribute(268435457))
			builder.append(getParentStyle().getAlias() + "+");
		else
			builder.append(getStyleTypeName() + ":标识=" + getId() + "," + "名称=" + getName2() + "," + "别名=" + getAlias() + " ");
		builder.append(newCharProperties().getName());
		return builder.toString();
	}

	@Override
	public int getStyleType()
	{
		return 8;
	}
}
