/*
 * Models a rectangle by its origin, width, height and the corner values ox and oy, and builds a
 * closed four-corner GeneralPath from them on demand. The path is cached: setPath replaces it and
 * scale() clears it, while the setters for size and corners leave it untouched.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class RectangleShape extends ShapeBase2 {

	private double width = 0L;
	private double height = 0L;
	private double ox = 0;
	private double oy = 0;
	private GeneralPath path=null;
	public RectangleShape() {
		super();
	}
	public RectangleShape(Rectangle2D rect){
		// Delegates, so the Rectangle2D's corner and size become the origin and size.
		this(rect.getX(),rect.getY(),rect.getWidth(),rect.getHeight());
	}
	public RectangleShape(double x, double y, double w, double h) {
		super();
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
	}

	public RectangleShape(float x, float y, float w, float h, float tx,
			float ty) {
		super();
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		setOx(tx);
		setOy(ty);
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getOx() {
		return ox;
	}

	public void setOx(double ox) {
		this.ox = ox;
	}

	public double getOy() {
		return oy;
	}

	public void setOy(double oy) {
		this.oy = oy;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public int getType() {
		return ShapeBase2.RECTANGLE;
	}
	public void setPath(GeneralPath path){
		this.path=path;
	}
	public GeneralPath getPath(){
		if (path== null) {
			// Corners come from RectangleF's left, top, right and bottom, traced top-left,
			// top-right, bottom-right, bottom-left, then closed.
			IRectangle rr = new RectangleF(getX(),getY(),getWidth(),getHeight());
			path = new GeneralPath();
			path.moveTo(rr.getLeft(),rr.getTop());
			path.lineTo(rr.getRight(), rr.getTop());
			path.lineTo(rr.getRight(), rr.getBottom());
			path.lineTo(rr.getLeft(), rr.getBottom());
			path.closePath();		
		}
		return path;
	}
	/**
	 * Size and corner values scale; the origin is kept.
	 */
	public void scale(double scale) {
		path=null;
			this.width*=scale;
			this.height*=scale;
			this.ox*=scale;
			this.oy*=scale;
	}
	public Object clone(){
		return super.copy();
	}

	/** The corner radii of a rounded rectangle are ox and oy. */
	public double getCornerX() {
		return getOx();
	}

	public double getCornerY() {
		return getOy();
	}

	/**
	 * Unboxes the Float, so a null radius throws NullPointerException.
	 */
	public void setCornerX(Float radius) {
		setOx(radius.doubleValue());
	}

	public void setCornerY(Float radius) {
		setOy(radius.doubleValue());
	}
}
