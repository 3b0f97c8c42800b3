/*
 * Base for fill kinds that paint rectangles and paths through AbstractGraphics. Static factories
 * choose the concrete subclass; each subclass reports a numeric type and a description and
 * supplies paintRect, paintPath and usually getPaint. A per-instance map memoises images that
 * subclasses build in createImage, keyed by an int option.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.PaintSource;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.EmbeddedImage;

import java.awt.Paint;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

public abstract class FillStyle implements PaintSource, Cloneable {
	/**
	 * Transparent solid fill shared as a constant; createDefault instead returns a new silver
	 * solid fill on each call.
	 */
	public static final FillStyle DEFAULT_FILL = ofColor(SpreadsheetColor.TRANSPARENT);

	public abstract int getType();

	/**
	 * Initialised through getImageCache, which finds the field still null during construction and
	 * creates the map; the method is private, so a same-named method in a subclass does not
	 * replace it.
	 */
	private Map<Integer, BufferedImage> imageCache = getImageCache();

	private Map<Integer, BufferedImage> getImageCache() {
		if (imageCache == null) {
			imageCache = new HashMap<Integer, BufferedImage>();
		}
		return imageCache;
	}

	/**
	 * Public scale factors starting at 1; ImageFill multiplies its tile size by them in getPaint.
	 */
	public float scaleX = 1F;

	public float scaleY = 1F;

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public static FillStyle createDefault() {
		return new SolidFill(SpreadsheetColor.SILVER);
	}

	public static FillStyle ofColor(SpreadsheetColor color) {
		return new SolidFill(color);
	}

	public static FillStyle ofImage(EmbeddedImage image) {
		return new ImageFill(image);
	}

	/**
	 * The pattern is null, so the returned fill paints nothing until a pattern is set.
	 */
	public static FillStyle ofPattern() {
		return new PatternFill(null);
	}

	public static FillStyle ofGradient() {
		return new GradientFill2();
	}

	public static FillStyle ofVector() {
		return new GradientFill();
	}

	public static FillStyle ofTexture() {
		return new PathGradientFill();
	}

	public abstract String getDescription();

	@Override
	public Paint getPaint() {
		return null;
	}

	/**
	 * Ignores pos and returns the same paint as getPaint, which is null unless a subclass
	 * overrides it.
	 */
	@Override
	public Paint getPaintAt(float pos) {
		return getPaint();
	}

	private String name = null;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setProperty(String key, String value) {
	}

	public String getPropertyHint(String key) {
		return null;
	}

	public abstract void paintRect(AbstractGraphics g, IRectangle rect);

	public abstract void paintPath(AbstractGraphics g, GeneralPath path);

	public String getEventHint(String key) {
		return null;
	}

	/**
	 * Builds the image for an option on first request and keeps it; a null result from createImage
	 * is stored too, but get cannot tell it from a miss, so it is rebuilt on every call.
	 */
	public BufferedImage getCachedImage(int option) {
		BufferedImage image = imageCache.get(option);
		if (image == null) {
			image = createImage(option);
			imageCache.put(option, image);
		}
		return image;
	}

	/**
	 * Prints a message naming the subclass to standard error and returns null, so getCachedImage
	 * yields null unless a subclass overrides this.
	 */
	public BufferedImage createImage(int option) {
		System.err.println(getClass().getSimpleName() + "createImage(int type)方法要求子类自己实现!!!");
		return null;
	}
}
