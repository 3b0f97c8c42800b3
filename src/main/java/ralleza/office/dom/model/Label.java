package ralleza.office.dom.model;

public class Label {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(String arg0) {
	}

}
