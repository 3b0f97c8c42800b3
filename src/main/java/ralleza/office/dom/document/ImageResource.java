package ralleza.office.dom.document;

import app.office.MediaResource;
import java.awt.geom.GeneralPath;

public class ImageResource implements MediaResource {
	private Object content;
	private String id;
	private GeneralPath path;
	private String resourceId;

	public Object getContent() {
		return content;
	}

	public GeneralPath getPath() {
		return path;
	}

	public void setId(String arg0) {
		this.id = arg0;
	}

	public void setResourceId(String arg0) {
		this.resourceId = arg0;
	}

}
