/*
 * Runs a per-pixel function over a source image row by row into a destination, made by
 * createCompatibleDestImage when none is passed. prepare receives the size once before any pixel,
 * then filterPixel maps each packed pixel along with its coordinates.
 */
package ralleza.imagefilter;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/**
 * Image Filter base class
 */
public abstract class BaseImageFilter extends FilterBase {
	protected boolean preserveAlpha = false;

	@Override
	public BufferedImage filter(BufferedImage src, BufferedImage dst) {
		int width = src.getWidth();
		int height = src.getHeight();
		int type = src.getType();
		WritableRaster srcRaster = src.getRaster();

		if (dst == null)
			dst = createCompatibleDestImage(src, null);
		WritableRaster dstRaster = dst.getRaster();

		prepare(width, height);
		int[] inPixels = new int[width];
		for (int y = 0; y < height; y++) {
			// When both images are TYPE_INT_ARGB their data elements are packed ARGB ints, so rows
			// copy raw; other types convert through getRGB and setRGB.
			if (type == BufferedImage.TYPE_INT_ARGB && dst.getType() == BufferedImage.TYPE_INT_ARGB) {
				srcRaster.getDataElements(0, y, width, 1, inPixels);
				for (int x = 0; x < width; x++)
					inPixels[x] = filterPixel(x, y, inPixels[x]);
				dstRaster.setDataElements(0, y, width, 1, inPixels);
			} else {
				src.getRGB(0, y, width, 1, inPixels, 0, width);
				for (int x = 0; x < width; x++)
					inPixels[x] = filterPixel(x, y, inPixels[x]);
				dst.setRGB(0, y, width, 1, inPixels, 0, width);
			}
		}
		return dst;
	}

	public void prepare(int w, int h) {
	}

	public abstract int filterPixel(int x, int y, int rgb);
}
