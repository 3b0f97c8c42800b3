/*
 * Holds static helpers and state shared by the XPS handlers. Attribute readers parse ints, floats,
 * points, rectangles and six-number matrices, falling back to defaults, and parsePath turns a path
 * Data string into a GeneralPath, using appendArc for elliptical arcs. Static maps cache
 * registered Path shapes, loaded fonts and part files by name until clear() runs. A single
 * Graphics2D serves font metrics until release() disposes it and deletes the temp folder that
 * getTempDir creates on first use.
 */
package ralleza.office.io.edf.xps;

import app.office.FontConfig;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import org.apache.commons.io.FileUtils;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

public class XpsParseUtils {
	private static Log log = LogFactory.getLog(XpsParseUtils.class);
	private static File tempDir;
	/**
	 * The small image just supplies a Graphics2D for font metrics through getGraphics.
	 */
	private static Graphics2D graphics = new BufferedImage(10, 10,
			BufferedImage.TYPE_INT_ARGB).createGraphics();
	/**
	 * Raw maps keyed by part name, Path name and FontUri; being static, every handler sees the
	 * same entries until clear() runs.
	 */
	private static Map files = new HashMap();
	private static Map pages = new HashMap();
	private static Map fonts = new HashMap();

	/**
	 * A second registration under the same name replaces the first.
	 */
	protected static void registerPage(String name, Page page, ShapeElement abstractShell) {
		pages.put(name, new ResourceEntry(page, abstractShell));
	}

	protected static ResourceEntry getPage(String name) {
		return (ResourceEntry) pages.get(name);
	}

	/**
	 * Clears the page, font and file caches at a document's end, so the next XPS, whose parts may
	 * have the same names, loads its own; the temp directory and its files stay until release().
	 */
	protected static void clear() {
		pages.clear();
		fonts.clear();
		files.clear();
	}

	protected static void putFile(String name, File file) {
		files.put(name, file);
	}

	protected static File getFile(String partName) {
		return (File) files.get(partName);
	}

	protected static void putFont(String fontUri, FontConfig font) {
		fonts.put(fontUri, font);
	}

	protected static FontConfig getFont(String fontUri) {
		return (FontConfig) fonts.get(fontUri);
	}

	/**
	 * Creates a hyperlink to the target, adds it to the document's link list and returns it so the
	 * caller can also attach it to a shape.
	 */
	protected static Hyperlink addTextBox(Document2 docufile, String target) {
		Hyperlink harken = new Hyperlink();
		harken.setSpacing(10);
		harken.setType(2);
		harken.setTarget(target);
		docufile.getLinks().add(harken);
		return harken;
	}

	protected static int getIntAttribute(Attributes atts, String name, int defaultValue) {
		return parseInt(atts.getValue(name), defaultValue);
	}

