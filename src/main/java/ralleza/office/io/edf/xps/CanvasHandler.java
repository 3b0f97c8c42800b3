/*
 * Maps an XPS Canvas element and its content onto a layout node. The first Canvas tag this handler
 * sees is its own and supplies the render transform. Later Path, Glyphs and Canvas tags each
 * create a shape, text object or group, add it to the node, register it with the document, and
 * pass parsing to a new child handler. A nested Canvas.RenderTransform element is parsed by a
 * matrix handler, and its result replaces the attribute transform.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.LayoutNode;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.XmlNodeHandler;

import java.awt.geom.AffineTransform;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

public class CanvasHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(CanvasHandler.class);
	private static final String CANVAS = "Canvas";
	private static final String RENDER_TRANSFORM = "RenderTransform";
	private static final String CANVAS_RENDER_TRANSFORM = "Canvas.RenderTransform";
	private LayoutNode canvas;
	/**
	 * Separates this handler's own opening Canvas from nested Canvas tags, which must go to child
	 * handlers as groups.
	 */
	private boolean transformSet;
	private AffineTransform renderTransform;

	public CanvasHandler(LayoutNode canvas) {
		this.canvas = canvas;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (CANVAS.equals(qName) && !transformSet) {
			if (log.isDebugEnabled()) {
				log.debug(this.getClass().getSimpleName() + "开始解析");
			}
			String renderTransform = attributes.getValue(RENDER_TRANSFORM);
			this.renderTransform = XpsParseUtils.parseMatrix(renderTransform);
			transformSet = true;
		} else if (CANVAS_RENDER_TRANSFORM.equals(qName)) {
			pushChild(new MatrixTransformHandler(), uri, localName, qName,
					attributes);
		} else if (PATH.equals(qName)) {
			PathShape path = new PathShape();
			canvas.addChild(path);
			this.addElement(path);
			pushChild(new PathHandler(path), uri, localName, qName, attributes);
		} else if (GLYPHS.equals(qName)) {
			TextObject ro = new TextObject();
			canvas.addChild(ro);
			this.addElement(ro);
			pushChild(new GlyphsHandler(ro), uri, localName, qName, attributes);
		} else if (CANVAS.equals(qName)) {
			GroupShape gs = new GroupShape();
			canvas.addChild(gs);
			this.addElement(gs);
			pushChild(new CanvasHandler(gs), uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler node) {
		if (node instanceof MatrixTransformHandler) {
			// The element's transform replaces the attribute one, even when it is null.
			renderTransform = ((MatrixTransformHandler) node).getTransform();
		}
		super.finishElement(node);
	}

	public AffineTransform getRenderTransform() {
		return renderTransform;
	}
}
