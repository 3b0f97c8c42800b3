package ralleza.office.dom.model;

public class Label {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String arg0) {
		this.id = arg0;
	}

}
