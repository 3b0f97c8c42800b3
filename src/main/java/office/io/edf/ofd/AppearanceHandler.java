/*
 * Reads an Appearance element into shapes and writes one back. Each supported object element is
 * parsed by its own handler, and finishElement collects the resulting shapes into block. At the
 * Appearance end tag, finishBlock moves them from Boundary-relative positions to page positions
 * and sets source to the single object or to block fitted around several objects. Writing first
 * lets prepareBlock turn source into a group whose children sit at page positions, then writes one
 * object element per child, and finally moves a group's children back. AnnotHandler reads the
 * result through getSource and sets id before writing.
 */
package office.io.edf.ofd;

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
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 描述外观
 */
public class AppearanceHandler extends BaseOfdHandler{
    protected static final String APPEARANCE_TAG = "Appearance";
    //路径对象
    private static final String PATH_OBJECT_TAG = "PathObject";
    //图像对象
    private  static final String IMAGE_OBJECT_TAG = "ImageObject";
    //文本对象
    private  static final String TEXT_OBJECT_TAG = "TextObject";
    //视频对象
    private  static final String VIDEO_OBJECT_TAG = "VideoObject";
    //复合对象
    private  static final String COMPOSITE_OBJECT_TAG = "CompositeObject";

    private static final String PAGE_BLOCK_TAG = "PageBlock";
    //包含外观的矩形区域
    private static final String BOUNDARY_ATTR = "Boundary";
    //当前的doc2对象
    private Document2 document23 = null;
    //当前的外观
    private ShapeElement source = null;
    //实际的外观
    private GroupShape block = new GroupShape();
    //外观的ID
    private String id = null;

