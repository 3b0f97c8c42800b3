package ralleza.office.dom.shape;

import ralleza.office.dom.model.ShapeElement;

public class LineFigure implements ShapeElement {
	private double height;
	private double width;
	private double x;
	private double y;

	public void setHeight(double arg0) {
		this.height = arg0;
	}

	public void setWidth(double arg0) {
		this.width = arg0;
	}

	public void setX(double arg0) {
		this.x = arg0;
	}

	public void setY(double arg0) {
		this.y = arg0;
	}

}
