/*
 * Reads an OFD Appearance element into a GroupShape and writes one back out. While parsing,
 * startElement hands each PathObject, ImageObject, TextObject, VideoObject, CompositeObject or
 * PageBlock element to a new child handler registered with the context. finishElement adds the
 * shape that handler built to the appearance group, and endElement runs normalizeBounds to make
 * the group, or its single child, the block. On writing, prepareForWrite wraps or shifts the block
 * into the group, a child writer emits each shape, and the shift is undone afterwards. The
 * appearance field serves both directions and is replaced by prepareForWrite.
 */
package office.io.edf.ofd;

import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageObject;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.SubImageShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.XmlNodeHandler;

/**
 * OFD对象占位符解析 
 *
 */
public class AppearanceHandler2 extends BaseOfdHandler {
	/** 外观父节点 */
	protected static final String APPEARANCE="Appearance";

	private static final String PATH_OBJECT="PathObject";

	private static final String IMAGE_OBJECT="ImageObject";
	
	private static final String TEXT_OBJECT="TextObject";

	/** 视频对象 */
	private static final String VIDEO_OBJECT="VideoObject";

	/** 复合对象 */
	private static final String COMPOSITE_OBJECT="CompositeObject";

	/** 页块对象 */
	private static final String PAGE_BLOCK="PageBlock";

	private static final String BOUNDARY="Boundary";

	/**
	 * Page passed to every child handler and child writer; it also receives each parsed path's
	 * data through registerGraphic.
	 */
	private Document2 page=null;
	/**
	 * 外观对应的图元
	 */
	private ShapeElement appearanceBlock=null;
	/**
	 * 辅助解析片段
	 */
	private GroupShape appearance = new GroupShape();
	/**
	 * Set by normalizeBounds to the group's name when the group collapses to one child.
	 * prepareForWrite uses it to name the wrapper group it builds around a non-group block.
	 */
	private String appearanceId=null;
	/**
	 *
	 * @param owner
	 * @param block
	 */
	public AppearanceHandler2(Document2 owner,ShapeElement block) {
		setNamespace("http://www.ofdspec.org");
		this.page=owner;
		appearanceBlock=block;
	}
	public ShapeElement getBlock() {
		return appearanceBlock;
	}

	public String getAppearanceId() {
		return appearanceId;
	}
	public void setAppearanceId(String appearanceId) {
		this.appearanceId = appearanceId;
	}

