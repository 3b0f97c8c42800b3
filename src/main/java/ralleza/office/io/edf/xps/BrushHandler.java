/*
 * Turns one XPS brush element and its nested elements into a FillStyle that getBrush returns.
 * Solid colour, linear gradient and radial gradient brushes set the fill on their start tag.
 * GradientStop children then append an offset and a colour to whichever gradient is current. An
 * ImageBrush loads and crops its image at the start tag and fills a TileBrushBuilder. A nested
 * ImageBrush.Transform handler may replace its transform, and the fill is built only at the end
 * tag. State is kept per instance, so one handler serves one brush.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.color.SpreadsheetColor;
import office.util.ImageUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

public class BrushHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(BrushHandler.class);
	// 纯色笔刷
	private static final String SOLID_COLOR_BRUSH = "SolidColorBrush";
	private static final String IMAGE_BRUSH = "ImageBrush";
	private static final String TILE_MODE = "TileMode";
	private static final String VIEWBOX = "Viewbox";
	private static final String VIEWPORT = "Viewport";
	private static final String VIEWBOX_UNITS = "ViewboxUnits";
	private static final String VIEWPORT_UNITS = "ViewportUnits";
	private static final String IMAGE_SOURCE = "ImageSource";
	private static final String IMAGE_BRUSH_TRANSFORM = "ImageBrush.Transform";
	private static final String VISUAL_BRUSH = "VisualBrush";
	private static final String LINEAR_GRADIENT_BRUSH = "LinearGradientBrush";
	private static final String SPREAD_METHOD = "SpreadMethod";
	private static final String MAPPING_MODE = "MappingMode";
	private static final String START_POINT = "StartPoint";
	private static final String END_POINT = "EndPoint";
	private static final String RADIAL_GRADIENT_BRUSH = "RadialGradientBrush";
	private static final String RADIAL_SPREAD_METHOD = "SpreadMethod";
	private static final String RADIAL_MAPPING_MODE = "MappingMode";
	private static final String CENTER = "Center";
	private static final String GRADIENT_ORIGIN = "GradientOrigin";
	private static final String RADIUS_X = "RadiusX";
	private static final String RADIUS_Y = "RadiusY";
	// gradient stop
	private static final String GRADIENT_STOP = "GradientStop";
	private static final String OFFSET = "Offset";
	/**
	 * Stays null until a brush element with handled content starts, and remains null for
	 * VisualBrush.
	 */
	private FillStyle brush;
	/**
	 * Set only by ImageBrush. endElement and finishElement rely on it when image content is
	 * present.
	 */
	private TileBrushBuilder tileBuilder;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (log.isDebugEnabled()) {
			log.debug(this.getClass().getSimpleName() + "开始解析" + qName);
		}
		if (SOLID_COLOR_BRUSH.equals(qName)) {
			String color = attributes.getValue(COLOR);
			float opacity = XpsParseUtils.getFloatAttribute(attributes, OPACITY,
					1);
			SpreadsheetColor c = SpreadsheetColor.parseArgbHex(color);
			// Opacity scales the parsed alpha. For example, alpha 255 with Opacity 0.5 gives
			// round(127.5) = 128. A missing Opacity defaults to 1 and leaves alpha unchanged.
			c.alpha = Math.round(c.alpha * opacity);
			brush = FillStyle.ofColor(c);
		} else if (IMAGE_BRUSH.equals(qName)) {
			String tileMode = attributes.getValue(TILE_MODE);
			String transform = attributes.getValue(TRANSFORM);
			String imageSource = attributes.getValue(IMAGE_SOURCE);
			String viewbox = attributes.getValue(VIEWBOX);
			attributes.getValue(VIEWBOX_UNITS);
			String viewPort = attributes.getValue(VIEWPORT);
			attributes.getValue(VIEWPORT_UNITS);
			File f = loadImage(imageSource);
			// 96 dpi is used when the DPI lookup fails, which makes the viewbox scale exactly 1.
			int[] dpi = new int[] { 96, 96 };
			try {
				dpi = ImageUtils.getDpi(f.getAbsolutePath());
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			Rectangle2D vbRect = XpsParseUtils.parseRect(viewbox);
			// The viewbox is scaled by dpi/96 on each axis. At 192 dpi, a viewbox 100 wide becomes
			// 200 pixels.
			vbRect = scaleRect(vbRect, dpi[0] / 96.0, dpi[1] / 96.0);
			RenderedImage image = null;
			try {
				RenderedImage src = ImageUtils.loadImageFile(f);
				int width = src.getWidth();
				int height = src.getHeight();
				// An image within 2 pixels of the viewbox size on both axes is used as it is.
				// Otherwise a transparent ARGB image of the rounded viewbox size is drawn with the
				// source shifted, so the viewbox origin lands at (0,0) and everything outside is
				// clipped. If loading fails, image stays null.
				if (Math.abs(vbRect.getWidth() - width) < 2
						&& Math.abs(vbRect.getHeight() - height) < 2) {
					image = src;
				} else {
					// 裁剪图像
					int w = (int) Math.round(vbRect.getWidth());
					int h = (int) Math.round(vbRect.getHeight());
					BufferedImage result = new BufferedImage(w, h,
							BufferedImage.TYPE_INT_ARGB);
					Graphics2D g = result.createGraphics();
					g.setColor(new Color(0, 0, 0, 0));
					g.translate(-vbRect.getX(), -vbRect.getY());
					g.drawRenderedImage(src, null);
					image = result;
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			// The viewport becomes the tile bounds. The Transform attribute is applied only when
			// it is non-empty.
			Rectangle2D vpRect = XpsParseUtils.parseRect(viewPort);
			tileBuilder = new TileBrushBuilder(this);
			tileBuilder.image = image;
			tileBuilder.bounds = vpRect;
			tileBuilder.tileMode = tileMode;
			if (transform != null && transform.length() > 0) {
				AffineTransform at = XpsParseUtils.parseMatrix(transform);
				tileBuilder.transform = at;
			}
		} else if (VISUAL_BRUSH.equals(qName)) {
		} else if (LINEAR_GRADIENT_BRUSH.equals(qName)) {
			GradientFill gf = new GradientFill();
			String spreadMethod = attributes.getValue(SPREAD_METHOD);
			// Reflect maps to mode 2 and Repeat to mode 1. Anything else, including a missing
			// value, maps to 0 (pad). The radial branch below uses the same mapping.
			if ("Reflect".equals(spreadMethod)) {
				gf.setMode((byte) 2);
			} else if ("Repeat".equals(spreadMethod)) {
				gf.setMode((byte) 1);
			} else {
				gf.setMode((byte) 0);
			}
			attributes.getValue(MAPPING_MODE);
			gf.setStartPoint(XpsParseUtils.parsePoint(attributes
					.getValue(START_POINT)));
			gf.setEndPoint(XpsParseUtils.parsePoint(attributes
					.getValue(END_POINT)));
			brush = gf;
		} else if (RADIAL_GRADIENT_BRUSH.equals(qName)) {
			PathGradientFill gf = new PathGradientFill();
			String spreadMethod = attributes.getValue(RADIAL_SPREAD_METHOD);
			if ("Reflect".equals(spreadMethod)) {
				gf.setCycleMode((byte) 2);
			} else if ("Repeat".equals(spreadMethod)) {
				gf.setCycleMode((byte) 1);
			} else {
				gf.setCycleMode((byte) 0);
			}
			attributes.getValue(RADIAL_MAPPING_MODE);
			gf.setFocus(XpsParseUtils.parsePoint(attributes
					.getValue(CENTER)));
			gf.setCenter(XpsParseUtils.parsePoint(attributes
					.getValue(GRADIENT_ORIGIN)));
			float radiusx = XpsParseUtils.getFloatAttribute(attributes, RADIUS_X, 0);
			float radiusy = XpsParseUtils
					.getFloatAttribute(attributes, RADIUS_Y, 0);
			float radius = Math.max(radiusx, radiusy);
			// 由两个半径计算椭圆离心率
			float f = (float) (Math.sqrt(Math.abs(Math.pow(radiusx, 2) - Math.pow(radiusy, 2))) / radius);
			gf.setOpacity(f);
			// An ellipse taller than it is wide is rotated 90 degrees, so the stored shape always
			// has its long axis horizontal.
			if (radiusx < radiusy) {
				gf.setRotation(90);
			}
			gf.setFocalRadius(toUnits(radius));
			gf.setTileMode((byte) 2);
			brush = gf;
		} else if (GRADIENT_STOP.equals(qName)) {
			String color = attributes.getValue(COLOR);
			SpreadsheetColor c = SpreadsheetColor.parseArgbHex(color);
			float offset = XpsParseUtils
					.getFloatAttribute(attributes, OFFSET, 0);
			// A stop is added to the gradient that is current, and is dropped when no gradient has
			// started. A missing Offset counts as 0.
			if (brush instanceof GradientFill) {
				GradientFill gf = (GradientFill) brush;
				gf.addOffset(offset);
				gf.addStop(c);
			} else if (brush instanceof PathGradientFill) {
				PathGradientFill gf = (PathGradientFill) brush;
				gf.addPosition(offset);
				gf.addStop(c);
			}
			
		} else if (IMAGE_BRUSH_TRANSFORM.equals(qName)) {
			pushChild(new MatrixTransformHandler(), uri, localName, qName,
					attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (IMAGE_BRUSH.equals(qName)) {
			// tileBuilder was filled at the matching start tag. build() runs here so that a
			// transform from a nested ImageBrush.Transform is already in place.
			brush = tileBuilder.build();
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler node) {
		if (node instanceof MatrixTransformHandler) {
			AffineTransform at = ((MatrixTransformHandler) node).getTransform();
			// A non-null transform from the nested element overrides the one taken from the
			// Transform attribute.
			if (at != null) {
				tileBuilder.transform = at;
			}
		}
		super.finishElement(node);
	}

	/**
	 * Returns the bounds of the enclosing PathHandler, or null under any other parent.
	 */
	private Rectangle2D getViewbox() {
		XmlNodeHandler parent = getParent();
		if (parent instanceof PathHandler) {
			return ((PathHandler) parent).getBounds();
		}
		return null;
	}

	/**
	 * Scales position and size separately per axis.
	 */
	private Rectangle2D scaleRect(Rectangle2D r, double sx, double sy) {
		return new Rectangle2D.Double(r.getX() * sx, r.getY() * sy,
				r.getWidth() * sx, r.getHeight() * sy);
	}

	/**
	 * @return the brush
	 */
	public FillStyle getBrush() {
		return brush;
	}
}
