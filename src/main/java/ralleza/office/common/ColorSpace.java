/*
 * Holds a single identifier string for a colour space, set and read through its accessors.
 */
package ralleza.office.common;

public class ColorSpace {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