    /**
     * node is the shape to write, or null when reading.
     */
    public AppearanceHandler(Document2 document, ShapeElement node) {
        super();
        setCurrentPrefix("http://www.ofdspec.org");
        document23 = document;
        source = node;
    }
    public ShapeElement getSource(){

            return (source);
    }
    public String getId(){
            return(id);
    }
    public void setId(String id){
            this.id = id;
    }
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes){
        if (matchesElement(APPEARANCE_TAG, qName)){
            String shapeId = getAttributeValue(attributes, "ID");
            if (block == null){
                    block = new GroupShape();
            }
            // The ID becomes the group's name, which writeIndent writes back out as ID.
            block.setName(shapeId);
            String bound = getAttributeValue(attributes, BOUNDARY_ATTR);
            if (hasValue(bound)){
                // Boundary holds X, Y, width and height in that order: the numbers 10, 20, 30, 40
                // give X 10, Y 20, width 30, height 40.
                float[] fs = StringTool.getFloatArray(bound);
                block.setX(fs[0]);
                block.setY(fs[1]);
                block.setWidth(fs[2]);
                block.setHeight(fs[3]);
            }
        } else if (matchesElement(PATH_OBJECT_TAG, qName)){
            // Every object element gets a handler of its own with no shape yet. The handler is
            // made a child of this one in the context and receives this start tag, and
            // finishElement below takes its shape once it ends.
            OFDPathObject shapeObject = new OFDPathObject(document23, null);
            shapeObject.setParent(this);
            shapeObject.setElementName(qName);
            getContext().addChild(shapeObject);
            shapeObject.startElement(uri, localName, qName, attributes);
        } else if (matchesElement(IMAGE_OBJECT_TAG, qName)){
            OFDImageObject imageShape = new OFDImageObject(document23, null);
            imageShape.setParent(this);
            imageShape.setElementName(qName);
            getContext().addChild(imageShape);
            imageShape.startElement(uri, localName, qName, attributes);
        } else if (matchesElement(TEXT_OBJECT_TAG, qName)) {
            TextObjectHandler textObject = new TextObjectHandler(document23, null);
            textObject.setParent(this);
            textObject.setElementName(qName);
            getContext().addChild(textObject);
            textObject.startElement(uri, localName, qName, attributes);
        } else if (matchesElement(VIDEO_OBJECT_TAG, qName)){
            VideoObjectElement videoObject = new VideoObjectElement(document23, null);
            videoObject.setParent(this);
            videoObject.setElementName(qName);
            getContext().addChild(videoObject);
            videoObject.startElement(uri, localName, qName, attributes);
        } else if (matchesElement(COMPOSITE_OBJECT_TAG, qName)){
            CompositeObjectElement compositeObjectElement = new CompositeObjectElement(document23, null);
            compositeObjectElement.setParent(this);
            compositeObjectElement.setElementName(qName);
            getContext().addChild(compositeObjectElement);
            compositeObjectElement.startElement(uri, localName, qName, attributes);
        }else if (matchesElement(PAGE_BLOCK_TAG, qName)){
            OFDPageBlock ofdPageBlock = new OFDPageBlock(document23, null);
            ofdPageBlock.setParent(this);
            ofdPageBlock.setElementName(qName);
            getContext().addChild(ofdPageBlock);
            ofdPageBlock.startElement(uri, localName, qName, attributes);
        }

    }
    @Override
    public void endElement(String uri, String localName, String qName){
        if (matchesElement(APPEARANCE_TAG, qName)){
                // The objects are all collected only when the Appearance ends, so the block is
                // completed here.
                finishBlock();
        }
        super.endElement(uri, localName, qName);
    }

    @Override
    public void finishElement(XmlNodeHandler node){
        // Shapes are appended in the order their elements end; a handler that produced no shape
        // adds nothing.
        if (node instanceof OFDPathObject){
            PathShape shape = ((OFDPathObject)node).getPathObject();
            if (shape != null){
                block.addShape(shape, null);
            }
            if (shape != null && shape.getPathData() != null){
                // The path data of every read path is also registered with the document.
                document23.registerPathData(shape.getPathData());
            }
        } else if (node instanceof OFDImageObject){
            ImageShape shape = ((OFDImageObject)node).getImageObject();
            if (shape != null){
                block.addShape(shape, null);
            }
        } else if (node instanceof  TextObjectHandler){
            TextObject textObject = ((TextObjectHandler)node).getTextObject();
            if (textObject != null){
                block.addShape(textObject, null);
            }
        } else if (node instanceof  VideoObjectElement){
            SubImageShape videoObject = ((VideoObjectElement)node).getVideoObject();
            if (videoObject != null){
                block.addShape(videoObject, null);
            }
        } else if (node instanceof  CompositeObjectElement){
            ImageObject compositeObject = ((CompositeObjectElement)node).getCompositeObject();
            if (compositeObject != null){
                block.addShape(compositeObject, null);
            }
        }else if(node instanceof  OFDPageBlock){
            // A PageBlock is flattened: its objects, those of PageBlocks nested in it too (as
            // OFDLayer takes them), are moved into block one by one, not kept as a nested group.
            GroupShape shape = ((OFDPageBlock)node).getBlock();
            if (shape != null && shape.getLeafShapes() != null){
                for (Object leaf : shape.getLeafShapes()){
                    block.addShape(leaf, null);
                }
            }
        }
        super.finishElement(node);
    }

    /**
     * 将外观树写入指定的writer中
     */
    @Override
    public void writeIndent(Writer writer, int indentLevel){
        // prepareBlock must run first: it sets block from source and, for a group, moves the
        // children onto the page.
        prepareBlock();
        writeText(writer, indentLevel, prefixWithCurrent(APPEARANCE_TAG));
        // Only ID is written: the objects are written at their places on the page, into which
        // finishBlock took the Boundary read in startElement.
        writeStringAttr(writer, formatName("ID", 1), block.getName23());
        closeStartTag(writer, indentLevel);
        // Each child is written by a new handler chosen by its class. The handler's state is
        // passed on only to path objects, and only when that state is not 0.
        for (int i = 0; i < block.getChildCount(); i++) {
            ShapeElement child = (ShapeElement)block.getChild(i);
            if (child instanceof PathShape){
                OFDPathObject shapeObject = new OFDPathObject(document23, (PathShape)child);
                if (getState() != 0){
                    shapeObject.setState(getState());
                }
                shapeObject.setElementName(PATH_OBJECT_TAG);
                shapeObject.writeIndent(writer, indentLevel + 1);
            }
            if (child instanceof ImageShape){
                OFDImageObject imageObject = new OFDImageObject(document23, (ImageShape)child);
                imageObject.setElementName(IMAGE_OBJECT_TAG);
                imageObject.writeIndent(writer, indentLevel + 1);
            }
            if(child instanceof TextObject){
                TextObjectHandler textObjectHolder = new TextObjectHandler(document23, (TextObject)child);
                textObjectHolder.setElementName(TEXT_OBJECT_TAG);
                textObjectHolder.writeIndent(writer, indentLevel + 1);
            }
            if (child instanceof SubImageShape){
                VideoObjectElement videoObjectElement = new VideoObjectElement(document23, (SubImageShape)child);
                videoObjectElement.setElementName(VIDEO_OBJECT_TAG);
                videoObjectElement.writeIndent(writer, indentLevel + 1);
            }
            if (child instanceof ImageObject){
                CompositeObjectElement compositeObjectElement = new CompositeObjectElement(document23, (ImageObject)child);
                compositeObjectElement.setElementName(COMPOSITE_OBJECT_TAG);
                compositeObjectElement.writeIndent(writer, indentLevel + 1);
            }
        }
        // prepareBlock moved a group's objects onto the page for writing: they are moved back
        // relative to the group, so the document is as before (a second save, the PDF).
        if (source instanceof GroupShape){
            // With the group at getWidth2() 100, a child written at 105 is set back to X 5; Y is
            // handled the same way with getHeight2().
            for (int i = 0; i < block.getChildCount(); i++) {
                BaseShape child = (BaseShape)block.getChild(i);
                child.setX(child.getWidth2() - block.getWidth2());
                child.setY(child.getHeight2() - block.getHeight2());
            }
        }
        writeEndTag(writer, indentLevel);
    }
    /**
     * 将当前树写入通用的组合形状中<br/>
     */
    private void finishBlock(){
        // The first child is used both to detect an empty block and to seed the bounding box.
        // Where getChild(0) yields null, nothing is moved and source is left as it was.
        GroupShape ps = block;
        int count = ps.getChildCount();
        BaseShape child = (BaseShape)ps.getChild(0);

        if (child == null)
            return;
        // The objects are placed inside the Appearance's Boundary (0 0 where it has none, as the
        // writer writes it): they are taken to the page here.
        for (int i = 0; i < count; i++){
            BaseShape shape = (BaseShape)ps.getChild(i);
            // A Boundary at X 100 and an object at 5 give the object X 105; Y works the same way
            // with getHeight2().
            shape.setX(shape.getWidth2() + ps.getWidth2());
            shape.setY(shape.getHeight2() + ps.getHeight2());
        }
        if (count == 1){
            //如果只有一个子对象,那么直接将它作为外观
            id = ps.getName23();
            // The lone object itself becomes source. The group and its Boundary size are dropped,
            // and only the Appearance ID survives, in id.
            source = child;
        } else {
            //第一个object决定了格式外观的初始位置和宽高
            float left = child.getWidth2();
            float top = child.getHeight2();
            float right = child.getWidth2() + child.getTop();
            float bottom = child.getHeight2() + child.getLeft();
            // The box is the union over all children, with getTop() added to getWidth2() for the
            // right edge and getLeft() added to getHeight2() for the bottom edge. For one child at
            // (10, 20) with getTop 30 and getLeft 40, and another at (50, 5) with getTop 10 and
            // getLeft 10, the block gets X 10, Y 5, width 50 and height 55.
            for (int i = 1; i < count; i++){
                child = (BaseShape)ps.getChild(i);
                left = Math.min(child.getWidth2(), left);
                top = Math.min(child.getHeight2(), top);
                right = Math.max(child.getWidth2() + child.getTop(), right);
                bottom = Math.max(child.getHeight2() + child.getLeft(), bottom);
            }
            ps.setX(left);
            ps.setY(top);
            ps.setWidth(right - left);
            ps.setHeight(bottom - top);
            //调整所有子元素的相对位置
            for (int i = 0; i < count; i++){
                child = (BaseShape)ps.getChild(i);
                // Continuing the example, the children end up at (0, 15) and (40, 0), relative to
                // the group.
                child.setX(child.getWidth2() - left);
                child.setY(child.getHeight2() - top);
            }
            // The group's Boundary read in startElement is thus replaced by the box fitted around
            // its objects.
            source = ps;
        }
  }
    /**
     * 写出前根据当前外观准备组合形状
     */
  private void prepareBlock(){
      // A group built when reading holds its children relative to itself, so they are shifted by
      // its offset to let the writer see page positions: a child at 5 in a group at 100 becomes
      // 105.
      if (source instanceof GroupShape){
          block = (GroupShape)source;
          float left = block.getWidth2();
          float top = block.getHeight2();
          for (int i = 0; i < block.getChildCount(); i++){
              BaseShape child = (BaseShape)block.getChild(i);
              child.setX(child.getWidth2() + left);
              child.setY(child.getHeight2() + top);
          }
      } else{
          // A lone shape is wrapped in a new group with the same position and size, named after
          // id, so the write loop sees exactly one child.
          block = new GroupShape();
          block.setName(getId());
          block.setX(source.getWidth2());
          block.setY(source.getHeight2());
          block.setWidth(source.getTop());
          block.setHeight(source.getLeft());
          block.setParent(source.getParent());
          block.addChild(source);
      }
  }

}
