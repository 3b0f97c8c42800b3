package ralleza.office.parser.jaxb.meta;

/**
 * One name and value pair from the custom data list. Either part may be null.
 */
public class MetaRoot$CustomDatas$CustomData {
	protected String value;
	protected String name;
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
