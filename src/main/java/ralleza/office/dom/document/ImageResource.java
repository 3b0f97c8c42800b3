package ralleza.office.dom.document;

import app.office.MediaResource;

/**
 * An image resource of a fixed-layout document.
 */
public class ImageResource extends EmbeddedImage implements MediaResource {
	private String resourceId;

	/**
	 * The image itself.
	 */
	public Object getContent() {
		return getImage();
	}

	/**
	 * The file path (or package entry) of the image.
	 */
	public String getPath() {
		return (String) super.getPath();
	}

	public void setResourceId(String arg0) {
		this.resourceId = arg0;
	}

}
