/*
 * Keeps the drawing state shared by every graphics back end and leaves the drawing itself to
 * subclasses, which implement the abstract transform, text, shape, image, clip and paint methods.
 * Coordinates arrive in the unit chosen by unit and become device pixels through unitFactor, which
 * divides by the per-axis resolution and the global scale; the toDevice and toPoints methods are
 * its inverse pair. Stroke settings (line width, join, miter limit, dash array and phase,
 * flatness, mode) live here, and their setters raise dirty when a value changes. Line width and
 * miter limit are converted to device units when set, so a later change of unit, scale or
 * resolution does not rescale them.
 */
package ralleza.office.color;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;

public abstract class AbstractGraphics implements RenderConstants {
	/**
	 * Device resolutions per axis that unitFactor divides by; nothing in this class assigns them,
	 * so they stay 0 unless a subclass sets them.
	 */
	protected int horizontalRes, verticalRes;
	public int flags;
	/**
	 * Unit code read by unitFactor; the default 2 maps coordinates one-to-one to device pixels
	 * before scale is applied.
	 */
	protected int unit = 2;
	protected double scale = 1.0d;// 全局缩放因子

	protected double scaleX = 1.0d;
	protected double scaleY = 1.0d;

	/**
	 * Drawing mode, held as a byte so setMode narrows its int argument; setDashArray and
	 * setDashPhase switch it between FLAG_STROKE and MODE_DEFAULT.
	 */
	protected byte mode = 0;

	protected float lineWidth = 1.0f;
	protected int flatness = 0, lineJoin = 0;
	protected float miterLimit = 10.0f;

	protected float dashPhase = 0.0f;
	protected float[] dashArray = null;
	/**
	 * Raised by the stroke setters whenever a stored value changes; nothing in this class clears
	 * it.
	 */
	protected boolean dirty = false;
	private int alpha = 128;

	public abstract void reset();

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public double getScaleX() {
		return scaleX;
	}

	public double getScaleY() {
		return scaleY;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	/**
	 * Returns how many user units make one device pixel on an axis of the given resolution,
	 * divided by scale. Example: unit 3 at resolution 144 and scale 1 gives 72 / 144 = 0.5, so 72
	 * user units become 144 pixels; with scale 2 the factor is 0.25 and the same 72 units become
	 * 288 pixels. Unit 2 and unknown codes ignore the resolution; for the other codes a resolution
	 * of 0 gives an infinite factor in double arithmetic.
	 */
	public double unitFactor(int resolution) {
		double units;
		switch (unit) {
		case 1:
			units = 300.0 / resolution;
			break;

		case 2: // 像素
			units = 1.0;
			break;

		case 3: // 72分之一英寸
			units = 72.0 / resolution;
			break;
		case 5: // 毫米
			units = 25.4 / resolution;
			break;
		case 6:
			units = 1.0 / resolution;
			break;
		case 7:
			units = 75.0 / resolution;
			break;
		case 9:
			units = 200.0 / resolution;
			break;
		default:
			units = 1;
			break;
		}
		// Dividing by scale makes everything larger on the device as scale grows; a scale of 0
		// makes the factor infinite.
		units /= scale;

		return units;
	}

	/**
	 * Rounds to the nearest whole pixel, so nearby coordinates can land on the same pixel; the
	 * Float variants keep the fraction.
	 */
	public int toDeviceY(double y) {
		return (int) Math.round(y / unitFactor(this.verticalRes));
	}

	public float toDeviceYFloat(double y) {
		return (float) (y / unitFactor(this.verticalRes));
	}

	public int toDeviceX(double x) {
		return (int) Math.round(x / unitFactor(this.horizontalRes));
	}

	public float toDeviceXFloat(double x) {
		return (float) (x / unitFactor(this.horizontalRes));
	}

	/**
	 * Multiplies pixels by the same factor the toDevice methods divide by, giving user units back
	 * without rounding.
	 */
	public double toPointsY(double y) {
		return y * unitFactor(this.verticalRes);
	}

	public double toPointsX(double x) {
		return x * unitFactor(this.horizontalRes);
	}

	public int getHorizontalRes() {
		return horizontalRes;
	}

	public int getVerticalRes() {
		return verticalRes;
	}

	public abstract void applyTransform(AffineTransform at);

	public abstract void translate(double x, double y);

	public abstract AffineTransform getTransform();

	public abstract void setTransform(AffineTransform at);

	public abstract void transform(AffineTransform transform);

	public abstract void scale(double sx, double sy);

	public abstract void rotate(double theta);

	public abstract FontMetrics getFontMetrics();

	public abstract int getFontAscent(FontInfo fi);

	public abstract int getFontDescent(FontInfo fi);

	public abstract void drawString(String str, double x, double y);

	public abstract void drawGlyphs(GlyphVector vector, float x, float y);

	public abstract void drawStringOutline(String str, double x, double y);

	public abstract void drawGlyphsOutline(GlyphVector vector, float x, float y);

	public abstract void setRenderHint(int p);

	public abstract void fill(Shape shape);

	public abstract void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void drawRect(int x, int y, int width, int height);

	public abstract void drawImage(Image image, int x, int y, int width, int height, int sx, int sy, int sWidth, int sHeight);

	public abstract void drawImageObserved(Image image, int x, int y, int width, int height, int sx, int sy, int sWidth, int sHeight, ImageObserver ob);

	public abstract void drawImageAt(Image image, int x, int y);

	public abstract void drawRenderedImage(RenderedImage image, AffineTransform at);

	public abstract void drawImageObservedAt(Image image, int x, int y, ImageObserver io);

	public abstract void drawImageUnscaled(Image image, int x, int y);

	public abstract void fillRect(double x, double y, double width, double height);

	public abstract void drawRect(double x, double y, double width, double height);

	public abstract void moveTo(int row, int col);

	public abstract void fillPolygon(int[] xp, int[] yp, int np);

	public abstract void clipRect(double x, double y, double wid, double height);

	public void fillRectangle(Rectangle2D rect) {
		clipRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	/**
	 * Passes r as both corner radii, so the corners are circular; the XY variant takes separate
	 * radii.
	 */
	public void fillRectangleScaled(Rectangle2D rect, double r) {
		fillRoundRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), r, r);
	}

