/*
 * Wraps a caller-supplied GeneralPath anchored at (0, 0) and scales that path in place.
 */
package ralleza.office.dom.shape2;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class PathShape extends ShapeBase2 {

	private GeneralPath path=null;
	public PathShape() {
		super();
	}
	public int getType(){
		return ShapeBase2.PATH;
	}
	public PathShape(GeneralPath path){
		super();
		this.path=path;
	}
	public GeneralPath getPath() {
		return path;
	}

	public void setPath(GeneralPath path) {
		this.path = path;
	}

	public double getHeight() {
		// Extent measured from 0, not the box size: a path spanning y 10 to 30 gives 30.
		return this.path.getBounds2D().getMaxY();
	}

	public double getWidth() {
		return this.path.getBounds2D().getMaxX();
	}

	public double getX() {
		return 0;//这里没有锚点的~
	}

	public double getY() {
		return 0;
	}
	public void scale(double scale) {
		// Mutates the held path; a clone made by copy() shares it.
		this.path.transform(AffineTransform.getScaleInstance(scale,scale));
	}
	public Object clone(){
		return super.copy();
	}
}
