/*
 * Reads a 图:图形 element into a ShapeBase and writes one back. On reading, the outer element's
 * attributes wait in fields until a geometry child (预定义图形 or svg) hands over its shape. That shape
 * then takes the name, stack order, linked image, OLE object, hyperlink and children, and later
 * children add text, control points, flip and group position to it. Each child handler is pushed
 * on the shared context and popped in finishElement, which re-reads the child's shape and
 * registers it with the document. Writing emits the attributes, geometry, text, points, flip and
 * group position in that order.
 */
package ralleza.office.io.uof;

import ralleza.util.StringTool;

import java.awt.geom.Point2D;
import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.io.XmlNodeHandler;
import app.office.dom.ValueMapper;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.io.wp.body.TextBoxContent;

/**
 * 图形对象解析器.
 <对象名>图形 </对象名>
<对象特性>
<g0000> 位置标识
<g0000> 层次
<g0000> 标识符
<g0000> 组合列表
<g0000> 其他对象
<g0000> OLE 数据
<g0000> 超链索引
</对象特性>
<元素列表>
<图:预定义图形>
<图:svg图形对象>
<图:文本内容>
<ID>g0003</ID> <图:控制点>
<ID>g0040</ID> <图:翻转>
<ID>g0041</ID> <图:组合位置>
</元素列表>
 */
public class GraphicHandler extends XmlNodeHandler implements UofSchemaNames {
	/**
	 * 图形
	 */
	public static final String graphicTag = "图:图形";

	/**
	 * 图形位置标识
	 */
	public static final String graphicLocId = "g0000";

	/**
	 * 图形属性集
	 */
	public static final String graphicAttrList = "层次 标识符 组合列表 其他对象 OLE数据 超链索引";

	/**
	 * 控制点
	 */
	public static final String pointTag = "图:控制点";
	/**
	 * 控制点位置标识
	 */
	public static final String pointLocId = "g0003";
	/**
	 * 控制点属性集
	 */
	public static final String pointAttrList = "x坐标 y坐标";

	/**
	 * 翻转
	 */
	public static final String flipTag = "图:翻转";
	/**
	 * 翻转位置标识
	 */
	public static final String flipLocId = "g0040";
	/**
	 * 翻转属性集
	 */
	public static final String flipDirectionAttr = "方向";

	/**
	 * 组合位置
	 */
	public static final String groupPosTag = "图:组合位置";
	/**
	 * 组合位置标识
	 */
	public static final String groupPosLocId = "g0041";
	/**
	 * 组合位置属性集
	 */
	public static final String groupPosAttrList = "x坐标 y坐标";

	private UofDocument document;
	
	// 标识符
	private String identifier = null;
	// 层次
	private String level = null;
	// 组合列表
	private String childList = null;
	// 其他对象
	private String otherObject = null;
	// OLE数据
	private String oleData = null;
	// 超链索引
	private String hyperlinkIndex = null;
	// 图形引用
	private ShapeBase shape = null;
	
	/**
	 * Style handed to the SVG child handler before it starts; it stays null unless the caller uses
	 * setContainer.
	 */
	private PropertySet container;

	/**
	 * Pass null as the shape when reading; the shape is then taken from the geometry child.
	 */
	public GraphicHandler(ShapeBase shape,UofDocument document) {
		this.shape = shape;
		this.document = document;
	}

