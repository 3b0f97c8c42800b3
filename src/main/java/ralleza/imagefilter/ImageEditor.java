package ralleza.imagefilter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ByteLookupTable;
import java.awt.image.ColorConvertOp;
import java.awt.image.FilteredImageSource;
import java.awt.image.LookupOp;
import java.awt.image.PixelGrabber;
import java.awt.image.RescaleOp;
import java.awt.image.WritableRaster;

import javax.swing.ImageIcon;

/**
 * The last input and output are kept in fields, so one instance carries state between calls.
 * cropGray reads result left by earlier calls.
 */
public class ImageEditor implements ImageProcessor {
	private BufferedImage source = null;
	private BufferedImage result = null;
	private WritableRaster sourceRaster = null;
	private WritableRaster resultRaster = null;
	private Object pixelData = null;
	public static final byte FLIP_HORIZONTAL = 1;
	public static final byte FLIP_VERTICAL = 2;
	private AffineTransform transform = null;
	private AffineTransformOp transformOp = null;

	@Override
	public BufferedImage maskColor(BufferedImage image, byte key, int value) {
		if (image == null) {
			return null;
		}
		// Each pixel is ANDed with the ColorMaskFilter mask. The output is TYPE_INT_RGB, so it
		// carries no alpha.
		this.source = image;
		ColorMaskFilter filter = new ColorMaskFilter(this, key, value);
		FilteredImageSource fis = new FilteredImageSource(this.source.getSource(), filter);
		result = new BufferedImage(this.source.getWidth(), this.source.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = result.createGraphics();
		Image img = Toolkit.getDefaultToolkit().createImage(fis);
		g.drawImage(img, 0, 0, null);
		return result;
	}

	/**
	 * Crops an image using raster.
	 *
	 * @param image
	 *            the buffered image to be cropped
	 * @param xStart
	 *            the x coordinate of the start point
	 * @param yStart
	 *            the y coordinate of the start point
	 * @param width
	 *            the output width
	 * @param height
	 *            the output height
	 */
	@Override
	public BufferedImage crop(BufferedImage image, int xStart, int yStart, int width, int height) {
		if (image == null) {
			return null;
		}
		// creates a cropped output image
		// gets the raster of the source image
		sourceRaster = image.getRaster();
		// The region must lie inside the source raster. Data elements are copied in the source's
		// own layout, so the output uses the same color model and raster layout.
		pixelData = sourceRaster.getDataElements(xStart, yStart, width, height, null);
		result = new BufferedImage(image.getColorModel(), sourceRaster.createCompatibleWritableRaster(width, height), image.isAlphaPremultiplied(), null);
		resultRaster = result.getRaster();
		resultRaster.setDataElements(0, 0, width, height, pixelData);
		return result;
	}

	/**
	 * Crops an image and converts the cropped part to grayscale.
	 */
	@Override
	public BufferedImage cropGray(BufferedImage image, int xStart, int yStart, int width, int height) {
		// crop and toGrayscale both leave their output in result; the return values are ignored.
		crop(image, xStart, yStart, width, height);
		toGrayscale(result);
		return result;
	}

	/**
	 * Converts an image to grayscale.
	 *
	 * @param image
	 *            the buffered image to be converted
	 */
	@Override
	public BufferedImage toGrayscale(BufferedImage image) {
		if (image == null) {
			return null;
		}
		this.source = image;
		// The gray conversion lands in the TYPE_INT_ARGB image that applyOp creates.
		ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
		ColorConvertOp op = new ColorConvertOp(cs, null);
		applyOp(op);
		return result;
	}

	/**
	 * Crop margins from an image.
	 *
	 * @param image
	 *            the buffered image to be cropped
	 * @param top
	 *            the width of the top margin to be cropped
	 * @param left
	 *            the width of the left margin to be cropped
	 * @param bottom
	 *            the width of the bottom margin to be cropped
	 * @param right
	 *            the width of the right margin to be cropped
	 */
	@Override
	public BufferedImage cropMargins(BufferedImage image, int top, int left, int bottom, int right) {
		// calculates width and height of the output image
		int width = image.getWidth() - left - right;
		int height = image.getHeight() - top - bottom;
		// For example, a 100x80 image with top 5, left 10, bottom 15 and right 20 gives a 70x60
		// region starting at (10, 5).
		crop(image, left, top, width, height);
		return result;
	}

	/**
	 * Flips an image horizontally or vertically.
	 *
	 * @param image
	 *            the buffered image to be flipped
	 * @param direction
	 *            flipping direction, HORIZONTAL or VERTICAL
	 */
	@Override
	public BufferedImage flip(BufferedImage image, byte direction) {
		if (image == null) {
			return null;
		}
		this.source = image;
		// A horizontal flip maps x to width - x and a vertical flip maps y to height - y. Any
		// other value rotates 180 degrees about the centre, flipping both axes.
		if (direction == FLIP_HORIZONTAL) {
			transform = new AffineTransform(-1, 0, 0, 1, this.source.getWidth(), 0);
		} else if (direction == FLIP_VERTICAL) {
			transform = new AffineTransform(1, 0, 0, -1, 0, this.source.getHeight());
		} else {
			transform = AffineTransform.getRotateInstance(Math.toRadians(180), image.getWidth() / 2, image.getHeight() / 2);
		}
		// Bilinear sampling. The output keeps the source size and type.
		transformOp = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
		result = new BufferedImage(this.source.getWidth(), this.source.getHeight(), this.source.getType());
		transformOp.filter(this.source, result);
		return result;
	}

	/**
	 * Returns true if the specified image has transparent pixels
	 */
	public static boolean hasAlpha3(Image image) {
		// If buffered image, the color model is readily available
		if (image instanceof BufferedImage) {
			BufferedImage bimage = (BufferedImage) image;
			return bimage.getColorModel().hasAlpha();
		}

		// Use a pixel grabber to retrieve the image's color model;
		// grabbing a single pixel is usually sufficient
		PixelGrabber pg = new PixelGrabber(image, 0, 0, 1, 1, false);
		try {
			pg.grabPixels();
		} catch (InterruptedException e) {
		}

		// Get the image's color model
		return pg.getColorModel().hasAlpha();
	}

	/**
	 * This method returns a buffered image with the contents of an image
	 */
	public static BufferedImage toBufferedImage(Image image) {
		// A BufferedImage is returned as is, not copied.
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}
		// This code ensures that all the pixels in the image are loaded
		image = new ImageIcon(image).getImage();
		// Determine if the image has transparent pixels
		boolean hasAlpha = hasAlpha3(image);
		// Create a buffered image with a format that's compatible with the
		// screen
		BufferedImage bimage = null;
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		try {
			// Determine the type of transparency of the new buffered image
			int transparency = Transparency.OPAQUE;
			// BITMASK allows only fully opaque or fully transparent pixels, so partial alpha is
			// reduced to on or off here.
			if (hasAlpha) {
				transparency = Transparency.BITMASK;
			}
			// Create the buffered image
			GraphicsDevice gs = ge.getDefaultScreenDevice();
			GraphicsConfiguration gc = gs.getDefaultConfiguration();
			bimage = gc.createCompatibleImage(image.getWidth(null), image.getHeight(null), transparency);
		} catch (HeadlessException e) {
			// The system does not have a screen
			e.printStackTrace();
		}
		// Reached when headless. With alpha this uses TYPE_INT_ARGB, which keeps full alpha
		// values.
		if (bimage == null) {
			// Create a buffered image using the default color model
			int type = BufferedImage.TYPE_INT_RGB;
			if (hasAlpha) {
				type = BufferedImage.TYPE_INT_ARGB;
			}
			bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
		}
		// Copy image to buffered image
		Graphics g = bimage.createGraphics();
		// Paint the image onto the buffered image
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return bimage;
	}

