package ralleza.office.dom.document;

import app.office.MediaResource;

public class ImageResource implements MediaResource {
	private Object content;
	private String id;
	private String path;
	private String resourceId;

	public Object getContent() {
		return content;
	}

	public String getPath() {
		return path;
	}

	public void setId(String arg0) {
		this.id = arg0;
	}

	public void setResourceId(String arg0) {
		this.resourceId = arg0;
	}

}
