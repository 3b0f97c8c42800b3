/*
 * Immutable pair whose string form is the name alone, so printing it shows the name while getValue
 * gives what is stored.
 */
package ralleza.defs;

/**
 * 名称-值对，名称用于显示，值用于保存
 */
public class NameValue {
	private String name;
	private String value;

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name;
	}
}