	@Override
	public void startElement(String uri, String localName, String qname, Attributes attributes) {
		if(matchesElement(APPEARANCE,qname)){
			String id = getAttributeValue(attributes,"ID");
			if(appearance==null) {
				appearance = new GroupShape();
				appearance.setName(id);
			}
			// Boundary holds four numbers in the order x, y, width, height; for example "0 0 100
			// 10" gives X 0, Y 0, width 100 and height 10.
			String boundary = getAttributeValue(attributes, BOUNDARY);
			if(hasValue(boundary)){
				// 解析数据
				float[] bounds = StringTool.getFloatArray(boundary);
				appearance.setX(bounds[0]);
				appearance.setY(bounds[1]);
				appearance.setWidth(bounds[2]);
				appearance.setHeight(bounds[3]);
			}
		}else if(matchesElement(PATH_OBJECT,qname)) {
			OFDPathObject pathObject=new OFDPathObject(page,null);
			pathObject.setParent(this);
			pathObject.setElementName(qname);
			// The child is registered with the context and then given this same start event, so it
			// sees its own opening element with its attributes.
			getContext().addChild(pathObject);
			pathObject.startElement(uri, localName, qname, attributes);
		}else if(matchesElement(IMAGE_OBJECT,qname)) {
			// 创建一个对象
			OFDImageObject imageObject=new OFDImageObject(page,null);
			imageObject.setParent(this);
			imageObject.setElementName(qname);
			// 设置对象模型
			getContext().addChild(imageObject);
			imageObject.startElement(uri, localName, qname, attributes);
		}else if(matchesElement(TEXT_OBJECT,qname)) {
			// 创建一个处理器
			TextObjectHandler textObject=new TextObjectHandler(page,(TextObject)null);
			textObject.setParent(this);
			textObject.setElementName(qname);
			getContext().addChild(textObject);
			
			textObject.startElement(uri, localName, qname, attributes);
		}else if(matchesElement(VIDEO_OBJECT,qname)) {
			// 创建一个处理器
			VideoObjectElement videoObject=new VideoObjectElement(page,(SubImageShape)null);
			videoObject.setParent(this);
			videoObject.setElementName(qname);
			getContext().addChild(videoObject);
			
			videoObject.startElement(uri, localName, qname, attributes);
		}else if(matchesElement(COMPOSITE_OBJECT,qname)) {
			// 创建一个处理器
			CompositeObjectElement compositeObject=new CompositeObjectElement(page,(ImageObject)null);
			compositeObject.setParent(this);
			compositeObject.setElementName(qname);
			getContext().addChild(compositeObject);
			
			compositeObject.startElement(uri, localName, qname, attributes);
		}else if(matchesElement(PAGE_BLOCK,qname)) {
			// 创建一个处理器
			OFDPageBlock pageBlock=new OFDPageBlock(page,null);
			pageBlock.setParent(this);
			pageBlock.setElementName(qname);
			getContext().addChild(pageBlock);
			pageBlock.startElement(uri, localName, qname, attributes);
		}
	}
	@Override
	public void endElement(String uri, String localName, String qname) {
		if(matchesElement(APPEARANCE,qname)) {
			// 如果只有一个对象，则不做任何处理，否则，重新计算位置
			normalizeBounds();
		}
		super.endElement(uri, localName, qname);
	}
	/**
	 * 图形界面元素回调事件
	 */
	@Override
	public void finishElement(XmlNodeHandler child) {
		// 处理子对象
		if(child instanceof OFDPathObject) {
			// 获得图形对象
			PathShape path2 = ((OFDPathObject)child).getPathObject();
			if(path2!=null){
				appearance.addChild(path2, null);
			}
			// Path data is registered only when a path shape was produced.
			if(path2!=null && path2.getPathData()!=null) {
				page.registerGraphic(path2.getPathData());
			}
		}else if(child instanceof OFDImageObject) {
			ImageShape image2 = ((OFDImageObject)child).getImageObject();
			if(image2!=null) {
				appearance.addChild(image2, null);
			}
		}else if(child instanceof TextObjectHandler) {
			TextObject textObject=((TextObjectHandler)child).getTextObject();
			if(textObject!=null) {
				appearance.addChild(textObject, null);
			}
		}else if(child instanceof VideoObjectElement) {
			SubImageShape videoObject=((VideoObjectElement)child).getVideoObject();
			if(videoObject!=null) {
				appearance.addChild(videoObject, null);
			}
		}else if(child instanceof CompositeObjectElement) {
			// <ofd:CompositeObject ResourceID="7" Boundary="0 0 100 10" ID="8">
			ImageObject compositeObject=((CompositeObjectElement)child).getCompositeObject();
			if(compositeObject!=null) {
				appearance.addChild(compositeObject,null);
			}
		}else if(child instanceof OFDPageBlock) {
			// A PageBlock's own group is not kept. Its children are moved up into the appearance
			// one by one, so normalizeBounds and the writer see them as direct children, and no
			// PageBlock element is written back.
			GroupShape block=((OFDPageBlock)child).getBlock();
			if(block!=null) {
				// 将所有的子对象并入
				int size=block.getCount();
				for(int i=0;i<size;i++) {
					appearance.addChild(block.getChild(i), null);
				}
			}
		}
		super.finishElement(child);
	}
	@Override
	public void writeIndent(Writer writer, int level) {
		// Must run first: it sets the appearance field from appearanceBlock, so the ID and
		// children written below come from the block, not from the parsed group.
		prepareForWrite();
		writeText(writer, level, prefixWithCurrent(APPEARANCE));
		// Appearance
		writeStringAttr(writer, formatName("ID", 1), appearance.getName());
		closeStartTag(writer, level);
		// 开始写入子
		for(int i=0;i<appearance.getCount();i++) {
			Object child=appearance.getChild(i);
			ShapeElement appearance=(ShapeElement)child;
			if(appearance instanceof PathShape) {
				OFDPathObject ofdpo=new OFDPathObject(page,(PathShape)appearance);
				if(getState()!=0){
					ofdpo.setState(getState());
				}
				ofdpo.setElementName(PATH_OBJECT);
				ofdpo.writeIndent(writer, level+1);
			}
			if(appearance instanceof ImageShape) {
				OFDImageObject ofdpo=new OFDImageObject(page,(ImageShape)appearance);
				ofdpo.setElementName(IMAGE_OBJECT);
				ofdpo.writeIndent(writer, level+1);
			}
			if(appearance instanceof TextObject) {
				TextObjectHandler ofdpo=new TextObjectHandler(page,(TextObject)appearance);
				ofdpo.setElementName(TEXT_OBJECT);
				ofdpo.writeIndent(writer, level+1);
			}
			if(appearance instanceof SubImageShape) {
				VideoObjectElement ofdpo=new VideoObjectElement(page,(SubImageShape)appearance);
				ofdpo.setElementName(VIDEO_OBJECT);
				ofdpo.writeIndent(writer, level+1);
			}
			if(appearance instanceof ImageObject) {
				CompositeObjectElement ofdpo=new CompositeObjectElement(page,(ImageObject)appearance);
				ofdpo.setElementName(COMPOSITE_OBJECT);
				ofdpo.writeIndent(writer, level+1);
			}
		}// end for
		writeEndTag(writer, level);
		// Undoes the shift applied by prepareForWrite to a group block by subtracting the group's
		// getWidth2 and getHeight2 values again, so the model keeps its coordinates after each
		// write.
		if(appearanceBlock instanceof GroupShape){
			for(int i=0;i<appearance.getCount();i++){
				BaseShape child = (BaseShape)appearance.getChild(i);
				child.setX(child.getWidth2()-appearance.getWidth2());
				child.setY(child.getHeight2()-appearance.getHeight2());
			}
		}
	}
	/**
	 * 调整数据
	 */
	private void normalizeBounds() {
		// With one child, the child itself becomes the block and the group's name goes to
		// appearanceId. With several children, the group takes the union of their boxes and the
		// children become relative to its corner. If getChild(0) returns null, nothing changes.
		GroupShape group=appearance;
		int cnt=group.getCount();
		BaseShape child0=(BaseShape)group.getChild(0);
		if(child0==null)return;

		if(cnt==1) {
			// 只有一个对象时，直接做子
			appearanceId=group.getName();
			appearanceBlock=child0;
		}else {
			// 取分界线
			float x1=child0.getWidth2(),y1=child0.getHeight2();
			float x2=child0.getWidth2()+child0.getTop();
			float y2=child0.getHeight2()+child0.getLeft();

			for(int i=1;i<cnt;i++) {
				child0=(BaseShape)group.getChild(i);
				x1=Math.min(child0.getWidth2(), x1);
				y1=Math.min(child0.getHeight2(), y1);
				x2=Math.max(child0.getWidth2()+child0.getTop(), x2);
				y2=Math.max(child0.getHeight2()+child0.getLeft(), y2);
			}
			group.setX(x1);
			group.setY(y1);
			group.setWidth(x2-x1);
			group.setHeight(y2-y1);
			// 重新设置位置
			for(int i=0;i<cnt;i++) {
				child0=(BaseShape)group.getChild(i);
				child0.setX(child0.getWidth2()-x1);
				child0.setY(child0.getHeight2()-y1);
			}
			appearanceBlock=appearance;
		}
	}
	/**
	 * 写出前准备外观组，组内子对象坐标加上组的偏移
	 */
	private void prepareForWrite() {
		if(appearanceBlock instanceof GroupShape){
			appearance = (GroupShape)appearanceBlock;
			// 此处要添加所有横坐标和纵坐标
			float left=appearance.getWidth2();
			float top=appearance.getHeight2();
			for(int i=0;i<appearance.getCount();i++){
				BaseShape child = (BaseShape)appearance.getChild(i);
				// 设置新的坐标
				child.setX(child.getWidth2()+left);
				child.setY(child.getHeight2()+top);
			}
		}else {
			// Any other block is wrapped in a new group named appearanceId. The group takes the
			// block's position and size from the same getWidth2, getHeight2, getTop and getLeft
			// values used in normalizeBounds, and the block's parent, so writeIndent always has a
			// group to walk.
			appearance = new GroupShape();
			appearance.setName(getAppearanceId());
			appearance.setX(appearanceBlock.getWidth2());
			appearance.setY(appearanceBlock.getHeight2());
			appearance.setWidth(appearanceBlock.getTop());
			appearance.setHeight(appearanceBlock.getLeft());
			appearance.setParent(appearanceBlock.getParent());
			appearance.addChild(appearanceBlock);
		}
	}
}
