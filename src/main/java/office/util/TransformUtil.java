package office.util;

import java.awt.geom.AffineTransform;

/**
 * 变换矩阵工具。矩阵数组按 [a b c d e f] 排列，即 x' = a*x + c*y + e，y' = b*x + d*y + f
 */
public class TransformUtil {
	public static AffineTransform toAffineTransform(float[] m) {
		return new AffineTransform(m[0], m[1], m[2], m[3], m[4], m[5]);
	}

	public static AffineTransform toTransform(float[] m) {
		return toAffineTransform(m);
	}

	public static AffineTransform createTransform(float[] m) {
		return toAffineTransform(m);
	}

	public static AffineTransform fromMatrix(float[] m) {
		return toAffineTransform(m);
	}

	/**
	 * 分解为 {x方向缩放, y方向缩放, 旋转角度(度), x平移, y平移}
	 */
	public static float[] decompose(AffineTransform at) {
		double a = at.getScaleX();
		double b = at.getShearY();
		double c = at.getShearX();
		double d = at.getScaleY();
		float sx = (float) Math.sqrt(a * a + b * b);
		float sy = (float) Math.sqrt(c * c + d * d);
		float angle = (float) Math.toDegrees(Math.atan2(b, a));
		return new float[] { sx, sy, angle, (float) at.getTranslateX(), (float) at.getTranslateY() };
	}
}
