/*
 * Reads and writes axial and radial shading, stored on a BaseElement whose concrete type selects
 * the kind: StyledBox for AxialShd, BoxMetrics for RadialShd. Shared attributes are read for both,
 * then the tag name picks which fields the points, radii and colors go into. An ItemRegistry
 * resolves the ColorSpace text to a color. Writing builds the axial form here and hands the radial
 * form to GraphicElement.
 */
package ralleza.office.io.edf.element;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.layout.BaseElement;
import ralleza.office.dom.layout.BoxMetrics;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.layout.StyledBox;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ShadingElement extends EdfBaseParser {

	public static final String AXIAL_TAG = "AxialShd";
	public static final String RADIAL_TAG = "RadialShd";

	private static final String ECCENTRICITY = "Eccentricity";
	private static final String ANGLE = "Angle";

	private static final String MAP_TYPE = "MapType";
	private static final String MAP_UNIT = "MapUnit";

	private static final String START_POINT = "StartPoint";
	private static final String END_POINT = "EndPoint";
	private static final String START_COLOR = "StartColor";
	private static final String END_COLOR = "EndColor";

	private static final String ELLIPSE = "Ellipse";
	private static final String CENTER = "Center";
	private static final String RADIUS = "Radius";
	
	private static final String EXTEND = "Extend";
	private static final String COLOR = "Color";
	private static final String COLOR_SPACE = "ColorSpace";

	/**
	 * The element being filled or written; its runtime type must match the tag being read.
	 */
	private BaseElement shading = null;

	/**
	 * Looked up only for an axial ColorSpace child.
	 */
	private ItemRegistry colorSpaces = null;

	public ShadingElement(BaseElement sp, ItemRegistry cs) {
		super(null);
		shading = sp;

		colorSpaces = cs;
	}

	public void readElement(Element el) {
		if (el.hasAttribute(MAP_TYPE))
			shading.setOpacity(AttributeValueConverter.parseFlipMode(el.getAttribute(MAP_TYPE)));

		if (el.hasAttribute(MAP_UNIT)) {
			String strMapUnit = el.getAttribute(MAP_UNIT);
			shading.setLineWidth(Float.valueOf(strMapUnit).floatValue());
		}

		if (el.hasAttribute("ID"))
			shading.setName(el.getAttribute("ID"));

		if (AXIAL_TAG.equalsIgnoreCase(el.getNodeName())) {
			// An AxialShd read into anything but a StyledBox fails this cast with
			// ClassCastException.
			StyledBox item = (StyledBox) shading;
			if (el.hasAttribute(START_POINT)) {
				String strStartPoint = el.getAttribute(START_POINT);
				// Points are two numbers split on a single space, e.g. "10 20" sets marginTop 10
				// and marginLeft 20; a missing second number throws
				// ArrayIndexOutOfBoundsException.
				String[] point = strStartPoint.split(" ");
				item.setMarginTop(Float.valueOf(point[0]).floatValue());
				item.setMarginLeft(Float.valueOf(point[1]).floatValue());
			}

			if (el.hasAttribute(END_POINT)) {
				String strEndPoint = el.getAttribute(END_POINT);
				String[] point = strEndPoint.split(" ");
				item.setMarginBottom(Float.valueOf(point[0]).floatValue());
				item.setMarginRight(Float.valueOf(point[1]));
			}

			if (el.hasAttribute(EXTEND)) {
				String strExtend = el.getAttribute(EXTEND);
				// Extend must be a decimal integer and is stored as the layer.
				item.setLayer(Integer.valueOf(strExtend).intValue());
			}
			for (Node node = el.getFirstChild(); node != null; node = node
					.getNextSibling()) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					el = (Element) node;
					// StartColor and EndColor pass their Value text on unparsed; only ColorSpace
					// is resolved through the registry.
					if (COLOR_SPACE.equalsIgnoreCase(node.getNodeName()))
						item.setFillColor(colorSpaces.findColor(el
								.getTextContent()));
					else if (START_COLOR.equalsIgnoreCase(node.getNodeName()))
						item.setBackgroundColor(el.getAttribute("Value"));
					else if (END_COLOR.equalsIgnoreCase(node.getNodeName()))
						item.setBorderColor(el.getAttribute("Value"));
				}
			}
		} else if (RADIAL_TAG.equalsIgnoreCase(el.getNodeName())) {
			// A RadialShd needs a BoxMetrics target, or this cast fails.
			BoxMetrics item = (BoxMetrics) shading;

			if (el.hasAttribute(ECCENTRICITY)) {
				String strEccentricity = el.getAttribute(ECCENTRICITY);
				item.setPadding(Float.valueOf(strEccentricity).floatValue());
			}

			if (el.hasAttribute(ANGLE)) {
				String strAngls = el.getAttribute(ANGLE);
				item.setWidth(Float.valueOf(strAngls).floatValue());
			}

			// The first Ellipse child fills height, top and radius; every later one overwrites
			// spacing, depth and left, so only the first and last take effect.
			int index = 1;
			for (Node node = el.getFirstChild(); node != null; node = node
					.getNextSibling()) {
				if (node.getNodeType() == Node.ELEMENT_NODE
						&& ELLIPSE.equalsIgnoreCase(node.getNodeName())) {
					el = (Element) node;
					if (el.hasAttribute(CENTER)) {
						String strCenter = el.getAttribute(CENTER);
						String[] point = strCenter.split(" ");
						if (index == 1) {
							item.setHeight(Float.valueOf(point[0]));
							item.setTop(Float.valueOf(point[1]).floatValue());
						} else {
							item.setSpacing(Float.valueOf(point[0])
									.floatValue());
							item.setDepth(Float.valueOf(point[1]).floatValue());
						}
					}

					if (el.hasAttribute(RADIUS)) {
						String strRadius = el.getAttribute(RADIUS);
						if (index == 1)
							item.setRadius(Float.valueOf(strRadius).floatValue());
						else
							item.setLeft(Float.valueOf(strRadius)
									.floatValue());
					}

					// Starting from layer 0, Extend on both the first and a later Ellipse gives 1
					// and then 3; bits are only ORed in, never cleared.
					if (el.hasAttribute(EXTEND)) {
						String strExtend = el.getAttribute(EXTEND);
						// The Extend value itself is not read; only the presence of the attribute
						// sets the current layer bit.
						if (index == 1)
							item.setLayer(item.getLayer() | 1); // |0x1
						else
							item.setLayer(item.getLayer() | 2); // |0x2
					}
					for (Node colorNode = el.getFirstChild(); colorNode != null; colorNode = colorNode
							.getNextSibling()) {
						if (colorNode.getNodeType() == Node.ELEMENT_NODE
								&& COLOR
										.equalsIgnoreCase(colorNode.getNodeName())) {
							String strColor = ((Element) node).getTextContent();
						}
					}
					// Only Ellipse elements advance index, so other children between them do not
					// shift which Ellipse counts as first.
					index++;
				}
			}
		}

	}

	public Element writeElement(Document doc) {
		GraphicElement ge = null;
		Element element = null;
		Element subElement = null;
		SpreadsheetColor color = null;

		// Prepared for both kinds but used only in the radial branch.
		ge = new GraphicElement(shading);
		ge.setDocument(this.getDocument());
		ge.setBasePath(this.getBase());
		if (shading instanceof StyledBox) {
			StyledBox shading2 = (StyledBox) shading;
			element = doc.createElement(AXIAL_TAG);
			element.setAttribute("ID", shading2.getName());
			element.setAttribute(MAP_TYPE,
					AttributeValueConverter.formatFlipMode(shading2.getOpacity2()));
			// The int casts drop fractions: a marginTop of 10.7 is written as "10".
			element.setAttribute(START_POINT,
					(int) shading2.getMarginTop() + " "
							+ (int) shading2.getMarginLeft());
			element.setAttribute(END_POINT,
					(int) shading2.getMarginBottom() + " "
							+ (int) shading2.getMarginRight());

			// ColorSpace is always written with the fixed text "0", whatever fill color was read.
			subElement = doc.createElement(COLOR_SPACE);
			subElement.setTextContent("0");
			element.appendChild(subElement);

			subElement = doc.createElement(START_COLOR);
			color = shading2.getBackgroundColor();
			// Colors are written as "[R red green blue]" from the color's fields, while reading
			// keeps the Value text as given.
			subElement.setAttribute("Value", "[" + "R" + " " + color.red + " "
					+ color.green + " " + color.blue + "]");
			element.appendChild(subElement);

			subElement = doc.createElement(END_COLOR);
			color = shading2.getBorderColor();
			subElement.setAttribute("Value", "[" + "R" + " " + color.red + " "
					+ color.green + " " + color.blue + "]");
			element.appendChild(subElement);
			
		} else if (shading instanceof BoxMetrics) {
			// Radial output is built entirely by GraphicElement under the RadialShd tag.
			element = ge.toXml(doc, RADIAL_TAG);
		}

		// A shading that is neither a StyledBox nor a BoxMetrics gives null.
		return element;
	}
}
