/*
 * Plain holder for a text shape's position and size as floats, along with its character style,
 * font properties, shape properties and run count. Only x, y, width and height have setters here,
 * and there is no constructor logic. The other four values are reached only through their getters.
 */
package ralleza.office.dom.shape;

import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.field.CharProperties;

public class TextShape {
	private CharProperties charStyle;
	private FontProperties fontProperties;
	private float height;
	private ShapeProperties properties;
	private int runCount;
	private float width;
	private float x;
	private float y;

	public CharProperties getCharStyle() {
		return charStyle;
	}

	public FontProperties getFontProperties() {
		return fontProperties;
	}

	public float getHeight() {
		return height;
	}

	public ShapeProperties getProperties() {
		return properties;
	}

	public int getRunCount() {
		return runCount;
	}

	public float getWidth() {
		return width;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

}
