/*
 * A shape that joins two points, with a bounding box, start and end coordinates, an integer arrow
 * style, an optional picture, and a Layer from which getText reads its label. Until they are set,
 * left and top are 0, right, bottom and both endpoints are -1, and the arrow style is 0.
 */
package ralleza.office.dom.layout;

import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;

public class ConnectorShape extends BaseShape {
	/**
	 * Values for arrowStyle, whose default 0 equals TYPE_NONE; setArrowStyle stores any int
	 * without checking it against these.
	 */
	public static final int TYPE_NONE = 0;

	public static final int TYPE_STRAIGHT = 1;

	public static final int TYPE_ELBOW = 2;

	public static final int TYPE_CURVED = 3;

	private PictureShape image;

	private float left;

	private float top;

	private float right;

	private float bottom;

	private float startX;

	private float startY;

	private float endX;

	private float endY;

	private int arrowStyle;

	private Layer data;

	public ConnectorShape() {
		this.left = 0f;
		this.top = 0f;
		this.right = -1f;
		this.bottom = -1f;
		this.startX = -1f;
		this.startY = -1f;
		this.endX = -1f;
		this.endY = -1f;
		this.arrowStyle = 0;
	}

	/**
	 * @return Returns the image.
	 */
	public PictureShape getImage() {
		if (this.image == null) {}
		return this.image;
	}

	/**
	 * @param image
	 *            The image to set.
	 */
	public void setImage(PictureShape image) {
		this.image = image;
	}

	public float getTop() {
		return this.top;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public float getRight() {
		return this.right;
	}

	public void setRight(float right) {
		this.right = right;
	}

	public float getBottom() {
		return this.bottom;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}

	public float getLeft() {
		return this.left;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public float getStartX() {
		return this.startX;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public float getStartY() {
		return this.startY;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public int getArrowStyle() {
		return this.arrowStyle;
	}

	public void setArrowStyle(int style) {
		this.arrowStyle = style;
	}

	public float getEndX() {
		return this.endX;
	}

	public void setEndX(float endX) {
		this.endX = endX;
	}

	public float getEndY() {
		return this.endY;
	}

	public void setEndY(float endY) {
		this.endY = endY;
	}

	/**
	 * There is no getter for this layer; it is read only through getText.
	 */
	public void setData(Layer data) {
		this.data = data;
	}

	/**
	 * Requires setData first and an ImageShape as the layer's first child. A missing layer gives
	 * NullPointerException and a child of another type gives ClassCastException. The label
	 * returned is the display name of that child's image.
	 */
	public String getText() {
		return ((ImageShape) this.data.getChild(0)).getImage()
				.getDisplayName();
	}
}