	/**
	 * Rotates an image by the given degrees onto a canvas large enough to
	 * hold the rotated result.
	 * 
	 * @param image
	 * @param degrees
	 * @return the rotated image
	 */
	public BufferedImage rotateImage(Image image, float degrees) {

		int pcb = image.getWidth(null);
		int bpc = image.getHeight(null);
		// Degrees are truncated to int for sizing the canvas, while the drawing uses the exact
		// float.
		Rectangle dest = expandBounds(new Rectangle(new Dimension(pcb, bpc)), (int) degrees);
		BufferedImage src = toBufferedImage(image);
		Object model = null;
		BufferedImage destImage = new BufferedImage(dest.width, dest.height, src.getType());
		Graphics2D g = destImage.createGraphics();
		// Centres the original on the larger canvas first, so the rotation about the image centre
		// stays inside it.
		g.translate((dest.width - pcb) / 2, (dest.height - bpc) / 2);
		g.rotate(Math.toRadians(degrees), pcb / 2, bpc / 2);
		g.drawImage(image, null, null);
		return destImage;
	}

	/**
	 * Returns a rectangle large enough to hold a rectangle of the given size
	 * rotated by the given number of degrees. The passed rectangle may have
	 * its width and height swapped.
	 *
	 * @param rect
	 *            The bounding rectangle of an image.
	 * @param extent
	 *            The rotation in degrees.
	 * @return Rectangle The new dimensions of the image.
	 */
	public static Rectangle expandBounds(Rectangle rect, int extent) {
		// A negative extent is taken by its magnitude, which gives the same bounds. An odd number
		// of quarter turns swaps width and height of the passed rectangle in place, and only the
		// remainder below 90 is kept. Extents below 90 skip this step. For example, 200x100 at 90
		// gives 100x200.
		extent = Math.abs(extent);
		if (extent >= 90) {
			if ((extent / 90) % 2 == 1) {
				int tmp = rect.height;
				rect.height = rect.width;
				rect.width = tmp;
			}
			extent = extent % 90;
		}
		// Half the diagonal, the distance from the centre to a corner.
		double deltaDegActual = Math.sqrt(rect.height * rect.height + rect.width * rect.width) / 2;
		// Chord length a corner moves through when turned by extent: 2 * r * sin(extent / 2).
		double deltaWidth = 2 * Math.sin(Math.toRadians(extent) / 2) * deltaDegActual;
		double deltaDegrees = (Math.PI - Math.toRadians(extent)) / 2;
		double deltaDegHeight = Math.atan((double) rect.height / rect.width);
		double deltaDegWidth = Math.atan((double) rect.width / rect.height);
		int offsetWidth = (int) (deltaWidth * Math.cos(Math.PI - deltaDegrees - deltaDegHeight));
		int offsetHeight = (int) (deltaWidth * Math.cos(Math.PI - deltaDegrees - deltaDegWidth));
		// Offsets are truncated and added on both sides. For example, 100x100 at 45 gives a chord
		// of about 54.1 and offsets of 20, so the result is 140x140.
		int w = rect.width + offsetWidth * 2;
		int h = rect.height + offsetHeight * 2;
		return new Rectangle(new Dimension(w, h));
	}

