package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class PresetGeometry extends ShapeBase {
	private static final float RATIO_0_379 = 0.379F;
	private static final float RATIO_0_622 = 0.622F;
	private static final float RATIO_0_769 = 0.769F;
	private static final float SCALE_C = 1.0F;
	private static final float SCALE_D = 0.0F;
	private static final float RATIO_0_192 = 0.192F;
	private static final float RATIO_031 = 0.31F;
	private static final float RATIO_038 = 0.381F;
	private static final float HALF = 0.5F;
	private static final float RATIO_061 = 0.615F;
	private static final float RATIO_069 = 0.686F;
	private static final float RATIO_081 = 0.805F;

	// Cached outlines, built once on first use; coordinates are centred on the frame
	// and adjust values are given in 21600ths of the frame.
	private GeneralPath path2 = null;
	/**
	 * Kept apart from path2 so the eye outline can be cached alongside a full outline built by
	 * smileyFace.
	 */
	private GeneralPath altPath = null;

	/**
	 * Reads adjust point 0 as fractions of the frame; with the default (15126, 2912) f1 is about
	 * 0.700 and f2 about 0.135. The outline starts at x = width * 0.200 and is closed back there
	 * by the final quadTo.
	 */
	private GeneralPath wave(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(15126, 2912);
			float f1 = (float) anchor1.getX() / 21600.0F;
			float f2 = (float) anchor1.getY() / 21600.0F;
			// Fixed fractions that do not follow the adjust point; only f1 and f2 move with it.
			float f3 = 0.57532406F;
			float f4 = 0.2814352F;

			path2.moveTo(frame.getWidth() * (f1 - 0.5f), -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), -frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() / 2, -frame.getHeight() * (0.5f - f4));
			// f4 * 2 is about 0.563, so this vertex sits slightly below the centre line at y =
			// height * 0.063.
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), frame.getHeight() * ((f4 * 2) - 0.5f));
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), -frame.getHeight() * (0.5f - ((f4 * 2) - f2)));
			path2.lineTo(frame.getWidth() * (f3 - 0.5f), -frame.getHeight() * (0.5f - ((f4 * 2) - f2)));

			path2.quadTo(-frame.getWidth() * (0.5f - ((f4 - f2) * 2)), -frame.getHeight() * (0.5f - ((f4 * 2) - f2)), -frame.getWidth() * (0.5f - ((f4 - f2) * 2)), frame.getHeight() * ((f4 * 2) - 0.5f));

			path2.lineTo(-frame.getWidth() * (0.5f - ((f4 - f2) * 2)), frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() / 2, frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() / 2, frame.getHeight() * ((f4 * 2) - 0.5f));

			path2.quadTo(-frame.getWidth() / 2, -frame.getHeight() * (0.5f - f2), frame.getWidth() * (f3 - 0.5f), -frame.getHeight() * (0.5f - f2));

			path2.closePath();
		}
		return path2;
	}

	/**
	 * dx1 grows as f1 approaches 1 and divides by zero at f1 = 1, that is an adjust x of 21600;
	 * the default 6480 gives f1 = 0.3 and dx1 = height * 0.214.
	 */
	private GeneralPath upDownArrow(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(6480, 8640);
			float f1 = (float) anchor1.getX() / 21600.0F;
			float f2 = (float) anchor1.getY() / 21600.0F;

			Point2D anchor2 = getPoint(1);
			if (anchor2 == null)
				anchor2 = new java.awt.geom.Point2D.Float(6171, Integer.MAX_VALUE);
			float f3 = (float) anchor2.getX() / 21600.0F;

			float dx1 = (1.0F / (1.0F - f1) - 1.0F) * frame.getHeight() / 2;
			float height2 = frame.getHeight() / 2 + dx1;
			// t3 scales f3 by height / (height + 2 * dx1); with the defaults f3 is about 0.286 and
			// t3 about 0.200.
			float t3 = frame.getHeight() * f3 / (frame.getHeight() + 2 * dx1);

			path2.moveTo(0, -frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f3));
			path2.lineTo(frame.getWidth() * (0.5f - f2), -frame.getHeight() * (0.5f - f3));
			path2.lineTo(frame.getWidth() * (0.5f - f2), dx1 - height2 * (0.5f - f2) * 2);

			path2.lineTo(frame.getWidth() * (0.5f - t3), dx1 - height2 * (0.5f - f2) * 2);
			path2.lineTo(frame.getWidth() * (0.5f - t3), (dx1 - height2 * (0.5f - f2) * 2) - height2 * (f2 - f1) * 2);

			path2.lineTo(frame.getWidth() / 2, dx1);
			path2.lineTo(frame.getWidth() * (0.5f - t3), frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() * (0.5f - t3), dx1 + height2 * 2 * (0.5f - f2));
			path2.lineTo(-frame.getWidth() * (0.5f - t3), dx1 + height2 * 2 * (0.5f - f2));
			path2.lineTo(-frame.getWidth() * (0.5f - t3), frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() / 2, dx1);
			path2.lineTo(-frame.getWidth() * (0.5f - t3), (dx1 - height2 * (0.5f - f2) * 2) - height2 * (f2 - f1) * 2);
			path2.lineTo(-frame.getWidth() * (0.5f - t3), dx1 - height2 * (0.5f - f2) * 2);
			path2.lineTo(-frame.getWidth() * (0.5f - f2), dx1 - height2 * (0.5f - f2) * 2);
			path2.lineTo(-frame.getWidth() * (0.5f - f2), -frame.getHeight() * (0.5f - f3));
			path2.lineTo(-frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f3));
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Each ring of vertices mirrors the first quadrant through both axes, so f1, f2 and f3 set the
	 * whole outline. With the defaults f22 = 0.2, f23 = 0.1 and f3b = 0.3.
	 */
	private GeneralPath star24(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(6480, 8640);
			float f1 = (float) anchor1.getX() / 21600.0F;
			float f2 = (float) anchor1.getY() / 21600.0F;

			Point2D anchor2 = getPoint(1);
			if (anchor2 == null)
				anchor2 = new java.awt.geom.Point2D.Float(4320, Integer.MAX_VALUE);
			float f3 = (float) anchor2.getX() / 21600.0F;
			float f22 = 0.5f - f1;
			float f23 = 0.5f - f2;
			float f3b = 0.5f - f3;

			path2.moveTo(0, -frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() * f22, -frame.getHeight() * f3b);
			path2.lineTo(frame.getWidth() * f23, -frame.getHeight() * f3b);
			path2.lineTo(frame.getWidth() * f23, -frame.getHeight() * f23);
			path2.lineTo(frame.getWidth() * f3b, -frame.getHeight() * f23);
			path2.lineTo(frame.getWidth() * f3b, -frame.getHeight() * f22);
			path2.lineTo(frame.getWidth() / 2, 0);
			path2.lineTo(frame.getWidth() * f3b, frame.getHeight() * f22);
			path2.lineTo(frame.getWidth() * f3b, frame.getHeight() * f23);
			path2.lineTo(frame.getWidth() * f23, frame.getHeight() * f23);
			path2.lineTo(frame.getWidth() * f23, frame.getHeight() * f3b);
			path2.lineTo(frame.getWidth() * f22, frame.getHeight() * f3b);
			path2.lineTo(0, frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() * f22, frame.getHeight() * f3b);
			path2.lineTo(-frame.getWidth() * f23, frame.getHeight() * f3b);
			path2.lineTo(-frame.getWidth() * f23, frame.getHeight() * f23);
			path2.lineTo(-frame.getWidth() * f3b, frame.getHeight() * f23);
			path2.lineTo(-frame.getWidth() * f3b, frame.getHeight() * f22);
			path2.lineTo(-frame.getWidth() / 2, 0);
			path2.lineTo(-frame.getWidth() * f3b, -frame.getHeight() * f22);
			path2.lineTo(-frame.getWidth() * f3b, -frame.getHeight() * f23);
			path2.lineTo(-frame.getWidth() * f23, -frame.getHeight() * f23);
			path2.lineTo(-frame.getWidth() * f23, -frame.getHeight() * f3b);
			path2.lineTo(-frame.getWidth() * f22, -frame.getHeight() * f3b);
			path2.closePath();
		}
		return path2;
	}

	/**
	 * The same inset f2 is used above and below the centre, so the outline stays symmetric top to
	 * bottom; the default (5400, 4320) gives insets of width * 0.25 and height * 0.3.
	 */
	private GeneralPath diamond(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(5400, 4320);
			float f1 = (float) anchor1.getX() / 21600.0F;
			float f2 = (float) anchor1.getY() / 21600.0F;

			path2.moveTo(-frame.getWidth() / 2, -frame.getHeight() * (0.5f - f2));
			path2.lineTo(0, -frame.getHeight() / 2);

			path2.lineTo(frame.getWidth() / 2, -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f2));

			path2.lineTo(frame.getWidth() * (0.5f - f1), frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() / 2, frame.getHeight() * (0.5f - f2));

			path2.lineTo(0, frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() / 2, frame.getHeight() * (0.5f - f2));

			path2.lineTo(-frame.getWidth() * (0.5f - f1), frame.getHeight() * (0.5f - f2));
			path2.lineTo(-frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f2));

			path2.closePath();
		}
		return path2;
	}

	/**
	 * The default (4320, 5400) puts the notch corners at x = width * 0.3 and y = height * 0.25 on
	 * every side.
	 */
	private GeneralPath cross(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(4320, 5400);
			float f1 = (float) anchor1.getX() / 21600.0F;
			float f2 = (float) anchor1.getY() / 21600.0F;

			path2.moveTo(-frame.getWidth() / 2, 0);
			path2.lineTo(-frame.getWidth() * (0.5f - f1), -frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (0.5f - f1), -frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() / 2, 0);
			path2.lineTo(frame.getWidth() * (0.5f - f1), frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() * (0.5f - f1), frame.getHeight() * (0.5f - f2));
			path2.lineTo(-frame.getWidth() * (0.5f - f1), frame.getHeight() * (0.5f - f2));
			path2.lineTo(-frame.getWidth() * (0.5f - f1), frame.getHeight() / 2);
			path2.closePath();
		}
		return path2;
	}

	private GeneralPath triangleBox(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			// x and y of the adjust point are read the other way round here
			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(16200, 5400);
			// With the swapped read, the default (16200, 5400) gives f1 = 0.25 and f2 = 0.75, so
			// the point edge starts at y = height * 0.25 below the centre.
			float f1 = (float) anchor1.getY() / 21600.0F;
			float f2 = (float) anchor1.getX() / 21600.0F;

			path2.moveTo(-frame.getWidth() / 2, frame.getHeight() * (f2 - 0.5f));
			path2.lineTo(0, frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() / 2, frame.getHeight() * (f2 - 0.5f));
			path2.lineTo(frame.getWidth() * (0.5f - f1), frame.getHeight() * (f2 - 0.5f));
			path2.lineTo(frame.getWidth() * (0.5f - f1), -frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() * (0.5f - f1), -frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() * (0.5f - f1), frame.getHeight() * (f2 - 0.5f));
			path2.closePath();
		}
		return path2;
	}

	private GeneralPath houseShape(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			// x and y of the adjust point are read the other way round here
			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(5400, 5400);
			// With both defaults at 5400, the swap does not change the default outline; it matters
			// only when the adjust point has unequal x and y.
			float f1 = (float) anchor1.getY() / 21600.0F;
			float f2 = (float) anchor1.getX() / 21600.0F;

			path2.moveTo(-frame.getWidth() / 2, -frame.getHeight() * (0.5f - f2));
			path2.lineTo(0, -frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() / 2, -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (0.5f - f1), frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() * (0.5f - f1), frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f2));
			path2.closePath();
		}
		return path2;
	}

	/**
	 * The left edge is pointed and the right edge is flat; the default 5400 puts the corners a
	 * quarter of the width in and a quarter of the height up and down.
	 */
	private GeneralPath hexagon(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(5400, 5400);
			float f1 = (float) anchor1.getX() / 21600.0F;
			float f2 = (float) anchor1.getY() / 21600.0F;

			path2.moveTo(-frame.getWidth() / 2, 0);
			path2.lineTo(-frame.getWidth() * (0.5f - f1), -frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() * (0.5f - f1), -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() / 2, -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() / 2, frame.getHeight() * (0.5f - f2));
			path2.lineTo(-frame.getWidth() * (0.5f - f1), frame.getHeight() * (0.5f - f2));
			path2.lineTo(-frame.getWidth() * (0.5f - f1), frame.getHeight() / 2);
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Only the right end gets an arrow head. The default 16200 starts the head at x = width * 0.25
	 * and the shaft half-height is height * 0.25.
	 */
	private GeneralPath leftRightArrow(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(16200, 5400);
			float f1 = (float) anchor1.getX() / 21600.0F;
			float f2 = (float) anchor1.getY() / 21600.0F;

			path2.moveTo(-frame.getWidth() / 2, -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), -frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() / 2, 0);
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), frame.getHeight() * (0.5f - f2));
			path2.lineTo(-frame.getWidth() / 2, frame.getHeight() * (0.5f - f2));
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Fixed outline with no adjust point; each factor is a fraction of the half-width or
	 * half-height from the centre.
	 */
	private GeneralPath lightningBolt(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			path2.moveTo(-frame.getWidth() / 2, -frame.getHeight() / 2 * 0.64f);
			path2.lineTo(-frame.getWidth() / 2 * 0.22f, -frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() / 2 * 0.2f, -frame.getHeight() / 2 * 0.44f);
			path2.lineTo(frame.getWidth() / 2 * 0.02f, -frame.getHeight() / 2 * 0.38f);
			path2.lineTo(frame.getWidth() / 2 * 0.52f, frame.getHeight() / 2 * 0.11f);
			path2.lineTo(frame.getWidth() / 2 * 0.36f, frame.getHeight() / 2 * 0.2f);
			path2.lineTo(frame.getWidth() / 2, frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() / 2 * 0.08f, frame.getHeight() / 2 * 0.38f);
			path2.lineTo(frame.getWidth() / 2 * 0.14f, frame.getHeight() / 2 * 0.29f);
			path2.lineTo(-frame.getWidth() / 2 * 0.52f, -frame.getHeight() / 2 * 0.1f);
			path2.lineTo(-frame.getWidth() / 2 * 0.3f, -frame.getHeight() / 2 * 0.23f);
			path2.closePath();
		}
		return path2;
	}

	private GeneralPath smileyFace(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor = getPoint(0);
			if (anchor == null)
				anchor = new java.awt.geom.Point2D.Float(17520, Integer.MAX_VALUE);

			float ty = (float) (anchor.getX() / 21600.0 * frame.getHeight());
			// by is a fixed mouth baseline; with the default x of 17520, ty is about 0.811 of the
			// height, a little below by.
			float by = 0.76458335F * frame.getHeight();
			// Appended with connect = false, so the face and each eye stay separate subpaths.
			path2.append(new Ellipse2D.Float(-frame.getWidth() / 2, -frame.getHeight() / 2, frame.getWidth(), frame.getHeight()), false);

			path2.append(new Ellipse2D.Float(-frame.getWidth() / 5, -frame.getHeight() / 4, frame.getWidth() / 10, frame.getHeight() / 10), false);
			// The right eye is width / 11 wide against width / 10 for the left, so the two eyes
			// differ slightly in size.
			path2.append(new Ellipse2D.Float(frame.getWidth() / 10, -frame.getHeight() / 4, frame.getWidth() / 11, frame.getHeight() / 10), false);

			// mouth curve
			path2.moveTo(-frame.getWidth() / 4, by - frame.getHeight() / 2 - (ty - by));
			// The endpoints are mirrored about by and the control point is pushed twice as far
			// past ty, so raising ty past by turns the curve from a smile into a frown.
			path2.quadTo(0, ty - frame.getHeight() / 2 + (ty - by) * 2, frame.getWidth() / 4, by - frame.getHeight() / 2 - (ty - by));
		}
		return path2;
	}

	/**
	 * Builds the same two eye ellipses as smileyFace without the face or mouth.
	 */
	private GeneralPath smileyEyes(IRectangle frame) {
		if (altPath == null) {
			altPath = new GeneralPath();

			altPath.append(new Ellipse2D.Float(-frame.getWidth() / 5, -frame.getHeight() / 4, frame.getWidth() / 10, frame.getHeight() / 10), false);
			altPath.append(new Ellipse2D.Float(frame.getWidth() / 10, -frame.getHeight() / 4, frame.getWidth() / 11, frame.getHeight() / 10), false);
		}
		return altPath;
	}

}