	/**
	 * Trims before parsing; null or empty gives the default without logging, while text such as
	 * "7.5" is logged as an error and also gives the default.
	 */
	protected static int parseInt(String string, int defaultValue) {
		if (string == null || string.length() == 0) {
			return defaultValue;
		}
		int value = defaultValue;
		try {
			value = Integer.valueOf(string.trim());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return value;
	}

	protected static float getFloatAttribute(Attributes atts, String name, float defaultValue) {
		return parseFloat(atts.getValue(name), defaultValue);
	}

	/**
	 * Same rules as parseInt: " 2.5 " gives 2.5, "abc" is logged and gives the default, and a NaN
	 * default lets callers tell a missing value apart.
	 */
	protected static float parseFloat(String string, float defaultValue) {
		if (string == null || string.length() == 0) {
			return defaultValue;
		}
		float value = defaultValue;
		try {
			value = Float.valueOf(string.trim());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return value;
	}

	protected static Graphics2D getGraphics() {
		return graphics;
	}

	/**
	 * Made on first call as a random UUID folder under XPS2OFD in java.io.tmpdir; later calls
	 * return that same folder.
	 */
	protected static File getTempDir() {
		if (tempDir == null) {
			String tmpdir = System.getProperty("java.io.tmpdir");
			tempDir = new File(tmpdir, "XPS2OFD");
			tempDir = new File(tempDir, UUID.randomUUID().toString());
			tempDir.mkdirs();
		}
		return tempDir;
	}

	/**
	 * Reads "x,y,w,h"; empty parts become 0, and fewer than four parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected static Rectangle2D parseRect(String rect) {
		if (rect == null) {
			return null;
		}
		String[] items = rect.split(",");
		float x = parseFloat(items[0], 0);
		float y = parseFloat(items[1], 0);
		float w = parseFloat(items[2], 0);
		float h = parseFloat(items[3], 0);
		return new Rectangle2D.Float(x, y, w, h);
	}
	

	/**
	 * Reads "x,y" the same way; fewer than two parts throws.
	 */
	protected static Point2D parsePoint(String mount) {
		if (mount == null) {
			return null;
		}
		String[] items = mount.split(",");
		float x = parseFloat(items[0], 0);
		float y = parseFloat(items[1], 0);
		return new Point2D.Float(x, y);
	}

	protected static AffineTransform parseMatrix(String matrix) {
		if (matrix == null) {
			return null;
		}
		String[] splist = matrix.split(",");// M11,M12,M21,M22,dx,dy
		if (splist != null && splist.length == 6) {
			// The XPS order matches the AffineTransform constructor's m00, m10, m01, m11, m02,
			// m12, so "1,0,0,1,5,10" is a translation by 5,10; any count other than six gives
			// null.
			float m00 = parseFloat(splist[0], 0);
			float m10 = parseFloat(splist[1], 0);
			float m01 = parseFloat(splist[2], 0);
			float m11 = parseFloat(splist[3], 0);
			float m02 = parseFloat(splist[4], 0);
			float m12 = parseFloat(splist[5], 0);
			return new AffineTransform(m00, m10, m01, m11, m02, m12);
		} else {
			return null;
		}
	}

	/**
	 * Forgets cached files and deletes the temp folder, ignoring failures; pages and fonts stay
	 * until clear(). Because getTempDir is called here, a folder is created first if none exists
	 * yet.
	 */
	public static void release() {
		graphics.dispose();
		files.clear();
		FileUtils.deleteQuietly(getTempDir());
	}

	protected static GeneralPath parsePath(String data) {
		// Null or blank Data gives null, which PathHandler replaces with an empty path.
		if (data == null || data.trim().length() == 0) {
			return null;
		}
		data = data.trim();
		// Commas become spaces so "M 1,2" and "M 1 2" split into the same tokens; command letters
		// (not the exponent E) are set apart from the numbers joined to them.
		data = data.replace(',', ' ').replaceAll("([A-DF-Za-df-z])", " $1 ").trim();
		String[] slicing = data.split("\\s+");
		if (slicing == null) {
			return null;
		}
		GeneralPath path = new GeneralPath();
		String last = null;
		// Example: "M 0 0 10 5" moves to 0,0, then token 10 finds last set to L, steps back one
		// token and draws a line to 10,5.
		for (int i = 0; i < slicing.length; i++) {
			String item = slicing[i];
			// A number where a command is expected repeats the last command; after M it repeats as L.
			if (Character.isLetter(item.charAt(0))) {
				// Letters outside this list, such as F and Z, clear last, so a stray number after
				// them is skipped without drawing.
				last = "MmLlHhVvCcQqSsAa".indexOf(item.charAt(0)) < 0 ? null
						: item.equals("M") ? "L" : item.equals("m") ? "l" : item;
			} else if (last != null) {
				item = last;
				i--;
			}
			Point2D cur = path.getCurrentPoint();
			// A lower-case command before any current point, such as a leading "m 5 5", is read as
			// absolute.
			boolean relative = Character.isLowerCase(item.charAt(0)) && cur != null;
			float ox = relative ? (float) cur.getX() : 0;
			float oy = relative ? (float) cur.getY() : 0;
			// F0 selects even-odd filling and any other number non-zero.
			if (item.equals("F")) {
				i++;
				// Each command reads its operands from the tokens that follow; a command with too
				// few operands throws ArrayIndexOutOfBoundsException. Lower-case commands add the
				// current point to their coordinates.
				int value = XpsParseUtils.parseInt(slicing[i], 0);
				path.setWindingRule(value == 0 ? GeneralPath.WIND_EVEN_ODD
						: GeneralPath.WIND_NON_ZERO);
			} else if (item.equalsIgnoreCase("M")) {
				i++;
				float x = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float y = XpsParseUtils.parseFloat(slicing[i], 0);
				path.moveTo(x + ox, y + oy);
			} else if (item.equalsIgnoreCase("L")) {
				i++;
				float x = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float y = XpsParseUtils.parseFloat(slicing[i], 0);
				path.lineTo(x + ox, y + oy);
			} else if (item.equalsIgnoreCase("H")) {
				// H keeps the current y and V the current x; only the given coordinate is made
				// relative.
				Point2D point2d = path.getCurrentPoint();
				i++;
				float x = XpsParseUtils.parseFloat(slicing[i], 0);
				path.lineTo(x + ox, point2d.getY());
			} else if (item.equalsIgnoreCase("V")) {
				Point2D point2d = path.getCurrentPoint();
				i++;
				float y = XpsParseUtils.parseFloat(slicing[i], 0);
				path.lineTo(point2d.getX(), y + oy);
			} else if (item.equalsIgnoreCase("C")) {
				i++;
				float cx1 = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float cy1 = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float cx2 = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float cy2 = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float endx = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float endy = XpsParseUtils.parseFloat(slicing[i], 0);
				path.curveTo(cx1 + ox, cy1 + oy, cx2 + ox, cy2 + oy, endx + ox, endy + oy);
			} else if (item.equalsIgnoreCase("Q")) {
				i++;
				float cx = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float cy = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float endx = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float endy = XpsParseUtils.parseFloat(slicing[i], 0);
				path.quadTo(cx + ox, cy + oy, endx + ox, endy + oy);
			} else if (item.equalsIgnoreCase("S")) {
				// The first control point is the current point, used as it is.
				Point2D point2d = path.getCurrentPoint();
				double cx1 = point2d.getX();
				double cy1 = point2d.getY();
				i++;
				float cx2 = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float cy2 = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float endx = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float endy = XpsParseUtils.parseFloat(slicing[i], 0);
				path.curveTo(cx1, cy1, cx2 + ox, cy2 + oy, endx + ox, endy + oy);
				log.warn("Smooth Cubic Bézier Curve 实现不正确");
			} else if (item.equalsIgnoreCase("A")) {// ARC
				i++;
				float rx = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float ry = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float rotation = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				// Only exactly 1 counts as set for either flag; the rotation is in degrees.
				float largeArcFlag = XpsParseUtils.parseFloat(slicing[i], 0);// large-arc-flag
				i++;
				float sweepFlag = XpsParseUtils.parseFloat(slicing[i], 0);// sweep-flag
				i++;
				float endX = XpsParseUtils.parseFloat(slicing[i], 0);
				i++;
				float endY = XpsParseUtils.parseFloat(slicing[i], 0);
				appendArc(path, rx, ry, rotation, largeArcFlag == 1f,
						sweepFlag == 1f, endX + ox, endY + oy);
			} else if (item.equalsIgnoreCase("Z")) {
				path.closePath();
			}
		}
		return path;
	}
	
	/**
	 * Converts the endpoint form of an elliptical arc into a centre, radii and angles, builds an
	 * Arc2D and appends it, rotated, to the path.
	 */
	private static void appendArc(GeneralPath path, double rx, double ry,
            double angle, boolean largeArcFlag, boolean sweepFlag, float x,
            float y) {
        // Ensure radii are valid
        if (rx == 0 || ry == 0) {
            path.lineTo(x, y);
            return;
        }

        // The path must already have a current point; the arc starts there.
        Point2D point = path.getCurrentPoint();
        float x0 = (float) point.getX();
        float y0 = (float) point.getY();

        if (x0 == x && y0 == y) {
            // If the endpoints (x, y) and (x0, y0) are identical, then this
            // is equivalent to omitting the elliptical arc segment entirely.
            return;
        }

        // Compute the half distance between the current and the final point
        double dx2 = (x0 - x) / 2.0;
        double dy2 = (y0 - y) / 2.0;

        // Convert angle from degrees to radians
        angle = Math.toRadians(angle % 360.0);
        double cosAngle = Math.cos(angle);
        double sinAngle = Math.sin(angle);

        //
        // Step 1 : Compute (x1, y1)
        //
        double x1 = (cosAngle * dx2 + sinAngle * dy2);
        double y1 = (-sinAngle * dx2 + cosAngle * dy2);

        // Ensure radii are large enough
        rx = Math.abs(rx);
        ry = Math.abs(ry);
        double Prx = rx * rx;
        double Pry = ry * ry;
        double Px1 = x1 * x1;
        double Py1 = y1 * y1;

        //check that radii are large enough
        double radiiCheck = Px1 / Prx + Py1 / Pry;
        // Radii too small to reach the end point are scaled up: radius 1 from 0,0 to 4,0 gives x1
        // -2 and a check of 4, so both radii become about 2, half the chord.
        if (radiiCheck > 0.99999) {
            double radiiScale = Math.sqrt(radiiCheck) * 1.00001;
            rx = radiiScale * rx;
            ry = radiiScale * ry;
            Prx = rx * rx;
            Pry = ry * ry;
        }

        //
        // Step 2 : Compute (cx1, cy1)
        //
        double sign = (largeArcFlag == sweepFlag) ? -1f : 1f;
        double sq = ((Prx * Pry) - (Prx * Py1) - (Pry * Px1)) / ((Prx * Py1) + (Pry * Px1));
        // A negative value from rounding or from scaled radii is clamped to 0, which puts the
        // centre at the chord's midpoint.
        double coef = sign * Math.sqrt(sq < 0 ? 0 : sq);
        double cx1 = coef * ((rx * y1) / ry);
        double cy1 = coef * -((ry * x1) / rx);

        //
        // Step 3 : Compute (cx, cy) from (cx1, cy1)
        //
        double sx2 = (x0 + x) / 2.0;
        double sy2 = (y0 + y) / 2.0;
        double cx = sx2 + (cosAngle * cx1 - sinAngle * cy1);
        double cy = sy2 + (sinAngle * cx1 + cosAngle * cy1);

        //
        // Step 4 : Compute the angleStart (angle1) and the angleExtent (angledelta)
        //
        double ux = (x1 - cx1) / rx;
        double uy = (y1 - cy1) / ry;
        double vx = (-x1 - cx1) / rx;
        double vy = (-y1 - cy1) / ry;

        //Compute the angle start
        double n = Math.sqrt((ux * ux) + (uy * uy));
        double p = ux;
        sign = (uy < 0) ? -1f : 1f;
        // acos gives 0 to 180 degrees; a negative uy makes the start angle negative.
        double angleStart = Math.toDegrees(sign * Math.acos(p / n));

        //Compute the angle extent
        n = Math.sqrt((ux * ux + uy * uy) * (vx * vx + vy * vy));
        p = ux * vx + uy * vy;
        sign = (ux * vy - uy * vx < 0) ? -1f : 1f;
        // The dot product gives the size of the angle between the vectors and the cross product
        // its direction.
        double angleExtent = Math.toDegrees(sign * Math.acos(p / n));
        // The extent is made to follow the sweep flag: with sweep off, 90 becomes -270, and with
        // sweep on, -90 becomes 270.
        if (!sweepFlag && angleExtent > 0) {
            angleExtent -= 360f;
        } else if (sweepFlag && angleExtent < 0) {
            angleExtent += 360f;
        }
        angleExtent %= 360f;
        angleStart %= 360f;

        //
        // We can now build the resulting Arc2D
        //
        Arc2D.Double arc = new Arc2D.Double();
        arc.x = cx - rx;
        arc.y = cy - ry;
        arc.width  = rx * 2.0;
        arc.height = ry * 2.0;
        // Arc2D puts 90 degrees toward negative y, while these angles were found in the path's
        // y-down coordinates, so both are negated.
        arc.start = -angleStart;
        arc.extent = -angleExtent;

        //Build the transform to be applied to the Arc2D
        AffineTransform transform = AffineTransform
                .getRotateInstance(angle, arc.getCenterX(), arc.getCenterY());

        // With connect true, the arc's opening move becomes a line from the current point, so the
        // subpath stays unbroken.
        path.append(transform.createTransformedShape(arc), true);
    }
}
