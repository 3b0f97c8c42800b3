/*
 * Models an axis-aligned ellipse by its top-left corner and two radii, and draws it as a cached
 * Ellipse2D path that scale() clears.
 */
package ralleza.office.dom.shape2;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

public class EllipseShape extends ShapeBase2 {

	private double radiusX = 0;
	private double radiusY = 0;
	private GeneralPath cachedPath=null;
	public EllipseShape() {
		super();
	}

	/**
	 * (ox, oy) is the centre and x, y are the radii: centre (10, 20) with radii (4, 2) stores
	 * origin (6, 18), width 8 and height 4.
	 */
	public EllipseShape(double ox, double oy, double x, double y) {
		super();
		setX(ox - x);
		setY(oy - y);
		setRadiusX(x);
		setRadiusY(y);
	}

	public int getType() {
		return ShapeBase2.ELLIPSE;
	}

	public double getRadiusX() {
		return radiusX;
	}

	public void setRadiusX(double rx) {
		this.radiusX = rx;
	}

	public double getRadiusY() {
		return radiusY;
	}

	public void setRadiusY(double ry) {
		this.radiusY = ry;

	}
	public double getHeight() {
		return (float) (radiusY * 2);
	}

	public double getWidth() {
		return (float) (radiusX * 2);
	}
	public GeneralPath getPath(){
		if(cachedPath==null){
			cachedPath=new GeneralPath();
			cachedPath.append(
					new Ellipse2D.Double(getX(),
							getY(),
							getWidth(),
							getHeight()
					),false
			);
		}//end of if(...)~
		return cachedPath;
	}
	/**
	 * Only the radii change; the origin stays where it was.
	 */
	public void scale(double scale) {
		cachedPath=null;
			radiusY*=scale;
			radiusX*=scale;
	}
	public Object clone(){
		return super.copy();
	}
}
