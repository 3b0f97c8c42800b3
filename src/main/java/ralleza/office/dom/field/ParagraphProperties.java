/*
 * Paragraph style, of style type 32, that keeps a custom-tabs flag and indexed tab entries as
 * integer-keyed attributes in the inherited attributes node. Reads fall back to a default when a
 * key is absent. describeBody turns either the parent alias or the style's own identity, plus the
 * tab entries, into text.
 */
package ralleza.office.dom.field;

import app.office.dom.AbstractStyle;
import app.office.dom.DomNode;
import app.office.dom.ElementFlags;
import app.office.dom.ElementNode;

public class ParagraphProperties extends AbstractStyle implements ElementFlags {
	public static final String DEFAULT_N = "";
	public static final String DEFAULT_O = "";
	public static final String DEFAULT_P = "";
	public static final String DEFAULT_Q = "";
	public static final String DEFAULT_R = "";
	public static final String DEFAULT_S = "";
	public static final String DEFAULT_T = "";
	public static final String DEFAULT_U = "";
	public static final String DEFAULT_V = "";
	public static final String DEFAULT_W = "";
	public static final String DEFAULT_X = "";
	public static final String DEFAULT_Y = "";
	public static final String DEFAULT_Z = "";
	public static final String DEFAULT_AA = "";
	public static final String DEFAULT_AB = "";
	public static final String DEFAULT_AC = "";
	public static final String DEFAULT_AD = "";
	public static final String DEFAULT_AE = "";
	public static final String DEFAULT_AF = "";
	public static final String DEFAULT_AG = "";
	public static final String DEFAULT_AH = "";
	public static final String DEFAULT_AI = "";
	public static final String DEFAULT_AJ = "";
	public static final String DEFAULT_AK = "";

	public ParagraphProperties() {
		this(null, null);
	}

	public ParagraphProperties(String alias) {
		this(alias, null);
	}

	public ParagraphProperties(ElementNode parent) {
		this(null, parent);
	}

	public ParagraphProperties(String alias, ElementNode parent) {
		super(alias, parent);
	}

	/**
	 * An absent key counts as false, so a new style reports no custom tabs until setCustomTabs
	 * stores a value.
	 */
	public boolean hasCustomTabs() {
		DomNode domNode = this.attributes;
		if (!domNode.contains(268763137)) {
			return false;
		} else {
			return ((Boolean)domNode.get(268763137)).booleanValue();
		}
	}

	public void setCustomTabs(boolean isSet) {
		attributes.set(268763137, isSet);
	}

	// tabs are stored under consecutive keys starting at 268763138
	public PageSetup2 getTab(int pos) {
		// Example: pos 1 reads key 268763139 and pos 0 reads 268763138; a missing entry yields
		// DEFAULT_PAGE_SETUP rather than null.
		DomNode domNode = this.attributes;
		if (!domNode.contains(268763138 + pos)) {
			return DEFAULT_PAGE_SETUP;
		} else {
			return (PageSetup2)domNode.get(268763138 + pos);
		}
	}

	public void setTab(int pos, PageSetup2 tab) {
		setAttribute(268763138 + pos, tab);
	}

	public boolean hasHangingIndent() {
		// Only entry 1 is checked, and when it is unset the answer comes from DEFAULT_PAGE_SETUP's
		// attributes.
		PageSetup2 tab = getTab(1);
		return tab.hasAttribute(268697605) || tab.hasAttribute(268697606);
	}

	@Override
	public int getStyleType() {
		return (32);
	}

	@Override
	public String describeBody() {
		StringBuffer desc = new StringBuffer();
		if (hasAttribute(268435457)) {
			desc.append(getParentStyle().getAlias() + "+");
		} else {
			desc.append(getStyleTypeName() + "" + getIdentifier() + "" + getName2() + "" + getAlias() + " ");
		}
		// With custom tabs, entries 1 to 9 are listed, otherwise only entry 1, each on its own
		// line ending in a carriage return.
		if (hasCustomTabs()) {
			desc.append("");
			for (int i = 1; i <= 9; i++) {
				desc.append("    " + getTab(i) + "\r");
			}
		} else {
			desc.append("");
			desc.append("    " + getTab(1) + "\r");
		}
		// One of the branches always appends a trailing \r, so this strips exactly that last one.
		desc.deleteCharAt(desc.length() - 1);
		return (desc.toString());
	}
}
