package ralleza.office.dom.document;

public class CustomProperty {
	public CustomProperty(String arg0, String arg1, String arg2) {
	}

	public CustomProperty() {
	}

}
