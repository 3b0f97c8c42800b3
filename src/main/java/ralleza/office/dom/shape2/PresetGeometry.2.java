package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds preset shape outlines as paths centred on the origin, so every coordinate runs from minus
 * half to plus half the client rectangle's width or height. Adjust points come from getPoint in a
 * 0..21600 unit space and are divided by 21600 to get fractions of the shape.
 */
public class PresetGeometry extends ShapeBase
{
	/**
	 * Cache shared by every outline builder except arcPair: whichever builder runs first fills it,
	 * and later calls return that path unchanged, even for a different rectangle or a different
	 * builder.
	 */
	private GeneralPath path2 = null;
	/**
	 * Separate cache used only by arcPair, so its outline can coexist with the one held in path2.
	 */
	private GeneralPath altPath = null;

	/**
	 * Outlines a plus sign. The x of adjust point 0 sets the inset of the vertical bar's sides,
	 * the y of point 0 sets the notch depth, and point 1 sets the inner corners of the notches.
	 */
	private GeneralPath plus(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			// With no adjust point 0 the default is 5400/21600 = 0.25, so on a 100-wide rectangle
			// the bar's sides sit at x = ±100 * (0.5 - 0.25) = ±25.
			if(point0 == null) point0 = new Point2D.Float(5400, 5400);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;
			Point2D point1 = getPoint(1);
			if(point1 == null) point1 = new Point2D.Float(2700, 8100);
			float h1 = (float)point1.getX() / 21600;
			float v1 = (float)point1.getY() / 21600;

			// Starts at the middle of the left edge and walks clockwise through the notched
			// corners, which mirror each other about both axes.
			path2.moveTo(-clientRectangle.getWidth() / 2,
					0);
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h1),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h1),
					-clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h0),
					-clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h0),
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h0),
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h0),
					-clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h1),
					-clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h1),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(clientRectangle.getWidth() / 2,
					0);
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h1),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h1),
					clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h0),
					clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h0),
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h0),
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h0),
					clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h1),
					clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h1),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.closePath();
		}
		return this.path2;
	}

	/**
	 * Outlines an arrow pointing down. The x values of the adjust points are applied to the
	 * vertical axis and the y values to the horizontal axis, the reverse of leftArrow and
	 * rightArrow.
	 */
	private GeneralPath downArrow(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			// With the default h0 = 14400/21600 = 2/3, the shaft ends at y = height * (2/3 - 0.5)
			// = height / 6 below the centre.
			if(point0 == null) point0 = new Point2D.Float(14400, 5400);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;
			Point2D point1 = getPoint(1);
			if(point1 == null) point1 = new Point2D.Float(18000, 8100);
			float h1 = (float)point1.getX() / 21600;
			float v1 = (float)point1.getY() / 21600;

			path2.moveTo(-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() * (h0 - 0.5f));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v1),
					clientRectangle.getHeight() * (h0 - 0.5f));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v1),
					clientRectangle.getHeight() * (h1 - 0.5f));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v0),
					clientRectangle.getHeight() * (h1 - 0.5f));
			// Tip of the arrow, at the middle of the bottom edge.
			path2.lineTo(0,
					clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() * (0.5f - v0),
					clientRectangle.getHeight() * (h1 - 0.5f));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - v1),
					clientRectangle.getHeight() * (h1 - 0.5f));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - v1),
					clientRectangle.getHeight() * (h0 - 0.5f));
			path2.lineTo(clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() * (h0 - 0.5f));
			path2.lineTo(clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2);
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Outlines an arrow pointing up. As in downArrow, the x values of the adjust points are
	 * applied to the vertical axis, but here they are measured down from the top edge.
	 */
	private GeneralPath upArrow(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(7200, 5400);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;
			Point2D point1 = getPoint(1);
			if(point1 == null) point1 = new Point2D.Float(3600, 8100);
			float h1 = (float)point1.getX() / 21600;
			float v1 = (float)point1.getY() / 21600;
			// Starts at the tip, the middle of the top edge, and walks clockwise.
			path2.moveTo(0,
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() * (0.5f - v0),
					-clientRectangle.getHeight() * (0.5f - h1));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - v1),
					-clientRectangle.getHeight() * (0.5f - h1));
			path2.lineTo(clientRectangle.getWidth() * (0.5f - v1),
					-clientRectangle.getHeight() * (0.5f - h0));
			path2.lineTo(clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() * (0.5f - h0));
			path2.lineTo(clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() * (0.5f - h0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v1),
					-clientRectangle.getHeight() * (0.5f - h0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v1),
					-clientRectangle.getHeight() * (0.5f - h1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v0),
					-clientRectangle.getHeight() * (0.5f - h1));
			path2.closePath();
		}
		return this.path2;
	}

	/**
	 * Outlines an arrow pointing left. The shaft runs from x fraction h0 to the right edge, and
	 * the head spans the full height.
	 */
	private GeneralPath leftArrow(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(7200, 5400);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;
			Point2D point1 = getPoint(1);
			if(point1 == null) point1 = new Point2D.Float(3600, 8100);
			float h1 = (float)point1.getX() / 21600;
			float v1 = (float)point1.getY() / 21600;

			// Starts at the tip, the middle of the left edge.
			path2.moveTo(-clientRectangle.getWidth() / 2,
					0);
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h1),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h1),
					-clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h0),
					-clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h0),
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h0),
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h0),
					clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h1),
					clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - h1),
					clientRectangle.getHeight() * (0.5f - v0));

			path2.closePath();
		}
		return path2;
	}

	/**
	 * Outlines an arrow pointing right, the mirror of leftArrow. It uses defaults measured from
	 * the left, h0 = 2/3, so the shaft ends two thirds of the way across.
	 */
	private GeneralPath rightArrow(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(14400, 5400);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;
			Point2D point1 = getPoint(1);
			if(point1 == null) point1 = new Point2D.Float(18000, 8100);
			float h1 = (float)point1.getX() / 21600;
			float v1 = (float)point1.getY() / 21600;

			path2.moveTo(-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					-clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(clientRectangle.getWidth() * (h1 - 0.5f),
					-clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(clientRectangle.getWidth() * (h1 - 0.5f),
					-clientRectangle.getHeight() * (0.5f - v0));
			// Tip of the arrow, at the middle of the right edge.
			path2.lineTo(clientRectangle.getWidth() / 2,
					0);
			path2.lineTo(clientRectangle.getWidth() * (h1 - 0.5f),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(clientRectangle.getWidth() * (h1 - 0.5f),
					clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					clientRectangle.getHeight() * (0.5f - v1));
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() / 2);
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Outlines a chevron. Only the x of adjust point 0 is used: it places both the start of the
	 * tip on the right and, mirrored, the depth of the notch on the left.
	 */
	private GeneralPath chevron(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			// The default y is never read, because only the x of point 0 is used in this builder.
			if(point0 == null) point0 = new Point2D.Float(16200, Integer.MAX_VALUE);
			float h0 = (float)point0.getX() / 21600;

			path2.moveTo(clientRectangle.getWidth() * (h0 - 0.5f),
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() / 2,
					0);
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() / 2);
			// The notch point is the mirror of the tip's start, at x = width * (0.5 - h0). With
			// the default h0 = 0.75 it lies at width / 4 to the left of the centre.
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h0),
					0);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2);
			path2.closePath();
		}
		return this.path2;
	}

	/**
	 * Outlines a pentagon-style arrow: a rectangle with a pointed right end starting at x fraction
	 * h0. Only the x of adjust point 0 is used.
	 */
	private GeneralPath pentagon(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(16200, Integer.MAX_VALUE);
			float h0 = (float)point0.getX() / 21600;

			path2.moveTo(clientRectangle.getWidth() * (h0 - 0.5f),
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() / 2,
					0);
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() / 2);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2);
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Outlines a notched arrow: a shaft between y fractions v0 and 1 - v0, a head from x fraction
	 * h0, and a V-notch cut into the left end.
	 */
	private GeneralPath homePlate(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(16200, 5400);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;

			path2.moveTo(clientRectangle.getWidth() * (h0 - 0.5f),
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() / 2,
					0);
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() * (0.5f - v0));
			// The depth of the notch scales with both the head length and the shaft thickness.
			// With the defaults h0 = 0.75 and v0 = 0.25, (1 - 0.75) * (1 - 0.5) = 0.125, so this
			// point sits at x = -width * 0.375.
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - (1 - h0) * (1 - v0 * 2)),
					0);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Outlines a right arrow with two stripes on its left end. The path holds three separate
	 * closed subpaths, and they must not overlap, or a non-zero winding fill would merge them.
	 */
	private GeneralPath stripedRightArrow(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(16200, 5400);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;
			// Stripe positions are multiples of 1/32 of the width measured from the left edge:
			// stripe 1 spans 0..1, stripe 2 spans 2..4, and the arrow body starts at 5.
			float dif = (float)1 / 32;

			path2.moveTo(clientRectangle.getWidth() * (h0 - 0.5f),
					-clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() / 2,
					0);
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					clientRectangle.getHeight() / 2);
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - 5 * dif),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - 5 * dif),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(clientRectangle.getWidth() * (h0 - 0.5f),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.closePath();

			// Stripe 1
			path2.moveTo(-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - 1 * dif),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - 1 * dif),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() * (0.5f - v0));
			path2.closePath();

			// Stripe 2

			path2.moveTo(-clientRectangle.getWidth() * (0.5f - 2 * dif),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - 4 * dif),
					-clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - 4 * dif),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - 2 * dif),
					clientRectangle.getHeight() * (0.5f - v0));
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Outlines a crescent built from elliptical arcs and connecting lines. Adjust point 0 sets
	 * where the arcs sit and meet, and point 1 sets the height of the inner line segments.
	 */
	private GeneralPath moon(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(12960, 19440);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;

			Point2D point1 = getPoint(1);
			// Only the x of point 1 is read, so the default y has no effect.
			if(point1 == null) point1 = new Point2D.Float(14400, Integer.MAX_VALUE);
			float h1 = (float)point1.getX() / 21600;

			// Yields NaN when h1 is outside 0..2, because acos needs an argument in -1..1.
			float arc2end = (float)Math.acos(1 - h1);
			// The asin argument must stay within -1..1, and the divisor h0 - v0 + 1 must not be
			// zero, or lastPhi becomes NaN or infinite. With the defaults h0 = 0.6 and v0 = 0.9:
			// (1.8 - 0.6 - 1) / 0.7 ≈ 0.286, so lastPhi is about 16.6 degrees.
			float lastPhi = (float)Math.asin((2*v0-h0-1)/(h0-v0+1));

			float mannshaften = (float)(clientRectangle.getWidth() * ((h0-v0+1) / 2) * Math.sin(arc2end));


			// All four arcs use ellipses twice the rectangle's height tall, so only the upper half
			// of each ellipse falls inside the shape. Angles follow the Arc2D convention: degrees,
			// counterclockwise, with 0 pointing along positive x.
			Arc2D.Float arc1 = new Arc2D.Float(
					-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2,
					clientRectangle.getWidth() * ((h0-v0+1) / 2) * 2,
					clientRectangle.getHeight() * 2,
					180, -90 - (float)Math.toDegrees(lastPhi),
							Arc2D.OPEN
					);
			Arc2D.Float arc2 = new Arc2D.Float(
					-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2,
					clientRectangle.getWidth() * ((h0-v0+1) / 2) * 2,
					clientRectangle.getHeight() * 2,
					90 - (float)Math.toDegrees(lastPhi), (float)Math.toDegrees(lastPhi) - (float)Math.toDegrees(arc2end),
					Arc2D.OPEN
					);
			Arc2D.Float arc3 = new Arc2D.Float(
					-clientRectangle.getWidth() * (1.5f-2*v0+h0),
					-clientRectangle.getHeight() / 2,
					clientRectangle.getWidth() * ((h0-v0+1) / 2) * 2,
					clientRectangle.getHeight() * 2,
					90 - (float)Math.toDegrees(arc2end), (float)Math.toDegrees(arc2end),
					Arc2D.OPEN
					);
			Arc2D.Float arc4 = new Arc2D.Float(
					-clientRectangle.getWidth() * (1.5f-2*v0+h0),
					-clientRectangle.getHeight() / 2,
					clientRectangle.getWidth() * ((h0-v0+1) / 2) * 2,
					clientRectangle.getHeight() * 2,
					90 + (float)Math.toDegrees(lastPhi), 90 - (float)Math.toDegrees(lastPhi),
					Arc2D.OPEN
					);
			// The order of appending matters. Appending with connect set to true joins an arc to
			// the current point, while false starts a new subpath.
			path2.append(arc2, false);

			path2.lineTo(
					mannshaften - clientRectangle.getWidth() * (v0 - h0) / 2 - clientRectangle.getWidth() * (1 - v0),
					clientRectangle.getHeight() * (h1 - 0.5f));

			path2.lineTo(
					clientRectangle.getWidth() * h0 / 2,
					clientRectangle.getHeight() / 2);

			path2.lineTo(
					mannshaften + clientRectangle.getWidth() * (1.5f * v0 - h0 / 2 - 1) + clientRectangle.getWidth() * (1 - v0),
					clientRectangle.getHeight() * (h1 - 0.5f));

			path2.lineTo(
					mannshaften + clientRectangle.getWidth() * (1.5f * v0 - h0 / 2 - 1),
					clientRectangle.getHeight() * (h1 - 0.5f));
			path2.append(arc3, true);

			path2.lineTo(
					-clientRectangle.getWidth() * (v0 - h0) / 2,
					-clientRectangle.getHeight() / 2);

			path2.append(arc1, false);

			path2.append(arc4, true);
			path2.closePath();
		}
		return this.path2;
	}

	/**
	 * Draws only the outer arcs of the moon outline, arc1 and the arc4 equivalent, into altPath.
	 * It uses the same adjust-point-0 defaults and formulas as moon, so the two stay aligned when
	 * drawn together.
	 */
	private GeneralPath arcPair(IRectangle clientRectangle)
	{
		if(altPath == null)
		{
			altPath = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(12960, 19440);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;

			// Same formula and domain limits as lastPhi in moon.
			float lastPhi = (float)Math.asin((2*v0-h0-1)/(h0-v0+1));

			Arc2D.Float arc1 = new Arc2D.Float(
					-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2,
					clientRectangle.getWidth() * ((h0-v0+1) / 2) * 2,
					clientRectangle.getHeight() * 2,
					180, -90 - (float)Math.toDegrees(lastPhi),
							Arc2D.OPEN
					);

			Arc2D.Float arc3 = new Arc2D.Float(
					-clientRectangle.getWidth() * (1.5f-2*v0+h0),
					-clientRectangle.getHeight() / 2,
					clientRectangle.getWidth() * ((h0-v0+1) / 2) * 2,
					clientRectangle.getHeight() * 2,
					90 + (float)Math.toDegrees(lastPhi), 90 - (float)Math.toDegrees(lastPhi),
					Arc2D.OPEN
					);
			altPath.append(arc1, false);
			altPath.append(arc3, true);
			altPath.closePath();
		}
		return this.altPath;
	}
}
