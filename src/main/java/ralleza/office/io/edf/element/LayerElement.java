/*
 * Reads and writes one page layer. One constructor takes a Layer, which parseXml fills and toXml
 * writes with its type and drawing parameters. The other takes a ConnectorShape, for which toXml
 * writes only the block content. Layer types map between numeric codes and Type names. Drawing
 * parameters live in the shared ItemRegistry and are referred to by name through DrawParam.
 * Content inside the layer is handled by PageBlockCodec.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.ConnectorShape;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.layout.ShapeStyle;
import ralleza.office.dom.model.Layer;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 图层（Layer）的读写。
 */
public class LayerElement extends EdfBaseParser {
	public static final String LAYER_TAG = "Layer";
	private final static String DRAW_PARAM_ATTR = "DrawParam";
	private final static String TYPE_ATTR = "Type";
	private Layer layer;
	private ItemRegistry paramSet;
	private ConnectorShape graphicLayer;

	public LayerElement(Layer layer, ItemRegistry paramSet) {
		super(null);
		this.layer = layer;
		this.paramSet = paramSet;
	}

	public LayerElement(ConnectorShape graphicLayer, ItemRegistry paramSet) {
		super(null);
		this.graphicLayer = graphicLayer;
		this.paramSet = paramSet;
	}

	public void parseXml(Element element) {
		// The tag is matched case-sensitively here, unlike the equalsIgnoreCase checks used for
		// child tags.
		if (!LAYER_TAG.equals(element.getNodeName())) {
			return;
		}
		String value = null;
		if (element.hasAttribute(TYPE_ATTR)) {
			value = element.getAttribute(TYPE_ATTR);
			if ("Body".equalsIgnoreCase(value)) {
				// Body maps to 2, Annotation to 5, Foreground to 3 and Background to 1; any other
				// Type leaves the layer type unchanged.
				layer.getProperties().setLayerType(2);
			}
			if ("Annotation".equalsIgnoreCase(value)) {
				layer.getProperties().setLayerType(5);
			}
			if ("Foreground".equalsIgnoreCase(value)) {
				layer.getProperties().setLayerType(3);
			}
			if ("Background".equalsIgnoreCase(value)) {
				layer.getProperties().setLayerType(1);
			}
		}
		if (element.hasAttribute(DRAW_PARAM_ATTR)) {
			value = element.getAttribute(DRAW_PARAM_ATTR);
			// DrawParam names an entry in paramSet, whose settings are applied onto the layer's
			// own style.
			paramSet.findBookmark(value).applyTo(layer.getStyle());
		}
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if ("PageBlock".equalsIgnoreCase(node.getNodeName())) {
				Element ele = (Element) node;
				PageBlockCodec pageBlock = new PageBlockCodec(layer, paramSet);
				pageBlock.setBasePath(getBase());
				pageBlock.setDocument(getDocument());
				pageBlock.parseElement(ele);
			}
		}

	}

	public Element toXml(Document document) {
		// This local element shadows the layer field, so the field is reached through this.layer
		// below.
		Element layer = document.createElement(LAYER_TAG);
		// A ConnectorShape layer gets only its PageBlock, with no Type or DrawParam.
		if (graphicLayer != null) {
			PageBlockCodec pageBlock = new PageBlockCodec(graphicLayer, paramSet);
			pageBlock.setBasePath(getBase());
			pageBlock.setDocument(getDocument());
			layer.appendChild(pageBlock.toElement(document));
			return layer;
		}
		// Type 2 (Body), like any unlisted code, falls to default, so no Type attribute is
		// written.
		switch (this.layer.getProperties().getLayerType()) {
		case 5:
			layer.setAttribute(TYPE_ATTR, "Annotation");
			break;
		case 3:
			layer.setAttribute(TYPE_ATTR, "Foreground");
			break;
		case 1:
			layer.setAttribute(TYPE_ATTR, "Background");
			break;
		default:
			break;
		}
		// 仅当样式含有以下绘制参数键之一时才写出 DrawParam
		if (this.layer.getStyle().hasProperty(Integer.valueOf(1073938444))
				|| this.layer.getStyle().hasProperty(Integer.valueOf(1073938445))
				|| this.layer.getStyle().hasProperty(Integer.valueOf(1073938447))
				|| this.layer.getStyle().hasProperty(Integer.valueOf(1073938448))
				|| this.layer.getStyle().hasProperty(Integer.valueOf(1073938437))
				|| this.layer.getStyle().hasProperty(Integer.valueOf(1073938438))) {
			// The layer's style is copied into a ShapeStyle and matched against the registry.
			// Identical parameters reuse one registered name; new ones are added and given a
			// freshly generated id.
			ShapeStyle drawParam = ShapeStyle.fromSource(this.layer.getStyle());
			ShapeStyle match = paramSet.findMatchingBookmark(drawParam);
			if (match == null) {
				paramSet.addBookmark(drawParam);
				drawParam.setName(getDocument().generateId(drawParam.getClass()));
			} else {
				drawParam = match;
			}
			layer.setAttribute(DRAW_PARAM_ATTR, drawParam.getName() + "");
		}
		PageBlockCodec pageBlock = new PageBlockCodec(this.layer, paramSet);
		pageBlock.setDocument(getDocument());
		pageBlock.setBasePath(getBase());
		layer.appendChild(pageBlock.toElement(document));
		return layer;
	}

}
