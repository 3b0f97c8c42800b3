/*
 * Reads a uof:对象集 element by sending each graphic, formula and other-object child to its own
 * handler, and writes a document's images, shapes, OLE objects and formulas back as one set. Each
 * child handler is pushed on the shared context and given the child's start event. Graphic
 * handlers are also kept, so their OLE links can be resolved when the set's end tag arrives.
 * Writing numbers every object with one shared counter and renames the model objects in place
 * before handing each to its handler.
 */
package ralleza.office.io.uof;

import ralleza.util.StringTool;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.io.XmlNodeHandler;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.NullNode;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.shape2.ShapeBase;

/**
 * 对象集解析器.
 <对象名>对象集</对象名>
<对象特性>
<u0033> 位置标识
</对象特性>
<元素列表>
<ID>g0000</ID> <图:图形>
<ID>u0034</ID> <uof:数学公式>
<ID>u0036</ID> <uof:其他对象>
</元素列表> 
 */
public class ObjectSetHandler extends XmlNodeHandler implements
		UofNameConstants {
	/**
	 * 对象集
	 */
	public static String objectSetTag = "uof:对象集";

	/**
	 * 对象集位置标识
	 */
	public static String objectSetLocId = "u0033";

	private UofDocument document;

	/** The graphics read, linked to their OLE objects when the set ends (an object may follow its graphic). */
	private List graphics = new ArrayList();

	public ObjectSetHandler(UofDocument document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The set's own element carries nothing to read.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析");
			}
		} else if (GraphicHandler.graphicTag.equalsIgnoreCase(qName)) {
			// Created without a shape; GraphicHandler takes one from its geometry child.
			GraphicHandler handler = new GraphicHandler(null, document);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addHandler(handler);
			handler.startElement(uri, localName, qName, attributes);
			// Kept after being pushed so that endElement can call linkOleData on it.
			graphics.add(handler);
		} else if (FormulaHandler.formulaTag.equalsIgnoreCase(qName)) {
			FormulaHandler handler = new FormulaHandler(this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addHandler(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if (OtherObjectHandler.otherObjectTag.equalsIgnoreCase(qName)) {
			// 私有类型 emf, wmf or emz always reads as an image; otherwise 公共类型 ole selects the OLE
			// handler. For example, 私有类型 png with 公共类型 OLE goes to OleObjectHandler, because this
			// test ignores case.
			String privateType = attributes.getValue(OtherObjectHandler.privateTypeAttr);
			if (privateType != null) {
				if ("emf".equalsIgnoreCase(privateType)
						|| "wmf".equalsIgnoreCase(privateType)
						|| "emz".equalsIgnoreCase(privateType)) {
					OtherObjectHandler handler = new OtherObjectHandler(
							this.document);
					handler.setParent(this);
					handler.setElementName(qName);
					this.getContext().addHandler(handler);
					handler.startElement(uri, localName, qName, attributes);
				} else if ("ole".equalsIgnoreCase(attributes
						.getValue(OtherObjectHandler.publicTypeAttr))) {
					OleObjectHandler handler = new OleObjectHandler(
							this.document);
					handler.setParent(this);
					handler.setElementName(qName);
					this.getContext().addHandler(handler);
					handler.startElement(uri, localName, qName, attributes);
				} else {
					OtherObjectHandler handler = new OtherObjectHandler(
							this.document);
					handler.setParent(this);
					handler.setElementName(qName);
					this.getContext().addHandler(handler);
					handler.startElement(uri, localName, qName, attributes);
				}
			} else {
				// Without 私有类型 the ole test is case-sensitive, so 公共类型 OLE falls through to
				// OtherObjectHandler.
				if ("ole".equals(attributes.getValue(OtherObjectHandler.publicTypeAttr))) {
					OleObjectHandler handler = new OleObjectHandler(
							this.document);
					handler.setParent(this);
					handler.setElementName(qName);
					this.getContext().addHandler(handler);
					handler.startElement(uri, localName, qName, attributes);
				} else {
					OtherObjectHandler handler = new OtherObjectHandler(
							this.document);
					handler.setParent(this);
					handler.setElementName(qName);
					this.getContext().addHandler(handler);
					handler.startElement(uri, localName, qName, attributes);
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (this.getElementName().equalsIgnoreCase(qName)) {
			// Runs at the set's end tag, when every object in the set has been read, and before
			// the base class handles that tag.
			for (int i = 0; i < graphics.size(); i++) {
				((GraphicHandler) graphics.get(i)).linkOleData();
			}
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer wr, int level) {
		// Writing changes the model: images, shapes, OLE objects and formulas are renamed in
		// place, so anything written afterwards that names them sees the new OBJ names.
		this.writeText(wr, level, objectSetTag);
		this.writeStringAttr(wr, "uof:locID", objectSetLocId);
		this.closeStartTag(wr, level);

		// 所有对象依次编号为 OBJ00001, OBJ00002 ...
		int index = 1;
		// the images come first: a graphic names its image (图:其他对象), which the reader looks up as it reads the graphic
		if (document.getImages() != null) {
			Iterator ite = document.getImages().listIterator();
			while (ite.hasNext()) {
				EmbeddedImage image = (EmbeddedImage) ite.next();
				// For example, 2 images, 3 shapes and 1 OLE object become OBJ00001 to OBJ00002,
				// OBJ00003 to OBJ00005 and OBJ00006, and the formulas start at OBJ00007.
				image.setDisplayName("OBJ"+ StringTool.get5StrValue(index++));
				new OtherObjectHandler(image).writeIndent(wr, level + 1);
			}
		}
		if (document.getShapes() != null) {
			Iterator ite = document.getShapes().listIterator();
			while (ite.hasNext()) {
				ShapeBase shape = (ShapeBase) ite.next();
				// Shapes continue the count after the images, and the new name also becomes the
				// object id.
				shape.setName("OBJ"+ StringTool.get5StrValue(index++));
				// the anchors refer to a graphic by its id (getDisplayName), a drawing's shapes by its name
				shape.setObjectId(shape.getName());
				new GraphicHandler(shape, this.document).writeIndent(wr, level+1);
			}
		}
		if (document.getOleObjects() != null) {
			Iterator ite = document.getOleObjects().listIterator();
			while (ite.hasNext()) {
				OleObject image = (OleObject) ite.next();
				// OLE objects continue the count after the shapes.
				image.setDisplayName("OBJ"+ StringTool.get5StrValue(index++));
				new OleObjectHandler(image).writeIndent(wr, level + 1);
			}
		}
		if (document.getOleObjects() != null) {
		}
		if (document.getFormulas() != null) {
			Iterator ite = document.getFormulas().listIterator();
			while (ite.hasNext()) {
				NullNode image = (NullNode) ite.next();
				// Formulas take the last numbers, and each node is handed to a FormulaHandler.
				image.setDisplayName("OBJ"+ StringTool.get5StrValue(index++));
				new FormulaHandler(image).writeIndent(wr, level + 1);
			}
		}
		this.writeEmpty(wr, level);
	}
}
