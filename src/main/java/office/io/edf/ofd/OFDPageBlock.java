package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageObject;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.LayoutNode;
import ralleza.office.dom.model.ObjectSvgRef;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.SubImageShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.document.Shape;
import ralleza.office.io.ElementHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <p>
 * Class OFDPageBlock for  页块.
 * </p>
 * 
 */
public class OFDPageBlock extends BaseOfdHandler {

	private final static String pageBlockTag = "PageBlock";

	private final static String pathObjectTag = "PathObject";
	
	private final static String textObjectTag = "TextObject";
	
	private final static String svgObjectTag = "SvgObject";

	private final static String imageObjectTag = "ImageObject";
	
	private final static String videoObjectTag = "VideoObject";
	
	private final static String blockTag = "PageBlock";
	
	private final static String compositeObjectTag = "CompositeObject";
	
	private GroupShape block = null;

	private Document2 document14 = null;
	
	private boolean started;

	/**
	 * Constructor.
	 */
	public OFDPageBlock(Document2 doc, GroupShape block) {
		super();
		this.document14 = doc;
		this.block = block;
		
		// 设置命名空间
		setCurrentPrefix("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {

		// The started flag makes only the first matching element initialise this block. A later
		// PageBlock start of the same name falls through to the nested-block branch and gets its
		// own handler.
		if (matchesName(this.getElementName(), qName) && !started) {
			if (isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");

			// 创建页块
			if (block == null)
				block = new GroupShape();

			// 读取标识
			String id = super.getAttributeValue(attributes, "ID");
			// The block name is set only when the ID attribute is non-empty, so an existing name
			// is otherwise kept.
			if (hasValue(id))
				block.setName(id);
			
			started = true;
		}

		else if (matchesName(compositeObjectTag, qName)) {

			// 创建对象
			CompositeObjectElement element = new CompositeObjectElement(document14, null);
			// Every child handler gets this block as its parent before it is pushed, so its
			// finished result comes back through finishElement.
			element.setParent(this);

			// 设置元素名称
			element.setElementName(qName);

			// 记录对象焦点
			getContext().pushHandler(element);

			// 执行事件处理
			element.startElement(uri, localName, qName, attributes);
		}

		else if (matchesName(svgObjectTag, qName)) {

			// 创建对象
			OFDSVGObject element = new OFDSVGObject(document14, null);
			element.setParent(this);

			// 设置元素名称
			element.setElementName(qName);

			// 记录对象焦点
			getContext().pushHandler(element);

			// 执行事件处理
			element.startElement(uri, localName, qName, attributes);
		}

		else if (matchesName(textObjectTag, qName)) {

			// 创建对象
			TextObjectHandler element = new TextObjectHandler(document14, null);
			element.setParent(this);

			// 设置元素名称
			element.setElementName(qName);

			// 记录对象焦点
			getContext().pushHandler(element);

			// 执行事件处理
			element.startElement(uri, localName, qName, attributes);
		}
		
		else if (matchesName(pathObjectTag, qName)) {

			// 创建对象
			OFDPathObject element = new OFDPathObject(document14, null);
			element.setParent(this);

			// 设置元素名称
			element.setElementName(qName);

			// 记录对象焦点
			getContext().pushHandler(element);

			// 执行事件处理
			element.startElement(uri, localName, qName, attributes);
		}

		else if (matchesName(imageObjectTag, qName)) {

			// 创建对象
			OFDImageObject element = new OFDImageObject(document14, null);
			element.setParent(this);

			// 设置元素名称
			element.setElementName(qName);

			// 记录对象焦点
			getContext().pushHandler(element);

			// 执行事件处理
			element.startElement(uri, localName, qName, attributes);
		}

		else if (matchesName(videoObjectTag, qName)) {

			// 创建对象
			VideoObjectElement element = new VideoObjectElement(document14, null);
			element.setParent(this);

			// 设置元素名称
			element.setElementName(qName);

			// 记录对象焦点
			getContext().pushHandler(element);

			// 执行事件处理
			element.startElement(uri, localName, qName, attributes);
		}

		else if (matchesName(blockTag, qName)) {

			// 创建对象
			OFDPageBlock element = new OFDPageBlock(document14, null);
			// A nested PageBlock gets a fresh handler with no block. It creates its own GroupShape
			// on its first start event.
			element.setParent(this);

			// 设置元素名称
			element.setElementName(qName);

			// 记录对象焦点
			getContext().pushHandler(element);

			// 执行事件处理
			element.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler node) {

		// Child results are added to the block in the order their elements end. Null results are
		// dropped.
		if (node instanceof CompositeObjectElement) {

			// 获取组合对象
			ImageObject element = ((CompositeObjectElement) node).getCompositeObject();

			// 添加子对象; one whose ResourceID finds no unit is left out, as it has nothing to show.
			if (element != null && element.getImageData() != null && block != null)
				block.addChild(element);
		}

		else if (node instanceof OFDSVGObject) {

			// 获取SVG对象
			ObjectSvgRef element = ((OFDSVGObject) node).getSvg();

			// 添加子对象
			if (element != null && block != null)
				block.addChild(element);
		}

		else if (node instanceof TextObjectHandler) {

			// 获取文字对象
			TextObject textObject = ((TextObjectHandler) node).getTextObject();

			// 添加子对象
			if (textObject.runCount() > 0)
				block.addChild(textObject);
		}
		
		else if (node instanceof OFDPathObject) {

			// 获取PathShape
			PathShape shape = ((OFDPathObject) node).getPathObject();

			// 添加子对象
			if (shape != null && block != null)
				block.addChild(shape);
		}
		
		else if (node instanceof VideoObjectElement) {

			// 获取视频对象
			SubImageShape shape = ((VideoObjectElement) node).getVideoObject();

			// 添加子对象
			if (shape != null && block != null)
				block.addChild(shape);
		}

		else if (node instanceof OFDImageObject) {

			// 获取图像对象
			ImageShape image = ((OFDImageObject) node).getImageObject();

			// 添加子对象
			if (image != null && block != null)
				block.addChild(image);
		}

		else if (node instanceof OFDPageBlock) {

			// 获取页块
			GroupShape shape = ((OFDPageBlock) node).getBlock();

			// 添加子对象
			if (shape != null && block != null)
				block.addChild(shape);
		}

		// The base class runs after the child result has been attached.
		super.finishElement(node);
	}

	@Override
	public void writeIndent(Writer w, int indent) {
		
		// 未指定元素名称
		if (getElementName().equals("??")) {
			// 返回
			if (block.getChildCount() == 0)
				return;

			setElementName(pageBlockTag);
		}

		// 输出元素
		writeText(w, indent, prefixWithCurrent(getElementName()));

		// 输出标识
		String name = block.getName23();
		// An existing name is written as the ID. Otherwise the document gives a new ID, as it
		// gives a path's (its reference registry has none for a shape and answers "000000" for
		// every one), stored on the block, so later writes reuse the same ID.
		if (name != null) {
			writeAttr(w, formatName("ID", 1), name);
		} else {
			// 注册资源
			String id = document14.allocateId((Object) block);
			// 输出标识
			writeAttr(w, formatName("ID", 1), id);
			// 设置标识
			block.setName(id);
		}

		// 关闭标签
		this.closeStartTag(w, indent);

		// The objects stand relative to the block (GroupShape.draw, AppearanceHandler.finishBlock),
		// and a PageBlock has no place of its own: they are written moved by the block's x and y,
		// and moved back below.
		moveChildren(block.getX(), block.getY());

		// 输出子节点
		for (int i = 0; i < block.getChildCount(); i++) {

			// 获取对象
			Object child = block.getChild(i);

			// 判断对象类型

			if (child instanceof ImageObject) {

				// 转换
				ImageObject imageObject = (ImageObject) child;

				// 创建元素
				CompositeObjectElement element = new CompositeObjectElement(document14, imageObject);
				// 调用输出
				element.writeIndent(w, indent + 1);
			}

			else if (child instanceof ObjectSvgRef) {

				// 转换
				ObjectSvgRef svgRef = (ObjectSvgRef) child;
				
				// 创建元素
				OFDSVGObject element = new OFDSVGObject(document14, svgRef);
				// 调用输出
				element.writeIndent(w, indent + 1);
			}

			else if (child instanceof TextObject) {

				// 转换
				TextObject textObject = (TextObject) child;
				
				// 创建元素
				TextObjectHandler element = new TextObjectHandler(document14, textObject);
				// 执行元素写入
				element.setElementName(textObjectTag);
				// The element name is set explicitly because the handler was created here rather
				// than during parsing.
				element.writeIndent(w, indent + 1);
			}

			else if (child instanceof PathShape) {

				// 转换
				PathShape pathShape = (PathShape) child;

				// 创建元素
				OFDPathObject element = new OFDPathObject(document14, pathShape);
				// 执行命令
				if (getState() != 0)
					element.setState(getState());

				// 设置元素名称
				element.setElementName(pathObjectTag);
				// 调用输出
				element.writeIndent(w, indent + 1);
			}

			else if (child instanceof ImageShape) {

				// 转换
				ImageShape imageShape = (ImageShape) child;

				// SubImageShape is tested inside the ImageShape branch so video objects are
				// written as VideoObject rather than as plain images.
				if (imageShape instanceof SubImageShape) {

					// 创建元素
					VideoObjectElement element = new VideoObjectElement(document14, (SubImageShape) imageShape);
					// 调用输出
					element.writeIndent(w, indent + 1);
				}

				else {

					// 创建元素
					OFDImageObject element = new OFDImageObject(document14, imageShape);
					// 调用输出
					element.writeIndent(w, indent + 1);
				}
			}

			else if (child instanceof GroupShape) {

				// 转换
				GroupShape groupShape = (GroupShape) child;

				// 创建元素
				OFDPageBlock element = new OFDPageBlock(document14, groupShape);
				// 调用输出
				element.writeIndent(w, indent + 1);
			}
		}

		moveChildren(-block.getX(), -block.getY());

		// 关闭标签
		this.writeEndTag(w, indent);
	}

	private void moveChildren(float dx, float dy) {
		for (int i = 0; i < block.getChildCount(); i++) {
			LayoutNode child = (LayoutNode) block.getChild(i);
			child.setX(child.getX() + dx);
			child.setY(child.getY() + dy);
		}
	}

	/**
	 * @return the block
	 */
	public GroupShape getBlock() {
		return block;
	}
}
