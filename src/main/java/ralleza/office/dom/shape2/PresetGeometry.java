/*
 * Builds java.awt.geom outlines for numbered preset shapes and paints them through an
 * AbstractGraphics. createPath maps the preset number in mode to one builder. Each builder draws
 * in a frame centred on the origin and sized by the rectangle's width and height, reads adjust
 * points through getPoint (mostly as fractions of 21600 or 10800), and falls back to built-in
 * defaults when a point is null. Results are cached in path2, altPath and arcPath and are built
 * again only after createPath, seeing the visible flag set, clears all three. draw moves the
 * origin to the rectangle's centre, fills the main path, adds a darker second path or arrow-head
 * ends for some types, then paints an embedded image or OLE parent. Copying, bounds sizing and the
 * shape-kind queries all switch on the same preset number.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.ValueMapper;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.OleObject;

import java.awt.Color;
import java.util.List;
import java.util.ArrayList;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class PresetGeometry extends ShapeBase {
	private static final int FULL_ANGLE = 21600;
	private static final int HALF_ANGLE = 10800;
	/**
	 * 90 degrees in the angle units of the adjust points, since 5898240 / 90 = 65536 per degree.
	 * createArcPath2 divides by this and multiplies by 90 to get degrees, so -11796480 becomes
	 * -180.
	 */
	private static final int ANGLE_FIXED_SCALE = 5898240;
	private static final float RATIO_0_379 = 0.379f;
	private static final float RATIO_0_622 = 0.622f;
	/**
	 * starPath reads this as the height of the inner vertex between its two lower points; the
	 * star's other fractions are written there as literals.
	 */
	private static final float RATIO_0_769 = 0.769f;
	private static final float RATIO_1_0 = 1.0f;
	private static final float RATIO_0_0 = 0.0f;
	private static final float RATIO_0_192 = 0.192f;
	private static final float RATIO_0_31 = 0.31f;
	private static final float RATIO_0_381 = 0.381f;
	private static final float HALF = 0.5f;
	private static final float RATIO_0_615 = 0.615f;
	private static final float RATIO_0_686 = 0.686f;
	private static final float RATIO_0_805 = 0.805f;
	private static final float UNIT = 1.0f;
    private String description;
	/**
	 * Preset name. setPresetName and setPresetType keep it and mode in step through ValueMapper,
	 * so change it through one of those setters rather than directly.
	 */
	private String altText;
	/**
	 * Preset number returned by getPresetType; every switch in this class (path choice, sizing,
	 * degenerate, text box) keys on it. It is not fillMode, which is what getMode returns.
	 */
	private int mode;
	/**
	 * Cache of the main outline. The createPath builders fill it only while it is null, so the
	 * rectangle passed on the first call after a reset fixes the geometry until createPath clears
	 * it again.
	 */
	private GeneralPath path2 = null;
	/**
	 * Second cache, filled by the getPath builders and returned as it stands by the default
	 * branches of getPath and getSecondaryPath; null until one of those builders runs after a
	 * reset.
	 */
	private GeneralPath altPath = null;
	/**
	 * Cache for the line-end arrow heads and for buildFrame; cleared together with the other two
	 * caches.
	 */
	private GeneralPath arcPath = null;
	/**
	 * Chooses between the two type-521 variants in both createPath and getPath; set through
	 * setAlternate.
	 */
	private boolean alternate = false;

	private ShapeBase base;
	private ShapeBase secondaryPart;
	/**
	 * Read and written only by getQuadrant and setQuadrant; updateQuadrant writes the line style's
	 * direction, not this field.
	 */
	private int quadrant;

	/**
	 * Returned by getMode and set by setMode; separate from mode, which holds the preset number.
	 */
	private int fillMode;

    public String getDescription() {
		return description;
	}
    public void setDescription(String description) {
		this.description = description;
	}
	public String getPresetName() {
		return altText;
	}
    /**
     * Stores the name and derives the preset number from it through ValueMapper. Cached paths are
     * not cleared, so a shape already built keeps its old outline until createPath next sees the
     * visible flag set.
     */
    public void setPresetName(String name) {
		this.altText = name;
		this.mode = ValueMapper.parseShapeName(name);
	}
	/**
	 * Returns the last main outline built, or null before the first createPath call or right after
	 * a reset; nothing is rebuilt here.
	 */
	public GeneralPath getCachedPath() {
		return path2;
	}
	public int getPresetType() {
		return mode;
	}
	/**
	 * Inverse of setPresetName: stores the number and the name formatted from it.
	 */
	public void setPresetType(int presetType) {
		this.mode = presetType;
		this.altText = ValueMapper.formatShapeName(presetType);
	}
	public ShapeBase getPrimaryPart() {
		return base;
	}
	public void setPrimaryPart(ShapeBase base) {
		this.base = base;
	}
	public ShapeBase getSecondaryPart() {
		return secondaryPart;
	}
	public void setSecondaryPart(ShapeBase secondaryPart) {
		this.secondaryPart = secondaryPart;
	}

	/**
	 * Prints the preset name, followed by the parent in brackets when one is set.
	 */
	@Override
	public String toString() {
		if (getParent() != null)
			return getPresetName() + "[" + getParent() + "]";
		else
			return getPresetName();
	}

	/**
	 * Only types 61 and 71 report a height, taken from the style's line width; every other type
	 * reports 0.
	 */
	@Override
	public float getHeight() {
		switch (getPresetType()) {
		case 61:
		case 71:
			return getLineStyle().getLineWidth();
		default:
			return 0;
		}
	}

	@Override
	public float getWidth() {
		return 0;
	}

	/**
	 * Returns the main outline for the current preset in shape-centred coordinates. rect gives the
	 * size; clipRect is passed only to the connector types 74 and 77, which need the raw bounds to
	 * place their bend. A type with no case returns path2 unchanged, which is null right after a
	 * reset.
	 */
	public GeneralPath createPath(IRectangle rect, IRectangle clipRect)

	{
		// The visible flag acts as a one-shot invalidation. When it is set, all three caches are
		// dropped and the flag is cleared, so this call rebuilds and later calls reuse the new
		// paths. Setting it again is the only way shown here to force a rebuild after a size or
		// adjust change.
		if (isVisible()) {
			path2 = null;
			arcPath = null;
			altPath = null;
			this.setVisible(false);
		}
		// Each builder returns its cached path when path2 is already set and ignores rect in that
		// case. Types 64 and 71 share the same diagonal builder.
		switch (getPresetType()) {
		case 11:
			return rectPath(rect);
		case 12:
			return trapezoidPath(rect);
		case 13:
			return createTrapezoidPath(rect);
		case 14:
			return createDiamondPath(rect);
		case 15:
			return createRoundedRectPath(rect);
		case 16:
			return createOctagonPath(rect);
		case 17:
			return createTrianglePath(rect);
		case 18:
			return createRightTrianglePath(rect);
		case 19:
			return ellipsePath(rect);
		case 21:
			return buildPath21(rect);
		case 22:
			return buildPath22(rect);
		case 23:
			return buildPath23(rect);
		case 24:
			return buildPath24(rect);
		case 25:
			return buildPath25(rect);
		case 26:
			return buildPath26(rect);
		case 27:
			return buildPath27(rect);
		case 28:
			return buildPath28(rect);
		case 29:
			return buildPath29(rect);
		case 44:
			return starPath(rect);
		case 61:
			return horizontalLinePath(rect);
		case 64:
			return diagonalLinePath(rect);
		case 71:
			return diagonalLinePath(rect);
		// Connector types take their bend from adjust point 0 in absolute units, so they also
		// receive the raw bounds to recentre it.
		case 74:
			return bentConnectorPath(rect, clipRect);
		case 77:
			return leftArcPath(rect, clipRect);
		case 110:
			return createHexagonPath(rect);
		case 111:
			return createCrossPath(rect);
		case 112:
			return pentagonPath(rect);
		case 113:
			return createCanPath(rect);
		case 114:
			return framePath(rect);
		case 115:
			return createFramePath(rect);
		case 116:
			return createFoldedCornerPath(rect);
		case 117:
			return buildPath117(rect);
		case 118:
			return ringPath(rect);
		case 119:
			return createNoSmokingPath(rect);
		case 120:
			return createChordPath(rect);
		case 121:
			return heart(rect);
		case 122:
			return buildPath122(rect);
		case 123:
			return sunburst(rect);
		case 124:
			return buildPath124(rect);
		case 125:
			return pie(rect);
		case 126:
			return rightBracket(rect);
		case 127:
			return leftBracket(rect);
		case 128:
			return octagon(rect);
		case 129:
			return rightHalfRound(rect);
		case 130:
			return leftHalfRound(rect);
		case 131:
			return rightBrace(rect);
		case 132:
			return leftBrace(rect);
		case 210:
			return buildScrollPath(rect);
		case 211:
			return buildStepPolygonPath(rect);
		case 212:
			return buildPolygonPath(rect);
		case 213:
			return buildCurvedRightPath(rect);
		case 214:
			return buildCurvedTopPath(rect);
		case 215:
			return buildCurvedLeftPath(rect);
		case 216:
			return moon(rect);
		case 217:
			return stripedRightArrow(rect);
		case 218:
			return homePlate(rect);
		case 219:
			return pentagon(rect);
		case 220:
			return chevron(rect);
		case 221:
			return rightArrow(rect);
		case 222:
			return leftArrow(rect);
		case 223:
			return upArrow(rect);
		case 224:
			return downArrow(rect);
		case 225:
			return plus(rect);
		case 226:
			return createCrossPath2(rect);
		case 227:
			return createStarPath(rect);
		case 228:
			return createArcPath2(rect);
		// Type 521 has two outlines: buildFrame caches in arcPath, while bevelFramePath caches in
		// path2. getPath picks the matching second path from the same flag.
		case 521:
			if (alternate) {
				return buildFrame(rect);
			} else {
				return bevelFramePath(rect);
			}
		}
		return path2;
	}

	/**
	 * Paints in up to four passes around a saved transform. The passes are: the style fill over
	 * the main path; for isCurvedConnector types, a darker copy of a solid fill over the second
	 * path; the style paint over the main path; and the arrow heads of degenerate types. An
	 * embedded image or OLE parent is drawn last.
	 */
	public void draw(AbstractGraphics g, IRectangle rect, IRectangle clipRect) {
		// Saved before applyFlipTransform, so every translation, rotation, flip and scale made
		// below is undone in one step at the end.
		AffineTransform oldTransform = g.getTransform();
		this.applyFlipTransform(g, rect);

		// createPath is called twice here. Any reset happens in the first call, so the second
		// returns the same cached object.
		if (getLineStyle().getFill() != null && createPath(rect, clipRect) != null)
			getLineStyle().getFill().paintPath(g, createPath(rect, clipRect));

		// Reached only by isCurvedConnector types whose fill is a SolidFill. The colour from the
		// fill's getImageCache() is darkened with Color.darker, converted to a SpreadsheetColor
		// and used on the second path from getPath.
		if (isCurvedConnector() && getLineStyle().getFill() instanceof SolidFill) {
			Color c = ((SolidFill) getLineStyle().getFill()).getImageCache()
					.toAwtColor().darker();
			g.setFillStyle(SpreadsheetColor.ofRgb(c.getRed(),c.getGreen(),c.getBlue()));
			if (getPath(rect, clipRect) != null)
				g.drawPath(getPath(rect, clipRect));
		}

		// When the style has the property with this key, draw mode 1 skips this pass entirely and
		// any other mode is passed to the graphics. Without the property, the mode comes from
		// getAdjustmentCount instead.
		if (getLineStyle().hasProperty(537133060)) {
			if (getLineStyle().getDrawMode() != 1) {
				GeneralPath p = createPath(rect, clipRect);
				if (p != null) {
					g.setFillStyle(getLineStyle().getPaint());
					// Line width is scaled by Units.LINE_SCALE before use, in both branches.
					g.setLineWidth(getLineStyle().getLineWidth() * Units.LINE_SCALE);
					g.setMode(getLineStyle().getDrawMode());
					g.fillPath(p);
				}
			}
		} else {
			g.setFillStyle(getLineStyle().getPaint());
			g.setLineWidth(getLineStyle().getLineWidth() * Units.LINE_SCALE);
			// getAdjustmentCount gives 2 for every preset number, listed or not, so this branch
			// always sets mode 2.
			g.setMode(getAdjustmentCount());
			GeneralPath p = createPath(rect, clipRect);
			if (p != null) {
				g.fillPath(p);
			}
		}

		// Degenerate types have no fillable area. For 61, 71, 74 and 77, getSecondaryPath returns
		// the arrow heads, which are drawn and filled in the style paint; 64, 125 and 129 to 132
		// get null and skip this step.
		if (this.isDegenerate()) {
			GeneralPath p = getSecondaryPath(rect, clipRect);
			if (p != null) {
				g.setStrokeStyle(getLineStyle().getPaint());
				g.drawPath(p);
				g.fillPath(p);
			}
		}

		// Type 125 never draws its parent. An EmbeddedImage is drawn in a unit square: the origin
		// moves to the rectangle's top-left corner and the scale to width by height, and both are
		// undone afterwards. An OleObject gets the same translation plus a rectangle starting at
		// (-w/2, -h/2); that translation is left for the final setTransform to undo.
		if (getParent() != null && getPresetType() != 125) {
			if (getParent() instanceof EmbeddedImage) {
				EmbeddedImage q1 = (EmbeddedImage) getParent();
				g.translate(-rect.getWidth() / 2, -rect.getHeight() / 2);
				g.scale(rect.getWidth(), rect.getHeight());
				q1.draw(g, null);
				// Undoes the scale first and the translation second, the reverse of the order they
				// were applied in.
				g.scale(1.0 / rect.getWidth(), 1.0 / rect.getHeight());
				g.translate(rect.getWidth() / 2, rect.getHeight() / 2);
			} else if (getParent() instanceof OleObject) {
				g.translate(-rect.getWidth() / 2, -rect.getHeight() / 2);
				((OleObject) getParent()).paint2(g, new RectangleF(-rect
						.getWidth() / 2, -rect.getHeight() / 2, rect.getWidth(),
						rect.getHeight()));
			}
		}

		g.setTransform(oldTransform);
	}

	/**
	 * Returns 2 for every listed preset number and 2 for any other, so the result never depends on
	 * the type.
	 */
	private int getAdjustmentCount() {
		switch (getPresetType()) {
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 44:
		case 61:
		case 64:
		case 71:
		case 74:
		case 77:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 210:
		case 211:
		case 212:
		case 213:
		case 214:
		case 215:
		case 216:
		case 217:
		case 218:
		case 219:
		case 220:
		case 221:
		case 222:
		case 223:
		case 224:
		case 225:
		case 226:
		case 227:
		case 228:
			return 2;
		}
		return 2;
	}

	/**
	 * Builds type 228: a band between an outer arc on the full ellipse and an inner arc on an
	 * ellipse scaled by rat, joined at the angle2 end by a three-point head. Point 0 holds the
	 * start and end angles in 1/65536 degree; point 1's x holds the inner fraction. With the
	 * defaults the angles are -180 and 0 degrees and rat is 0.25, so the head runs from (0.625w,
	 * 0) through about (0.375w, 0.25h) to (0.125w, 0).
	 */
	private GeneralPath createArcPath2(IRectangle rect) {
		if (path2 == null) {
			path2 = new GeneralPath();
			Point2D p = getPoint(0);
			if (p == null)
				p = new Point2D.Float(-2 * ANGLE_FIXED_SCALE, 0);
			// angles are given in 1/65536 of a degree
			float angle1 = (float) p.getX() / ANGLE_FIXED_SCALE * 90;
			// angle2 is the end of the band that carries the head; angle1 is the other end.
			float angle2 = (float) p.getY() / ANGLE_FIXED_SCALE * 90;
			p = getPoint(1);
			if (p == null)
				p = new Point2D.Float(5400, 2147483647);
			// Only x is read. The inner ellipse has radii rat*w and rat*h, and rat*w - w/8 places
			// the head's inner corner.
			float rat = (float) p.getX() / 21600;

			// Outer corner of the head on the angle2 ray at 5/8 of the size; for w = 160, h = 80
			// and angle2 = 0 this is (100, 0). cos and sin are used with y growing downward, so
			// positive angles turn clockwise on screen.
			float ix = rect.getWidth() * 5 / 8f
					* (float) Math.cos(Math.toRadians(angle2));
			float iy = rect.getHeight() * 5 / 8f
					* (float) Math.sin(Math.toRadians(angle2));

			float ix1 = (rect.getWidth() * rat - rect.getWidth() / 8f)
					* (float) Math.cos(Math.toRadians(angle2));
			float iy1 = (rect.getHeight() * rat - rect.getHeight() / 8f)
					* (float) Math.sin(Math.toRadians(angle2));

			// f is how far the tip reaches along the tangent: 0.25h when rat = 0.25, shrinking as
			// rat grows and reaching 0 at rat = 0.75.
			float f = rect.getHeight() * (0.375f - rat / 2);
			float ix11 = rect.getWidth() * (0.5f + rat) / 2
					* (float) Math.cos(Math.toRadians(angle2));
			float iy11 = rect.getHeight() * (0.5f + rat) / 2
					* (float) Math.sin(Math.toRadians(angle2));
			float ix2 = rect.getWidth() * (0.5f + rat) / 2
					* (float) Math.cos(Math.toRadians(angle2));
			float iy2 = rect.getHeight() * (0.5f + rat) / 2
					* (float) Math.sin(Math.toRadians(angle2));
			// Tangent angle at the mid point (ix2, iy2) of the ellipse whose radii are (0.5 +
			// rat)/2 times w and h, taken from the slope -x*b^2/(y*a^2). Its absolute value is
			// kept, and the quadrant branches below supply the sign.
			float f1 = Math
					.abs((float) Math.atan(-ix2
							* Math.pow(rect.getHeight() * (0.5f + rat) / 2, 2)
							/ (iy2 * Math.pow(
									rect.getWidth() * (0.5f + rat) / 2, 2))));
			// At iy2 = 0 the slope formula divides by zero; the tangent there is vertical, so the
			// angle is set to a quarter turn directly.
			if (iy2 == 0)
				f1 = (float) Math.PI / 2;
			// Moves the tip by f along the tangent, with the signs set by the quadrant of (ix2,
			// iy2). If ix2 is 0, or ix2 is negative with iy2 exactly 0, no branch matches and the
			// tip stays on the middle ellipse.
			if (ix2 > 0 && iy2 >= 0) {
				ix11 -= f * (float) Math.cos(f1);
				iy11 += f * (float) Math.sin(f1);
			} else if (ix2 < 0 && iy2 > 0) {
				ix11 -= f * (float) Math.cos(f1);
				iy11 -= f * (float) Math.sin(f1);
			} else if (ix2 < 0 && iy2 < 0) {
				ix11 += f * (float) Math.cos(f1);
				iy11 -= f * (float) Math.sin(f1);
			} else if (ix2 > 0 && iy2 < 0) {
				ix11 += f * (float) Math.cos(f1);
				iy11 += f * (float) Math.sin(f1);
			}
			// Keeps the sweep from angle1 to angle2 non-positive. For example, 90 and 0 give 90,
			// which becomes -270; the defaults give -180, which is left unchanged.
			float angle = angle1 - angle2;
			if (angle > 0)
				angle -= 360;
			// Arc2D measures angles counter-clockwise on screen, the opposite of the cos/sin
			// points above, so start and extent are negated. arc2 runs back the other way so the
			// outline forms a single loop.
			Arc2D.Float arc1 = new Arc2D.Float(-rect.getWidth() / 2, -rect
					.getHeight() / 2, rect.getWidth(), rect.getHeight(), -angle1,
					angle, Arc2D.OPEN);
			Arc2D.Float arc2 = new Arc2D.Float(-rect.getWidth() * rat, -rect
					.getHeight()
					* rat, rect.getWidth() * rat * 2, rect.getHeight() * rat * 2,
					-angle2, -angle, Arc2D.OPEN);
			// Order matters: outer arc, the three head points, the inner arc joined with connect =
			// true, then closePath back to the outer arc's start.
			path2.append(arc1, false);
			path2.lineTo(ix, iy);
			path2.lineTo(ix11, iy11);
			path2.lineTo(ix1, iy1);
			path2.append(arc2, true);
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Builds type 227: 32 points, with the four tips at the edge midpoints and seven stepped
	 * points between each neighbouring pair. The four fractions come from points 0 and 1 over
	 * 21600, and a coordinate w*(0.5 - a) lies a*w in from that edge. The defaults 0.25, 0.375,
	 * 0.125 and 0.4375 put the first step at (0.125w, -0.375h).
	 */
	private GeneralPath createStarPath(IRectangle rect) {
		if (path2 == null) {
			path2 = new GeneralPath();
			Point2D p = getPoint(0);
			if (p == null)
				p = new Point2D.Float(5400, 8100);
			float adj1 = (float) p.getX() / 21600;
			float adj2 = (float) p.getY() / 21600;
			p = getPoint(1);
			if (p == null)
				p = new Point2D.Float(2700, 9450);
			float adj3 = (float) p.getX() / 21600;
			float adj4 = (float) p.getY() / 21600;

			// size is the divisor for the tips, which sit at half the width and half the height.
			int size = 2;
			path2.moveTo(0, -rect.getHeight() / size);
			path2.lineTo(rect.getWidth() * (0.5f - adj2), -rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(rect.getWidth() * (0.5f - adj4), -rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(rect.getWidth() * (0.5f - adj4), -rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(rect.getWidth() * (0.5f - adj1), -rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(rect.getWidth() * (0.5f - adj1), -rect.getHeight()
					* (0.5f - adj4));
			path2.lineTo(rect.getWidth() * (0.5f - adj3), -rect.getHeight()
					* (0.5f - adj4));
			path2.lineTo(rect.getWidth() * (0.5f - adj3), -rect.getHeight()
					* (0.5f - adj2));
			// Right tip. The run into it is mirrored across the horizontal axis (in reverse order)
			// to reach the bottom tip, and the left half mirrors the right, so the outline is
			// symmetric in both axes.
			path2.lineTo(rect.getWidth() / size, 0);
			path2.lineTo(rect.getWidth() * (0.5f - adj3), rect.getHeight()
					* (0.5f - adj2));
			path2.lineTo(rect.getWidth() * (0.5f - adj3), rect.getHeight()
					* (0.5f - adj4));
			path2.lineTo(rect.getWidth() * (0.5f - adj1), rect.getHeight()
					* (0.5f - adj4));
			path2.lineTo(rect.getWidth() * (0.5f - adj1), rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(rect.getWidth() * (0.5f - adj4), rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(rect.getWidth() * (0.5f - adj4), rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(rect.getWidth() * (0.5f - adj2), rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(0, rect.getHeight() / size);
			path2.lineTo(-rect.getWidth() * (0.5f - adj2), rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(-rect.getWidth() * (0.5f - adj4), rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(-rect.getWidth() * (0.5f - adj4), rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(-rect.getWidth() * (0.5f - adj1), rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(-rect.getWidth() * (0.5f - adj1), rect.getHeight()
					* (0.5f - adj4));
			path2.lineTo(-rect.getWidth() * (0.5f - adj3), rect.getHeight()
					* (0.5f - adj4));
			path2.lineTo(-rect.getWidth() * (0.5f - adj3), rect.getHeight()
					* (0.5f - adj2));
			path2.lineTo(-rect.getWidth() / size, 0);
			path2.lineTo(-rect.getWidth() * (0.5f - adj3), -rect.getHeight()
					* (0.5f - adj2));
			path2.lineTo(-rect.getWidth() * (0.5f - adj3), -rect.getHeight()
					* (0.5f - adj4));
			path2.lineTo(-rect.getWidth() * (0.5f - adj1), -rect.getHeight()
					* (0.5f - adj4));
			path2.lineTo(-rect.getWidth() * (0.5f - adj1), -rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(-rect.getWidth() * (0.5f - adj4), -rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(-rect.getWidth() * (0.5f - adj4), -rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(-rect.getWidth() * (0.5f - adj2), -rect.getHeight()
					* (0.5f - adj3));
			path2.closePath();
		}
		return path2;

	}

	/**
	 * Builds type 226 from 18 points: pointed at the top and bottom edge midpoints, with flat ends
	 * on x = ±w/2 spanning ±h*(0.5 - adj1). The defaults 0.25, 0.25, 0.125 and 0.375 give flat
	 * ends from -0.25h to 0.25h and a first step at (0.25w, -0.375h).
	 */
	private GeneralPath createCrossPath2(IRectangle rect) {
		if (path2 == null) {
			path2 = new GeneralPath();
			Point2D p = getPoint(0);
			if (p == null)
				p = new Point2D.Float(5400, 5400);
			float adj1 = (float) p.getX() / 21600;
			float adj2 = (float) p.getY() / 21600;
			p = getPoint(1);
			if (p == null)
				p = new Point2D.Float(2700, 8100);
			float adj3 = (float) p.getX() / 21600;
			float adj4 = (float) p.getY() / 21600;

			int size = 2;
			path2.moveTo(0, -rect.getHeight() / size);
			path2.lineTo(rect.getWidth() * (0.5f - adj2), -rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(rect.getWidth() * (0.5f - adj4), -rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(rect.getWidth() * (0.5f - adj4), -rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(rect.getWidth() / size, -rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(rect.getWidth() / size, rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(rect.getWidth() * (0.5f - adj4), rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(rect.getWidth() * (0.5f - adj4), rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(rect.getWidth() * (0.5f - adj2), rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(0, rect.getHeight() / size);
			path2.lineTo(-rect.getWidth() * (0.5f - adj2), rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(-rect.getWidth() * (0.5f - adj4), rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(-rect.getWidth() * (0.5f - adj4), rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(-rect.getWidth() / size, rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(-rect.getWidth() / size, -rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(-rect.getWidth() * (0.5f - adj4), -rect.getHeight()
					* (0.5f - adj1));
			path2.lineTo(-rect.getWidth() * (0.5f - adj4), -rect.getHeight()
					* (0.5f - adj3));
			path2.lineTo(-rect.getWidth() * (0.5f - adj2), -rect.getHeight()
					* (0.5f - adj3));
			path2.closePath();
		}
		return path2;
	}

	/**
	 * Builds type 225, the same stepped pattern turned a quarter: points at the left and right
	 * edge midpoints and flat ends on y = ±h/2. h0 and h1 set the x insets, v0 and v1 the y
	 * insets. With the defaults the outline starts at (-w/2, 0), then (-0.375w, -0.25h), (-0.375w,
	 * -0.125h) and (-0.25w, -0.125h).
	 */
	private GeneralPath plus(IRectangle clientRectangle)
	{
		if(path2 == null)
		{
			path2 = new GeneralPath();
			Point2D point0 = getPoint(0);
			if(point0 == null) point0 = new Point2D.Float(5400, 5400);
			float h0 = (float)point0.getX() / 21600;
			float v0 = (float)point0.getY() / 21600;
			Point2D point1 = getPoint(1);
			if(point1 == null) point1 = new Point2D.Float(2700, 8100);
			float h1 = (float)point1.getX() / 21600;
			float v1 = (float)point1.getY() / 21600;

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
	 * Builds type 224 from 10 points, pointing at the bottom edge midpoint. The x values of points
	 * 0 and 1 (h0, h1) give the heights of the two steps, and their y values (v0, v1) give the x
	 * insets, as upArrow also does. The defaults put the steps at 0.167h and 0.333h below the
	 * centre, with x at ±0.125w and ±0.25w.
	 */
	private GeneralPath downArrow(IRectangle clientRectangle)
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
			path2.lineTo(-clientRectangle.getWidth() / 2,
					clientRectangle.getHeight() * (h0 - 0.5f));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v1),
					clientRectangle.getHeight() * (h0 - 0.5f));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v1),
					clientRectangle.getHeight() * (h1 - 0.5f));
			path2.lineTo(-clientRectangle.getWidth() * (0.5f - v0),
					clientRectangle.getHeight() * (h1 - 0.5f));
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
	 * Builds type 223: a point at the top edge midpoint, then two steps out to a full-width body
	 * that runs to the bottom edge. h0 and h1 set the heights and v0 and v1 the x insets; the
	 * defaults give steps at y = -0.333h and -0.167h, with x at ±0.25w and ±0.125w.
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
	 * Builds type 222: a point at the left edge midpoint, steps at x set by h1 and h0 and at
	 * heights set by v0 and v1, and a body reaching the right edge at full height. closePath runs
	 * from the last step back to the point; the defaults give steps at x = -0.333w and -0.167w.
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
	 * Builds type 221: a body from the left edge at full height, steps at x = w*(h0 - 0.5) and
	 * w*(h1 - 0.5), and the point at the right edge midpoint. The defaults h0 = 0.667, h1 = 0.833,
	 * v0 = 0.25 and v1 = 0.375 give steps at 0.167w and 0.333w, with half-heights of 0.125h and
	 * 0.25h.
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
	 * Builds type 220 from six points: a tip at the right edge midpoint and a notch at x = w*(0.5
	 * - h0) on the left. Only point 0's x is read. The default h0 = 0.75 puts the tip's shoulders
	 * at 0.25w and the notch at -0.25w, so the notch sides run parallel to the tip sides.
	 */
	private GeneralPath chevron(IRectangle clientRectangle)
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
			path2.lineTo(clientRectangle.getWidth() * (0.5f - h0),
					0);
			path2.lineTo(-clientRectangle.getWidth() / 2,
					-clientRectangle.getHeight() / 2);
			path2.closePath();
		}
		return this.path2;
	}

	/**
	 * Builds type 219: chevron's outline without the notch, five points with a flat left edge. The
	 * default h0 = 0.75 puts the shoulders at 0.25w.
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
	 * Builds type 218: a head pointing right on a shaft of half-height h*(0.5 - v0), with a notch
	 * in the shaft's left end. The defaults h0 = 0.75 and v0 = 0.25 give shoulders at 0.25w and a
	 * shaft from -0.25h to 0.25h.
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
			// A notch depth of (1 - h0)(1 - 2v0)w keeps its sides parallel to the head. Depth over
			// the shaft half-height equals head length over half the height, both 2(1 - h0)w/h.
			// With the defaults the notch point is at x = -0.375w.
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
	 * Builds type 217 as three closed pieces in one path: a head and shaft as in homePlate without
	 * the notch, starting at x = -w*(0.5 - 5/32), and two stripes. With dif = 1/32 the stripes
	 * cover -0.5w to -0.469w and -0.438w to -0.375w, leaving a 1/32 gap before each next piece.
	 * All three pieces share the shaft's height.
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
	 * Builds type 216 from four arcs of two equal ellipses, each (h0 - v0 + 1)w wide and 2h high
	 * with its top on the top edge. The second ellipse sits (2v0 - h0 - 1)w to the right of the
	 * first: with the defaults 0.6 and 0.9, that is 0.2w, with widths of 0.7w. Math.asin needs
	 * |2v0 - h0 - 1| <= h0 - v0 + 1; outside that range lastPhi is NaN.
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
			if(point1 == null) point1 = new Point2D.Float(14400, Integer.MAX_VALUE);
			float h1 = (float)point1.getX() / 21600;

			// arc2end is the angle where the head meets the arcs, taken from h1. The default h1 =
			// 2/3 gives acos(1/3), about 70.5 degrees.
			float arc2end = (float)Math.acos(1 - h1);
			// lastPhi is the angle where the two ellipses' arcs meet; with the defaults it is
			// asin(0.2 / 0.7), about 16.6 degrees. The numerator is the offset between the
			// ellipses, and the denominator is twice the ellipse's horizontal radius over w.
			float lastPhi = (float)Math.asin((2*v0-h0-1)/(h0-v0+1));

			// Horizontal reach of the arc point at arc2end: the radius (h0 - v0 + 1)w/2 times
			// sin(arc2end). With the defaults this is 0.35w * 0.943, about 0.33w.
			float mannshaften = (float)(clientRectangle.getWidth() * ((h0-v0+1) / 2) * Math.sin(arc2end));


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
			// Path order: arc2, then four straight-line points (the second is the tip at (w*h0/2,
			// h/2)), then arc3 joined in. After that comes a line to the top edge at x = -w(v0 -
			// h0)/2, then arc1 and arc4 joined, then closePath.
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
	 * Second path for type 216, which draw paints darker: moon's arc1 and arc4 geometry joined and
	 * closed. It reads the same point 0 and default as moon, so the two stay aligned, and it is
	 * cached in altPath.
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

    /**
     * Builds type 215 with moon's ellipse arrangement, but each box starts 1.5h above the centre,
     * so the ellipses' lower halves fall inside the shape. Point 1's x, c1c4, sets the head; the
     * default 1/3 gives ang1 = acos(1/3), about 70.5 degrees. After the arcs, a separate open
     * segment runs along the bottom edge from -w(c2c3 - c1c2)/2 to w(1.5c2c3 - 0.5c1c2 - 1), which
     * is -0.15w to 0.05w with the defaults.
     */
    private GeneralPath buildCurvedLeftPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();
            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;
            Point2D a = this.getPoint(1);
            if(a == null)
            {
                a = new Point2D.Float(7200.0f, 0x7FFFFFFF);
            }
            float c1c4 = (float)a.getX() / 21600;
            float ang1 = (float)Math.acos(c1c4);
            // ang2 is moon's lastPhi, with c1c2 and c2c3 in the roles of h0 and v0.
            float ang2 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));
            float c1c5 = (float)(bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*Math.sin(ang1));
            Arc2D.Float curve0 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,-90.0f,-90.0f,Arc2D.OPEN);
            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,(float)Math.toDegrees(ang2)-90.0f,(float)Math.toDegrees(ang1)-(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-(bounds.getWidth()*(1.5f-c2c3*2.0f+c1c2)),-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,(float)Math.toDegrees(ang1)-90.0f,-(float)Math.toDegrees(ang1)-(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve3 = new Arc2D.Float(-(bounds.getWidth()*(1.5f-c2c3*2.0f+c1c2)),-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,180.0f,90.0f-(float)Math.toDegrees(ang2),Arc2D.OPEN);

            this.path2.append(curve1,false);
            // The head's four points: a base point, the tip at (w*c1c2/2, -h/2) on the top edge,
            // the other base point, and the point where curve2 begins. With the defaults the tip
            // is at (0.3w, -0.5h).
            this.path2.lineTo(c1c5-(bounds.getWidth()*(c2c3-c1c2)/2.0f)-bounds.getWidth()*(1-c2c3),-bounds.getHeight()*(0.5f-c1c4));
            this.path2.lineTo(bounds.getWidth()*c1c2/2.0f,-bounds.getHeight()/2.0f);
            this.path2.lineTo(c1c5+(bounds.getWidth()*(1.5f*c2c3-0.5f*c1c2-1.0f))+(bounds.getWidth()*(1-c2c3)),-bounds.getHeight()*(0.5f-c1c4));
            this.path2.lineTo(c1c5+(bounds.getWidth()*(1.5f*c2c3-0.5f*c1c2-1.0f)),-bounds.getHeight()*(0.5f-c1c4));

            this.path2.append(curve2,true);
            this.path2.append(curve0,false);
            this.path2.append(curve3,true);

            this.path2.moveTo(-bounds.getWidth()*(c2c3-c1c2)/2.0f, bounds.getHeight()/2.0f);
            this.path2.lineTo(bounds.getWidth()*(1.5f*c2c3-0.5f*c1c2-1.0f), bounds.getHeight()/2.0f);
        }
        return this.path2;
    }

    /**
     * Second path for type 215: the lower-left quarter arcs of the same two ellipses, joined and
     * closed into one band. It is cached in altPath for draw's darker pass.
     */
    private GeneralPath buildArcLeftPath(IRectangle bounds)
    {
        if(this.altPath == null)
        {
            this.altPath = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,-90.0f,-90.0f,Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-(bounds.getWidth()*(1.5f-c2c3*2.0f+c1c2)),-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,180.0f,90.0f,Arc2D.OPEN);

            this.altPath.append(curve1, false);
            this.altPath.append(curve2, true);

            this.altPath.closePath();
        }
        return this.altPath;
    }

    /**
     * Builds type 214: buildCurvedLeftPath's layout with the axes swapped. The ellipses are 2w
     * wide and (c1c2 - c2c3 + 1)h high, with boxes starting 1.5w left of the centre, so the head
     * points to the left edge at (-w/2, h*c1c2/2). The trailing open segment runs down the right
     * edge.
     */
    private GeneralPath buildCurvedTopPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Point2D a = this.getPoint(1);
            if(a == null)
            {
                a = new Point2D.Float(7200.0f, 0x7FFFFFFF);
            }
            float c1c4 = (float)a.getX() / 21600;
            float ang1 = (float)Math.acos(c1c4);
            float ang2 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));
            // Here the arc point's offset scales with the height, because the ellipses' adjustable
            // radius is the vertical one.
            float c1c5 = (float)(bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*Math.sin(ang1));

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()/2,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,0,90.0f,Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()/2,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,-(float)Math.toDegrees(ang2),-(float)Math.toDegrees(ang1)+(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve3 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,-(float)Math.toDegrees(ang1),(float)Math.toDegrees(ang1)+(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve4 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,90.0f,-90.0f+(float)Math.toDegrees(ang2),Arc2D.OPEN);

            this.path2.append(curve2,false);
            this.path2.lineTo(-bounds.getWidth()*(0.5f-c1c4),c1c5-(bounds.getHeight()*(c2c3-c1c2)/2.0f)-bounds.getHeight()*(1-c2c3));
            this.path2.lineTo(-bounds.getWidth()/2,bounds.getHeight()*c1c2/2.0f);
            this.path2.lineTo(-bounds.getWidth()*(0.5f-c1c4),c1c5+(bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f))+(bounds.getHeight()*(1-c2c3)));
            this.path2.lineTo(-bounds.getWidth()*(0.5f-c1c4),c1c5+(bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f)));

            this.path2.append(curve3,true);
            this.path2.append(curve1,false);
            this.path2.append(curve4,true);

            this.path2.moveTo(bounds.getWidth()/2.0f,-bounds.getHeight()*(c2c3-c1c2)/2.0f);
            this.path2.lineTo(bounds.getWidth()/2.0f,bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f));
        }
        return this.path2;
    }

    /**
     * Second path for type 214: the upper-right quarter arcs of the two ellipses, joined and
     * closed.
     */
    private GeneralPath buildArcTopPath(IRectangle bounds)
    {
        if(this.altPath == null)
        {
            this.altPath = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()/2f,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,90.0f,-90.0f,Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,0,90.0f,Arc2D.OPEN);

            this.altPath.append(curve1, false);
            this.altPath.append(curve2, true);

            this.altPath.closePath();
        }
        return this.altPath;
    }

    /**
     * Builds type 213 with the ellipse pair again, but in boxes that start at the left edge and
     * are 2w wide, so their left halves fall inside the shape. The head points to the right edge
     * at (w/2, h*c1c2/2). Unlike the left and top variants, the outline ends with a line back to
     * the left edge and closePath.
     */
    private GeneralPath buildCurvedRightPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Point2D a = this.getPoint(1);
            if(a == null)
            {
                a = new Point2D.Float(14400.0f, 0x7FFFFFFF);
            }
            float c1c4 = (float)a.getX() / 21600;
            // acos(1 - c1c4) rather than acos(c1c4): with the default c1c4 = 2/3 the angle is
            // again acos(1/3), about 70.5 degrees.
            float ang1 = (float)Math.acos(1-c1c4);
            float ang2 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));
            float c1c5 = (float)(bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*Math.sin(ang1));

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()/2f,-bounds.getHeight()/2f,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,90.0f,90.0f+(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-bounds.getWidth()/2f,-bounds.getHeight()/2f,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,180.0f+(float)Math.toDegrees(ang2),(float)Math.toDegrees(ang1)-(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve3 = new Arc2D.Float(-bounds.getWidth()/2f,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,180.0f+(float)Math.toDegrees(ang1),-(float)Math.toDegrees(ang1),Arc2D.OPEN);
            Arc2D.Float curve4 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,180.0f-(float)Math.toDegrees(ang2),-90.0f+(float)Math.toDegrees(ang2),Arc2D.OPEN);

            this.path2.append(curve2,false);
            this.path2.lineTo(bounds.getWidth()*(c1c4-0.5f),c1c5-(bounds.getHeight()*(c2c3-c1c2)/2.0f)-bounds.getHeight()*(1-c2c3));
            this.path2.lineTo(bounds.getWidth()/2.0f,bounds.getHeight()*c1c2/2.0f);
            this.path2.lineTo(bounds.getWidth()*(c1c4-0.5f),c1c5+(bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f))+(bounds.getHeight()*(1-c2c3)));
            this.path2.lineTo(bounds.getWidth()*(c1c4-0.5f),c1c5+(bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f)));

            this.path2.append(curve3,true);
            this.path2.lineTo(-bounds.getWidth()/2,-bounds.getHeight()*(c2c3-c1c2)/2.0f);
            this.path2.append(curve1,false);
            this.path2.append(curve4,true);

            this.path2.closePath();
        }
        return this.path2;
    }

    /**
     * Second path for type 213: arcs on the left halves of the two ellipses, each bounded by the
     * top of its ellipse and the meeting angle ang2, joined and closed.
     */
    private GeneralPath buildArcCornerPath(IRectangle bounds)
    {
        if(this.altPath == null)
        {
            this.altPath = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Point2D a = this.getPoint(1);
            if(a == null)
            {
                a = new Point2D.Float(14400.0f, 0x7FFFFFFF);
            }

            float ang2 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));

            float ang1 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()/2f,-bounds.getHeight()/2f,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,90.0f,90.0f+(float)Math.toDegrees(ang1),Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,180.0f-(float)Math.toDegrees(ang2),-90.0f+(float)Math.toDegrees(ang2),Arc2D.OPEN);

            this.altPath.append(curve1, false);
            this.altPath.append(curve2, true);

            this.altPath.closePath();
        }
        return this.altPath;
    }

    /**
     * Builds type 212 from nine points: a head on top with its tip at (w*t2c1/2, -h/2) and its
     * base on y = -h(0.5 - t1c1), a shaft down the right to the bottom edge, and a return along
     * the bottom-left. With the defaults 0.429, 0.857 and 0.333, the head base runs from -0.071w
     * to w/2 at y = -0.167h.
     */
    private GeneralPath buildPolygonPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(9257, 18514);
            }
            float t2c1 = (float)c.getX() / 21600;
            float c1c2 = (float)c.getY() / 21600;
            Point2D t2 = this.getPoint(1);
            if(t2 == null)
            {
                t2 = new Point2D.Float(7200.0f, 0x7FFFFFFF);
            }
            float t1c1 = (float)t2.getX() / 21600;

            this.path2.moveTo(-bounds.getWidth()*(0.5f-t2c1),-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*t2c1/2.0f,-bounds.getHeight()/2.0f);
            this.path2.lineTo(bounds.getWidth()/2.0f,-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*(c1c2-0.5f),-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*(c1c2-0.5f),bounds.getHeight()/2.0f);
            this.path2.lineTo(-bounds.getWidth()/2.0f,bounds.getHeight()/2.0f);
            this.path2.lineTo(-bounds.getWidth()/2.0f, bounds.getHeight()*(1.5f-c1c2*2.0f+t2c1));
            this.path2.lineTo(-bounds.getWidth()*(c1c2-t2c1-0.5f),bounds.getHeight()*(1.5f-c1c2*2.0f+t2c1));
            this.path2.lineTo(-bounds.getWidth()*(c1c2-t2c1-0.5f),-bounds.getHeight()*(0.5f-t1c1));

            this.path2.closePath();


        }
        return this.path2;
    }

    /**
     * Builds type 211 from twelve points: the same top head as buildPolygonPath plus a second head
     * on the left with its tip at (-w/2, h*t2c1/2), joined at an inner corner (w*(c1c2 - 0.5),
     * h*(c1c2 - 0.5)). Its default t1c1 is 6171/21600, about 0.286.
     */
    private GeneralPath buildStepPolygonPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(9257, 18514);
            }
            float t2c1 = (float)c.getX() / 21600;
            float c1c2 = (float)c.getY() / 21600;
            Point2D t2 = this.getPoint(1);
            if(t2 == null)
            {
                t2 = new Point2D.Float(6171.0f, 0x7FFFFFFF);
            }
            float t1c1 = (float)t2.getX() / 21600;

            this.path2.moveTo(-bounds.getWidth()*(0.5f-t2c1),-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*t2c1/2.0f,-bounds.getHeight()/2.0f);
            this.path2.lineTo(bounds.getWidth()/2.0f,-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*(c1c2-0.5f),-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*(c1c2-0.5f),bounds.getHeight()*(c1c2-0.5f));
            this.path2.lineTo(-bounds.getWidth()*(0.5f-t1c1),bounds.getHeight()*(c1c2-0.5f));
            this.path2.lineTo(-bounds.getWidth()*(0.5f-t1c1),bounds.getHeight()/2.0f);
            this.path2.lineTo(-bounds.getWidth()/2.0f,bounds.getHeight()*t2c1/2.0f);
            this.path2.lineTo(-bounds.getWidth()*(0.5f-t1c1),-bounds.getHeight()*(0.5f-t2c1));
            this.path2.lineTo(-bounds.getWidth()*(0.5f-t1c1),-bounds.getHeight()*(c1c2-t2c1-0.5f));
            this.path2.lineTo(-bounds.getWidth()*(c1c2-t2c1-0.5f),-bounds.getHeight()*(c1c2-t2c1-0.5f));
            this.path2.lineTo(-bounds.getWidth()*(c1c2-t2c1-0.5f),-bounds.getHeight()*(0.5f-t1c1));

            this.path2.closePath();
        }
        return this.path2;    
    }

    /**
     * Builds type 210 from fixed fractions and reads no adjust points. ay = 0.4 ends the straight
     * sides at y = -0.1h, ax = 0.45 sets the height of the inner curves, and c2c3 = w(1 - ax)/4 =
     * 0.1375w is the horizontal unit for the curves and the V notch. The outline closes along the
     * bottom edge.
     */
    private GeneralPath buildScrollPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            float ay = (float)0.4;
            float ax = (float)0.45;
            float c2c3 = bounds.getWidth()*(1-ax)/4;


            this.path2.moveTo(-bounds.getWidth()/2,bounds.getHeight()/2);
            this.path2.lineTo(-bounds.getWidth()/2,-bounds.getHeight()*(0.5f-ay));
            this.path2.quadTo(-bounds.getWidth()/2.0f,-bounds.getHeight()/2,-c2c3/2.0f,-bounds.getHeight()/2);
            this.path2.quadTo(bounds.getWidth()/2.0f-c2c3,-bounds.getHeight()/2,bounds.getWidth()/2.0f-c2c3,-bounds.getHeight()*(0.5f-ay));

            this.path2.lineTo(bounds.getWidth()/2.0f,-bounds.getHeight()*(0.5f-ay));

            this.path2.lineTo(bounds.getWidth()/2.0f-c2c3*2,bounds.getHeight()*(ay-0.25f));
            this.path2.lineTo(bounds.getWidth()/2.0f-4*c2c3,-bounds.getHeight()*(0.5f-ay));
            this.path2.lineTo(c2c3-bounds.getWidth()*(0.5f-ax),-bounds.getHeight()*(0.5f-ay));
            this.path2.quadTo(c2c3-bounds.getWidth()*(0.5f-ax),-bounds.getHeight()/2.0f*ax,-c2c3/2.0f,-bounds.getHeight()/2.0f*ax);
            this.path2.quadTo(-bounds.getWidth()/2.0f+c2c3*2,-bounds.getHeight()/2.0f*ax,-bounds.getWidth()/2.0f+c2c3*2,-bounds.getHeight()*(0.5f-ay));

            this.path2.lineTo(-(bounds.getWidth()/2.0f-c2c3*2),bounds.getHeight()/2);

            this.path2.closePath();            
        }
        return this.path2;
    }

	/**
	 * Builds type 29 from eleven points: a head on the right with its tip at (w/2, -h(0.5 - f4)),
	 * and two quadratic curves that bend the body down to the bottom-left. f3 and f4 are fixed;
	 * point 0 moves the head base (f1) and the body top (f2), about 0.700 and 0.135 by default.
	 */
	private GeneralPath buildPath29(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(15126, 2912);
			float f1 = (float) anchor1.getX() / 21600.0F;
			float f2 = (float) anchor1.getY() / 21600.0F;
			float f3 = 0.57532406F;
			float f4 = 0.2814352F;

			path2.moveTo(frame.getWidth() * (f1 - 0.5f), -frame.getHeight() * (0.5f - f2));
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), -frame.getHeight() / 2);
			path2.lineTo(frame.getWidth() / 2, -frame.getHeight() * (0.5f - f4));
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), frame.getHeight() * ((f4 * 2) - 0.5f));
			path2.lineTo(frame.getWidth() * (f1 - 0.5f), -frame.getHeight() * (0.5f - ((f4 * 2) - f2)));
			path2.lineTo(frame.getWidth() * (f3 - 0.5f), -frame.getHeight() * (0.5f - ((f4 * 2) - f2)));

			// Inner curve down to the inner foot at y = h(2f4 - 0.5), about 0.063h. Its control
			// point shares the start's y and the end's x, so the curve leaves horizontally and
			// arrives vertically.
			path2.quadTo(-frame.getWidth() * (0.5f - ((f4 - f2) * 2)), -frame.getHeight() * (0.5f - ((f4 * 2) - f2)), -frame.getWidth() * (0.5f - ((f4 - f2) * 2)), frame.getHeight() * ((f4 * 2) - 0.5f));

			path2.lineTo(-frame.getWidth() * (0.5f - ((f4 - f2) * 2)), frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() / 2, frame.getHeight() / 2);
			path2.lineTo(-frame.getWidth() / 2, frame.getHeight() * ((f4 * 2) - 0.5f));

			// Outer curve from the left edge up to the body top at x = w(f3 - 0.5). Its control
			// shares the start's x and the end's y, so it leaves vertically and arrives
			// horizontally.
			path2.quadTo(-frame.getWidth() / 2, -frame.getHeight() * (0.5f - f2), frame.getWidth() * (f3 - 0.5f), -frame.getHeight() * (0.5f - f2));

			path2.closePath();
		}
		return path2;
	}

	/**
	 * Builds type 28 from 17 points: a tip at the top midpoint, side tips at (±w/2, dx1), and a
	 * stem to the bottom edge. The defaults f1 = 0.3, f2 = 0.4 and f3 = 0.286 give dx1 = 0.214h,
	 * height2 = 0.714h and t3 = 0.2; f1 must stay below 1 for dx1 to be finite.
	 */
	private GeneralPath buildPath28(IRectangle frame) {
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

			// dx1 lowers the side tips below the centre: with f1 = 0.3, 1/0.7 - 1 = 0.429, and
			// half of that times h is 0.214h.
			float dx1 = (1.0F / (1.0F - f1) - 1.0F) * frame.getHeight() / 2;
			float height2 = frame.getHeight() / 2 + dx1;
			// t3 rescales f3 to the taller span h + 2*dx1, so the side heads keep the top head's
			// proportion: 0.286 / 1.429 = 0.2.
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
	 * Builds type 27 from 24 points: four heads at the edge midpoints on a cross of shafts, using
	 * the insets f22, f23 and f3b and reflecting them into every quarter. The defaults 0.3, 0.4
	 * and 0.2 give f22 = 0.2, f23 = 0.1 and f3b = 0.3, so the top head's base spans ±0.2w at y =
	 * -0.3h and its shaft ±0.1w.
	 */
	private GeneralPath buildPath27(IRectangle frame) {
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
	 * Builds type 26 from 10 points: heads at the top and bottom midpoints, each with a full-width
	 * base on y = ∓h(0.5 - f2), joined by a shaft of half-width w(0.5 - f1). The defaults 0.25 and
	 * 0.2 give bases at ±0.3h and a shaft of ±0.25w.
	 */
	private GeneralPath buildPath26(IRectangle frame) {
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
	 * Builds type 25, the horizontal counterpart: tips at (±w/2, 0), full-height head bases at x =
	 * ±w(0.5 - f1), and a shaft of half-height h(0.5 - f2). The defaults 0.2 and 0.25 give bases
	 * at ±0.3w and a shaft of ±0.25h.
	 */
	private GeneralPath buildPath25(IRectangle frame) {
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

	/**
	 * Builds type 24 from seven points: a head pointing down to the bottom midpoint, with the
	 * shaft starting at the top edge.
	 */
	private GeneralPath buildPath24(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			// x and y of the adjust point are read the other way round here
			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(16200, 5400);
			// With the swapped reading and the defaults, f1 = 0.25 gives a shaft of ±0.25w and f2
			// = 0.75 puts the head base at y = 0.25h.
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

	/**
	 * Builds type 23, the upward form of buildPath24 with the same swapped reading: a tip at the
	 * top midpoint, a head base at y = -h(0.5 - f2), and a shaft to the bottom edge. The defaults
	 * put the base at -0.25h and the shaft at ±0.25w.
	 */
	private GeneralPath buildPath23(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			// x and y of the adjust point are read the other way round here
			Point2D anchor1 = getPoint(0);
			if (anchor1 == null)
				anchor1 = new java.awt.geom.Point2D.Float(5400, 5400);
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
	 * Builds type 22: a tip at the left midpoint, a full-height head base at x = -w(0.5 - f1), and
	 * a shaft of half-height h(0.5 - f2) running to the right edge. The defaults put the base at
	 * -0.25w and the shaft at ±0.25h.
	 */
	private GeneralPath buildPath22(IRectangle frame) {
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
	 * Builds type 21, the rightward form: a shaft from the left edge, a head base at x = w(f1 -
	 * 0.5), and a tip at (w/2, 0). The defaults 0.75 and 0.25 give a base at 0.25w and a shaft of
	 * ±0.25h.
	 */
	private GeneralPath buildPath21(IRectangle frame) {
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
	 * Builds type 122 as an eleven-point polygon in fixed fractions of the half width and half
	 * height. No adjust points are read; the points run from the left edge out to the bottom-right
	 * corner and back.
	 */
	private GeneralPath buildPath122(IRectangle frame) {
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

	/**
	 * Builds type 117 from the full ellipse, two small ellipses in the upper half, and an open
	 * quadratic curve. Point 0's x sets ty, and by is fixed at about 0.765h. With the default
	 * 17520, ty = 0.811h, the curve's ends lie at y = 0.218h and its control at 0.404h, so it
	 * bends downward; a ty below by makes it bend upward.
	 */
	private GeneralPath buildPath117(IRectangle frame) {
		if (path2 == null) {
			path2 = new GeneralPath();

			Point2D anchor = getPoint(0);
			if (anchor == null)
				anchor = new java.awt.geom.Point2D.Float(17520, Integer.MAX_VALUE);

			// ty is measured from the top edge; subtracting h/2 below moves it into the centred
			// frame.
			float ty = (float) (anchor.getX() / 21600.0 * frame.getHeight());
			float by = 0.76458335F * frame.getHeight();
			path2.append(new Ellipse2D.Float(-frame.getWidth() / 2, -frame.getHeight() / 2, frame.getWidth(), frame.getHeight()), false);

			// The left ellipse is w/10 wide starting at x = -w/5; the right one is w/11 wide
			// starting at x = w/10. createWedgePath and getFaceParts repeat these figures, so
			// change all three together.
			path2.append(new Ellipse2D.Float(-frame.getWidth() / 5, -frame.getHeight() / 4, frame.getWidth() / 10, frame.getHeight() / 10), false);
			path2.append(new Ellipse2D.Float(frame.getWidth() / 10, -frame.getHeight() / 4, frame.getWidth() / 11, frame.getHeight() / 10), false);

			// mouth curve
			path2.moveTo(-frame.getWidth() / 4, by - frame.getHeight() / 2 - (ty - by));
			path2.quadTo(0, ty - frame.getHeight() / 2 + (ty - by) * 2, frame.getWidth() / 4, by - frame.getHeight() / 2 - (ty - by));
		}
		return path2;
	}

	/**
	 * Second path for type 117, which draw paints darker: only the two small ellipses, at the same
	 * positions as in buildPath117.
	 */
	private GeneralPath createWedgePath(IRectangle frame) {
		if (altPath == null) {
			altPath = new GeneralPath();

			altPath.append(new Ellipse2D.Float(-frame.getWidth() / 5, -frame.getHeight() / 4, frame.getWidth() / 10, frame.getHeight() / 10), false);
			altPath.append(new Ellipse2D.Float(frame.getWidth() / 10, -frame.getHeight() / 4, frame.getWidth() / 11, frame.getHeight() / 10), false);
		}
		return altPath;
	}

    /**
     * 左右两侧的大括号
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath leftBracket(IRectangle rectangle) {
        // Builds type 127 as two open curves, one per side. Each has a point at the edge midpoint
        // (±w/2, 0) and ends that curl inward at the top and bottom, reaching 2*adj in from the
        // side. adj is point 0's x over 21600 times the shorter side; the default 1800 gives
        // min/12, so a 120 by 240 shape gets adj = 10.
        if (path2 == null) {
            path2 = new GeneralPath();
            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 2147483647);
            }
            float adj = (float) ((p.getX() / 21600d) * Math.min(
                    rectangle.getHeight(), rectangle.getWidth()));
            path2.moveTo(-rectangle.getWidth() / 2 + adj * 2,
                    -rectangle.getHeight() / 2);
            path2.quadTo(-rectangle.getWidth() / 2 + adj,
                    -rectangle.getHeight() / 2, -rectangle.getWidth() / 2
                            + adj, -rectangle.getHeight() / 2 + adj);
            path2.lineTo(-rectangle.getWidth() / 2 + adj, -adj);
            path2.quadTo(-rectangle.getWidth() / 2 + adj, 0,
                    -rectangle.getWidth() / 2, 0);
            path2.quadTo(-rectangle.getWidth() / 2 + adj, 0,
                    -rectangle.getWidth() / 2 + adj, adj);
            path2.lineTo(-rectangle.getWidth() / 2 + adj, rectangle.getHeight()
                    / 2 - adj);
            path2.quadTo(
                    -rectangle.getWidth() / 2 + adj, rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2 + adj * 2,
                    rectangle.getHeight() / 2);

            // The right-hand curve is the left one mirrored in x. It starts with moveTo so the two
            // curves stay separate and nothing joins them across the shape.
            path2.moveTo(rectangle.getWidth() / 2 - adj * 2,
                    -rectangle.getHeight() / 2);
            path2.quadTo(rectangle.getWidth() / 2 - adj,
                    -rectangle.getHeight() / 2, rectangle.getWidth()
                            / 2 - adj, -rectangle.getHeight() / 2 + adj);
            path2.lineTo(rectangle.getWidth() / 2 - adj, -adj);
            path2.quadTo(rectangle.getWidth() / 2 - adj, 0,
                    rectangle.getWidth() / 2, 0);
            path2.quadTo(rectangle.getWidth() / 2 - adj, 0,
                    rectangle.getWidth() / 2 - adj, adj);
            path2.lineTo(rectangle.getWidth() / 2 - adj, rectangle.getHeight()
                    / 2 - adj);
            path2.quadTo(
                    rectangle.getWidth() / 2 - adj, rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2 - adj * 2,
                    rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 左右两侧的括号
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath rightBracket(IRectangle rectangle) {
        // Builds type 126 as two open curves on the left and right edges, each straight along the
        // side with rounded ends that reach adj inward at top and bottom. adj is point 0's x over
        // 21600 times the shorter side; the default 3600 gives min/6.
        if (path2 == null) {
            path2 = new GeneralPath();
            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(3600, 2147483647);
            }
            float adj = (float) ((p.getX() / 21600d) *
                    Math.min(rectangle.getHeight(), rectangle.getWidth()));  

            path2.moveTo(-rectangle.getWidth() / 2 + adj,
                    -rectangle.getHeight() / 2);
            path2.quadTo(-rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2, -rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2 + adj);
            path2.lineTo(-rectangle.getWidth() / 2,
                    rectangle.getHeight() / 2 - adj);
            path2.quadTo(-rectangle.getWidth() / 2, rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2 + adj, rectangle.getHeight() / 2);

            path2.moveTo(rectangle.getWidth() / 2 - adj,
                    -rectangle.getHeight() / 2);
            path2.quadTo(rectangle.getWidth() / 2, -rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2, -rectangle.getHeight() / 2
                            + adj);
            path2.lineTo(rectangle.getWidth() / 2, rectangle.getHeight() / 2
                    - adj);
            path2.quadTo(rectangle.getWidth() / 2, rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2 - adj,
                    rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 左大括号
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath leftBrace(IRectangle rectangle) {
        // Builds type 132 as one open curve from the top-left corner to the bottom-left corner. It
        // runs down x = 0, with a point reaching the right edge at y = adj1 - h/2. The defaults
        // 1800 and 10800 put the point at the centre and give corner curves of h/12.
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 10800);
            }

            // getY returns a double, so this is floating-point division even though 21600 is an
            // int literal. adj2 then takes point 0's x over 10800 of the height left below the
            // point: 1800/10800 * h/2 = h/12.
            float adj1 = (float) (p.getY() / 21600 *
                    rectangle.getHeight());
            float adj2 = (float) ((p.getX() / 10800) *
                    (rectangle.getHeight() - adj1));

            path2.moveTo(-rectangle.getWidth() / 2, -rectangle.getHeight() / 2);
            path2.quadTo(0, -rectangle.getHeight() / 2,
                    0, -rectangle.getHeight() / 2 + adj2);
            path2.lineTo(0, adj1 - rectangle.getHeight() / 2 - adj2);

            path2.quadTo(0, adj1 - rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2, adj1 - rectangle.getHeight() / 2);
            path2.quadTo(0, adj1 - rectangle.getHeight() / 2,
                    0, adj1 - rectangle.getHeight() / 2 + adj2);
            path2.lineTo(0, rectangle.getHeight() / 2 - adj2);
            path2.quadTo(0, rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2, rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 右大括号
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath rightBrace(IRectangle rectangle) {
        // Builds type 131: leftBrace mirrored, with the corners on the right edge, the spine on x
        // = 0 and the point reaching the left edge. It uses the same defaults and formulas.
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 10800);
            }

            float adj1 = (float) (p.getY() / 21600 *
                    rectangle.getHeight());
            float adj2 = (float) ((p.getX() / 10800) *
                    (rectangle.getHeight() - adj1));

            path2.moveTo(rectangle.getWidth() / 2, -rectangle.getHeight() / 2);
            path2.quadTo(0, -rectangle.getHeight() / 2,
                    0, -rectangle.getHeight() / 2 + adj2);
            path2.lineTo(0, adj1 - rectangle.getHeight() / 2 - adj2);

            path2.quadTo(0, adj1 - rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2, adj1 - rectangle.getHeight() / 2);
            path2.quadTo(0, adj1 - rectangle.getHeight() / 2,
                    0, adj1 - rectangle.getHeight() / 2 + adj2);
            path2.lineTo(0, rectangle.getHeight() / 2 - adj2);
            path2.quadTo(0, rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2, rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 左半圆形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath leftHalfRound(IRectangle rectangle) {
        // Builds type 130 as an open curve from the top-left corner around the right edge and back
        // to the bottom-left corner, with no closing segment. It meets the right edge adj/2 below
        // the top and adj/2 above the bottom. adj is point 0's x over 10800 of the height, so the
        // default 1800 gives adj/2 = h/12.
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 2147483647);
            }

            float adj = (float) ((p.getX() / 10800d) *
                    rectangle.getHeight());

            path2.moveTo(-rectangle.getWidth() / 2, -rectangle.getHeight() / 2);
            path2.quadTo(rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2, rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2 + adj / 2);
            path2.lineTo(rectangle.getWidth() / 2,
                    rectangle.getHeight() / 2 - adj / 2);
            path2.quadTo(rectangle.getWidth() / 2, rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2, rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 右半圆形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath rightHalfRound(IRectangle rectangle) {
        // Builds type 129: leftHalfRound mirrored, running from the top-right corner around the
        // left edge to the bottom-right corner.
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 2147483647);
            }

            float adj = (float) ((p.getX() / 10800d) *
                    rectangle.getHeight());

            path2.moveTo(rectangle.getWidth() / 2, -rectangle.getHeight() / 2);
            path2.quadTo(-rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2, -rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2 + adj / 2);
            path2.lineTo(-rectangle.getWidth() / 2,
                    rectangle.getHeight() / 2 - adj / 2);
            path2.quadTo(-rectangle.getWidth() / 2, rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2, rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 双弧线
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath buildPath124(IRectangle rectangle) {
        // Builds type 124 as two open half-ellipse arcs, each the left half (Arc2D 90 to 270) of
        // an ellipse centred on the right edge midpoint. The outer arc reaches the left edge. The
        // inner arc has half-width adj = w - x/21600*w, so the default 18900 gives 0.125w and an
        // arc reaching x = 0.375w. The two arcs are not joined.
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(18900, 2147483647);
            }

            float adj = rectangle.getWidth() - (float) ((p.getX() / 21600d) *
                    rectangle.getWidth());

            path2.append(new Arc2D.Float(-rectangle.getWidth() / 2,
                            -rectangle.getHeight() / 2, rectangle.getWidth() * 2, 
                            rectangle.getHeight(), 90, 180, Arc2D.OPEN), false);
            path2.append(new Arc2D.Float(rectangle.getWidth() / 2 - adj,
                            -rectangle.getHeight() / 2, adj * 2, 
                            rectangle.getHeight(), 90, 180, Arc2D.OPEN), false);
        }
        return path2;
    }

    /**
     * 日光
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath sunburst(IRectangle rectangle) {
        // Builds type 123: a central ellipse a by b and eight closed triangular rays. Each ray's
        // base is a/3 or b/3 wide and sits 2 units outside the disc, with its tip on the shape's
        // edge. The diagonal tips are at (±w, ±h)/(2√2), on the 45-degree line of the bounding
        // ellipse.
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(5400, 2147483647);
            }
            //圆形底图宽度和高度
            float a = (float) ((p.getX() / 10800d) *
                    rectangle.getWidth());
            // Both sizes take the same point-0 x over 10800, so the disc keeps the shape's aspect
            // ratio; the default 5400 gives half size.
            float b = (float) ((p.getX() / 10800d) *
                    rectangle.getHeight());
            
            path2.append(new Ellipse2D.Float(-a / 2, -b / 2, a, b), false); 
            //上射线
            path2.moveTo(-a / 6,-b / 2 - 2);
            // Straight rays: the base runs from -a/6 to a/6, two units beyond the disc, and the
            // tip is on the shape's edge.
            path2.lineTo(a / 6,-b / 2 - 2);
            path2.lineTo(0,-rectangle.getHeight() / 2);
            path2.closePath();
            //下射线
            path2.moveTo(-a / 6,b / 2 + 2);
            path2.lineTo(a / 6,b / 2 + 2);
            path2.lineTo(0,rectangle.getHeight() / 2);
            path2.closePath();
            //右射线
            path2.moveTo(a / 2 + 2,-b / 6);
            path2.lineTo(a / 2 + 2,b / 6);
            path2.lineTo(rectangle.getWidth() / 2,0);
            path2.closePath();
            //左射线
            path2.moveTo(-a / 2 - 2,-b / 6);
            path2.lineTo(-a / 2 - 2,b / 6);
            path2.lineTo(-rectangle.getWidth() / 2,0);
            path2.closePath();
            //第二象限射线
            path2.moveTo((float) (-(a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 -
                                   a / 6 / Math.sqrt(2)),(float) (-(b + 3) / Math.sqrt(2) / 2 + 
                                   b / 6 / Math.sqrt(2)));
            // Diagonal base: its centre is the 45-degree point just past the disc, and the
            // ±(a/6)/√2 and ±(b/6)/√2 terms spread the base across the ray's direction.
            path2.lineTo((float) (-(a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 + 
                                      a / 6 / Math.sqrt(2)),(float) (-(b + 3) / Math.sqrt(2) / 2 -
                                      b / 6 / Math.sqrt(2)));
            path2.lineTo(-rectangle.getWidth() / (float) Math.sqrt(2) / 2,
                              -rectangle.getHeight() / (float) Math.sqrt(2) / 2);
            path2.closePath();
            //第三象限射线
            path2.moveTo((float)(-(a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 -
                                   a / 6 / Math.sqrt(2)),(float)((b + 3) / Math.sqrt(2) / 2 - 
                                   b / 6 / Math.sqrt(2)));
            path2.lineTo((float)(-(a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 + 
                                      a / 6 / Math.sqrt(2)),(float)((b + 3) / Math.sqrt(2) / 2 + 
                                      b / 6 / Math.sqrt(2)));
            path2.lineTo(-rectangle.getWidth() / (float) Math.sqrt(2) / 2,
                              rectangle.getHeight() / (float) Math.sqrt(2) / 2);
            path2.closePath();
            //第四象限射线
            path2.moveTo((float)((a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 - 
                                   a / 6 / Math.sqrt(2)),(float)((b + 3) / Math.sqrt(2) / 2 + 
                                   b / 6 / Math.sqrt(2)));
            path2.lineTo((float)((a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 + 
                                      a / 6 / Math.sqrt(2)),(float)((b + 3) / Math.sqrt(2) / 2 - 
                                      b / 6 / Math.sqrt(2)));
            path2.lineTo(rectangle.getWidth() / (float) Math.sqrt(2) / 2,
                              rectangle.getHeight() / (float) Math.sqrt(2) / 2);
            path2.closePath();
            //第一象限射线
            path2.moveTo((float)((a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 - 
                                   a / 6 / Math.sqrt(2)),(float)(-(b + 3) / Math.sqrt(2) / 2 - 
                                   b / 6 / Math.sqrt(2)));
            path2.lineTo((float)((a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 + 
                                      a / 6 / Math.sqrt(2)),(float)(-(b + 3) / Math.sqrt(2) / 2 + 
                                      b / 6 / Math.sqrt(2)));
            path2.lineTo(rectangle.getWidth() / (float) Math.sqrt(2) / 2,
                              -rectangle.getHeight() / (float) Math.sqrt(2) / 2);
            path2.closePath();
        }
        return path2;
    }
    
    /**
     * 八边形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath octagon(IRectangle rectangle) {
        // Builds type 128: a rectangle whose four corners are cut by quadratics. Each control
        // point is the inner corner (±(w/2 - adj), ±(h/2 - adj)), so the cuts curve inward. adj is
        // point 0's x over 10800 of the shorter side; the default 3600 gives min/3.
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(3600, 2147483647);
            }

            float adj = (float) ((p.getX() / 10800d) *
                    Math.min(rectangle.getWidth(), rectangle.getHeight()));

            path2.moveTo(-rectangle.getWidth() / 2 + adj,
                    -rectangle.getHeight() / 2);
            path2.lineTo(rectangle.getWidth() / 2 - adj,
                    -rectangle.getHeight() / 2);
            path2.quadTo(rectangle.getWidth() / 2 - adj,
                    -rectangle.getHeight() / 2 + adj, rectangle.getWidth()
                            / 2, -rectangle.getHeight() / 2 + adj);
            path2.lineTo(rectangle.getWidth() / 2, rectangle.getHeight() / 2
                    - adj);
            path2.quadTo(rectangle.getWidth() / 2 - adj, rectangle
                    .getHeight()
                    / 2 - adj, rectangle.getWidth() / 2 - adj, rectangle
                    .getHeight()
                    / 2);
            path2.lineTo(-rectangle.getWidth() / 2 + adj, rectangle.getHeight()
                    / 2);
            path2.quadTo(-rectangle.getWidth() / 2 + adj, rectangle.getHeight()
                    / 2 - adj, -rectangle.getWidth() / 2, rectangle.getHeight()
                    / 2 - adj);
            path2.lineTo(-rectangle.getWidth() / 2, -rectangle.getHeight() / 2
                    + adj);
            path2.quadTo(-rectangle.getWidth() / 2 + adj, -rectangle
                    .getHeight()
                    / 2 + adj, -rectangle.getWidth() / 2 + adj, -rectangle
                    .getHeight()
                    / 2);
            path2.closePath();
        }
        return path2;
    }

    /**
     * 心形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath heart(IRectangle rectangle) {
        // Builds type 121 from fixed proportions and reads no adjust points. Two quadratic lobes
        // run from (0, -h/3) out to (±(w/2 - 1), -h/4), with controls at (±w/2.5, -h/1.5) above
        // the top edge, and straight lines lead to the bottom midpoint. The 1-unit inset keeps the
        // side points just inside the edges.
        if (path2 == null) {
            path2 = new GeneralPath();

            path2.moveTo(0, -rectangle.getHeight() / 3);
            path2.quadTo(rectangle.getWidth() / 2.5f, -rectangle.getHeight()/1.5f,
                      rectangle.getWidth() / 2 - 1,-rectangle.getHeight() / 4);
            path2.lineTo(0, rectangle.getHeight() / 2);
            path2.lineTo(-rectangle.getWidth() / 2 + 1,-rectangle.getHeight() / 4);
            path2.quadTo(-rectangle.getWidth() / 2.5f,-rectangle.getHeight()/1.5f,0, 
                      -rectangle.getHeight() / 3);
            path2.closePath(); 
        }
        return path2;
    }

    /**
     * 饼形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath pie(IRectangle rectangle) {
        // Builds type 125 as a single open elliptical arc. Point 0 gives the start and end angles
        // in 1/65536 degree, point 1's y the height and point 2's x the width, each over 21600.
        // Sign tests on cos and sin choose the ellipse's radii and top-left corner so the arc
        // spans the given width and height.
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);  // 起止角度
            if (p == null) {
                p = new Point2D.Float(-5898240*1.0f,0);
            }

            // Converts to degrees; the default x of -5898240 gives -90.
            float startAngle = (float) (p.getX() * 90d / 5898240d);
            float endAngle = (float) (p.getY() * 90d / 5898240d);
                      
            p = getPoint(1);  //高度调整值
            if (p == null) {
                p = new Point2D.Float(0,21600);
            }
            // Only the y of point 1 and the x of point 2 are read. With the defaults, height is
            // the full h and width the full w.
            float height = (float)p.getY() * rectangle.getHeight()/21600f;
            
            p = getPoint(2);  //宽度调整值
            if (p == null) {
                p = new Point2D.Float(21600,0x7fffffff);
            }           
            float width = (float)p.getX() * rectangle.getWidth()/21600f;         
             
            double sinStartAngle = Math.sin(Math.toRadians(startAngle));
            double sinEndAngle = Math.sin(Math.toRadians(endAngle));
            double cosStartAngle = Math.cos(Math.toRadians(startAngle));
            double cosEndAngle = Math.cos(Math.toRadians(endAngle));
            
            float xBasis = 0;
            float yBasis = 0;
            float longedge = 0;
            float shortedge = 0;
            
            // Worked default, start -90 and end 0 degrees: Math.cos of -90 degrees is about 6e-17,
            // not exactly 0, so this same-side branch runs. That gives longedge = w and xBasis =
            // -1.5w, an ellipse centred at x = -0.5w.
            if ((cosStartAngle * cosEndAngle) > 0) {                        // same side of the y-axis
                longedge = width;
                if (cosStartAngle > 0) {
                    xBasis = -rectangle.getWidth() / 2 - width;
                } else {
                    xBasis = -rectangle.getWidth() / 2;
                }
            } else if ((cosStartAngle * cosEndAngle)<0){                  // opposite sides of the y-axis
                // Opposite signs: the radius is width / |1 - cos(end)|, and the left edge moves
                // back by the radius times 1 plus whichever cosine is negative.
                longedge = (float)(width / Math.abs(1-cosEndAngle));
                if (cosEndAngle >= 0) {
                    xBasis = (float)(-rectangle.getWidth() / 2 - longedge*(1+cosStartAngle));
                } else {
                    xBasis = (float)(-rectangle.getWidth() / 2 - longedge*(1+cosEndAngle));
                }
                
            } else {                                                    // an angle lies on the y-axis
                // One cosine is exactly 0: the radius becomes width over the difference of the two
                // cosines.
                longedge = (float)(width / Math.abs(cosStartAngle-cosEndAngle));
                if (cosEndAngle >= 0) {
                    xBasis = -rectangle.getWidth() / 2 - longedge;
                } else {
                    xBasis = rectangle.getWidth() / 2 - longedge;
                }
            }
            
            // The vertical radius and top follow the same pattern with sin. In the default case
            // sin(-90) * sin(0) is -0.0, neither above nor below 0, so the last branch runs with
            // sinEnd = 0. That gives shortedge = h and yBasis = -h/2, a box from (-1.5w, -h/2) of
            // 2w by 2h.
            if ((sinStartAngle * sinEndAngle) > 0) {                        // same side of the x-axis
                shortedge = height;
                if (sinStartAngle <= 0) {
                    yBasis = rectangle.getHeight() / 2 - height;
                } else {
                    yBasis = -rectangle.getHeight() / 2 - height;
                }
            } else if ((sinStartAngle * sinEndAngle)<0){                    // opposite sides of the x-axis
                shortedge = (float)(height / Math.abs((sinStartAngle-sinEndAngle)));
                // When the end sine is positive, the radius just computed is replaced by half the
                // height, and the top is set to the upper edge.
                if (sinEndAngle > 0) {
                    yBasis = -rectangle.getHeight() / 2;
                    shortedge = height/2;
                } else {
                    if (sinStartAngle <= 0) {
                        yBasis = (float)(-rectangle.getHeight() / 2 - shortedge*(1+sinStartAngle));
                    } else {
                        yBasis = (float)(-rectangle.getHeight() / 2 - shortedge*(1+sinEndAngle));
                    }
                }
            } else {
                if (sinEndAngle == 0){                                      // end angle lies on the x-axis
                    shortedge = height;
                    if (sinStartAngle <= 0) {
                        yBasis = rectangle.getHeight() / 2 - height;
                    } else {
                        yBasis = -rectangle.getHeight() / 2 - height;
                    }
                }
            }
            // Angles are negated for Arc2D. In the default case the arc starts at 90 (the
            // ellipse's top, at (-0.5w, -h/2)) and sweeps -90 to its right end at (0.5w, h/2),
            // from the shape's top-left corner to its bottom-right.
            Arc2D rect=new Arc2D.Float(xBasis, yBasis, longedge*2, shortedge*2, -1*startAngle, -1*(endAngle-startAngle), Arc2D.OPEN);
            path2.append(rect, false);
        }
        return path2;
    }

	/**
	 * Alternate main path for type 521: pie's arc fit repeated step for step, but cached in
	 * arcPath instead of path2. createPath's reset clears this cache like the others.
	 */
	public GeneralPath buildFrame(IRectangle rect){
		if(arcPath==null){
			arcPath=new GeneralPath();
			Point2D p0=getPoint(0);
			if(p0==null)
				p0=new Point2D.Float(-5898240*1.0f,0);
			float degreeStart=(float)(p0.getX()*90f/5898240f) ;
			float degreeEnd=(float)(p0.getY()*90f/5898240f);
			Point2D p1=getPoint(1);
			if(p1==null)
				p1=new Point2D.Float(0,21600);
			Point2D p2=getPoint(2);
			if(p2==null)
				p2=new Point2D.Float(21600,0x7fffffff);
			float a1=(float)p1.getY()*rect.getHeight()/21600f;
			float b1=(float)p2.getX()*rect.getWidth()/21600f;
			float a2,b2,ox,oy;
			double s1=Math.sin(Math.toRadians(degreeStart));
			double s2=Math.sin(Math.toRadians(degreeEnd));
			double o1=Math.cos(Math.toRadians(degreeStart));
			double o2=Math.cos(Math.toRadians(degreeEnd));
			a2=ox=oy=b2=0f;
			if(o1*o2>0d){
			    b2=b1;
			    if(o1>0d) 
			        ox=-rect.getWidth()/2f-b1;
			    else 
			        ox=-rect.getWidth()/2f;
			}else if(o1*o2<0d) {
			    b2=(float)(b1/Math.abs(1-o2));
			    if(o2>=0d)
				    ox=(float)(-rect.getWidth()/2f-b2*(1+o1));
			    else
				    ox=(float)(-rect.getWidth()/2f-b2*(1+o2));
			}else{
			    b2=(float)(b1/Math.abs(o1-o2));
			    if(o2>=0d)
				    ox=-rect.getWidth()/2f-b2;
			    else
				    ox=rect.getWidth()/2f-b2;
			}
			if(s1*s2>0d) {
				a2=a1;
				if(s1<=0d)
			    	oy=rect.getHeight()/2f-a1;
				else
					oy=-rect.getHeight()/2f-a1;
			} else if(s1*s2<0d) {
				a2=(float)(a1/Math.abs(s1-s2));
				if(s2>0d) {
					a2=a1/2f;
					oy=-rect.getHeight()/2f;
				}else{
					if(s1<=0d)
						oy=(float)(-rect.getHeight()/2f-a2*(1+s1));
					else
						oy=(float)(-rect.getHeight()/2f-a2*(1+s2));
				}
			} else if(s2==0d) {
				a2=a1;
				if(s1<=0d){
			    	oy=rect.getHeight()/2f-a1;
				}else{
					oy=-rect.getHeight()/2f-a1;
				}
			}
			Arc2D.Float arc=new Arc2D.Float(
				ox,oy,
				b2*2,a2*2,
				degreeStart*-1,(degreeEnd-degreeStart)*-1,
				Arc2D.OPEN);
			arcPath.append(arc,false);
		}	
		return arcPath;
	}
	/**
	 * Builds type 120 as a closed half ring. It takes the upper half of the full ellipse (Arc2D 0
	 * to 180), then traces back along the upper half of an inner ellipse scaled by f, joined and
	 * closed. Only point 0's y is read: f = y/10800, so the default 5400 makes the inner ellipse
	 * half size.
	 */
	private GeneralPath createChordPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(11796480f,10800f/2f);
			double f=n0.getY()/10800f;
			double w=rect.getWidth()*f;
			double h=rect.getHeight()*f;
			Arc2D.Float arc=new Arc2D.Float(
					-rect.getWidth()/2f,
					-rect.getHeight()/2f,
					rect.getWidth(),
					rect.getHeight(),
					0f,
					180f,
					Arc2D.OPEN);
			path2.append(arc,false);   
			Arc2D.Double arc2=new Arc2D.Double(
					-w/2d,
					-h/2d,
					w,
					h,
					180f,
					-180f,
					Arc2D.OPEN);
			path2.append(arc2,true);   
			path2.closePath();

		}
		return path2;
	}
	/**
	 * Builds type 119: the full ellipse, then two closed pieces of an inner ellipse scaled by f =
	 * 1 - x/10800 (0.75 with the default 2700). Each piece is a 165-degree arc closed by its
	 * chord, one starting at 315 and one at 135 degrees. The 15 degrees left between them on each
	 * side leave a band running from upper left to lower right.
	 */
	private GeneralPath createNoSmokingPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(2700f,2.1474836E09f);
			double f=1-n0.getX()/10800f;
			double w=rect.getWidth()*f;
			double h=rect.getHeight()*f;
			Ellipse2D.Float arc=new Ellipse2D.Float(
					-rect.getWidth()/2f,
					-rect.getHeight()/2f,
					rect.getWidth(),
					rect.getHeight())	;
			path2.append(arc,false);   
			Arc2D.Double arc1=new Arc2D.Double(
					-w/2d,
					-h/2d,
					w,
					h,
					315d,
					165d,
					Arc2D.OPEN);
			Arc2D.Double arc2=new Arc2D.Double(
							-w/2d,
							-h/2d,
							w,
							h,
							135d,
							165d,
							Arc2D.OPEN);
			path2.append(arc1,false);   
			path2.closePath();
			path2.append(arc2,false);   
			path2.closePath();
		}
		return path2;
	}
	/**
	 * Builds type 116: a rectangle with its bottom-right corner cut by a slanted edge, plus an
	 * open curve for the fold, running from the cut's bottom end inward and back to its right end.
	 */
	private GeneralPath createFoldedCornerPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(18900f,2.1474836E09f);
			// The adjust value places the fold out of 21600 from the left and top, so the fold
			// size x1 is the rest: the default 18900 gives 0.125 * width, and the vertical leg is
			// scaled by height/width to keep the fold angle.
			float x1=(float)((21600f-n0.getX())/21600f*rect.getWidth());
			
			path2.moveTo(-rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,-rect.getHeight()/2f);
			// Right-edge end of the cut, with x1 scaled by h/w. For w = 160 and h = 80 the default
			// gives x1 = 20, so this point is 10 above the bottom.
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2f-x1*rect.getHeight()/rect.getWidth());
			path2.lineTo(rect.getWidth()/2f-x1,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f);
			path2.closePath();
			
			// Fold curve: a straight run 0.7*x1 inward on both axes, then a quadratic back to the
			// cut's right end. It is a separate open subpath, so the outline above stays closed on
			// its own.
			path2.moveTo(rect.getWidth()/2f-x1,rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f-x1*.7f,rect.getHeight()/2f-x1*.7f);
			path2.quadTo(rect.getWidth()/2f-x1*.6f,rect.getHeight()/2f-x1*.5f,
					     rect.getWidth()/2f,rect.getHeight()/2f-x1*rect.getHeight()/rect.getWidth());

		}
		return path2;
	}
	/**
	 * Second path for type 116, which draw paints darker: createFoldedCornerPath's fold curve
	 * closed into a region, using the same x1 formula and default.
	 */
	private GeneralPath createFoldShadowPath(IRectangle rect){
		if(altPath==null){
			altPath = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(18900f,2.1474836E09f);
			float x1=(float)((21600f-n0.getX())/21600f*rect.getWidth());
			altPath.moveTo(rect.getWidth()/2f-x1,rect.getHeight()/2f);
			altPath.lineTo(rect.getWidth()/2f-x1*.7f,rect.getHeight()/2f-x1*.7f);
			altPath.quadTo(rect.getWidth()/2f-x1*.6f,rect.getHeight()/2f-x1*.5f,
					     rect.getWidth()/2f,rect.getHeight()/2f-x1*rect.getHeight()/rect.getWidth());
			altPath.closePath();
		}
		return altPath;
	}
	/**
	 * Builds type 115: the outer rectangle, an inner rectangle inset by x on every side, and four
	 * open segments joining matching corners. The inset is point 0's x over 21600 times the
	 * shorter side; the default 2700 gives min/8.
	 */
	private GeneralPath createFramePath(IRectangle rect){
		if(path2==null){
			path2= new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)
				n0=new Point2D.Float(2700f,2.1474836E09f);
				float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth(),rect.getHeight()));

			path2.moveTo(rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.closePath();

			path2.moveTo(rect.getWidth()/2f-x,-rect.getHeight()/2f + x);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f+x);
			path2.closePath();

			path2.moveTo(rect.getWidth()/2f,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f-x,-rect.getHeight()/2f + x);

			path2.moveTo(rect.getWidth()/2f,rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);

			path2.moveTo(-rect.getWidth()/2f,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f-x);

			path2.moveTo(-rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f+x);
		}
		return path2;
	}
	/**
	 * Second path for type 115: the right and bottom bands between the outer and inner rectangles,
	 * as two closed trapezoids with createFramePath's inset.
	 */
	private GeneralPath createHalfFramePath(IRectangle rect){
		if(altPath==null){
			altPath = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(2700f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth(),rect.getHeight()));
			altPath.moveTo(rect.getWidth()/2f,-rect.getHeight()/2f);
			altPath.lineTo(rect.getWidth()/2f,rect.getHeight()/2f);
			altPath.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);
			altPath.lineTo(rect.getWidth()/2f-x,-rect.getHeight()/2f + x);
			altPath.closePath();
			altPath.moveTo(rect.getWidth()/2f,rect.getHeight()/2f);
			altPath.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f );
			altPath.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f-x);
			altPath.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);
			altPath.closePath();
		}
		return altPath;
	}
	/**
	 * Builds type 111 from twelve points: a rectangle with a square of side x cut from each
	 * corner. x is point 0's x over 21600 times the shorter side; the default 5400 gives min/4.
	 */
	private GeneralPath createCrossPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(5400f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth(),rect.getHeight()));

			path2.moveTo(-rect.getWidth()/2f + x,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f - x,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f - x,-rect.getHeight()/2f + x);
			path2.lineTo(rect.getWidth()/2f ,-rect.getHeight()/2f + x);
			path2.lineTo(rect.getWidth()/2f ,rect.getHeight()/2f-x);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f+x);
			path2.lineTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f+x);
			path2.closePath();
		}
		return path2;
	}
	/**
	 * Builds type 110 from six points: top and bottom edges inset by x from each side, and side
	 * points at the vertical middle. Here x scales with the width only; the default 5400 gives
	 * w/4.
	 */
	private GeneralPath createHexagonPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(5400f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	rect.getWidth());

			path2.moveTo(-rect.getWidth()/2f + x,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f - x,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f  ,0);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f +x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f ,0);
			path2.closePath();
		}
		return path2;
	}
	/**
	 * Builds type 18 with the right angle at the bottom-left corner; no adjust points are read.
	 */
	private GeneralPath createRightTrianglePath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			path2.moveTo(-rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2);
			path2.closePath();

		}
		return path2;
	}
	/**
	 * Builds type 17: an apex on the top edge at x = -w/2 + x, with x being point 0's x over 21600
	 * of the width, and a base along the bottom edge. The default 10800 puts the apex at the
	 * middle; 0 puts it above the left corner.
	 */
	private GeneralPath createTrianglePath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(10800f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	rect.getWidth());
			path2.moveTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2);
			path2.closePath();

		}
		return path2;
	}
	/**
	 * Builds type 16: each corner is cut by a straight diagonal x long in each direction, x being
	 * point 0's x over 21600 times the shorter side. The default 6326 gives about 0.293 of it.
	 */
	private GeneralPath createOctagonPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(6326f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth() ,rect.getHeight()));
			path2.moveTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f - x,-rect.getHeight()/2f );

			path2.lineTo(rect.getWidth()/2f ,-rect.getHeight()/2f+x);
			path2.lineTo(rect.getWidth()/2f ,rect.getHeight()/2f-x);

			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f);

			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f+x);

			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f+x);
			path2.closePath();
		}
		return path2;
	}
	/**
	 * Builds type 113 from open pieces: a full ellipse x high across the top, the lower half
	 * (Arc2D 180 to 360) of an equal ellipse at the bottom, and two side lines between the
	 * ellipses' mid heights. x is point 0's x over 21600 of the height; the default 5400 gives
	 * h/4.
	 */
	private GeneralPath createCanPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(5400f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	rect.getHeight());
			Ellipse2D.Float oval0=new Ellipse2D.Float(-rect.getWidth()/2f,-rect.getHeight()/2f,rect.getWidth(),x);
			path2.append(oval0,false);

			Arc2D.Double arc2=new Arc2D.Double(
				-rect.getWidth()/2f,
				rect.getHeight()/2f-x,
				rect.getWidth(),
				x  ,
				180d,
				180d,
				Arc2D.OPEN);
			path2.append(arc2,false);   
			path2.moveTo(-rect.getWidth()/2f,-rect.getHeight()/2f + x/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f-x/2f);

			path2.moveTo(rect.getWidth()/2f,   -rect.getHeight()/2f + x/2f);
			path2.lineTo(rect.getWidth()/2f,   rect.getHeight()/2f-x/2f);
		}
		return path2;
	}
	/**
	 * Builds type 15: straight edges with quadratic corners whose controls are the rectangle's own
	 * corners, each turning over x. x is point 0's x over 21600 of the shorter side, min/6 by
	 * default.
	 */
	private GeneralPath createRoundedRectPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	n0=new Point2D.Float(3600f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth(),rect.getHeight()));

			path2.moveTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f-x,-rect.getHeight()/2f);
			path2.quadTo(rect.getWidth()/2f,-rect.getHeight()/2f,rect.getWidth()/2f,-rect.getHeight()/2f + x);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2f-x);
			path2.quadTo(rect.getWidth()/2f,rect.getHeight()/2f,rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f);
			path2.quadTo(-rect.getWidth()/2f,rect.getHeight()/2f,-rect.getWidth()/2f,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f+x);
			path2.quadTo(-rect.getWidth()/2f,-rect.getHeight()/2f,-rect.getWidth()/2f+x,-rect.getHeight()/2f);
			path2.closePath();
		}
		return path2;
	}
	/**
	 * Builds type 14 through the four edge midpoints; adjustBounds halves this type's box.
	 */
	private GeneralPath createDiamondPath(IRectangle rect) {
		if(path2==null){
			path2 = new GeneralPath();
			path2.moveTo(	 0,  -rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,	 0);
			path2.lineTo(	 0,  rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f, 0);
			path2.closePath();
		}
		return path2;
      }
	/**
	 * Builds type 13: full width at the top and narrowed by x on each side at the bottom, where x
	 * is point 0's x over 21600 of the width (w/4 by default).
	 */
	private GeneralPath createTrapezoidPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	n0=new Point2D.Float(5400f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	rect.getWidth());
			path2.moveTo(-rect.getWidth()/2f , -rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f);
			path2.closePath();
		}
		return path2;
	}

    /**
     * Builds type 12: the top edge shifted right by dx and the bottom edge shifted left by dx, a
     * slanted four-sided figure (dx is w/4 by default). dx is computed on every call but used only
     * when the cache is empty.
     */
    private GeneralPath trapezoidPath(IRectangle bounds) {
        Point2D p = getPoint(0);
        if (p == null) p = new Point2D.Float(5400f, Integer.MAX_VALUE);
        
        float dx = (float)(p.getX() / 21600.0 * bounds.getWidth());
        
        if (path2 == null) {
            path2 = new GeneralPath();
            path2.moveTo(-bounds.getWidth()/2f + dx , -bounds.getHeight()/2f);
            path2.lineTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2);
            path2.lineTo(bounds.getWidth() / 2f - dx, bounds.getHeight() / 2);
            path2.lineTo(-bounds.getWidth() / 2f, bounds.getHeight() / 2);
            path2.closePath();
        }
        return path2;
    }
    
    /**
     * Builds type 114: a front rectangle whose top and right sides carry slanted bands of depth
     * dx. It is drawn as one open run plus a separate segment for the edge between the two bands.
     * dx is point 0's x over 21600 of the shorter side; the default gives min/4.
     */
    private GeneralPath framePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            Point2D p = getPoint(0);
            if (p == null) p = new Point2D.Float(5400f, Integer.MAX_VALUE);
            float dx = (float)(p.getX() / 21600.0 * Math.min(bounds.getWidth(), bounds.getHeight()));
            
            path2.moveTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f + dx);
            path2.lineTo(-bounds.getWidth() / 2f + dx, -bounds.getHeight() / 2f);
            path2.lineTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
            path2.lineTo(bounds.getWidth() / 2f, bounds.getHeight() / 2f - dx);
            path2.lineTo(bounds.getWidth() / 2f - dx, bounds.getHeight() / 2f);
            path2.lineTo(-bounds.getWidth() / 2f, bounds.getHeight() / 2f);
            path2.lineTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f  + dx);
            path2.lineTo(bounds.getWidth() / 2f - dx, -bounds.getHeight() / 2f + dx);
            path2.lineTo(bounds.getWidth() / 2f - dx, bounds.getHeight() / 2f);
            
            
            
            // Edge between the top and right bands, from the front rectangle's top-right corner to
            // the shape's top-right corner.
            path2.moveTo(bounds.getWidth() / 2f - dx, -bounds.getHeight() / 2f + dx);
            path2.lineTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
        }
        return path2;
    }
    
    /**
     * Second path for type 114, which draw paints darker: the closed right band between the front
     * rectangle and the right edge, with the same default as framePath.
     */
    private GeneralPath quadrantPath(IRectangle bounds) {
        if (altPath == null) {
            altPath = new GeneralPath();
            Point2D p = getPoint(0);
            if (p == null) p = new Point2D.Float(5400f, Integer.MAX_VALUE);
            float minr = (float)(p.getX() / 21600.0 * Math.min(bounds.getWidth(), bounds.getHeight()));
            
            altPath.moveTo(bounds.getWidth() / 2, -bounds.getHeight() / 2);
            altPath.lineTo(bounds.getWidth() / 2, bounds.getHeight() / 2 - minr);
            altPath.lineTo(bounds.getWidth() / 2 - minr, bounds.getHeight() / 2);
            altPath.lineTo(bounds.getWidth() / 2 - minr, -bounds.getHeight() / 2  + minr);
            altPath.closePath();
        }
        return altPath;
    }
    /**
     * Builds type 118: the full ellipse and an inner ellipse scaled by point 0's x over 10800
     * (half size by default), appended unconnected. getOutlines and getFaceParts describe the same
     * two ellipses.
     */
    private GeneralPath ringPath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            
            Point2D p = getPoint(0);
            if (p == null) p = new Point2D.Float(5400f, Integer.MAX_VALUE);
            
            double ratio = p.getX() / 10800.0;
            double w = ratio * bounds.getWidth();
            double h = ratio * bounds.getHeight();
            
            java.awt.Shape outerloop = 
                new Ellipse2D.Float(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
                        bounds.getWidth(), bounds.getHeight());
            
            path2.append(outerloop, false);
            
            java.awt.Shape inner = new Ellipse2D.Double(
                    -w / 2, -h / 2, w, h);
            path2.append(inner, false);
        }
        
        return path2;
    }

    /**
     * Builds type 11, the full rectangle.
     */
    private GeneralPath rectPath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            path2.moveTo(-bounds.getWidth() / 2, -bounds.getHeight() / 2 );
            path2.lineTo(bounds.getWidth() / 2, -bounds.getHeight() / 2);
            path2.lineTo(bounds.getWidth() / 2, bounds.getHeight() / 2);
            path2.lineTo(-bounds.getWidth() / 2, bounds.getHeight() / 2);
            path2.closePath();
        }
        return path2;
    }
    
    /**
     * Moves the origin to the centre of bounds, turns by the style rotation, then flips. Because
     * the scale is added after the rotation, it acts on the shape's points first, so the flip
     * happens in the shape's own frame. Every builder relies on this centred frame.
     */
    private void applyFlipTransform(AbstractGraphics g2, IRectangle bounds) {
        g2.translate(bounds.getX() + bounds.getWidth() / 2, 
                bounds.getY() + bounds.getHeight() / 2);
		
		g2.rotate(getLineStyle().getRotation());

		// 1 = horizontal flip, 2 = vertical flip, 3 = both
		switch (getLineStyle().getFlip()) {
			case 1:
				g2.scale(-1, 1);
				break;
			case 2:
				g2.scale(1, -1);
				break;
			case 3:
				g2.scale(-1, -1);
				break;
			default:
				;
		}
	}

    /**
     * Builds type 61 as one open segment across the full width at the vertical middle.
     * adjustBounds gives this type zero size, and getHeight reports the line width.
     */
    private GeneralPath horizontalLinePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            
            path2.moveTo(-bounds.getWidth() / 2, 0);
            path2.lineTo(bounds.getWidth() / 2, 0);
        }
        return path2;
    }
    
    /**
     * Builds types 64 and 71 as one segment from the top-left corner to the bottom-right corner; a
     * flip in applyFlipTransform turns it onto the other diagonal.
     */
    private GeneralPath diagonalLinePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            
            path2.moveTo(-bounds.getWidth() / 2, -bounds.getHeight() / 2);
            path2.lineTo(bounds.getWidth() / 2, bounds.getHeight() / 2);
        }
        return path2;
    }
    
    /**
     * Arrow heads for types 61 and 71, cached in arcPath. Each head is placed at one of the
     * corners (-w/2, -h/2) and (w/2, h/2) and aimed from the opposite corner.
     */
    private GeneralPath lineEndsPath(IRectangle bounds) {
        if (arcPath == null) {
            arcPath = new GeneralPath();
            
            // arrow type 4 means no arrow head
            if (getLineStyle().getStartArrowType() != 4) {
			    java.awt.Shape head = buildArrowHeadPath(
			    		bounds.getWidth() / 2, bounds.getHeight() / 2, 
			    		-bounds.getWidth() / 2, -bounds.getHeight() / 2, 
			    		getLineStyle().getStartArrowSize(), getLineStyle().getStartArrowType());
			    
			    arcPath.append(head, false);
		    }
            
		    
		    if (getLineStyle().getEndArrowType() != 4) {
			    java.awt.Shape head2 = buildArrowHeadPath(
			    		-bounds.getWidth() / 2, -bounds.getHeight() / 2, 
			    		bounds.getWidth() / 2, bounds.getHeight() / 2,
			    		getLineStyle().getEndArrowSize(), getLineStyle().getEndArrowType());
			    
			    arcPath.append(head2, false);
		    }
        }
        return arcPath;
    }
    
	/**
	 * Builds one arrow head with its point at the origin and its body along +x, then turns and
	 * moves it so the point sits at (x, y) with the body facing (parentX, parentY). len = 2*size.
	 * Types 1, 2, 3, 5 and 6 have shapes; any other type gives an empty path.
	 */
	private GeneralPath buildArrowHeadPath(
			float parentX, float parentY, 
			float x, float y, 
			float size, byte type) {
		float len = size * 2.0f;
		
		GeneralPath path = new GeneralPath();
		switch (type) {
			// Type 1: a closed triangle with a 30-degree half-angle. Size 3 gives len 6 and back
			// corners at (5.20, ±3).
			case 1:
				path.moveTo(0, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(len * Math.sin(Math.toRadians(30))));
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(-len * Math.sin(Math.toRadians(30))));
				path.closePath();
                break;
			// Type 2: the same two sides as open strokes, each started from the point with moveTo,
			// so there is no back edge.
			case 2:
				path.moveTo(0, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(len * Math.sin(Math.toRadians(30))));
				
				path.moveTo(0, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(-len * Math.sin(Math.toRadians(30))));
				
                break;
			// Type 3: a diamond len long and len wide.
			case 3:
				path.moveTo(0, 0);
				path.lineTo(len / 2, len / 2);
				path.lineTo(len, 0);
				path.lineTo(len / 2, -len / 2);
				path.closePath();
                
                break;
			// Type 5: an ellipse centred on the point, picked from nine fixed sizes by an exact
			// match on len. Only the sizes 1 to 9 as whole numbers match, and any other size
			// leaves the path empty; size 5 gives len 10 and a circle of diameter 10.
			case 5:
				if (len == 1.0f * 2) {
					path.append(new Ellipse2D.Float(-3, -3, 6, 6), false);
				}
				
				if (len ==  2.0f * 2) {
					path.append(new Ellipse2D.Float(-4.5f, -3, 9, 6), false);
				}
				
				if (len ==  3.0f * 2) {
					path.append(new Ellipse2D.Float(-7f, -3, 14, 6), false);
				}
				
				if (len ==  4.0f * 2) {
					path.append(new Ellipse2D.Float(-3, -4.5f, 6, 9), false);
				}
				
				if (len ==  5.0f * 2) {
					path.append(new Ellipse2D.Float(-5f, -5f, 10, 10), false);
				}
				
				if (len ==  6.0f * 2) {
					path.append(new Ellipse2D.Float(-8f, -5f, 16, 10), false);
				}
				
				if (len ==  7.0f * 2) {
					path.append(new Ellipse2D.Float(-3, -7f, 6, 14), false);
				}
				
				if (len ==  8.0f * 2) {
					path.append(new Ellipse2D.Float(-5f, -7f, 10, 14), false);
				}
				
				if (len ==  9.0f * 2) {
					path.append(new Ellipse2D.Float(-7f, -7f, 14, 14), false);
				}
                break;
			// Type 6: type 1's triangle with its back edge notched in to len/2.
			case 6:
				path.moveTo(0, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(len * Math.sin(Math.toRadians(30))));
				path.lineTo(len / 2, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(-len * Math.sin(Math.toRadians(30))));
				
				path.closePath();
                break;
			default:
				break;
		}
		
		
		
		
        // place the head at (x, y), turned along the line from (parentX, parentY)
        AffineTransform t = new AffineTransform();
        t.translate(x, y);
        // Worked case: a start head at (-w/2, -h/2) with its parent at (w/2, h/2) takes this
        // branch and turns by atan(h/w), so +x points at the parent. Math.atan covers only -90 to
        // 90 degrees, hence the extra half turn when the parent is to the left. If the two points
        // coincide within 1 unit, Math.signum gives 0 and no turn is made.
        if (parentX > x + 1) {
            t.rotate(Math.atan((y - parentY) / (x - parentX)));
        }
        else if (Math.abs(parentX - x) <= 1) {
            // a parent straight above or below: a quarter turn, the head's sides towards it
            t.rotate(Math.toRadians(90 * Math.signum(parentY - y)));
        }
        else {
            t.rotate(Math.toRadians(180) + Math.atan((y - parentY) / (x - parentX)));
        }

		path.transform(t);
		
		return path;
	}
    /**
     * Builds type 19, the ellipse filling the box; adjustBounds maps this type to the rectangle
     * inscribed in it.
     */
    private GeneralPath ellipsePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            java.awt.Shape outerloop = 
                new Ellipse2D.Float(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
                        bounds.getWidth() , bounds.getHeight());
            
            path2.append(outerloop, false);
        }
        return path2;
    }
    
    /**
     * Builds type 44 from fixed fractions measured from the top-left corner: five outer points and
     * five inner ones. The top point is at mid width and the upper side points are 0.379 of the
     * height down.
     */
    private GeneralPath starPath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            path2.moveTo(-bounds.getWidth() / 2, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.381f, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.5f, -bounds.getHeight() / 2);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.615f, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 1, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.686f, -bounds.getHeight() / 2 + bounds.getHeight() * 0.622f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.805f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.805f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.5f, -bounds.getHeight() / 2 + bounds.getHeight() * RATIO_0_769);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.192f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.31f, -bounds.getHeight() / 2 + bounds.getHeight() * 0.622f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.closePath();
        }
        return path2;
    }
    
    /**
     * Builds type 112 from the star's outer points: top middle, sides at 0.379 of the height, and
     * bottom corners at 0.192 and 0.805 of the width.
     */
    private GeneralPath pentagonPath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            path2.moveTo(-bounds.getWidth() / 2, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.5f, -bounds.getHeight() / 2);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 1, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.805f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.192f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.closePath();
        }
        return path2;
    }
    
    /**
     * Builds type 77 as two quadratics through (bx, 0), where bx is the bend's x in the centred
     * frame. Point 0's x plus rawBounds' left gives an absolute x, and subtracting bounds' x and
     * half width recentres it. getPoint(0) must return a point, since there is no default. For
     * bounds at x = 100 and 200 wide, a left of 0 and a point x of 150, bx = 150 - 100 - 100 =
     * -50.
     */
    private GeneralPath leftArcPath(IRectangle bounds, IRectangle rawBounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            float pWid = (float)getPoint(0).getX() + rawBounds.getLeft();
            
            path2.moveTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
            path2.quadTo(pWid - bounds.getX() - bounds.getWidth() / 2f, -bounds.getHeight() / 2f, pWid - bounds.getX() - bounds.getWidth() / 2f, 0);
            path2.quadTo(pWid - bounds.getX() - bounds.getWidth() / 2f, bounds.getHeight() / 2f, bounds.getWidth() / 2f, bounds.getHeight() / 2f);
        }
        return path2;
    }
    /**
     * Arrow heads for type 77, cached in arcPath. Each head sits at a corner and is aimed from the
     * bend's x at the same height, so both lie horizontal.
     */
    private GeneralPath leftArcEndsPath(IRectangle bounds, IRectangle rawBounds) {
        if (arcPath == null) {
            arcPath = new GeneralPath();
			
			float pWid = (float)getPoint(0).getX() + rawBounds.getLeft();
			
			if (getLineStyle().getStartArrowType() != 4) {
				java.awt.Shape head = buildArrowHeadPath(
						pWid - bounds.getX() - bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
						-bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
						getLineStyle().getStartArrowSize(), getLineStyle().getStartArrowType());
				
				arcPath.append(head, false);
			}

			
			if (getLineStyle().getEndArrowType() != 4) {
				java.awt.Shape head2 = buildArrowHeadPath(
						pWid - bounds.getX() - bounds.getWidth() / 2f, bounds.getHeight() / 2f, 
						bounds.getWidth() / 2, bounds.getHeight() / 2,
						getLineStyle().getEndArrowSize(), getLineStyle().getEndArrowType());
				
				
				
				arcPath.append(head2, false);
			}
        }
        return arcPath;
    }
	/**
	 * Builds type 74 as three open segments: along the top from the left corner to bx, down to the
	 * bottom at bx, then to the bottom-right corner. bx is recentred as in leftArcPath, and point
	 * 0 must be present.
	 */
	private GeneralPath bentConnectorPath(IRectangle bounds, IRectangle rawBounds) {
		if (path2 == null) {
			path2 = new GeneralPath();
			float pWid = (float)getPoint(0).getX() + rawBounds.getLeft();
			
			path2.moveTo(-bounds.getWidth()/2f, -bounds.getHeight()/2f);
			path2.lineTo(pWid - bounds.getX() - bounds.getWidth() / 2f, -bounds.getHeight()/2);
			path2.lineTo(pWid - bounds.getX() - bounds.getWidth() / 2f, bounds.getHeight()/2);
			
			path2.lineTo(bounds.getWidth() / 2, bounds.getHeight()/2);
		}
		return path2;
	}

	/**
	 * Arrow heads for type 74, placed and aimed as in leftArcEndsPath, so they follow the
	 * connector's horizontal end segments.
	 */
	private GeneralPath bentConnectorEndsPath(IRectangle bounds, IRectangle rawBounds) {
        if (arcPath == null) {
            arcPath = new GeneralPath();
			
			float pWid = 
				(float)getPoint(0).getX() + rawBounds.getLeft();
			if (getLineStyle().getStartArrowType() != 4) {
				java.awt.Shape head = buildArrowHeadPath(
						pWid - bounds.getX() - bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
						-bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
						getLineStyle().getStartArrowSize(), getLineStyle().getStartArrowType());
				
				arcPath.append(head, false);
			}

			
			if (getLineStyle().getEndArrowType() != 4) {
				java.awt.Shape head2 = buildArrowHeadPath(
						pWid - bounds.getX() - bounds.getWidth() / 2f, bounds.getHeight() / 2f, 
						bounds.getWidth() / 2, bounds.getHeight() / 2,
						getLineStyle().getEndArrowSize(), getLineStyle().getEndArrowType());
				
				
				
				arcPath.append(head2, false);
			}
        }
        return arcPath;
	}
	/**
	 * Default main path for type 521: the outer rectangle, an inner rectangle inset by wd, and
	 * four corner segments, as in createFramePath but with a default of 1350 (min/16 of the
	 * shorter side).
	 */
	private GeneralPath bevelFramePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
			Point2D p = getPoint(0);
            if (p == null) p = new Point2D.Float(1350f, Integer.MAX_VALUE);
            float wd = (float)(p.getX() / 21600.0 * Math.min(bounds.getWidth(), bounds.getHeight()));
			
			path2.moveTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
			path2.lineTo(bounds.getWidth() / 2f, bounds.getHeight() / 2f);
			path2.lineTo(-bounds.getWidth() / 2f, bounds.getHeight() / 2f);
			path2.lineTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
			
			path2.closePath();
			
			path2.moveTo(bounds.getWidth() / 2f - wd, -bounds.getHeight() / 2f + wd);
			path2.lineTo(bounds.getWidth() / 2f - wd, bounds.getHeight() / 2f - wd);
			path2.lineTo(-bounds.getWidth() / 2f + wd, bounds.getHeight() / 2f - wd);
			path2.lineTo(-bounds.getWidth() / 2f + wd, -bounds.getHeight() / 2f + wd);
			path2.closePath();
			

			path2.moveTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
			path2.lineTo(bounds.getWidth() / 2f - wd, -bounds.getHeight() / 2f + wd);
			
			path2.moveTo(bounds.getWidth() / 2f, bounds.getHeight() / 2f);
			path2.lineTo(bounds.getWidth() / 2f - wd, bounds.getHeight() / 2f - wd);
			
			path2.moveTo(-bounds.getWidth() / 2f, bounds.getHeight() / 2f);
			path2.lineTo(-bounds.getWidth() / 2f + wd, bounds.getHeight() / 2f - wd);
			
			path2.moveTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
			path2.lineTo(-bounds.getWidth() / 2f + wd, -bounds.getHeight() / 2f + wd);
			
        }
        return path2;
    }

    /**
     * Sets the alternate shape mode.
     *
     * @param alternateNumber alternate mode value
     */
    public void setAlternate(boolean alternateNumber) {
        // Only changes which type-521 builders run. Cached paths are kept, so the switch appears
        // after the next cache reset in createPath.
        alternate = alternateNumber;
    }

    /**
     * Builds the rectangular shape adjusted by the path adjustment points.
     *
     * @param rect bounding rectangle
     * @return rectangular path
     */
    private GeneralPath getRect(IRectangle rect) {
        // Frame outline like bevelFramePath, but with the inner rectangle off centre: inset
        // adj*1.5 from the left and top and adj/2 from the right and bottom. adj is min/16 by
        // default.
        if (path2 == null) {
            path2 = new GeneralPath();
            Point2D size = getPoint(0);
            if (size == null) {
                size = new Point2D.Float(1350, Integer.MAX_VALUE);
            }
            float adj = (float) (size.getX() / 21600 * Math.min(rect.getWidth(), rect.getHeight()));
            path2.moveTo(rect.getWidth() / 2, -rect.getHeight() / 2);
            path2.lineTo(rect.getWidth() / 2, rect.getHeight() / 2);
            path2.lineTo(-rect.getWidth() / 2, rect.getHeight() / 2);
            path2.lineTo(-rect.getWidth() / 2, -rect.getHeight() / 2);
            path2.closePath();
            path2.moveTo(rect.getWidth() / 2 - adj / 2, -rect.getHeight() / 2 + adj * 1.5f);
            path2.lineTo(rect.getWidth() / 2 - adj / 2, rect.getHeight() / 2 - adj / 2);
            path2.lineTo(-rect.getWidth() / 2 + adj * 1.5f, rect.getHeight() / 2 - adj / 2);
            path2.lineTo(-rect.getWidth() / 2 + adj * 1.5f, -rect.getHeight() / 2 + adj * 1.5f);
            path2.closePath();
            path2.moveTo(rect.getWidth() / 2, -rect.getHeight() / 2);
            path2.lineTo(rect.getWidth() / 2 - adj / 2, -rect.getHeight() / 2 + adj * 1.5f);
            path2.moveTo(rect.getWidth() / 2, rect.getHeight() / 2);
            path2.lineTo(rect.getWidth() / 2 - adj / 2, rect.getHeight() / 2 - adj / 2);
            path2.moveTo(-rect.getWidth() / 2, rect.getHeight() / 2);
            path2.lineTo(-rect.getWidth() / 2 + adj * 1.5f, rect.getHeight() / 2 - adj / 2);
            path2.moveTo(-rect.getWidth() / 2, -rect.getHeight() / 2);
            path2.lineTo(-rect.getWidth() / 2 + adj * 1.5f, -rect.getHeight() / 2 + adj * 1.5f);
        }
        return path2;
    }

    /**
     * Builds the folded alternate shape adjusted by the path adjustment points, with right angle.
     *
     * @param rect bounding rectangle
     * @return folded alternate path
     */
    private GeneralPath getRectAlt(IRectangle rect) {
        // Second path for type 521 when alternate is false: the right and bottom bands between the
        // outer rectangle and an inner one inset by adj, painted darker by draw.
        if (altPath == null) {
            altPath = new GeneralPath();
            Point2D size = getPoint(0);
            if (size == null) {
                size = new Point2D.Float(1350, Integer.MAX_VALUE);
            }
            float adj = (float) (size.getX() / 21600 * Math.min(rect.getWidth(), rect.getHeight()));
            altPath.moveTo(rect.getWidth() / 2, -rect.getHeight() / 2);
            altPath.lineTo(rect.getWidth() / 2, rect.getHeight() / 2);
            altPath.lineTo(rect.getWidth() / 2 - adj, rect.getHeight() / 2 - adj);
            altPath.lineTo(rect.getWidth() / 2 - adj, -rect.getHeight() / 2 + adj);
            altPath.closePath();
            altPath.moveTo(rect.getWidth() / 2, rect.getHeight() / 2);
            altPath.lineTo(-rect.getWidth() / 2, rect.getHeight() / 2);
            altPath.lineTo(-rect.getWidth() / 2 + adj, rect.getHeight() / 2 - adj);
            altPath.lineTo(rect.getWidth() / 2 - adj, rect.getHeight() / 2 - adj);
            altPath.closePath();
        }
        return altPath;
    }

    /**
     * Builds the folded alternate shape adjusted by the path adjustment points, with obtuse angle.
     *
     * @param rect bounding rectangle
     * @return folded alternate path with obtuse angle
     */
    private GeneralPath getRectAlt2(IRectangle rect) {
        // Second path for type 521 when alternate is true: the top and left bands, using getRect's
        // off-centre insets (1.5*adj on the left and top, adj/2 on the right and bottom).
        if (altPath == null) {
            altPath = new GeneralPath();
            Point2D size = getPoint(0);
            if (size == null) {
                size = new Point2D.Float(1350, Integer.MAX_VALUE);
            }
            float adj = (float) (size.getX() / 21600 * Math.min(rect.getWidth(), rect.getHeight()));

            altPath.moveTo(rect.getWidth() / 2, -rect.getHeight() / 2);
            altPath.lineTo(-rect.getWidth() / 2, -rect.getHeight() / 2);
            altPath.lineTo(-rect.getWidth() / 2 + adj * 1.5f, -rect.getHeight() / 2 + adj * 1.5f);
            altPath.lineTo(rect.getWidth() / 2 - adj / 2, -rect.getHeight() / 2 + adj * 1.5f);
            altPath.closePath();
            altPath.moveTo(-rect.getWidth() / 2, -rect.getHeight() / 2);
            altPath.lineTo(-rect.getWidth() / 2, rect.getHeight() / 2);
            altPath.lineTo(-rect.getWidth() / 2 + adj * 1.5f, rect.getHeight() / 2 - adj / 2);
            altPath.lineTo(-rect.getWidth() / 2 + adj * 1.5f, -rect.getHeight() / 2 + adj * 1.5f);
            altPath.closePath();
        }
        return altPath;
    }


    /**
     * Adjusts bounds for shapes that use a fixed size independent of the selection rectangle.
     *
     * @param bounds selection bounds
     * @return adjusted bounds
     */
    @Override
    public IRectangle adjustBounds(IRectangle bounds) {
        // Builds ret from bounds and edits only ret. Type 14 gets the centred half-size box, type
        // 19 the rectangle inscribed in its ellipse, and the line and connector types a zero size
        // at the same corner; all other types keep the box as built.
        IRectangle ret = new RectangleF(bounds);

        switch (getPresetType()) {

            case 14:
                // For w = 100 at x = 0 this gives a width of 50 and x = 25, so the box keeps its
                // centre.
                ret.setWidth(bounds.getWidth() / 2);
                ret.setHeight(bounds.getHeight() / 2);
                ret.setX(bounds.getX() + bounds.getWidth() / 4);
                ret.setY(bounds.getY() + bounds.getHeight() / 4);
                break;

            case 19:
                // rectangle inscribed in the ellipse
                ret.setWidth((float) (bounds.getWidth() / Math.sqrt(2)));
                // Dividing by √2 gives the largest box with the ellipse's aspect ratio that fits
                // inside it. w = 100 gives 70.71, and x moves by 70.71 * 0.414 / 2 = 14.64, which
                // centres the box.
                ret.setHeight((float) (bounds.getHeight() / Math.sqrt(2)));
                ret.setX((float) (ret.getX() + ret.getWidth() * (Math.sqrt(2) - 1) / 2));
                ret.setY((float) (ret.getY() + ret.getHeight() * (Math.sqrt(2) - 1) / 2));
                break;

            case 61:
            //fall through
            case 64:
            //fall through
            case 71:
            //fall through
            case 74:
            //fall through
            case 77:
                // Zero size keeps the x and y copied from bounds.
                ret.setWidth(0);
                ret.setHeight(0);
                break;
        }
        return ret;
    }

    /**
     * Returns whether this shape has no fillable area.
     *
     * @return <code>true</code> if the shape is degenerate
     */
    public boolean isDegenerate() {
        // These types have no area to fill or stroke: isStroked and isClosed return the negation
        // of this, and draw adds the arrow-head pass for them.
        switch (getPresetType()) {
            case 61:
            case 64:
            case 71:
            case 74:
            case 77:
            case 125:
            case 129:
            case 130:
            case 131:
            case 132:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns whether this preset builds its primary path itself.
     *
     * @return <code>true</code> if the preset has its own primary path
     */
    public boolean isCurvedConnector() {
        // True exactly for the types whose getPath builds its own second path; draw uses this to
        // paint that path in a darker solid fill.
        switch (getPresetType()) {
            case 114:
                return true;
            case 115:
                return true;
            case 116:
                return true;
            case 117:
                return true;
            case 213:
                return true;
            case 214:
                return true;
            case 215:
                return true;
            case 216:
                return true;
            case 521:
                return true;
            default:
                return false;
        }
    }


    /**
     * Builds the primary outline path for the preset.
     *
     * @param bounds   bounding rectangle
     * @param rect shape path bounds
     * @return primary path
     */
    public GeneralPath getPath(IRectangle bounds, IRectangle rect) {
        // Second path per type, each cached in altPath: the band or detail that draw paints
        // darker. Any other type gets altPath as it stands, which is null unless one of these
        // builders filled it since the last reset. bounds gives the size; rect is not read.
        switch (getPresetType()) {
            case 114:
                return quadrantPath(bounds);
            case 115:
                return createHalfFramePath(bounds);
            case 116:
                return createFoldShadowPath(bounds);
            case 117:
                return createWedgePath(bounds);
            case 213:
                return buildArcCornerPath(bounds);
            case 214:
                return buildArcTopPath(bounds);
            case 215:
                return buildArcLeftPath(bounds);
            case 216:
                return arcPair(bounds);
            case 521:
                if (alternate == true) {
                    return getRectAlt2(bounds);
                } else {
                    return getRectAlt(bounds);
                }
            default: {
                return altPath;
            }
        }
    }

    /**
     * Builds a secondary path for preset types that need one.
     *
     * @param bounds   bounding rectangle
     * @param rect shape path bounds
     * @return secondary path or <code>null</code>
     */
    public GeneralPath getSecondaryPath(IRectangle bounds, IRectangle rect) {
        // Arrow heads for the line and connector types, null for the other degenerate types, and
        // altPath as it stands for all the rest. rect is passed only to the two connector types.
        switch (getPresetType()) {
            case 61:
                return lineEndsPath(bounds);
            case 64:
                return null;
            case 71:
                return lineEndsPath(bounds);
            case 74:
                return bentConnectorEndsPath(bounds, rect);
            case 77:
                return leftArcEndsPath(bounds, rect);
            case 125:
                return null;
            case 129:
            case 130:
            case 131:
            case 132:
                return null;
            default: {
                return altPath;
            }
        }
    }

    /**
     * Returns whether the filled outline should be closed.
     *
     * @return <code>true</code> when this shape is closed
     */
    @Override
    public boolean isClosed() {
        // Closed exactly when stroked, that is, when the type is not degenerate.
        return isStroked();
    }

    /**
     * Returns whether the shape outline should be stroked.
     *
     * @return <code>true</code> when stroke should be painted
     */
    @Override
    public boolean isStroked() {
        return !isDegenerate();
    }

    /**
     * Returns whether this preset contains editable text inside the shape.
     *
     * @return <code>true</code> when the shape draws a text box
     */
    public boolean hasTextBox() {
        // False only for 64, 71, 74 and 77; type 61 still reports a text box.
        switch (getPresetType()) {
            case 64:
            case 71:
            case 74:
            case 77:
                return false;
            default:
                return true;
        }
    }


    /**
     * Stores the drawing quadrant indicated by the endpoint positions.
     *
     * @param startPt start endpoint
     * @param endPt   end endpoint
     */
    public void updateQuadrant(Point startPt, Point endPt) {
        // Sets the line style's direction from where the end lies relative to the start, with y
        // growing downward: 0 is right and below, 1 right and above, 2 left and below, 3 left and
        // above. Equal x or equal y matches no branch and leaves the direction as it was; the
        // quadrant field is not touched.
        double startX = startPt.getX();
        double startY = startPt.getY();
        double endX = endPt.getX();
        double endY = endPt.getY();

        if ((startX < endX) && (startY < endY)) {
            getLineStyle().setDirection(0);
        } else if ((startX < endX) && (startY > endY)) {
            getLineStyle().setDirection(1);
        } else if ((startX > endX) && (startY < endY)) {
            getLineStyle().setDirection(2);
        } else if ((startX > endX) && (startY > endY)) {
            getLineStyle().setDirection(3);
        }
    }


    /**
     * Creates a copied preset geometry including mode and display text settings.
     *
     * @return copied preset geometry
     */
    public PresetGeometry copyPreset() {
        // Relies on super.copy returning a PresetGeometry, since the result is cast. Only mode,
        // altText and description are set here; the caches, alternate and the other fields are as
        // ShapeBase.copy leaves them.
        PresetGeometry shp = (PresetGeometry) super.copy();
        shp.mode = mode;
        shp.altText = altText;
        shp.description = description;
        return shp;
    }

    /**
     * Returns whether the preset should be treated as a simple text box.
     *
     * @return <code>true</code> when the preset uses rectangular text box geometry
     */
    @Override
    public boolean isTextBox() {
        // True for 19, 117, 118 and 125, exactly the types for which getOutlines returns shapes.
        switch (getPresetType()) {
            case 19:
            case 117:
            case 118:
            case 125:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds the outline shapes for preset types that have them.
     *
     * @param bounds   bounding rectangle
     * @param rect shape path bounds
     * @return list of outline shapes
     */
    public List getOutlines(IRectangle bounds, IRectangle rect) {

        // Returns new shapes for four types and null for the rest; nothing is cached. Type 19
        // gives its ellipse, 117 only its outer ellipse, 118 both ring ellipses, and 125 the same
        // arc fit as pie.
        switch (getPresetType()) {
            case 19: {
                List ret = new ArrayList();

                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 2, -bounds.getHeight() / 2,
                        bounds.getWidth(), bounds.getHeight()));

                return ret;
            }
            case 117: {
                ArrayList ret = new ArrayList();

                Point2D pt = getPoint(0);
                if (pt == null) {
                    pt = new Point2D.Float(17520, Integer.MAX_VALUE);
                }

                float arcRadius = (float) (pt.getX() / 21600 * bounds.getHeight());
                float arcRadius2 = .76458333f * bounds.getHeight();
                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 2, -bounds.getHeight() / 2, bounds.getWidth(), bounds.getHeight()));
                return ret;
            }
            case 118: {
                List ret = new ArrayList();

                Point2D size = getPoint(0);
                if (size == null) {
                    size = new Point2D.Float(5400, Integer.MAX_VALUE);
                }
                // Same ratio as ringPath: point 0's x over 10800, half size by default.
                double f = (size.getX() / 10800);

                float innerWidth = (float) (f * bounds.getWidth());
                float innerHeight = (float) (f * bounds.getHeight());

                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 2, -bounds.getHeight() / 2,
                        bounds.getWidth(), bounds.getHeight()));

                ret.add(new Ellipse2D.Float(-innerWidth / 2, -innerHeight / 2,
                        innerWidth, innerHeight));

                return ret;
            }
            case 125: {

                List ret = new ArrayList();
                Point2D p = getPoint(0);
                if (p == null) {
                    p = new Point2D.Float(-5898240, 0);
                }

                // From here type 125 repeats pie's fit with renamed variables: x1 and y1 are the
                // angles, x2 the height, y2 the width, tX and tY the box corner, and ttX and ttY
                // the radii. The final 0 passed to Arc2D is Arc2D.OPEN.
                float x1 = (float) (p.getX() * 90 / 5898240);
                float y1 = (float) (p.getY() * 90 / 5898240);

                Point2D p2 = getPoint(1);
                if (p2 == null) {
                    p2 = new Point2D.Float(0, 21600);
                }

                float x2 = (float) p2.getY() * bounds.getHeight() / 21600;
                Point2D p3 = getPoint(2);
                if (p3 == null) {
                    p3 = new Point2D.Float(21600, Integer.MAX_VALUE);
                }

                float y2 = (float) p3.getX() * bounds.getWidth() / 21600;
                float tX = 0f;
                float tY = 0f;
                float ttX = 0f;
                float ttY = 0f;

                if ((Math.cos(Math.toRadians(x1)) * Math.cos(Math.toRadians(y1))) > 0) {
                    ttX = y2;
                    if (Math.cos(Math.toRadians(x1)) > 0) {
                        tX = -bounds.getWidth() / 2 - y2;
                    } else {
                        tX = -bounds.getWidth() / 2;
                    }
                } else if ((Math.cos(Math.toRadians(x1)) * Math.cos(Math.toRadians(y1))) < 0) {
                    ttX = (float) (y2 / Math.abs(1 - Math.cos(Math.toRadians(y1))));
                    if (Math.cos(Math.toRadians(y1)) >= 0) {
                        tX = (float) (-bounds.getWidth() / 2 - ttX * (1 + (Math.cos(Math.toRadians(x1)))));
                    } else {
                        tX = (float) (-bounds.getWidth() / 2 - ttX * (1 + (Math.cos(Math.toRadians(y1)))));
                    }
                } else {
                    ttX = (float) (y2 / Math.abs(Math.cos(Math.toRadians(x1)) - Math.cos(Math.toRadians(y1))));
                    if (Math.cos(Math.toRadians(y1)) >= 0) {
                        tX = (-bounds.getWidth() / 2 - ttX);
                    } else {
                        tX = (bounds.getWidth() / 2 - ttX);
                    }
                }


                if ((Math.sin(Math.toRadians(x1)) * Math.sin(Math.toRadians(y1))) > 0) {
                    ttY = x2;
                    if (Math.sin(Math.toRadians(x1)) <= 0) {
                        tY = bounds.getHeight() / 2 - x2;
                    } else {
                        tY = -bounds.getHeight() / 2 - x2;
                    }
                } else if ((Math.sin(Math.toRadians(x1)) * Math.sin(Math.toRadians(y1))) < 0) {
                    ttY = (float) (x2 / Math.abs(Math.sin(Math.toRadians(x1)) - Math.sin(Math.toRadians(y1))));
                    if (Math.sin(Math.toRadians(y1)) > 0) {
                        ttY = x2 / 2;
                        tY = -bounds.getHeight() / 2;
                    } else if (Math.sin(Math.toRadians(x1)) <= 0) {
                        tY = (float) (-bounds.getHeight() / 2 - ttY * (1 + (Math.sin(Math.toRadians(x1)))));
                    } else {
                        tY = (float) (-bounds.getHeight() / 2 - ttY * (1 + (Math.sin(Math.toRadians(y1)))));
                    }
                } else if (Math.sin(Math.toRadians(y1)) == 0) {
                    ttY = x2;
                    if (Math.sin(Math.toRadians(x1)) <= 0) {
                        tY = (bounds.getHeight() / 2 - ttY);
                    } else {
                        tY = (-bounds.getHeight() / 2 - ttY);
                    }
                }


                ret.add(new Arc2D.Float(tX, tY,
                        ttX * 2, ttY * 2, x1 * (-1), (y1 - x1) * (-1), 0));

                return ret;
            }

            default:
                return null;
        }
    }

    /**
     * Builds the face part shapes for preset types that have them.
     *
     * @param bounds   bounding rectangle
     * @param rect shape path bounds
     * @return list of preset shapes
     */
    public List getFaceParts(IRectangle bounds, IRectangle rect) {
        // Like getOutlines, but with the inner details. Type 117 also returns the two small
        // ellipses and the curve from buildPath117, with arcRadius and arcRadius2 in the roles of
        // ty and by; 19, 118 and 125 match getOutlines.
        switch (getPresetType()) {
            case 19: {
                List ret = new ArrayList();

                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 2, -bounds.getHeight() / 2,
                        bounds.getWidth(), bounds.getHeight()));

                return ret;
            }
            case 117: {
                List ret = new ArrayList();

                Point2D pt = getPoint(0);
                if (pt == null) {
                    pt = new Point2D.Float(17520, Integer.MAX_VALUE);
                }

                float arcRadius = (float) (pt.getX() / 21600 * bounds.getHeight());
                float arcRadius2 = .76458333f * bounds.getHeight();

                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 2, -bounds.getHeight() / 2, bounds.getWidth(), bounds.getHeight()));
                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 5, -bounds.getHeight() / 4, bounds.getWidth() / 10, bounds.getHeight() / 10));
                ret.add(new Ellipse2D.Float(bounds.getWidth() / 10, -bounds.getHeight() / 4, bounds.getWidth() / 11, bounds.getHeight() / 10));
                GeneralPath gp = new GeneralPath();
                // Same curve as buildPath117: with the default 17520 its ends sit at y = 0.218h
                // and its control at 0.404h.
                gp.moveTo(-bounds.getWidth() / 4, arcRadius2 - bounds.getHeight() / 2 - (arcRadius - arcRadius2));
                gp.quadTo(0, arcRadius - bounds.getHeight() / 2 + 2 * (arcRadius - arcRadius2), bounds.getWidth() / 4, arcRadius2 - bounds.getHeight() / 2 - (arcRadius - arcRadius2));
                ret.add(gp);
                return ret;
            }
            case 118: {
                List ret = new ArrayList();

                Point2D size = getPoint(0);
                if (size == null) {
                    size = new Point2D.Float(5400, Integer.MAX_VALUE);
                }
                double f = (size.getX() / 10800);

                float innerWidth = (float) (f * bounds.getWidth());
                float innerHeight = (float) (f * bounds.getHeight());

                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 2, -bounds.getHeight() / 2,
                        bounds.getWidth(), bounds.getHeight()));

                ret.add(new Ellipse2D.Float(-innerWidth / 2, -innerHeight / 2,
                        innerWidth, innerHeight));

                return ret;
            }
            case 125: {

                List ret = new ArrayList();
                Point2D p = getPoint(0);
                if (p == null) {
                    p = new Point2D.Float(-5898240, 0);
                }

                float x1 = (float) (p.getX() * 90 / 5898240);
                float y1 = (float) (p.getY() * 90 / 5898240);

                Point2D p2 = getPoint(1);
                if (p2 == null) {
                    p2 = new Point2D.Float(0, 21600);
                }

                float x2 = (float) p2.getY() * bounds.getHeight() / 21600;
                Point2D p3 = getPoint(2);
                if (p3 == null) {
                    p3 = new Point2D.Float(21600, Integer.MAX_VALUE);
                }

                float y2 = (float) p3.getX() * bounds.getWidth() / 21600;
                float tX = 0f;
                float tY = 0f;
                float ttX = 0f;
                float ttY = 0f;

                if ((Math.cos(Math.toRadians(x1)) * Math.cos(Math.toRadians(y1))) > 0) {
                    ttX = y2;
                    if (Math.cos(Math.toRadians(x1)) > 0) {
                        tX = -bounds.getWidth() / 2 - y2;
                    } else {
                        tX = -bounds.getWidth() / 2;
                    }
                } else if ((Math.cos(Math.toRadians(x1)) * Math.cos(Math.toRadians(y1))) < 0) {
                    ttX = (float) (y2 / Math.abs(1 - Math.cos(Math.toRadians(y1))));
                    if (Math.cos(Math.toRadians(y1)) >= 0) {
                        tX = (float) (-bounds.getWidth() / 2 - ttX * (1 + (Math.cos(Math.toRadians(x1)))));
                    } else {
                        tX = (float) (-bounds.getWidth() / 2 - ttX * (1 + (Math.cos(Math.toRadians(y1)))));
                    }
                } else {
                    ttX = (float) (y2 / Math.abs(Math.cos(Math.toRadians(x1)) - Math.cos(Math.toRadians(y1))));
                    if (Math.cos(Math.toRadians(y1)) >= 0) {
                        tX = (-bounds.getWidth() / 2 - ttX);
                    } else {
                        tX = (bounds.getWidth() / 2 - ttX);
                    }
                }


                if ((Math.sin(Math.toRadians(x1)) * Math.sin(Math.toRadians(y1))) > 0) {
                    ttY = x2;
                    if (Math.sin(Math.toRadians(x1)) <= 0) {
                        tY = bounds.getHeight() / 2 - x2;
                    } else {
                        tY = -bounds.getHeight() / 2 - x2;
                    }
                } else if ((Math.sin(Math.toRadians(x1)) * Math.sin(Math.toRadians(y1))) < 0) {
                    ttY = (float) (x2 / Math.abs(Math.sin(Math.toRadians(x1)) - Math.sin(Math.toRadians(y1))));
                    if (Math.sin(Math.toRadians(y1)) > 0) {
                        ttY = x2 / 2;
                        tY = -bounds.getHeight() / 2;
                    } else if (Math.sin(Math.toRadians(x1)) <= 0) {
                        tY = (float) (-bounds.getHeight() / 2 - ttY * (1 + (Math.sin(Math.toRadians(x1)))));
                    } else {
                        tY = (float) (-bounds.getHeight() / 2 - ttY * (1 + (Math.sin(Math.toRadians(y1)))));
                    }
                } else if (Math.sin(Math.toRadians(y1)) == 0) {
                    ttY = x2;
                    if (Math.sin(Math.toRadians(x1)) <= 0) {
                        tY = (bounds.getHeight() / 2 - ttY);
                    } else {
                        tY = (-bounds.getHeight() / 2 - ttY);
                    }
                }


                ret.add(new Arc2D.Float(tX, tY,
                        ttX * 2, ttY * 2, x1 * (-1), (y1 - x1) * (-1), 0));

                return ret;
            }

            default:
                return null;
        }
    }

    /**
     * Returns the quadrant used by preset cut shape.
     *
     * @return quadrant index
     */
    public int getQuadrant() {
        return quadrant;
    }

    /**
     * Sets the quadrant used by preset cut shape.
     *
     * @param quadrant quadrant index
     */
    public void setQuadrant(int quadrant) {
        this.quadrant = quadrant;
    }

    /**
     * Returns the fill mode for preset block shape.
     *
     * @return fill mode value
     */
    public int getMode() {
        // Returns fillMode, not the preset number; use getPresetType for the preset number.
        return fillMode;
    }

    /**
     * Sets the fill mode for preset block shape.
     *
     * @param _mode fill mode value
     */
    public void setMode(int _mode) {
        fillMode = _mode;
    }

    /**
     * Returns the stable type name used by this shape model.
     *
     * @return type name
     */
    @Override
    public String getTypeName5() {
        return "Graph";
    }

    /**
     * Returns the stable format name used by this shape model.
     *
     * @return format name
     */
    @Override
    public String getFormat() {
        return "Predefine";
    }

    /**
     * copy, getFooterCount and clone all return copyPreset's result, so clone does not go through
     * Object.clone.
     */
    @Override
    public ShapeBase copy() {
        return copyPreset();
    }

    // returns a copy of this shape
    @Override
    public pdf.resource.AbstractResource getFooterCount() {
        return copyPreset();
    }

    @Override
    public Object clone() {
        return copyPreset();
    }

	/**
	 * The objects a connector joins (the connector rule's start and end object references).
	 */
	private app.office.dom.ElementNode startObject;
	/**
	 * Together with startObject, the objects a connector joins; they are only stored and returned
	 * here.
	 */
	private app.office.dom.ElementNode endObject;

	public app.office.dom.ElementNode getStartObject() {
		return startObject;
	}

	public void setStartObject(app.office.dom.ElementNode startObject) {
		this.startObject = startObject;
	}

	public app.office.dom.ElementNode getEndObject() {
		return endObject;
	}

	public void setEndObject(app.office.dom.ElementNode endObject) {
		this.endObject = endObject;
	}
}
