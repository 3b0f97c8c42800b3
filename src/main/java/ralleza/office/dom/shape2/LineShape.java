/*
 * Models a segment from the inherited origin to (x2, y2). The two-point path is cached, and both
 * end-point setters and scale() clear it.
 */
package ralleza.office.dom.shape2;

import java.awt.geom.GeneralPath;

public class LineShape extends ShapeBase2 {

	private double x2 = 0;
	private double y2 = 0;
	private GeneralPath cachedPath=null;
	public int getType() {
		return ShapeBase2.LINE;
	}

	public double getX2() {
		return x2;
	}

	public void setX2(double ox) {
		this.x2 = ox;
		this.cachedPath = null;
	}

	public double getY2() {
		return y2;
	}

	public void setY2(double oy) {
		this.y2 = oy;
		this.cachedPath = null;
	}
	public double getHeight() {
		// Truncated absolute spans: start (2, 3) and end (10.5, 7) give width 8 and height 4.
		return (int) Math.abs(getY2() - getY());
	}

	public double getWidth() {
		return (int) Math.abs(getX2() - getX());
	}

	public GeneralPath getPath(){
		if(cachedPath==null){
			cachedPath=new GeneralPath();
			cachedPath.moveTo(getX(), getY());
			cachedPath.lineTo(getX2(), getY2());
		}//end of if(...)~
		return cachedPath;
	}
	/**
	 * Only the end point is multiplied; the start keeps its coordinates.
	 */
	public void scale(double scale){
		this.cachedPath=null;
		this.x2*=scale;
		this.y2*=scale;
	}
	public Object clone(){
		return super.copy();
	}
}