	/**
	 * Adjusts the red, green and blue channels of an image.
	 * 
	 * @param image
	 *            the image to process
	 * 
	 * @param r
	 *            the red brightness enhancement coefficient
	 * 
	 * @param g
	 *            the green brightness enhancement coefficient
	 * 
	 * @param b
	 *            the blue brightness enhancement coefficient
	 */
	public BufferedImage adjustRgb(Image image, int r, int g, int b) {
		if (image == null) {
			return null;
		}
		BufferedImage src = toBufferedImage(image);
		// Each factor is 1 plus the argument, so 0 leaves a channel unchanged, 1 doubles it and -1
		// zeroes it. Results clamp to 0..255.
		RgbAdjustFilter op = new RgbAdjustFilter(r, g, b);
		BufferedImage dest = new BufferedImage(src.getWidth(), src.getHeight(), src.getType());
		op.filter(src, dest);
		return dest;
	}

	@Override
	public BufferedImage rotate(BufferedImage image, float degrees) {
		if (image == null) {
			return null;
		}
		this.source = image;
		double centerPointX = 0;
		double centerPointY = 0;
		// The pivot is chosen so the turned image lands at the canvas origin. For example, a
		// 100x60 source at 90 pivots at (30, 30) and fills a 60x100 canvas.
		if (degrees == 90) {
			centerPointX = this.source.getHeight() / 2;
			centerPointY = centerPointX;
			result = new BufferedImage(this.source.getHeight(), this.source.getWidth(), this.source.getType());
		} else if (degrees == 180) {
			centerPointX = this.source.getWidth() / 2;
			centerPointY = this.source.getHeight() / 2;
			result = new BufferedImage(this.source.getWidth(), this.source.getHeight(), this.source.getType());
		} else if (degrees == 270) {
			// At 270 a 100x60 source pivots at (50, 50) and also fills 60x100.
			centerPointX = this.source.getWidth() / 2;
			centerPointY = centerPointX;
			result = new BufferedImage(this.source.getHeight(), this.source.getWidth(), this.source.getType());
		} else {
			centerPointX = this.source.getWidth() / 2;
			centerPointY = this.source.getHeight() / 2;
			result = new BufferedImage(this.source.getWidth(), this.source.getHeight(), this.source.getType());
		}
		transform = AffineTransform.getRotateInstance(Math.toRadians(degrees), centerPointX, centerPointY);
		transformOp = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
		transformOp.filter(this.source, result);
		return result;
	}

