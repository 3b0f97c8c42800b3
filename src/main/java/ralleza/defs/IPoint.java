/*
 * Read-only float point, implemented by PointF and accepted by IRectangle.contains.
 */
package ralleza.defs;

/**
 * 点接口
 */
public interface IPoint {
	public float getX();

	public float getY();
}
