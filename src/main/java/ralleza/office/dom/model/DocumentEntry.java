package ralleza.office.dom.model;

public class DocumentEntry {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(String arg0) {
	}

}
