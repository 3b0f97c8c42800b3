/*
 * A Mark drawn as a path. Setters record its appearance, ARGB colour, x and y position, width,
 * height and rotation, and getMarkId reports its mark id.
 */
package ralleza.office.dom.model;

import ralleza.office.dom.graphic.Appearance;

public class PathMark extends Mark {
	private Appearance appearance;
	private ralleza.office.common.ArgbColor color;
	private float height;
	private int markId;
	private float rotation;
	private float width;
	private float x;
	private float y;

	public int getMarkId() {
		return markId;
	}

	public void setAppearance(Appearance appearance) {
		this.appearance = appearance;
	}

	public void setColor(ralleza.office.common.ArgbColor color) {
		this.color = color;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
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
