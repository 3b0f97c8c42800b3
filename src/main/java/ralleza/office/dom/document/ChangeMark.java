/*
 * Mutable holder for a single string id, read and replaced through its accessors.
 */
package ralleza.office.dom.document;

public class ChangeMark {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
