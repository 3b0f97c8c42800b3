package ralleza.office.dom.document;

public class MediaFile {
	private Object data;
	private Object document;
	private Object extension;
	private String name;
	private String path;

	public Object getData() {
		return data;
	}

	public Object getExtension() {
		return extension;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public void setData(Object arg0) {
		this.data = arg0;
	}

	public void setDocument(Object arg0) {
		this.document = arg0;
	}

	public void setExtension(Object arg0) {
		this.extension = arg0;
	}

	public void setName(String arg0) {
		this.name = arg0;
	}

}
