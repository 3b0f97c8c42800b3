package ralleza.office.dom.document;

public class SignatureData {
	private Object entries;

	public void addEntry(DigestEntry arg0) {
	}

	public Object getEntries() {
		return entries;
	}

}
