package ralleza.office.dom.model;

public class DocumentAwareListener {
	private Document2 document;

	public Object setDocument(Document2 arg0) {
		this.document = arg0;
		return null;
	}

}
