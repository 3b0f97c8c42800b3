/*
 * Converts one Area of an action Region between its XML form and the GeneralPath passed in at
 * construction. Reading appends each child segment element to that path in document order. Writing
 * walks the path's iterator and emits one element per segment. Arc elements are read as straight
 * lines to their end point and are never written back, so a round trip turns an Arc into a Line.
 */
package ralleza.office.io.edf.element;

import ralleza.office.io.edf.EdfBaseParser;
import ralleza.util.StringTool;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes one Area of an action Region as a GeneralPath.
 * 
 * <pre>
 * <Area Start="x y">
 * 	<Move Point1="x y"/> <Line Point1="x y"/>
 * 	<QuadraticBezier Point1="x y" Point2="x y"/>
 * 	<CubicBezier Point1="x y" Point2="x y" Point3="x y"/>
 * 	<Arc EndPoint="x y" .../> <Close/>
 * </Area>
 * </pre>
 * 
 * An Arc is followed to its end point as a straight segment.
 */
public class AreaElement extends EdfBaseParser {

	public static final String AREA_TAG = "Area";
	private static final String START_ATTR = "Start";

	private GeneralPath path;

	public AreaElement(GeneralPath path) {
		// No parent parser is passed; this class reads and writes only through its own path.
		super(null);
		this.path = path;
	}

	public void readElement(Element area) {
		// Start is optional. Without it, the first segment continues from wherever the path
		// already stands.
		if (area.hasAttribute(START_ATTR)) {
			float[] p = StringTool.getFloatArray(area.getAttribute(START_ATTR));
			// The point text must yield at least two numbers, x then y, or indexing p fails.
			path.moveTo(p[0], p[1]);
		}
		for (Node node = area.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element e = (Element) node;
			String name = e.getNodeName();
			// Drops any namespace prefix, so "edf:Line" is handled as "Line".
			int colon = name.indexOf(':');
			if (colon >= 0)
				name = name.substring(colon + 1);
			// Names compare ignoring case, and unknown elements are skipped without error.
			if ("Move".equalsIgnoreCase(name)) {
				float[] p = StringTool.getFloatArray(e.getAttribute("Point1"));
				path.moveTo(p[0], p[1]);
			} else if ("Line".equalsIgnoreCase(name)) {
				float[] p = StringTool.getFloatArray(e.getAttribute("Point1"));
				path.lineTo(p[0], p[1]);
			} else if ("QuadraticBezier".equalsIgnoreCase(name)) {
				float[] p1 = StringTool.getFloatArray(e.getAttribute("Point1"));
				float[] p2 = StringTool.getFloatArray(e.getAttribute("Point2"));
				path.quadTo(p1[0], p1[1], p2[0], p2[1]);
			} else if ("CubicBezier".equalsIgnoreCase(name)) {
				float[] p1 = StringTool.getFloatArray(e.getAttribute("Point1"));
				float[] p2 = StringTool.getFloatArray(e.getAttribute("Point2"));
				float[] p3 = StringTool.getFloatArray(e.getAttribute("Point3"));
				path.curveTo(p1[0], p1[1], p2[0], p2[1], p3[0], p3[1]);
			} else if ("Arc".equalsIgnoreCase(name)) {
				float[] p = StringTool.getFloatArray(e.getAttribute("EndPoint"));
				// Only EndPoint is read, so the curve is replaced by a straight segment from the
				// current point.
				path.lineTo(p[0], p[1]);
			} else if ("Close".equalsIgnoreCase(name)) {
				path.closePath();
			}
		}
	}

	public Element writeElement(Document doc) {
		Element area = doc.createElement(AREA_TAG);
		float[] c = new float[6];
		boolean first = true;
		// A null transform means coordinates are written as stored in the path.
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			// Only a move that opens the path becomes the Start attribute; later moves become Move
			// elements.
			if (first && type == PathIterator.SEG_MOVETO) {
				area.setAttribute(START_ATTR, formatPoint(c, 0));
				first = false;
				continue;
			}
			// Set on every segment, so a path that opens with a non-move segment writes no Start
			// and emits that segment as an element.
			first = false;
			Element seg;
			switch (type) {
			case PathIterator.SEG_MOVETO:
				seg = doc.createElement("Move");
				seg.setAttribute("Point1", formatPoint(c, 0));
				break;
			case PathIterator.SEG_LINETO:
				seg = doc.createElement("Line");
				seg.setAttribute("Point1", formatPoint(c, 0));
				break;
			case PathIterator.SEG_QUADTO:
				seg = doc.createElement("QuadraticBezier");
				seg.setAttribute("Point1", formatPoint(c, 0));
				seg.setAttribute("Point2", formatPoint(c, 2));
				break;
			case PathIterator.SEG_CUBICTO:
				seg = doc.createElement("CubicBezier");
				seg.setAttribute("Point1", formatPoint(c, 0));
				seg.setAttribute("Point2", formatPoint(c, 2));
				seg.setAttribute("Point3", formatPoint(c, 4));
				break;
			// SEG_CLOSE is the only type left after the four cases, and it becomes Close.
			default:
				seg = doc.createElement("Close");
			}
			area.appendChild(seg);
		}
		return area;
	}

	private static String formatPoint(float[] c, int i) {
		// Uses float's own text form. Example: (1.5, 2) is written "1.5 2.0".
		return c[i] + " " + c[i + 1];
	}
}
