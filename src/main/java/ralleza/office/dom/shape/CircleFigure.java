package ralleza.office.dom.shape;

import ralleza.office.dom.model.ShapeElement;

public class CircleFigure implements ShapeElement {
	private double radius;
	private double x;
	private double y;

	public void setRadius(double arg0) {
		this.radius = arg0;
	}

	public void setX(double arg0) {
		this.x = arg0;
	}

	public void setY(double arg0) {
		this.y = arg0;
	}

}
