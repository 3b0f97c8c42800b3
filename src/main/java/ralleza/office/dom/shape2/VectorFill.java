/*
 * Fill that tiles a vector drawing: renderImage rasterises the GroupShape once into an ARGB image
 * sized from offsetX × offsetY times a scale factor, and getPaint wraps that image in a TiledPaint
 * with the unit rectangle, brush size, flags and transform. Image and paint are cached separately;
 * reset drops both and renders the image again. copy deep-copies the shape and copies the other
 * settings.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.DocumentMarker;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.TiledPaint;
import ralleza.office.color.Units;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.render.RenderOptions;
import ralleza.util.AWTTools;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class VectorFill extends FillStyle implements DocumentMarker, RenderOptions {
	private GroupShape shape;

	private float offsetX;

	private float offsetY; // 画刷单位矩形的宽和高

	/**
	 * Both default to −1 and are passed unchanged to TiledPaint.
	 */
	private float width = -1f;

	private float height = -1f; // 画刷坐标系的宽和高

	private byte flags = 0;

	private AffineTransform transform; // 定义画刷坐标系的具体位置

	private byte mode = 0;

	private float originX;

	private float originY;

	/**
	 * Sets originX, which getPaint uses as the unit rectangle's x only in mode 1; FillStyle.scaleX
	 * is left unchanged. setScaleY does the same for originY.
	 */
	public void setScaleX(float scaleX) {
		this.originX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.originY = scaleY;
	}

	@Override
	public String getDescription() {
		return "版式矢量填充";
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public void paintRect(AbstractGraphics g, IRectangle rect) {
		g.setPaint(getPaint());
		Rectangle2D r = AWTTools.getRectangle2D(rect);
		g.drawRectangle(r);
	}

	@Override
	public void paintPath(AbstractGraphics g, GeneralPath path) {
		g.setPaint(getPaint());
		g.drawPath(path);
	}

	public GroupShape getShape() {
		return this.shape;
	}

	public void setShape(GroupShape shape) {
		this.shape = shape;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public byte getFlags() {
		return flags;
	}

	public void setFlags(byte flags) {
		this.flags = flags;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setTransform(AffineTransform transform) {
		this.transform = transform;
	}

	public AffineTransform getTransform() {
		return this.transform;
	}

	private BufferedImage cachedImage = null;

	/**
	 * Pixel size is offset times vscale, truncated and raised to at least 1 so the BufferedImage
	 * is never zero-sized; the shape is drawn under the same scale with alpha 32 and antialiasing
	 * on. The result is cached until reset.
	 */
	public BufferedImage renderImage() {
		if (this.cachedImage == null) {
			float vscale = Units.ratio(5, 2);
			int width = (int) (this.getOffsetX() * vscale);
			int height = (int) (this.getOffsetY() * vscale);
			if (width == 0)
				width = 1;
			if (height == 0)
				height = 1;
			cachedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g0 = cachedImage.createGraphics();
			g0.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			AbstractGraphics g = new Graphics2DCanvas(g0);
			g.setAlpha(32);
			g.scale(vscale, vscale);

			// The target rectangle is given in pixel units, while the graphics is already scaled
			// by vscale.
			this.shape.renderTo(g, new RectangleF(0.0, 0.0, width, height), this);
		}
		return cachedImage;
	}

	private Paint cachedPaint = null;

	@Override
	public Paint getPaint() {
		if (this.cachedPaint == null) {
			BufferedImage texture = this.renderImage();

			float x2 = 0;
			float y2 = 0;
			// Mode 1 moves the unit rectangle's origin to originX, originY; any other mode anchors
			// it at 0,0.
			if (this.getMode() == 1) {
				x2 = this.originX;
				y2 = this.originY;
			}
			Rectangle2D.Float r = new Rectangle2D.Float(x2, y2, this.getOffsetX(), this.getOffsetY());// 单位矩形
			// Settings changed after the first call do not reach the cached paint until reset
			// runs.
			cachedPaint = new TiledPaint(texture, r, this.getWidth(), this.getHeight(), this.getFlags(),
					this.getTransform());
		}
		return this.cachedPaint;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public byte getMode() {
		return mode;
	}

	/**
	 * The image is cleared and rebuilt before the paint is cleared, so the next getPaint wraps the
	 * fresh image.
	 */
	@Override
	public void reset() {
		cachedImage = null;
		this.renderImage();
		cachedPaint = null;
	}

	public VectorFill copy() {
		VectorFill f = null;
		try {
			// super.clone gives a shallow copy, so the cached image, cached paint and transform
			// references are shared with this fill; only the shape is deep-copied.
			f = (VectorFill) super.clone();
			f.shape = (GroupShape) this.shape.deepCopy();
			f.offsetX = offsetX;
			f.offsetY = offsetY;
			f.width = width;
			f.height = height;
			f.flags = flags;
			f.transform = transform;
			f.mode = mode;
			f.originX = originX;
			f.originY = originY;
		} catch (CloneNotSupportedException e) {
		}
		return f;
	}

	@Override
	public Object clone() {
		return this.copy();
	}
}
