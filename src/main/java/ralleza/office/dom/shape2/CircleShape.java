/*
 * Models a circle by its top-left corner and radius, and builds an ellipse GeneralPath from them
 * on demand. The path stays cached until scale() clears it.
 */
package ralleza.office.dom.shape2;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

public class CircleShape extends ShapeBase2 {

	private double radius = 0L;
	private GeneralPath cachedPath=null;
	public CircleShape() {
		super();
	}
	public int getType() {
		return ShapeBase2.CIRCLE;
	}
	/**
	 * (x, y) is the centre: centre (10, 10) with radius 3 stores origin (7, 7).
	 */
	public CircleShape(double x, double y, double radius) {
		super();
		setX(x - radius);
		setY(y - radius);
		setRadius(radius);
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radious) {
		this.radius = radious;
	}

	public double getHeight() {
		// Truncates the diameter to a whole number: radius 2.6 gives 5.0.
		return (int) (radius * 2);
	}

	public double getWidth() {
		return getHeight();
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
	public void scale(double scale) {
		// scale() is the only method here that clears the cache; only the radius is multiplied,
		// and the origin stays put.
		this.cachedPath=null;
		this.radius*=scale;
	}
	public Object clone(){
		return super.copy();
	}
}
