package ralleza.office.dom.document;

import app.office.MediaResource;

/**
 * An image resource of a fixed-layout document.
 */
public class ImageResource extends EmbeddedImage implements MediaResource {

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

	/** The resource id is the image's id, which the writers name it by. */
	public void setResourceId(String resourceId) {
		setId(resourceId);
	}

}