	public ShapeBase getShape() {
		return shape;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// For the graphic's own element the attributes are only stored, because the shape they
		// apply to does not exist until a geometry child starts.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析");
			}
			identifier = attributes.getValue("图:标识符");
			level = attributes.getValue("图:层次");
			childList = attributes.getValue("图:组合列表");
			otherObject = attributes.getValue("图:其他对象");
			oleData = attributes.getValue("图:OLE数据");
			hyperlinkIndex = attributes.getValue("图:超链索引");
		} else if ("图:预定义图形".equalsIgnoreCase(qName)) {
			// The parser gets no shape of its own and is started right after being pushed, so
			// getShape can be read at once.
			PredefinedShapeParser handler = new PredefinedShapeParser(null,this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addHandler(handler);
			handler.startElement(uri, localName, qName, attributes);
			shape = handler.getShape();
			// Name and object id both come from 标识符, so a missing identifier sets both to null.
			shape.setName(identifier);
			shape.setObjectId(identifier);
			if(level!=null){
				// 层次 "3" gives stack order 3, while a non-integer such as "2.5" makes
				// Integer.valueOf throw NumberFormatException.
				shape.setStackOrder(Integer.valueOf(level).intValue());
			}
			if(otherObject!=null){
				// Found by name only if the set has already read an image with that name.
				shape.setParent(this.document.findImageByName(otherObject));
			}
			if(oleData!=null){
				// Looked up now and looked up again in linkOleData, because the OLE object may not
				// have been read yet.
				shape.setOleData(this.document.findOleObjectByName(oleData));
			}
			if(hyperlinkIndex!=null){
				shape.setPaint(this.document.findLinkByName(hyperlinkIndex));
			}
			if(this.childList!=null){
				// 组合列表 is split on commas with no trimming: "OBJ00002,OBJ00003" adds two children,
				// but "OBJ00002, OBJ00003" looks up " OBJ00003" with its leading space.
				String[] ids = childList.split(",");
				for(int i=0;i<ids.length;i++){
					this.shape.addChild(this.document.findShape(ids[i]));
				}
			}
		} else if ("图:svg图形对象".equalsIgnoreCase(qName)
				|| "svg".equalsIgnoreCase(qName)) {
			// This works like the preset branch, except that the SVG handler gets the container
			// style first and the shape comes from getShapes.
			SvgShapeHandler handler = new SvgShapeHandler(null,this.document);
			handler.setParent(this);
			handler.setStyle(container);
			handler.setElementName(qName);
			this.getContext().addHandler(handler);
			handler.startElement(uri, localName, qName, attributes);	
			shape = handler.getShapes();
			shape.setName(identifier);
			shape.setObjectId(identifier);
			if(level!=null){
				shape.setStackOrder(Integer.valueOf(level).intValue());
			}
			if(otherObject!=null){
				shape.setParent(this.document.findImageByName(otherObject));
			}
			if(oleData!=null){
				shape.setOleData(this.document.findOleObjectByName(oleData));
			}
			if(hyperlinkIndex!=null){
				shape.setPaint(this.document.findLinkByName(hyperlinkIndex));
			}
			if(this.childList!=null){
				String[] ids = childList.split(",");
				for(int i=0;i<ids.length;i++){
					this.shape.addChild(this.document.findShape(ids[i]));
				}
			}
		} else if ("图:文本内容".equalsIgnoreCase(qName)) {
			// Uses the shape set by an earlier geometry child; if the text comes first, the
			// handler receives null.
			TextBoxContent handler = new TextBoxContent(this.shape,this.document);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addHandler(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if (pointTag.equalsIgnoreCase(qName)) {
			// Both coordinates are required, since Float.valueOf throws when one is missing, and a
			// geometry child must already have set the shape.
			float coordinateX = Float.valueOf(
					attributes.getValue("图:x坐标")).floatValue();
			float coordinateY = Float.valueOf(
					attributes.getValue("图:y坐标")).floatValue();
			shape.addPoint(new Point2D.Float(coordinateX, coordinateY));
		} else if (flipTag.equalsIgnoreCase(qName)) {
			String value = attributes.getValue("图:方向");
			// ValueMapper.parseLockAxes maps 方向, and the result is stored on the shape's line
			// style.
			shape.getLineStyle().setFlip(ValueMapper.parseLockAxes(value));
		} else if (groupPosTag.equalsIgnoreCase(qName)) {
			String groupX = attributes.getValue("图:x坐标");
			// Each group coordinate is optional and is set on its own.
			if (groupX != null) {
				shape.getLineStyle().setGroupX(Float.valueOf(groupX).floatValue());
			}
			String groupY = attributes.getValue("图:y坐标");
			if (groupY != null) {
				shape.getLineStyle().setGroupY(Float.valueOf(groupY).floatValue());
			}
		}
	}

	/** Links the shape to the OLE object it names (图:OLE数据) once the object set is read. */
	public void linkOleData() {
		// Does nothing when no 图:OLE数据 was given or no geometry child produced a shape.
		if (oleData != null && shape != null) {
			shape.setOleData(this.document.findOleObjectByName(oleData));
		}
	}

	@Override
	public void finishElement(XmlNodeHandler handler) {
		if (this.isIndent()) {
			System.out.println(handler.getClass().getSimpleName() + "结束解析");
		}
		// Pops the finished child off the context. For a geometry child it then re-reads the final
		// shape and adds it to the document's shapes; any other child is only popped.
		this.getContext().popHandler();
		if(handler instanceof PredefinedShapeParser){
			this.shape = ((PredefinedShapeParser)handler).getShape();
			this.document.addShape(shape);
		}
		if(handler instanceof SvgShapeHandler){
			this.shape = ((SvgShapeHandler)handler).getShapes();
			this.document.addShape(shape);
		}
	}

	@Override
	public void writeIndent(Writer wr, int level) {
		this.writeText(wr, level, GraphicHandler.graphicTag);
		this.writeStringAttr(wr, "uof:locID",
				GraphicHandler.graphicLocId);
		this.writeStringAttr(wr, "uof:attrList",
				GraphicHandler.graphicAttrList);
		// 标识符 is written from getName23 and 层次 from the stack order.
		this.writeStringAttr(wr, "图:标识符", shape.getName23());
		this.writeStringAttr(wr, "图:层次", String.valueOf(shape.getStackOrder()));
		ShapeProperties props = shape.getLineStyle();
		// 其他对象 and 超链索引 are written only when the shape has a parent or a paint, each by its
		// getName23.
		if(shape.getParent()!=null){
			this.writeStringAttr(wr,"图:其他对象",shape.getParent().getName23());
		}
		if(shape.getPaint()!=null){
			writeStringAttr(wr,"图:超链索引",shape.getPaint().getName23());
		}
		this.closeStartTag(wr, level + 1);
		// A PresetGeometry goes through PredefinedShapeParser. Any other shape is cast to
		// CompositeShape for the SVG handler, so a shape of some other type throws
		// ClassCastException here.
		if(shape instanceof PresetGeometry){
			PredefinedShapeParser handler = new PredefinedShapeParser((PresetGeometry)shape,this.document);
			handler.setParent(this);
			handler.writeElement(wr, level + 1);
		}else{
			SvgShapeHandler handler = new SvgShapeHandler((CompositeShape)shape,this.document);
			handler.setParent(this);
			handler.writeIndent(wr, level + 1);
		}
		// Text content is written only for shapes that have a style.
		if(shape.getStyle()!=null){
			TextBoxContent handler = new TextBoxContent(shape,this.document);
			handler.setParent(this);
			handler.writeElement(wr, level + 1);
		}
		// Writes one empty 控制点 element per point, in list order, with coordinates formatted by
		// StringTool.getStrValue.
		for (int i = 0; i < shape.getPoints().size(); i++) {
			Point2D point = (Point2D) shape.getPoints().get(i);
			this.writeText(wr, level + 1, pointTag);
			this.writeStringAttr(wr, "uof:locID", pointLocId);
			this.writeStringAttr(wr, "uof:attrList", pointAttrList);
			this.writeStringAttr(wr, "图:x坐标", StringTool
					.getStrValue(point.getX()));
			this.writeStringAttr(wr, "图:y坐标", StringTool
					.getStrValue(point.getY()));
			this.writeEmpty(wr, level + 1);
		}
		// Flip is written only when the line style holds this property key.
		if (props.hasProperty(Integer.valueOf(537133076))) {
			this.writeText(wr, level + 1, flipTag);
			this.writeStringAttr(wr, "uof:locID", flipLocId);
			this.writeStringAttr(wr, "uof:attrList", flipDirectionAttr);
			this.writeStringAttr(wr, "图:方向", ValueMapper
					.formatLockAxes(props.getFlip()));
			this.writeEmpty(wr, level + 1);
		}

		// Either key alone is enough to write the element, and then both coordinates are written
		// from the getters.
		if (props.hasProperty(Integer.valueOf(537133077))
				|| props.hasProperty(Integer.valueOf(537133078))) {
			this.writeText(wr, level + 1, groupPosTag);
			this.writeStringAttr(wr, "uof:locID", groupPosLocId);
			this.writeStringAttr(wr, "uof:attrList", groupPosAttrList);
			this.writeStringAttr(wr, "图:x坐标", StringTool
					.getStrValue(props.getGroupX()));
			this.writeStringAttr(wr, "图:y坐标", StringTool
					.getStrValue(props.getGroupY()));
			this.writeEmpty(wr, level + 1);
		}

		this.writeEmpty(wr, level);
	}

	public PropertySet getContainer() {
		return container;
	}

	public void setContainer(PropertySet container) {
		this.container = container;
	}

}
