package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Preset geometry shape backed by a {@link GeneralPath}.
 */
public class PresetGeometry extends ShapeBase {
    private static final int GEOMETRY_SIZE = 21600;
    private static final int HALF_GEOMETRY_SIZE = 10800;
    private static final int RIGHT_ANGLE_UNITS = 5898240;
    private static final float RATIO_1 = 1.0F;
    private static final float RATIO_0_31 = 0.31F;
    private static final float RATIO_0_381 = 0.381F;
    private static final float RATIO_0_5 = 0.5F;
    private static final float RATIO_0_615 = 0.615F;
    private static final float RATIO_0_686 = 0.686F;
    private static final float RATIO_0_805 = 0.805F;
    private int mode;
    private String altText;
    private String description;
    private int quadrant;
    private int fillMode;
    private GeneralPath path2 = null;
    private GeneralPath altPath = null;
    private boolean alternate = false;

    /**
     * Sets the alternate shape mode.
     *
     * @param alternateNumber alternate mode value
     */
    public void setAlternate(boolean alternateNumber) {
        alternate = alternateNumber;
    }

    /**
     * Builds the rectangular shape adjusted by the path adjustment points.
     *
     * @param rect bounding rectangle
     * @return rectangular path
     */
    private GeneralPath getRect(IRectangle rect) {
        // The path is built once, from the first rect passed in. Later calls return the cached
        // path2 even if rect has changed size.
        if (path2 == null) {
            path2 = new GeneralPath();
            Point2D size = getPoint(0);
            if (size == null) {
                // Only the x of the adjustment point is read, so the y filler has no effect. The
                // default of 1350 gives adj = 1350 / 21600 = 0.0625 of the shorter side.
                size = new Point2D.Float(1350, Integer.MAX_VALUE);
            }
            // Worked number: with x = 1350 and a 200 x 100 rect, adj = 0.0625 * 100 = 6.25.
            float adj = (float) (size.getX() / 21600 * Math.min(rect.getWidth(), rect.getHeight()));
            // Coordinates are centred on the origin, so x runs from -width/2 to width/2 and y from
            // -height/2 to height/2.
            path2.moveTo(rect.getWidth() / 2, -rect.getHeight() / 2);
            path2.lineTo(rect.getWidth() / 2, rect.getHeight() / 2);
            path2.lineTo(-rect.getWidth() / 2, rect.getHeight() / 2);
            path2.lineTo(-rect.getWidth() / 2, -rect.getHeight() / 2);
            path2.closePath();
            // The second closed loop is the inner face. It is inset by adj/2 on the right and
            // bottom and by 1.5 * adj on the left and top.
            path2.moveTo(rect.getWidth() / 2 - adj / 2, -rect.getHeight() / 2 + adj * 1.5f);
            path2.lineTo(rect.getWidth() / 2 - adj / 2, rect.getHeight() / 2 - adj / 2);
            path2.lineTo(-rect.getWidth() / 2 + adj * 1.5f, rect.getHeight() / 2 - adj / 2);
            path2.lineTo(-rect.getWidth() / 2 + adj * 1.5f, -rect.getHeight() / 2 + adj * 1.5f);
            path2.closePath();
            // These four open segments join each outer corner to the matching inner corner. They
            // use moveTo so that no extra area is closed.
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
        // This method shares the altPath cache with getRectAlt2. Once either one has built it,
        // both return that same path until altPath is reset.
        if (altPath == null) {
            altPath = new GeneralPath();
            Point2D size = getPoint(0);
            if (size == null) {
                size = new Point2D.Float(1350, Integer.MAX_VALUE);
            }
            float adj = (float) (size.getX() / 21600 * Math.min(rect.getWidth(), rect.getHeight()));
            altPath.moveTo(rect.getWidth() / 2, -rect.getHeight() / 2);
            altPath.lineTo(rect.getWidth() / 2, rect.getHeight() / 2);
            // The right face and the bottom face both step in by the full adj, so they meet along
            // the inner corner diagonal.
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
        // This uses the same cache and the same default adjustment as getRectAlt. Only the two
        // faces differ: here they are the top and left faces, with insets of 1.5 * adj and adj/2.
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
        IRectangle ret = new RectangleF(bounds);

        // Every case edits a fresh RectangleF built from bounds, so the caller's rectangle is
        // never changed; types not listed come back with the same values as bounds.
        switch (getPresetType()) {

            case 14:
                ret.setWidth(bounds.getWidth() / 2);
                ret.setHeight(bounds.getHeight() / 2);
                ret.setX(bounds.getHeight() / 4);
                ret.setY(bounds.getHeight() / 4);
                break;

            case 19:
                // rectangle inscribed in the ellipse
                ret.setWidth((float) (bounds.getWidth() / Math.sqrt(2)));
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
                // These five types are the same ones isDegenerate reports, so their adjusted
                // bounds have no area.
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
                // Setting alternate to true picks the obtuse variant. Both variants fill the
                // shared altPath, so the first one built is the one returned afterwards.
                if (alternate == true) {
                    return getRectAlt2(bounds);
                } else {
                    return getRectAlt(bounds);
                }
            default: {
                // Types without a path of their own get the cached altPath. This can be null if no
                // alternate path has been built yet.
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
                // The default also falls back to the shared altPath, so it can return null or a
                // path built for another type.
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
        // Closed, stroked and non-degenerate all follow the same switch in isDegenerate. Changing
        // that list changes all three.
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
        double startX = startPt.getX();
        double startY = startPt.getY();
        double endX = endPt.getX();
        double endY = endPt.getY();

        // Each comparison is strict. If the two points share an x or a y, no branch matches and
        // the previous direction is kept.
        if ((startX < endX) && (startY < endY)) {
            // The result is written to the line style's direction, not to the quadrant field.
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
        // The cast requires super.copy() to return a PresetGeometry. Only mode, altText and
        // description are set here; every other field is whatever super.copy() produced.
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

                // The default x of 17520 gives a radius of 17520 / 21600 = 0.811 of the height.
                float arcRadius = (float) (pt.getX() / 21600 * bounds.getHeight());
                float arcRadius2 = .76458333f * bounds.getHeight();
                path2.append(new Ellipse2D.Float(-bounds.getWidth() / 2, -bounds.getHeight() / 2, bounds.getWidth(), bounds.getHeight()), false);
                return ret;
            }
            case 118: {
                List ret = new ArrayList();

                Point2D size = getPoint(0);
                if (size == null) {
                    size = new Point2D.Float(5400, Integer.MAX_VALUE);
                }
                // The default x of 5400 gives f = 5400 / 10800 = 0.5, so the inner ellipse is half
                // the outer one in each direction. With x = 10800 the two ellipses are the same
                // size.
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

                // Angles are given in units where 5898240 equals 90 degrees. The default x of
                // -5898240 therefore becomes -90 degrees, and the default y of 0 becomes 0
                // degrees.
                float x1 = (float) (p.getX() * 90 / 5898240);
                float y1 = (float) (p.getY() * 90 / 5898240);

                Point2D p2 = getPoint(1);
                if (p2 == null) {
                    p2 = new Point2D.Float(0, 21600);
                }

                // The y of the second point is scaled against the height. The default 21600 gives
                // the full bounds height.
                float x2 = (float) p2.getY() * bounds.getHeight() / 21600;
                Point2D p3 = getPoint(2);
                if (p3 == null) {
                    p3 = new Point2D.Float(21600, Integer.MAX_VALUE);
                }

                // The x of the third point is scaled against the width. The default 21600 gives
                // the full bounds width, and its y is not read.
                float y2 = (float) p3.getX() * bounds.getWidth() / 21600;
                float tX = 0f;
                float tY = 0f;
                float ttX = 0f;
                float ttY = 0f;

                // The cosine signs of the start and end angles choose the horizontal radius ttX
                // and the arc's left edge tX. When the product is exactly zero, the last branch
                // divides by the difference of the two cosines.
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


                // The sines of the two angles choose the vertical radius ttY and the top edge tY.
                // If sin(x1) is 0 but sin(y1) is not, no branch matches and ttY stays 0, which
                // gives a flat arc.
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


                // Both angles are negated before they are passed to Arc2D. With the defaults this
                // gives a start of 90 degrees and an extent of -90 degrees, and the arc is open
                // (type 0).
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

                // Worked numbers for a height of 100: arcRadius is 81.11 and arcRadius2 is 76.46.
                // The curve's ends sit at y = 76.46 - 50 - 4.65 = 21.81, and the control point is
                // at y = 81.11 - 50 + 9.31 = 40.42.
                float arcRadius = (float) (pt.getX() / 21600 * bounds.getHeight());
                float arcRadius2 = .76458333f * bounds.getHeight();

                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 2, -bounds.getHeight() / 2, bounds.getWidth(), bounds.getHeight()));
                // The two small ellipses sit at a quarter of the height above the centre. The
                // second one is a little narrower, with width / 11 instead of width / 10.
                ret.add(new Ellipse2D.Float(-bounds.getWidth() / 5, -bounds.getHeight() / 4, bounds.getWidth() / 10, bounds.getHeight() / 10));
                ret.add(new Ellipse2D.Float(bounds.getWidth() / 10, -bounds.getHeight() / 4, bounds.getWidth() / 11, bounds.getHeight() / 10));
                GeneralPath gp = new GeneralPath();
                gp.moveTo(-bounds.getWidth() / 4, arcRadius2 - bounds.getHeight() / 2 - (arcRadius - arcRadius2));
                // The control point lies below the endpoints, so the curve bows toward +y.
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
                // This uses the same scaling as getOutlines case 118: f = x / 10800, applied to
                // both width and height.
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

                // This code matches the case 125 branch of getOutlines. Keep the two in step when
                // either one changes.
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
        // This returns fillMode, not the mode field that copyPreset copies.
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

    @Override
    public ShapeBase copy() {
        // copy, getFooterCount and clone all delegate to copyPreset, so all three produce the same
        // kind of copy.
        return copyPreset();
    }

    // returns a copy of this shape
    @Override
    public ralleza.base.Copyable getFooterCount() {
        return copyPreset();
    }

    @Override
    public Object clone() {
        return copyPreset();
    }

}
