package ralleza.office.dom.document;

public class CustomData {
	private String name;
	private String type;
	private String value;

	public CustomData(String arg0, String arg1, String arg2) {
	}

	public CustomData() {
	}

	public CustomData(String arg0, String arg1) {
	}

	public CustomData(Object arg0, Object arg1, Object arg2) {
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

	public void setName(String arg0) {
		this.name = arg0;
	}

	public void setType(String arg0) {
		this.type = arg0;
	}

	public void setValue(String arg0) {
		this.value = arg0;
	}

}
