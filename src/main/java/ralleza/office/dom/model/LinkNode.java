/*
 * Defines a style node with type code 256 whose attributes are read through a PropertySet, so its
 * description ends with that set's property summary.
 */
package ralleza.office.dom.model;

import app.office.dom.AbstractStyle;
import app.office.dom.ElementNode;
import app.office.dom.PageConstants;

public class LinkNode extends AbstractStyle implements PageConstants {

	public LinkNode(String styleId, ElementNode parentNode) {
		super(styleId, parentNode);
	}
	@Override
	public int getStyleType() {
		return 256;
	}

	public PropertySet getProperties() {
		// Wraps this node's attributes in a new PropertySet on each call; that set has no
		// container, so its computeDefault yields null.
		return new PropertySet(this.attributes);
	}
	@Override
	public String getDescription() {
		StringBuilder buffer = new StringBuilder();
		// Attribute 268435457 switches the prefix from the full type, id, name and alias to the
		// parent style's alias plus a plus sign.
		if (hasAttribute(268435457))
			buffer.append(getParentStyle().getAlias() + "+");
		else
			buffer.append(getStyleTypeName() + ":标识=" + getStyleId() + ",名称="
					+ getStyleName() + ",别名=" + getAlias() + " ");
		buffer.append(getProperties().getName());
		return buffer.toString();
	}

}
