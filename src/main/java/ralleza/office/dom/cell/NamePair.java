/*
 * Holds a name built from two codes; getCode joins them with an underscore, so prefix "A" and
 * suffix "01" give "A_01". The constructor takes the suffix first.
 */
package ralleza.office.dom.cell;

import ralleza.office.dom.document.NamedEntity;

/**
 * 一个名称的代码是由两个代码组成的名称.
 */

public class NamePair extends NamedEntity{

	private String prefix;
	private String suffix;
	
	public NamePair(String suffix, String prefix) {
		this.suffix = suffix;
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String cndCode) {
		this.suffix = cndCode;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String shortCode) {
		this.prefix = shortCode;
	}

	@Override
	public String getCode() {
		return prefix+"_"+suffix;
	}
}
