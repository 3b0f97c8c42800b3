package ralleza.office.dom.document;

public class Media {
	private String id;
	private String path;

	public String getPath() {
		return path;
	}

	public void setId(String arg0) {
		this.id = arg0;
	}

}
