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

	public void setAppearance(Appearance arg0) {
		this.appearance = arg0;
	}

	public void setColor(ralleza.office.common.ArgbColor arg0) {
		this.color = arg0;
	}

	public void setHeight(float arg0) {
		this.height = arg0;
	}

	public void setRotation(float arg0) {
		this.rotation = arg0;
	}

	public void setWidth(float arg0) {
		this.width = arg0;
	}

	public void setX(float arg0) {
		this.x = arg0;
	}

	public void setY(float arg0) {
		this.y = arg0;
	}

}
