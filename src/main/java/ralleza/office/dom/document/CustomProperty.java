/*
 * A CustomData that can only be built with all three strings.
 */
package ralleza.office.dom.document;

public class CustomProperty extends CustomData {
	public CustomProperty(String name, String type, String value) {
		super(name, type, value);
	}

}
