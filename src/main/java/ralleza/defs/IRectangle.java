/*
 * Rectangle given by its top-left corner and size, from which its edges and centre are derived; it
 * also tests points and rectangles against itself. RectangleF implements it, with inclusive edges
 * for contains and strict ones for intersects.
 */
package ralleza.defs;

/**
 * 矩形区域接口，x/y 为左上角，left/top/right/bottom 为四条边的位置
 */
public interface IRectangle {
	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();

	public void setX(float x);

	public void setY(float y);

	public void setWidth(float width);

	public void setHeight(float height);

	public float getLeft();

	public float getTop();

	public float getRight();

	public float getBottom();

	public float getCenterX();

	public float getCenterY();

	/**
	 * 当前位置与尺寸的副本
	 */
	public IRectangle getBounds();

	public void setBounds(IRectangle rect);

	public void setBounds(double x, double y, double width, double height);

	public boolean contains(double x, double y);

	public boolean contains(IPoint p);

	public boolean contains(IRectangle rect);

	public boolean intersects(IRectangle rect);
}
