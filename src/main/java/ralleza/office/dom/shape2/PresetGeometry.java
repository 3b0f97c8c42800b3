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
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class PresetGeometry extends ShapeBase {
	private static final int FULL_ANGLE = 21600;
	private static final int HALF_ANGLE = 10800;
	private static final int ANGLE_FIXED_SCALE = 5898240;
	private static final float RATIO_0_379 = 0.379f;
	private static final float RATIO_0_622 = 0.622f;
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
	private String altText;
	private int mode;
	private GeneralPath path2 = null;
	private GeneralPath altPath = null;
	private GeneralPath arcPath = null;
	private boolean alternate = false;

	private ShapeBase base;
	private ShapeBase secondaryPart;
	private int quadrant;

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
    public void setPresetName(String name) {
		this.altText = name;
		this.mode = ValueMapper.parseShapeName(name);
	}
	public GeneralPath getCachedPath() {
		return path2;
	}
	public int getPresetType() {
		return mode;
	}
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

	@Override
	public String toString() {
		if (getParent() != null)
			return getPresetName() + "[" + getParent() + "]";
		else
			return getPresetName();
	}

	@Override
	public float getHeight() {
		// Only types 61 and 71 report a height, namely their line width; every other type reports
		// 0.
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
	 * All builders place the shape centred on the origin, spanning -width/2..width/2 and
	 * -height/2..height/2.
	 */
	public GeneralPath createPath(IRectangle rect, IRectangle clipRect)

	{
		// The visible flag marks the cached paths as stale. Clearing all three caches and
		// resetting the flag means the next builder call recomputes from the current rect;
		// otherwise every builder reuses the first geometry it built.
		if (isVisible()) {
			path2 = null;
			arcPath = null;
			altPath = null;
			this.setVisible(false);
		}
		// Unknown preset types fall through and return whatever path is cached, which may be null.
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
		case 521:
			if (alternate) {
				return buildFrame(rect);
			} else {
				return bevelFramePath(rect);
			}
		}
		return path2;
	}

	public void draw(AbstractGraphics g, IRectangle rect, IRectangle clipRect) {
		AffineTransform oldTransform = g.getTransform();
		this.applyFlipTransform(g, rect);

		// createPath is called once per use, but the path is cached after the first call, so the
		// repeated calls return the same path.
		if (getLineStyle().getFill() != null && createPath(rect, clipRect) != null)
			getLineStyle().getFill().paintPath(g, createPath(rect, clipRect));

		if (isCurvedConnector()) {
			Color c = ((SolidFill) getLineStyle().getFill()).getImageCache()
					.getColor().darker();
			g.setColor(SpreadsheetColor.ofRgb(c.getRed(),c.getGreen(),c.getBlue()));
			if (getPath(rect, clipRect) != null)
				g.drawPath(getPath(rect, clipRect));
		}

		if (getLineStyle().hasProperty(537133060)) {
			if (getLineStyle().getDrawMode() != 1) {
				GeneralPath p = createPath(rect, clipRect);
				if (p != null) {
					g.setFillStyle(getLineStyle().getPaint());
					g.setLineWidth(getLineStyle().getLineWidth() * Units.LINE_SCALE);
					g.setMode(getLineStyle().getDrawMode());
					g.fillPath(p);
				}
			}
		} else {
			g.setFillStyle(getLineStyle().getPaint());
			g.setLineWidth(getLineStyle().getLineWidth() * Units.LINE_SCALE);
			// This mode is 2 for every preset type.
			g.setMode(getAdjustmentCount());
			GeneralPath p = createPath(rect, clipRect);
			if (p != null) {
				g.fillPath(p);
			}
		}

		if (this.isDegenerate()) {
			GeneralPath p = getSecondaryPath(rect, clipRect);
			if (p != null) {
				g.setStrokeStyle(getLineStyle().getPaint());
				g.drawPath(p);
				g.fillPath(p);
			}
		}

		// An embedded image is drawn in a unit square, so the graphics are moved to the top-left
		// corner, scaled up to rect, then unscaled and moved back. An OleObject is not moved back
		// here; the saved transform restored at the end undoes that.
		if (getParent() != null && getPresetType() != 125) {
			if (getParent() instanceof EmbeddedImage) {
				EmbeddedImage q1 = (EmbeddedImage) getParent();
				g.translate(-rect.getWidth() / 2, -rect.getHeight() / 2);
				g.scale(rect.getWidth(), rect.getHeight());
				q1.draw(g, null);
				g.scale(1.0 / rect.getWidth(), 1.0 / rect.getHeight());
				g.translate(rect.getWidth() / 2, rect.getHeight() / 2);
			} else if (getParent() instanceof OleObject) {
				g.translate(-rect.getWidth() / 2, -rect.getHeight() / 2);
				((OleObject) getParent()).paint2(g, new RectangleF(-rect
						.getWidth() / 2, -rect.getHeight() / 2, rect.getWidth(),
						rect.getHeight()));
			}
		}

		// Restoring the saved transform undoes the flip and any translation left from drawing the
		// parent.
		g.setTransform(oldTransform);
	}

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

	private GeneralPath createArcPath2(IRectangle rect) {
		if (path2 == null) {
			path2 = new GeneralPath();
			Point2D p = getPoint(0);
			if (p == null)
				p = new Point2D.Float(-2 * ANGLE_FIXED_SCALE, 0);
			// angles are given in 1/65536 of a degree
			float angle1 = (float) p.getX() / ANGLE_FIXED_SCALE * 90;
			float angle2 = (float) p.getY() / ANGLE_FIXED_SCALE * 90;
			p = getPoint(1);
			if (p == null)
				p = new Point2D.Float(5400, 2147483647);
			// A missing second adjustment point defaults to 5400/21600 = 0.25 for the inner radius
			// ratio; the huge Y default is never read here.
			float rat = (float) p.getX() / 21600;

			// (ix, iy) lies on an ellipse of 5/8 of the size, and (ix1, iy1) on one of (rat - 1/8)
			// of the size, both at angle2. These are the outer and inner barb points of the
			// arrowhead.
			float ix = rect.getWidth() * 5 / 8f
					* (float) Math.cos(Math.toRadians(angle2));
			float iy = rect.getHeight() * 5 / 8f
					* (float) Math.sin(Math.toRadians(angle2));

			float ix1 = (rect.getWidth() * rat - rect.getWidth() / 8f)
					* (float) Math.cos(Math.toRadians(angle2));
			float iy1 = (rect.getHeight() * rat - rect.getHeight() / 8f)
					* (float) Math.sin(Math.toRadians(angle2));

			// f is the arrowhead's half-extent. With rat = 0.25 it is 0.25 * height, and it
			// shrinks to 0 at rat = 0.75.
			float f = rect.getHeight() * (0.375f - rat / 2);
			float ix11 = rect.getWidth() * (0.5f + rat) / 2
					* (float) Math.cos(Math.toRadians(angle2));
			float iy11 = rect.getHeight() * (0.5f + rat) / 2
					* (float) Math.sin(Math.toRadians(angle2));
			float ix2 = rect.getWidth() * (0.5f + rat) / 2
					* (float) Math.cos(Math.toRadians(angle2));
			float iy2 = rect.getHeight() * (0.5f + rat) / 2
					* (float) Math.sin(Math.toRadians(angle2));
			// f1 is the absolute angle of the ellipse normal at (ix2, iy2), from the
			// implicit-derivative slope -x*b^2/(y*a^2). It is undefined when iy2 is 0, so it is
			// replaced with PI/2 just below.
			float f1 = Math
					.abs((float) Math.atan(-ix2
							* Math.pow(rect.getHeight() * (0.5f + rat) / 2, 2)
							/ (iy2 * Math.pow(
									rect.getWidth() * (0.5f + rat) / 2, 2))));
			if (iy2 == 0)
				f1 = (float) Math.PI / 2;
			// The arrowhead tip is pushed off the midline by f along the normal. The sign of each
			// offset depends on the quadrant of (ix2, iy2). When ix2 == 0 no branch matches and
			// the tip stays on the midline.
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
			// The sweep is forced to be zero or negative. For example, angle1 = 90 and angle2 = 0
			// give 90, which becomes -270, so the outer arc always runs one way and the inner arc
			// (-angle) runs back.
			float angle = angle1 - angle2;
			if (angle > 0)
				angle -= 360;
			// Arc2D measures angles counter-clockwise with y up, while this path uses y down, so
			// the start angles are negated.
			Arc2D.Float arc1 = new Arc2D.Float(-rect.getWidth() / 2, -rect
					.getHeight() / 2, rect.getWidth(), rect.getHeight(), -angle1,
					angle, Arc2D.OPEN);
			Arc2D.Float arc2 = new Arc2D.Float(-rect.getWidth() * rat, -rect
					.getHeight()
					* rat, rect.getWidth() * rat * 2, rect.getHeight() * rat * 2,
					-angle2, -angle, Arc2D.OPEN);
			path2.append(arc1, false);
			path2.lineTo(ix, iy);
			path2.lineTo(ix11, iy11);
			path2.lineTo(ix1, iy1);
			// The inner arc is joined with a connecting line so that the outline stays one closed
			// ring.
			path2.append(arc2, true);
			path2.closePath();
		}
		return path2;
	}

	/**
	 * The outline is drawn clockwise from the top point. It uses only the four adjustment
	 * fractions mirrored across both axes, so the star is symmetric in x and y.
	 */
	private GeneralPath createStarPath(IRectangle rect) {
		if (path2 == null) {
			path2 = new GeneralPath();
			// Adjustments are stored in 1/21600 of the shape size. For example, 5400 gives 0.25,
			// and a coordinate of width * (0.5 - 0.25) lands a quarter-width right of the centre.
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
	 * Same mirrored layout as the star, but the arms reach the full half-width at rows ±(0.5 -
	 * adj1), so these are plain rectangles rather than points.
	 */
	private GeneralPath createCrossPath2(IRectangle rect) {
		if (path2 == null) {
			path2 = new GeneralPath();
			Point2D p = getPoint(0);
			// Defaults: adj1 = adj2 = 0.25, adj3 = 0.125 and adj4 = 0.375.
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

}
