/*
 * Reads and writes one layer of a page in a SAX-based format. On reading, the layer element's
 * attributes fill a new model layer, and each text, graphic or picture child gets its own handler
 * that adds to that same layer; both 版 and 档 prefixed tags are accepted. On writing, writeIndent
 * emits the layer attributes and then walks the layer's children by type code, delegating each to
 * the matching element handler. The page is needed for writing because the layer identifier is
 * derived from the layer's position in it.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.DocElement;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.LayerProperties;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class Layer extends XmlNodeHandler implements ElementAttrs {

	public static final String TAG_LAYER_GROUP = "版:图层";
	private static final String LOC_ID_LAYER = "f0040";
	private static final String ATTR_LIST_LAYER = "图层标识 图层类型 图层名称 是否可打印 是否可显示 是否可设计";

	private static final String TAG_LAYER_ID = "版:图层标识";
	private static final String TAG_LAYER_TYPE = "版:图层类型";
	private static final String TAG_LAYER_NAME = "版:图层名称";
	private static final String TAG_PRINTABLE = "版:是否可打印";
	private static final String TAG_DISPLAYABLE = "版:是否可显示";
	private static final String TAG_DESIGNABLE = "版:是否可设计";
	public static final String TAG_BLOCK = "版:块";

	private ralleza.office.dom.model.Layer layer;

	private Document2 document;

	private Page pageInfo;

	public Layer(ralleza.office.dom.model.Layer layer, Page pageInfo,
			Document2 document) {
		this.layer = layer;
		this.pageInfo = pageInfo;
		this.document = document;
	}

	public Layer(GroupShape layer, Document2 document) {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		// The layer attributes are read only when no layer was supplied, so an element matching
		// this handler's name is ignored for an existing layer.
		if (getElementName().equals(qName) && layer == null) {
			if (isIndent())
				System.out.println(getClass().getSimpleName() + "开始解析" + qName);

			if (layer == null) {
				layer = new ralleza.office.dom.model.Layer();
			}

			// 图层标识
			String id = attributes.getValue(TAG_LAYER_ID);
			if (id != null) {
				layer.getProperties().setLayerId(id);
			}

			// 图层类型
			String layerType = attributes.getValue(TAG_LAYER_TYPE);
			if (layerType != null) {
				layer.getProperties().setLayerType((int)AttributeConverter.parseLayerType(layerType));
			}

			// 是否可显示
			String visible = attributes.getValue(TAG_DISPLAYABLE);
			if (visible != null) {
				layer.getProperties().setVisible(Boolean.valueOf(visible));
			}

			// 是否可打印
			String printable = attributes.getValue(TAG_PRINTABLE);
			if (printable != null) {
				layer.getProperties().setPrintable(Boolean.valueOf(printable));
			}

			// 是否可设计
			String designable = attributes.getValue(TAG_DESIGNABLE);
			if (designable != null) {
				layer.getProperties().setDesign(Boolean.valueOf(designable));
			}

			// 档:图层标识
			String id2 = attributes.getValue("档:图层标识");
			if (id2 != null) {
				layer.getProperties().setLayerId(id2);
			}

			// 图层类型
			String layerType2 = attributes.getValue("档:图层类型");
			if (layerType2 != null) {
				// Byte.valueOf accepts only a decimal in the range -128 to 127; anything else
				// throws NumberFormatException.
				layer.getProperties().setLayerType((int)Byte.valueOf(layerType2));
			}

			// 图层名称
			String layerName = attributes.getValue("档:图层名称");
			if (layerName != null) {
				layer.getProperties().setLayerNameValue(layerName);
			}

		} else if ("版:文本".equals(qName)) {
			// Each child handler shares this layer and is given the same start event so it can
			// read its own opening attributes.
			TextElement handler = new TextElement(layer, pageInfo, this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if ("版:图形".equals(qName)) {
			GraphicElementHandler handler = new GraphicElementHandler(layer, this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if ("版:图像".equals(qName)) {
			PictureElement handler = new PictureElement(layer, this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if (TAG_BLOCK.endsWith(qName)) {
			// 块 is not handled
		} else if ("档:文本".equals(qName)) {
			TextElement handler = new TextElement(layer, pageInfo, this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if ("档:图形".equals(qName)) {
			GraphicElementHandler handler = new GraphicElementHandler(layer, this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if ("档:图象".equals(qName)) {
			PictureElement handler = new PictureElement(layer, this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentCount) {
		LayerProperties property = layer.getProperties();
		writeText(writer, indentCount, TAG_LAYER_GROUP);

		writeStringAttr(writer, "uof:locID", LOC_ID_LAYER);
		writeStringAttr(writer, "uof:attrList", ATTR_LIST_LAYER);

		// 图层标识
		writeStringAttr(writer, TAG_LAYER_ID, String.valueOf(pageInfo.indexOf((UofNode) layer) + 1));

		// 图层类型
		writeStringAttr(writer, TAG_LAYER_TYPE, AttributeConverter.formatLayerType(property.getLayerType()));

		// 图层名称
		writeStringAttr(writer, TAG_LAYER_NAME, AttributeConverter.formatLayerLabel(property.getLayerType()));

		// 是否可显示
		if (!property.isVisible() || enabled)
			writeStringAttr(writer, TAG_DISPLAYABLE, String.valueOf(property.isVisible()));

		// 是否可打印
		if (!property.isPrintable() || enabled)
			writeStringAttr(writer, TAG_PRINTABLE, String.valueOf(property.isPrintable()));

		// 是否可设计
		if (!property.isDesign() || enabled)
			writeStringAttr(writer, TAG_DESIGNABLE, String.valueOf(property.isDesign()));

		closeStartTag(writer, indentCount);

		DocElement docElement = null;

		// Children are dispatched by type code: 1 text, 2 path, 3 image, 10 group; children with
		// any other code are not written.
		for (int i = 0; i < layer.getChildCount(); i++) {
			docElement = (DocElement) layer.getChild(i);
			if (docElement.getTypeCode() == 1) {
				TextElement etext = new TextElement((TextObject) docElement,
						pageInfo, this.document);
				etext.writeIndent(writer, indentCount + 1);
			} else if (docElement.getTypeCode() == 2) {
				GraphicElementHandler egraphic = new GraphicElementHandler(
						(PathShape) docElement, this.document);
				egraphic.writeIndent(writer, indentCount + 1);
			} else if (docElement.getTypeCode() == 3) {
				PictureElement epic = new PictureElement(
						(ImageShape) docElement, this.document);
				epic.writeIndent(writer, indentCount + 1);
			} else if (docElement.getTypeCode() == 10) {
				Layer layer = new Layer((GroupShape) docElement, document);
				// A group is written through a nested Layer at the same indent rather than one
				// level deeper.
				layer.writeIndent(writer, indentCount);
			}
		}

		writeEmpty(writer, indentCount);
	}

	/**
	 * Returns the supplied layer, or the one created from the layer element, or null before that
	 * element has been parsed.
	 */
	public ralleza.office.dom.model.Layer getLayer() {
		return layer;
	}
}
