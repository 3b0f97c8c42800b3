package ralleza.office.dom.document;

public class CustomProperty extends CustomData {
	public CustomProperty(String arg0, String arg1, String arg2) {
		super(arg0, arg1, arg2);
	}

}
