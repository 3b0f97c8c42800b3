/*
 * Supplies the BufferedImageOp methods that do not depend on any one filter: a destination the
 * same size as the source, bounds at the origin with the source's size, an identity point mapping
 * and no rendering hints. Subclasses add the filter step itself.
 */
package ralleza.imagefilter;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

/**
 * BufferedImageOp 基类: 目标图像与源图像大小相同, 不改变像素位置.
 */
public abstract class FilterBase implements BufferedImageOp {

	/**
	 * 创建与源图像兼容的目标图像; dstCM 为 null 时使用源图像的颜色模型.
	 */
	public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel dstCM) {
		if (dstCM == null)
			dstCM = src.getColorModel();
		// The raster comes from dstCM, so its sample layout always matches the colour model it is
		// paired with.
		return new BufferedImage(dstCM, dstCM.createCompatibleWritableRaster(src.getWidth(), src.getHeight()), dstCM.isAlphaPremultiplied(), null);
	}

	public Rectangle2D getBounds2D(BufferedImage src) {
		return new Rectangle(0, 0, src.getWidth(), src.getHeight());
	}

	public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
		if (dstPt == null)
			dstPt = new Point2D.Double();
		dstPt.setLocation(srcPt.getX(), srcPt.getY());
		return dstPt;
	}

	public RenderingHints getRenderingHints() {
		return null;
	}
}
