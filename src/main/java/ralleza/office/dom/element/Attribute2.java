/*
 * Plain mutable holder pairing a name and a string value with an int type code; the fields start
 * as null, 0 and null, with no validation.
 */
package ralleza.office.dom.element;

public class Attribute2 {
	private String name;
	private int type;
	private String value;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
