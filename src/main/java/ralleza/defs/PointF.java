/*
 * Float point with no setters; double arguments are narrowed to float when it is built.
 */
package ralleza.defs;

/**
 * 浮点坐标点
 */
public class PointF implements IPoint {
	protected float x;
	protected float y;

	public PointF(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	@Override
	public String toString() {
		return "PointF[x=" + x + ",y=" + y + "]";
	}
}
