/*
 * Mutable float rectangle stored as top-left corner plus size. Every derived value and test goes
 * through the getters, so a subclass that overrides them changes them all.
 */
package ralleza.defs;

/**
 * 浮点矩形，x/y 为左上角
 */
public class RectangleF implements IRectangle, Cloneable {
	protected float x;
	protected float y;
	protected float width;
	protected float height;

	public RectangleF() {
	}

	public RectangleF(double x, double y, double width, double height) {
		this.x = (float) x;
		this.y = (float) y;
		this.width = (float) width;
		this.height = (float) height;
	}

	public RectangleF(IRectangle rect) {
		this(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getLeft() {
		return getX();
	}

	public float getTop() {
		return getY();
	}

	public float getRight() {
		// Width is not checked for sign, so a negative width puts the right edge left of x, and
		// then no point passes contains.
		return getX() + getWidth();
	}

	public float getBottom() {
		return getY() + getHeight();
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	public IRectangle getBounds() {
		// The copy is always a plain RectangleF, so a subclass's insets are not carried into it.
		return new RectangleF(getX(), getY(), getWidth(), getHeight());
	}

	public void setBounds(IRectangle rect) {
		setX(rect.getX());
		setY(rect.getY());
		setWidth(rect.getWidth());
		setHeight(rect.getHeight());
	}

	public void setBounds(double x, double y, double width, double height) {
		setX((float) x);
		setY((float) y);
		setWidth((float) width);
		setHeight((float) height);
	}

	public boolean contains(double px, double py) {
		// All four edges are inclusive, so in the rectangle 0,0,10,10 the point (10,10) is
		// contained.
		return px >= getX() && py >= getY() && px <= getRight() && py <= getBottom();
	}

	public boolean contains(IPoint p) {
		return contains(p.getX(), p.getY());
	}

	public boolean contains(IRectangle rect) {
		// A rectangle equal to this one, or touching its edges from inside, counts as contained.
		return rect.getX() >= getX() && rect.getY() >= getY()
				&& rect.getRight() <= getRight() && rect.getBottom() <= getBottom();
	}

	public boolean intersects(IRectangle rect) {
		// The comparisons are strict, so 0,0,10,10 and 10,0,5,5 only share an edge and do not
		// intersect, although contains(10,5) is true.
		return rect.getX() < getRight() && rect.getRight() > getX()
				&& rect.getY() < getBottom() && rect.getBottom() > getY();
	}

	@Override
	public Object clone() {
		try {
			// Object.clone copies all float fields and keeps the runtime class, so a
			// RectangleFWithInsets clone keeps its insets. The catch cannot be reached because the
			// class is Cloneable.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	@Override
	public String toString() {
		return getClass().getName() + "[x=" + getX() + ",y=" + getY() + ",width="
				+ getWidth() + ",height=" + getHeight() + "]";
	}
}
