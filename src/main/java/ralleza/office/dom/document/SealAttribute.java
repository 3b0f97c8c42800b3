/*
 * Mutable record of one seal attribute: a name, a string value and a RectangleF position, each
 * read and replaced through its own getter and setter.
 */
package ralleza.office.dom.document;

import ralleza.defs.RectangleF;

public class SealAttribute {
	private String name;
	private RectangleF position;
	private String value;

	public String getName() {
		return name;
	}

	public RectangleF getPosition() {
		return position;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(RectangleF position) {
		this.position = position;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
