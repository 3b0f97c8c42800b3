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

	public void setBottom(float arg0) {
		this.bottom = arg0;
	}

	public void setLeft(float arg0) {
		this.left = arg0;
	}

	public void setPositionMode(int arg0) {
		this.positionMode = arg0;
	}

	public void setRight(float arg0) {
		this.right = arg0;
	}

	public void setTop(float arg0) {
		this.top = arg0;
	}

	public void setZoom(float arg0) {
		this.zoom = arg0;
	}

}
