/*
 * Models a paragraph style, style type 1, whose attributes are read through a ParagraphFormat
 * view. describeBody and toString build text from either the parent alias or the style's own
 * identity, followed by the format summary. equalsStyle compares two styles' attributes while
 * ignoring two keys, and duplicate produces an unnamed copy with the same parent, level and
 * attributes.
 */
package ralleza.office.dom.field;

import app.office.dom.AbstractStyle;
import app.office.dom.DocumentDefaults;
import app.office.dom.ElementNode;
import ralleza.office.dom.data.AttributeMap;

import java.util.Enumeration;

/**
 * 段落样式
 */
public class Style extends AbstractStyle implements DocumentDefaults,
		Cloneable {
	public Style() {
		this(null, null);
	}

	public Style(String prefix) {
		this(prefix, null);
	}

	public Style(ElementNode parentStyle) {
		this(null, parentStyle);
	}

	public Style(String prefix, ElementNode parentStyle) {
		super(prefix, parentStyle);
	}

	@Override
	public int getStyleType() {
		return 1;
	}

	/**
	 * When attribute 268435457 is set, the text starts with the parent style's alias and a plus
	 * sign, so a parent style must exist. Otherwise it shows the type name, identifier, name and
	 * alias.
	 */
	@Override
	public String describeBody() {
		StringBuilder v = new StringBuilder();

		if (this.hasAttribute(268435457)) {
			v.append(this.getParentStyle().getAlias() + "+");
		} else {
			v.append(this.getStyleTypeName() + ":标识=" + this.getIdentifier() + ",名称="
					+ this.getName2() + ",别名=" + this.getAlias() + " ");
		}

		v.append(this.getFormat().getName());
		return v.toString();
	}

	@Override
	public String toString() {
		return super.toString() + "\n--" + this.describeBody();
	}

	/**
	 * Creates a new ParagraphFormat over this style's attributes node on each call.
	 */
	public ParagraphFormat getFormat() {
		return new ParagraphFormat(this.attributes);
	}

	/**
	 * 比较两个样式的属性是否相同
	 */
	public boolean equalsStyle(Style n) {
		if (n == null) {
			return false;
		}

		if (this == n) {
			return true;
		}

		// 先判断是否拥有相同的继承对象
		if (this.getParentStyle() != n.getParentStyle()) {
			return false;
		}
		// Parents are compared by reference above. The larger store is copied so entries can be
		// removed as they match, and keys 268435459 and 268435460 are ignored on both sides.
		// Example: this has {a, b, 268435459} and n has {a, b}, so min is n and the copy of this
		// shrinks to {a, b}; both keys match and are removed, so the result is true.
		Style min = this;
		AttributeMap max = null;
		if (this.getAttributeStore().size() > n.getAttributeStore().size()) {
			min = n;
			max = new AttributeMap(this.getAttributeStore());
		} else {
			max = new AttributeMap(n.getAttributeStore());
		}
		max.remove(Integer.valueOf(268435459));
		max.remove(Integer.valueOf(268435460));
		Enumeration attributeNames = min.getAttributeNames();
		while (attributeNames.hasMoreElements()) {
			Object name = attributeNames.nextElement();
			if (name.equals(268435459)
					|| name.equals(268435460)) {
				continue; // 忽略此两个属性的比较
			}
			Object l = min.getAttribute(name);
			Object r = max.get(name);
			if (l == null) {
				if (r != null) {
					return false;
				}
			} else if (!l.equals(r)) {
				return false;
			}
			max.remove(name);
		}
		// Any key left over exists only in the larger style, so the styles differ.
		return max.size() == 0;
	}

	/**
	 * 副本
	 */
	public Style duplicate() {
		Style newItem = new Style(this.getParentStyle());
		// Level and attributes are copied while holding this style's lock; the copy's name2, name
		// and alias are then cleared so it carries no identity of its own.
		synchronized (this) {
			newItem.setLevel(this.getLevel());
			Enumeration names = this.getAttributeNames();
			while (names.hasMoreElements()) {
				Object name = names.nextElement();
				newItem.setAttribute(name, this.getAttribute(name));
			}
			newItem.setName2((String) null);
			newItem.setName(null);
			newItem.setAlias(null);
		}
		return newItem;
	}
}
