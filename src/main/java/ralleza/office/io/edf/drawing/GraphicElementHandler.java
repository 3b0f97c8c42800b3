/*
 * Reads and writes a graphic object. On reading, it creates the path shape, with the class picked
 * from the subtype attribute, adds it to the layer, and lets the base handler fill in the shared
 * attributes. It then resolves the path data from the graphic reference. A nested 图:图形 element
 * goes to a GraphicHandler, whose composite result becomes the path data. On writing, it emits the
 * tag, the base handler writes the shared attributes and children, and writeEnd adds the subtype
 * and the reference.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.BottomLineShape;
import ralleza.office.dom.model.BoxPathShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TopLineShape;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.GraphicHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 图形对象
 *
 *
 */
public class GraphicElementHandler extends ObjectElementHandler implements ElementAttrs {
	public static final String GRAPHIC_TAG = "版:图形";

	private static final String LOC_ID_GRAPHIC = "f0049";

	private static final String ATTR_LIST_GRAPHIC = "标识符 水平位置 垂直位置 对象宽度 对象高度 对象类型 定位方式 变换矩阵 显示方式 图像引用 签名引用";
	private static final String SUB_TYPE_ATTR = "版:子类型";

	private static final String GRAPHIC_REF_ATTR = "版:图形引用";

	private PathShape graphic;
	private Layer parentContainer;


	/**
	 * Graphic stays null here, so startElement builds it from the subtype and adds it to the
	 * layer.
	 */
	public GraphicElementHandler(Layer container,Document2 doc) {
		super(doc,null);
		parentContainer = container;
	}

	/**
	 * The given shape is reused as is and is not added to any layer.
	 */
	public GraphicElementHandler(PathShape shape,Document2 doc) {
		super(doc,shape);
		this.graphic = shape;
	}

	public PathShape getGraphic() {
		return graphic;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);
			}

			if (graphic == null) {
				String type = attributes.getValue(SUB_TYPE_ATTR);
				// No subtype means 0, a plain PathShape, and "3" gives a BottomLineShape.
				// Byte.valueOf throws NumberFormatException on text that is not a byte number.
				if (type == null) {
					type = "0";
				}
				switch (Byte.valueOf(type)) {
				case 1:
					graphic = new BoxPathShape();
					break;
				case 2:
					graphic = new TopLineShape();
					break;
				case 3:
					graphic = new BottomLineShape();
					break;
				default:
					graphic = new PathShape();
				}
				// The shape must reach the base class before super.startElement writes the
				// identifier, size and position into it.
				super.setShape(graphic);
				if (parentContainer != null) {
					parentContainer.addChild((ShapeElement) graphic);
				}
			}

			super.startElement(uri, localName, qName, attributes);
			
			String refText = attributes.getValue(GRAPHIC_REF_ATTR);
			// A CompositeShape returned by a nested 图:图形 handler replaces this path data in
			// finishElement.
			graphic.setPathData(container.findElement(refText));
		}
		else if ("图:图形".equals(qName)) {
			GraphicHandler graphicHandler = new GraphicHandler(null,container);
			graphicHandler.setParent(this);
			graphicHandler.setContainer(graphic.getProperties());
			graphicHandler.setElementName(qName);
			getContext().finishElement(graphicHandler);
			graphicHandler.startElement(uri, localName, qName, attributes);
		}
		else {
			super.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler handler) {
		if (isIndent()) {
			System.out.println(handler.getClass().getSimpleName() + "结束解析");
		}
		if (handler instanceof GraphicHandler) {
			ShapeBase p1 = ((GraphicHandler) handler).getShape();
			if (p1 instanceof CompositeShape)
				graphic.setPathData((CompositeShape) p1);
		}
		super.finishElement(handler);
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		// The shape is named first because the base class writes this name as the identifier.
		graphic.setName(graphic.getDocument().createName(graphic));
		writeText(writer, level, GRAPHIC_TAG);
		writeStringAttr(writer, "uof:locID", LOC_ID_GRAPHIC);
		writeStringAttr(writer, "uof:attrList", ATTR_LIST_GRAPHIC);
		super.writeIndent(writer, level);
		writeEmpty(writer, level);
	}

	@Override
	public void writeEnd(Writer writer) {
		// Fill rule 0 is left out, and on reading a missing subtype turns back into a plain
		// PathShape.
		if (graphic.getFillRule() != 0) {
			writeLongAttr(writer, SUB_TYPE_ATTR, graphic.getFillRule());
		}
		writeStringAttr(writer, GRAPHIC_REF_ATTR, graphic.getPathData().getName());
	}
}
