/*
 * Turns an XPS Path element into the PathShape given to the constructor: fill, stroke colour, line
 * join and width, a box padded by half the stroke, and geometry moved to that box's corner and
 * scaled to document units. A Path.Fill child goes to a BrushHandler, and when it finishes,
 * finishElement moves gradient points into the same box-relative units with mapPoint and applies
 * the fill. Path.Data and Path.Stroke children are only logged.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill;
import ralleza.office.dom.shape2.PathGeometry;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.XmlNodeHandler;

import java.awt.BasicStroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

public class PathHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(PathHandler.class);
	private static final String PATH = "Path";
	private static final String DATA = "Data";
	private static final String STROKE_THICKNESS = "StrokeThickness";
	private static final String STROKE_LINE_JOIN = "StrokeLineJoin";
	private static final String PATH_FILL = "Path.Fill";
	private static final String PATH_DATA = "Path.Data";
	private static final String PATH_STROKE = "Path.Stroke";
	private PathShape page;
	/**
	 * Box of the parsed path in source units before any transform; mapPoint measures gradient
	 * points from its corner.
	 */
	private Rectangle2D bounds;
	public PathHandler(PathShape page) {
		this.page = page;
	}

	/**
	 * Marks the shape printable again, undoing the cleared flag left when the Path start tag had
	 * no Fill attribute.
	 */
	private void applyFill(ShapeElement objekt, FillStyle fill) {
		PropertySet props = objekt.getProperties();
		props.setPrintable(true);
		props.setEffect(fill);
		if (fill instanceof SolidFill) {
			props.setAlpha(((SolidFill) fill).getImageCache().alpha);
		}
	}

	@Override
	public void startElement(String nsURI, String localName, String qName,
			Attributes atts) {
		if (PATH.equals(qName)) {
			if (log.isDebugEnabled()) {
				log.debug(getClass().getSimpleName() + "开始解析");
			}
			String name = atts.getValue("Name");
			// Named paths go into the static table in XpsParseUtils; a missing Name is stored
			// under the null key, so unnamed paths replace each other.
			XpsParseUtils.registerPage(name, page.getDocument2(), page);
			float thickness = XpsParseUtils.getFloatAttribute(atts,
					STROKE_THICKNESS, 1f);
			String data = atts.getValue(DATA);
			// parsePath returns null for a missing or blank Data, and an empty path is used then.
			GeneralPath path = XpsParseUtils.parsePath(data);
			if (path == null) {
				path = new GeneralPath();
			}
			PropertySet props = page.getProperties();
			String fillColor = atts.getValue("Fill");
			if (fillColor != null) {
				applyFill(
						page,
						FillStyle.ofColor(SpreadsheetColor
								.parseArgbHex(fillColor)));
			} else {
				props.setPrintable(false);
			}

			String borderColor = atts.getValue("Stroke");
			if (borderColor != null) {
				props.setVisible(true);
				props.setForegroundColor(SpreadsheetColor
						.parseArgbHex(borderColor));
			} else {
				props.setVisible(false);
			}

			// Any value other than Bevel or Round, including no attribute, gives a miter join.
			String lineJoin = atts.getValue(STROKE_LINE_JOIN);// Miter
			if ("Bevel".equals(lineJoin)) {
				props.setLineStyle(BasicStroke.JOIN_BEVEL);// 2角接合处为斜角
			} else if ("Round".equals(lineJoin)) {
				props.setLineStyle(BasicStroke.JOIN_ROUND);// 1角接合处为圆角
			} else {
				props.setLineStyle(BasicStroke.JOIN_MITER);// 0角接合处为尖角
			}
			props.setLineWidth(toUnits(thickness));
			Rectangle2D bbox = path.getBounds2D();
			bounds = bbox;
			// The box grows by half the stroke on each side: bbox 10,20 size 100x50 with thickness
			// 4 gives 8,18 size 104x54 before toUnits.
			page.setX(toUnits(bbox.getX() - thickness / 2));
			page.setY(toUnits(bbox.getY() - thickness / 2));
			page.setWidth(toUnits(bbox.getWidth() + thickness));
			page.setHeight(toUnits(bbox.getHeight() + thickness));
			// The translation is applied before the scale, so the offset is in source units and
			// the scale turns the path into the document's units, as toUnits turns its box.
			AffineTransform transform = AffineTransform
					.getTranslateInstance(-bbox.getX() + thickness / 2,
							-bbox.getY() + thickness / 2);
			// A point on the box's left edge, x 10 with thickness 4, moves to 2, so the stroke's
			// outer edge meets the shape's origin.
			path.transform(transform);
			// The scale factor is the value toUnits gives for one source unit.
			double scaleGet = toUnits(1);
			transform = AffineTransform.getScaleInstance(scaleGet, scaleGet);
			path.transform(transform);

			CompositeShape svgPath = new CompositeShape();
			svgPath.addElement(new PathGeometry(path));
			getCanvas().addShape(svgPath);
			// The same composite shape is added to the canvas and attached to the shape as its
			// path data.
			page.setPathData(svgPath);
			String navURI = atts.getValue("FixedPage.NavigateUri");
			if (navURI != null) {
				page.addParagraph(XpsParseUtils.addTextBox(getCanvas(), navURI));
			}
		} else if (PATH_FILL.equals(qName)) {
			// The brush this handler builds comes back through finishElement.
			pushChild(
					new BrushHandler(),
					nsURI,
					localName,
					qName,
					atts);
		} else if (PATH_DATA.equals(qName)) {
			log.warn("未处理..." + qName);
		} else if (PATH_STROKE.equals(qName)) {
			log.warn("未处理..." + qName);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler newHandler) {
		if (newHandler instanceof BrushHandler) {
			FillStyle fill = ((BrushHandler) newHandler).getBrush();
			if (fill != null) {
				// Gradient points arrive in source coordinates and are moved into the shape's box;
				// other fills are applied unchanged.
				if (fill instanceof GradientFill) {
					GradientFill gradient = (GradientFill) fill;
					gradient.setStartPoint(mapPoint(gradient.getStartPoint()));
					gradient.setEndPoint(mapPoint(gradient.getEndPoint()));
				} else if (fill instanceof PathGradientFill) {
					PathGradientFill gradient = (PathGradientFill) fill;
					gradient.setCenter(mapPoint(gradient.getCenter()));
					gradient.setFocus(mapPoint(gradient.getFocus()));
				}
				applyFill(page, fill);
			}
		}
		super.finishElement(newHandler);
	}
	Rectangle2D getBounds() {
		return bounds;
	}
	
	/**
	 * Subtracts the box corner and converts: with bounds at 10,20 the point 60,45 becomes toUnits
	 * of 50 and 25; bounds is set when the Path start tag is read, before its Path.Fill child
	 * finishes.
	 */
	private Point2D mapPoint(Point2D point) {
		return new Point2D.Double(toUnits(point.getX() - bounds.getX()),
									toUnits(point.getY() - bounds.getY()));
	}

}
