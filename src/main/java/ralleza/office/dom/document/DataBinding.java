/*
 * Holds a single name string that this class lets callers read but not set.
 */
package ralleza.office.dom.document;

public class DataBinding {
	private String name;

	public String getName() {
		return name;
	}

}
