package ralleza.office.dom.shape;

import java.awt.geom.GeneralPath;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.dom.model.ShapeElement;

public class PathFigure implements ShapeElement {
	private Graphics2DCanvas path;
	private float x;
	private double y;

	public PathFigure(GeneralPath arg0) {
	}

	public PathFigure() {
	}

	public Graphics2DCanvas getPath() {
		return path;
	}

	public void setX(float arg0) {
		this.x = arg0;
	}

	public void setY(double arg0) {
		this.y = arg0;
	}

}
