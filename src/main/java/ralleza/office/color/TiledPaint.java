package ralleza.office.color;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * A tiled texture: the image fills the unit cell, which is repeated at its own size, and the
 * tiling is drawn through the given transform. width and height are the fill's steps (an OFD
 * pattern's XStep and YStep, -1 where unset), lengths as the cell's; a step unlike the cell's size
 * is not drawn. The flags are kept for the fill that made it.
 */
public class TiledPaint implements Paint {
	private final TexturePaint texture;
	private final AffineTransform transform;
	private final byte flags;

	public TiledPaint(BufferedImage image, Rectangle2D.Float cell, float width, float height, byte flags,
			AffineTransform transform) {
		Rectangle2D anchor = new Rectangle2D.Float(cell.x, cell.y, cell.width, cell.height);
		this.texture = new TexturePaint(image, anchor);
		this.transform = transform == null ? new AffineTransform() : new AffineTransform(transform);
		this.flags = flags;
	}

	public byte getFlags() {
		return flags;
	}

	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints) {
		AffineTransform t = new AffineTransform(xform);
		t.concatenate(transform);
		return texture.createContext(cm, deviceBounds, userBounds, t, hints);
	}

	public int getTransparency() {
		return texture.getTransparency();
	}
}
