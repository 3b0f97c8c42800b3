/*
 * Keeps a Document2 reference; setDocument stores it and always returns null.
 */
package ralleza.office.dom.model;

public class DocumentAwareListener {
	private Document2 document;

	public Object setDocument(Document2 document) {
		this.document = document;
		return null;
	}

}
