/*
 * A shape for an image, with an image URL, a caption, a source index, a layer number and
 * horizontal and vertical scales. It starts at scale 1 with no URL or caption, and copyFrom fills
 * it from an EmbeddedImage.
 */
package ralleza.office.dom.layout;

import ralleza.office.dom.document.EmbeddedImage;

public class PictureShape extends BaseShape {

	private String imageUrl;

	private String caption;

	private int sourceIndex;

	private float scaleX;

	private float scaleY;
	
	private int layer;

	public PictureShape() {
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.imageUrl = null;
		this.caption = null;
	}

	public int getLayer() {
		return this.layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public float getScaleX() {
		return this.scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return this.scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public int getSourceIndex() {
		return this.sourceIndex;
	}

	public void setSourceIndex(int index) {
		this.sourceIndex = index;
	}

	/**
	 * @return Returns the image URL.
	 */
	public String getImageUrl() {
		return this.imageUrl;
	}

	/**
	 * @param imageUrl
	 *            The image URL to set.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @param caption The caption to set.
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * @return Returns the caption.
	 */
	public String getCaption() {
		return this.caption;
	}

	/**
	 * Takes sourceIndex from getWidth5, layer from getHeight5 and caption from getFilePath, resets
	 * both scales to 1 and leaves imageUrl unchanged. A null image raises NullPointerException.
	 */
	public void copyFrom(EmbeddedImage image) {
		this.setSourceIndex(image.getWidth5());
		this.setLayer(image.getHeight5());
		this.setScaleX(1);
		this.setScaleY(1);
		this.setCaption(image.getFilePath());
	}
}
