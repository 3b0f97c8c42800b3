// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for JAI's operation registry (JAI is served by no registry), on ImageIO and Java2D.
 * Only the operations the project calls: "fileload", "filestore", "bandcombine" and "binarize".
 */
public final class JAI {

	private JAI() {
	}

	/**
	 * "fileload": reads the image file named by the parameter.
	 */
	public static RenderedOp create(String opName, Object param) {
		if ("fileload".equalsIgnoreCase(opName)) {
			try {
				BufferedImage image = ImageIO.read(new File(param.toString()));
				if (image == null) {
					throw new IllegalArgumentException("No ImageIO reader for " + param);
				}
				return new RenderedOp(image);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		throw new IllegalArgumentException("Unsupported JAI operation " + opName);
	}

	/**
	 * "filestore": writes the image to the path (param1) in the format (param2).
	 */
	public static RenderedOp create(String opName, RenderedImage src, Object param1, Object param2) {
		if ("filestore".equalsIgnoreCase(opName)) {
			try {
				if (!ImageIO.write(src, param2.toString(), new File(param1.toString()))) {
					throw new IllegalArgumentException("No ImageIO writer for " + param2);
				}
				return src instanceof BufferedImage ? new RenderedOp((BufferedImage) src) : null;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		throw new IllegalArgumentException("Unsupported JAI operation " + opName);
	}

	public static RenderedOp create(String opName, ParameterBlock args) {
		return create(opName, args, null);
	}

	/**
	 * "bandcombine": each row of the matrix (parameter 0) gives one output band, the weights of the
	 * source bands plus a constant; results are clamped to 0..255.<br>
	 * "binarize": samples at or above the threshold (parameter 0) become 1, the others 0, in a
	 * one-bit image.
	 */
	public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
		RenderedImage src = args.getRenderedSource(0);
		Raster in = src.getData();
		int w = in.getWidth();
		int h = in.getHeight();
		if ("bandcombine".equalsIgnoreCase(opName)) {
			double[][] matrix = (double[][]) args.getObjectParameter(0);
			int bands = in.getNumBands();
			if (matrix.length != 1 && matrix.length != 3) {
				throw new IllegalArgumentException("bandcombine gives 1 or 3 bands here");
			}
			BufferedImage out = new BufferedImage(w, h, matrix.length == 1 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_3BYTE_BGR);
			WritableRaster r = out.getRaster();
			for (double[] row : matrix) {
				if (row.length != bands + 1) {
					throw new IllegalArgumentException("bandcombine row needs " + (bands + 1) + " entries");
				}
			}
			double[] pixel = new double[bands];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					in.getPixel(x + in.getMinX(), y + in.getMinY(), pixel);
					for (int b = 0; b < matrix.length; b++) {
						double v = matrix[b][bands];
						for (int k = 0; k < bands; k++) {
							v += matrix[b][k] * pixel[k];
						}
						r.setSample(x, y, b, (int) Math.max(0, Math.min(255, v)));
					}
				}
			}
			return new RenderedOp(out);
		}
		if ("binarize".equalsIgnoreCase(opName)) {
			double threshold = args.getDoubleParameter(0);
			BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
			WritableRaster r = out.getRaster();
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					r.setSample(x, y, 0, in.getSampleDouble(x + in.getMinX(), y + in.getMinY(), 0) >= threshold ? 1 : 0);
				}
			}
			return new RenderedOp(out);
		}
		throw new IllegalArgumentException("Unsupported JAI operation " + opName);
	}
}
