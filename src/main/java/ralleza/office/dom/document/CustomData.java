package ralleza.office.dom.document;

public class CustomData {
	private String name;
	private String type;
	private String value;

	public CustomData(String arg0, String arg1, String arg2) {
		this.name = arg0;
		this.type = arg1;
		this.value = arg2;
	}

	public CustomData() {
	}

	public CustomData(String arg0, String arg1) {
		this(arg0, arg1, null);
	}

	public CustomData(Object arg0, Object arg1, Object arg2) {
		this(arg0 == null ? null : arg0.toString(), arg1 == null ? null : arg1.toString(),
				arg2 == null ? null : arg2.toString());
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
