package ralleza.office.dom.document;

public class ChangeMark {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(String arg0) {
	}

}
