package ralleza.office.common;

public class ColorSpace {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String arg0) {
		this.id = arg0;
	}

}