	/**
	 * 加亮，减暗
	 * 
	 * @param image
	 * 
	 * @param value
	 *            the value (positive or negative) to be added to brightness
	 *            level
	 */
	@Override
	public BufferedImage adjustBrightness(BufferedImage image, int value) {
		// A scale of 1 leaves contrast alone; only the offset shifts each band, with RescaleOp
		// clipping, so 200 + 70 becomes 255.
		return rescale(image, 1.0f, value);
	}

	/**
	 * Brightens/Darkens an image.
	 *
	 * @param image
	 *            the buffered image to be adjusted.
	 * @param scaleFactor
	 *            a positive float number, scale factor > 1 will brighten the
	 *            image, < 1 will darken the image
	 * @param offset
	 *            the value be added to brightness level (positive value to
	 *            brighten the image, negative value to darken the image)
	 */
	public BufferedImage rescale(BufferedImage image, float scaleFactor, float offset) {
		if (image == null) {
			return null;
		}
		this.source = image;
		// The output is always TYPE_INT_ARGB, whatever the source type.
		RescaleOp op = new RescaleOp(scaleFactor, offset, null);
		applyOp(op);
		return result;
	}

	/**
	 * Invert colors of an image using lookup table.
	 *
	 * @param image
	 *            the buffered image to be inverted
	 */
	public BufferedImage invert(BufferedImage image) {
		if (image == null) {
			return null;
		}
		this.source = image;
		// creates an array of LUT's size
		byte lut[] = new byte[256];

		// Entry i holds 255 - i, so 10 maps to 245.
		for (int i = 0; i < lut.length - 1; i++) {
			// populates LUT with data
			lut[i] = (byte) (255 - i);
		}
		// creates the LUT array
		ByteLookupTable blut = new ByteLookupTable(0, lut);
		// creates the lookup operator
		LookupOp lop = new LookupOp(blut, null);
		// gets the lookup table
		lop.getTable();
		// applies the LUT filter to the image
		applyOp(lop);
		return result;
	}

	/**
	 * Apply an image Op (filter) to the buffered image.
	 *
	 * @param op
	 *            the Op (filter) used to process the buffered image
	 */
	private void applyOp(BufferedImageOp op) {
		// With no source set, this does nothing and result keeps its previous value.
		if (this.source == null) {
			return;
		}
		// creates a blank ARGB image of the same size as the image
		result = new BufferedImage(this.source.getWidth(), this.source.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// applies the image Op (filter)
		op.filter(this.source, result);
	}

	/**
	 * Fills a region of the image raster with one sample value, assuming
	 * three bands per pixel.
	 * 
	 * @param img
	 * @param xStart
	 * @param yStart
	 * @param width
	 * @param height
	 * @param color
	 * @return the same image
	 */
	public BufferedImage fillRegion(BufferedImage img, int xStart, int yStart, int width, int height, int color) {
		if (img == null) {
			return null;
		}
		sourceRaster = img.getRaster();
		// fills the region with color
		// creates an array of pixels with color components: red, green, blue
		int[] pixelData = new int[width * height * 3];
		for (int i = 0; i < pixelData.length; i++) {
			// assigns color to the pixel data array
			pixelData[i] = color;
		}
		// alters the values for pixels in the region using
		// pixel data in the pixel data array
		sourceRaster.setPixels(xStart, yStart, width, height, pixelData);
		return img;
	}
}
