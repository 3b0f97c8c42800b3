package ralleza.util;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.apache.pdfbox.util.Matrix;

import ralleza.defs.IRectangle;

/**
 * ralleza.defs 几何类型与 AWT 类型之间的转换
 */
public class AWTTools {
	/**
	 * 包含该区域的最小整数矩形
	 */
	public static Rectangle getRectangle(IRectangle rect) {
		return getRectangle2D(rect).getBounds();
	}

	public static Rectangle2D getRectangle2D(IRectangle rect) {
		return new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public static AffineTransform createAffineTransform(Matrix matrix) {
		return matrix.createAffineTransform();
	}

	public static Matrix createMatrix(AffineTransform at) {
		Matrix m = new Matrix();
		m.setFromAffineTransform(at);
		return m;
	}
}
