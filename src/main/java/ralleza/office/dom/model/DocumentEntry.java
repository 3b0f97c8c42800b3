/*
 * Holds a string id through a plain getter and setter.
 */
package ralleza.office.dom.model;

public class DocumentEntry {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
