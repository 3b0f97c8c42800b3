/*
 * Holds a string id, which the getter hands back typed as Object.
 */
package ralleza.office.dom.document;

public class TemplateItem {
	private String id;

	public Object getId() {
		return (Object) id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
