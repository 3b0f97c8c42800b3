/*
 * Collects an image brush's image, viewport bounds, transform and tile mode from BrushHandler and
 * turns them into a VectorFill. The fill's pattern is a group holding one image shape. build
 * applies the transform to the bounds, converts the width and height to document units, and uses
 * them both as the image size and as the tile offsets.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.VectorFill;
import ralleza.office.dom.document.EmbeddedImage;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;

class TileBrushBuilder {
	String				tileMode;
	RenderedImage		image;
	Rectangle2D			bounds;
	AffineTransform	transform;
	final BrushHandler	owner;

	TileBrushBuilder(BrushHandler owner) {
		this.owner = owner;
	}

	FillStyle build() {
		if (transform != null) {
			// The bounds must be set. For example, a transform scaling by 2 turns a 10 by 10
			// viewport into 20 by 20 before the unit conversion.
			bounds = transform.createTransformedShape(bounds).getBounds2D();
		}
		float width = owner.toUnits(bounds.getWidth());
		float height = owner.toUnits(bounds.getHeight());
		EmbeddedImage cimage = owner.getCanvas().addRenderedImage(image);
		VectorFill gf = new VectorFill();
		GroupShape shape = new GroupShape();
		gf.setShape(shape);
		ImageShape is = new ImageShape();
		shape.addChild(is);
		is.setImage(cimage);
		is.setWidth(width);
		is.setHeight(height);
		gf.setOffsetX(width);
		gf.setOffsetY(height);
		// Tile maps to flag 0, FlipY to 1, FlipX to 2 and FlipXY to 3. Any other value, including
		// "None" or null, maps to 4.
		if ("Tile".equals(tileMode)) {
			gf.setFlags((byte) 0);
		} else if ("FlipX".equals(tileMode)) {
			gf.setFlags((byte) 2);
		} else if ("FlipY".equals(tileMode)) {
			gf.setFlags((byte) 1);
		} else if ("FlipXY".equals(tileMode)) {
			gf.setFlags((byte) 3);
		} else {
			gf.setFlags((byte) 4);
		}
		return gf;
	}
}
