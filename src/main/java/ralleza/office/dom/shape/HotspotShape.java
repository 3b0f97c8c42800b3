/*
 * A clickable area bounded by left, top, right and bottom edges, with a position mode and a zoom
 * factor; getAction returns its action link.
 */
package ralleza.office.dom.shape;

public class HotspotShape {
	private ActionLink action;
	private float bottom;
	private float left;
	private int positionMode;
	private float right;
	private float top;
	private float zoom;

	public ActionLink getAction() {
		return action;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public void setPositionMode(int positionMode) {
		this.positionMode = positionMode;
	}

	public void setRight(float right) {
		this.right = right;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

}
