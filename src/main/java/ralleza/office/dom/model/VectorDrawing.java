package ralleza.office.dom.model;

public class VectorDrawing {
	private double scale;

	public void setScale(double arg0) {
		this.scale = arg0;
	}

}