	public void fillRectangleScaledXY(Rectangle2D rect, double rx, double ry) {
		fillRoundRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), rx, ry);
	}

	public abstract void fillRoundRect(double x, double y, double width, double height, double rx, double ry);

	public abstract void fillGradientRect(double x, double y, double wid, double hei, SpreadsheetColor st);

	public abstract void drawRoundRectDouble(double x, double y, double width, double height, double arcWidth, double arcHeight);

	public abstract void fillOval(double x, double y, double width, double height);

	public abstract void drawPolygon(int[] xPoints, int[] yPoints, int nPoints);

	public abstract void drawOval(double x, double y, double width, double height);

	public void drawRectangle(Rectangle2D shape) {
		drawOval(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
	}

	public abstract void clipRoundRect(double x, double y, double width, double height, double rx, double ry);

	public abstract float getCharAdvance(char c);

	public abstract float getCharHeight(char c);

	public abstract SpreadsheetColor getStrokeStyle();

	public abstract Rectangle2D getBounds();

	public abstract Shape getClipShape();

	public abstract FontInfo getFontInfo();

	public abstract SpreadsheetColor getFillStyle();

	public int getMode() {
		return mode;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public abstract boolean isStroked();

	public abstract boolean isFilled();

	public abstract void setStrokeStyle(SpreadsheetColor strokeColor);

	public abstract void clipShape(Shape shape);

	public void fillRectFloat(float x, float y, float width, float height) {
		setClip(new Rectangle2D.Float(x, y, width, height));
	}

	public void clipRectangle(Rectangle2D rect) {
		setClip(rect);
	}

	public abstract void setClip(Shape clip);

	public abstract void setFontInfo(FontInfo fi);

	public abstract void setFillStyle(SpreadsheetColor fillColor);

	/**
	 * Marks dirty only on a real change. The value is narrowed to a byte on store, so a value
	 * above 127 wraps (200 is stored as -56) and then differs from every later call with 200,
	 * marking dirty each time.
	 */
	public void setMode(int mode) {
		if (this.mode != mode) {
			dirty = true;
			this.mode = (byte) mode;
		}
	}

	/**
	 * Stores the width in device pixels using the horizontal factor for both axes: with unit 3 at
	 * horizontal resolution 144 and scale 1 the factor is 0.5, so a width of 1 is stored as 2.
	 */
	public void setLineWidth(float width) {
		double real = width / unitFactor(this.horizontalRes);

		if (this.lineWidth != real) {
			dirty = true;
			this.lineWidth = (float) real;
		}
	}

	public abstract Point2D getStringEnd(String s);

	public abstract Point2D getStringOffset(String s, int at);

	public abstract void fillPath(GeneralPath gp);

	public abstract void drawPath(GeneralPath path);

	public abstract void drawShape(Shape shape);

	public abstract int getDeviceWidth();

	public abstract int getDeviceHeight();

	public float[] getDashArray() {
		return dashArray;
	}

	/**
	 * Marks dirty when the array appears, disappears or changes length; a new array of the same
	 * length does not mark dirty here, though the setMode call below may. A non-null array sets
	 * the mode to MODE_DEFAULT and null sets it to FLAG_STROKE. The array is kept by reference.
	 */
	public void setDashArray(float[] dashArray) {
		if (this.dashArray == null && dashArray == null) {
			return;
		} else if (this.dashArray == null && dashArray != null) {
			dirty = true;
		} else if (this.dashArray != null && dashArray == null) {
			dirty = true;
		} else if (this.dashArray.length != dashArray.length) {
			dirty = true;
		}

		this.dashArray = dashArray;

		if (this.dashArray != null) {
			setMode(MODE_DEFAULT);
		} else {
			setMode(FLAG_STROKE);
		}
	}

	public void setFlatness(int flatness) {
		if (flatness != this.flatness) {
			dirty = true;
		}
		this.flatness = flatness;
	}

	public int getFlatness() {
		return flatness;
	}

	public void setLineJoin(int lineJoin) {
		if (lineJoin != this.lineJoin) {
			dirty = true;
		}
		this.lineJoin = lineJoin;
	}

	public int getLineJoin() {
		return lineJoin;
	}

	/**
	 * Converts the limit to device units like setLineWidth, clamps it to at least 1.0 and stores
	 * it only when it moves by more than 0.0001; for example 0.25 with a factor of 0.5 becomes 0.5
	 * and is raised to 1.0.
	 */
	public void setMiterLimit(float miterLimit) {
		double real = miterLimit / unitFactor(this.horizontalRes);
		if (real < 1.0)
			real = 1.0;
		if (Math.abs(real - this.miterLimit) > 0.0001) {
			dirty = true;
			this.miterLimit = (float) real;
		}
	}

	public float getMiterLimit() {
		return miterLimit;
	}

	/**
	 * Always stores the phase but marks dirty only when it moves by more than 1.
	 */
	public void setDashPhase(float dashPhase) {
		if (Math.abs(dashPhase - this.dashPhase) > 1) {
			dirty = true;
		}
		this.dashPhase = dashPhase;

		// A phase beyond ±1 forces MODE_DEFAULT directly rather than through setMode, so this mode
		// change alone does not raise dirty.
		if (Math.abs(dashPhase) > 1 && this.mode != MODE_DEFAULT) {
			this.mode = MODE_DEFAULT;
		}
	}

	public float getDashPhase() {
		return dashPhase;
	}

	public abstract int getLineCap();

	public abstract void setLineCap(int lineCap);

	public abstract void clipPath(GeneralPath path);

	public abstract void setCompositeRule(int rule);

	public abstract void setColor(Color rgb);

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public abstract void setPaint(Paint paint);

	public abstract Paint getPaint();

	public abstract FontRenderContext getFontRenderContext();

	/** Strokes the line, through fillPath as PresetGeometry.draw strokes its outline (drawShape fills). */
	public void drawLine(double x1, double y1, double x2, double y2) {
		fillPath(new GeneralPath(new java.awt.geom.Line2D.Double(x1, y1, x2, y2)));
	}

	/**
	 * A spreadsheet colour paints with its own paint.
	 */
	public void setPaint(SpreadsheetColor color) {
		setPaint(color.getPaint());
	}
}
