/*
 * Mutable triple of name, type and value strings; the constructors fill none, two or all three of
 * them.
 */
package ralleza.office.dom.document;

public class CustomData {
	private String name;
	private String type;
	private String value;

	public CustomData(String name, String type, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public CustomData() {
	}

	/**
	 * The value stays null until setValue is called.
	 */
	public CustomData(String name, String type) {
		this(name, type, null);
	}

	/**
	 * Converts each argument with toString and keeps null as null, so Integer 5 becomes "5"; three
	 * String arguments select the String constructor instead, as the more specific overload.
	 */
	public CustomData(Object name, Object type, Object value) {
		this(name == null ? null : name.toString(), type == null ? null : type.toString(),
				value == null ? null : value.toString());
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
