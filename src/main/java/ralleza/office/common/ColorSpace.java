package ralleza.office.common;

public class ColorSpace {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(String arg0) {
	}

}
