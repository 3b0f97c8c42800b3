package ralleza.office.dom.shape;

public class AutoShape {
	private Object geometry;
	private float height;
	private int lineWidth;
	private float width;
	private float x;
	private float y;

	public void setGeometry(Object arg0) {
		this.geometry = arg0;
	}

	public void setHeight(float arg0) {
		this.height = arg0;
	}

	public void setLineWidth(int arg0) {
		this.lineWidth = arg0;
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
