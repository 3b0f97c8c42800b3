/*
 * Serializable description of one list level: a label, a level number, a pattern string, a suffix
 * string, and raw lists of rules and children. The accessors pass values straight through, so both
 * lists are shared with the caller and are null until set.
 */
package ralleza.office.dom.format;

import java.io.Serializable;
import java.util.List;

public class ListLevel implements Serializable {
	private static final long serialVersionUID = -701409417724310663L;

	private String label;

	private int level;

	private String pattern;

	private String suffix;

	private List rules;

	/**
	 * Raw List with no element type, so nothing restricts what the children entries are.
	 */
	private List children;

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getPattern() {
		return this.pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getSuffix() {
		return this.suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public List getRules() {
		return this.rules;
	}

	public void setRules(List rules) {
		this.rules = rules;
	}

	public List getChildren() {
		return this.children;
	}

	public void setChildren(List children) {
		this.children = children;
	}

}
