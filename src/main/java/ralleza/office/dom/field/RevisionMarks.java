/*
 * Exposes one items object through a getter; the class itself never assigns it.
 */
package ralleza.office.dom.field;

public class RevisionMarks {
	private Object items;

	public Object getItems() {
		return items;
	}

}
