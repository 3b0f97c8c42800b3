/*
 * Reads and writes an image shape. ObjectElementHandler handles the attributes shared with other
 * drawing objects. Built with a Layer, the handler creates a new ImageShape at its first matching
 * start tag and adds it to that layer. Built with an ImageShape, it reuses that shape. The image
 * is resolved from either of two reference attributes. Writing emits the tag and the superclass
 * attributes, and writeEnd adds the image reference plus the signature reference when one is
 * present.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PictureElement extends ObjectElementHandler implements ElementAttrs{
    private ImageShape picture=null;
    public ImageShape getPicture(){
    	return picture;
    }
    /**
     * Receives a newly parsed picture. It is null when the handler is built from an existing
     * ImageShape, in which case no layer is changed.
     */
    private Layer container2=null;
	public PictureElement(Layer container,Document2 owner) {
		super(owner,null);
		this.container2=container;
	}
	public PictureElement(ImageShape picture,Document2 owner) {
		super(owner,picture);
		this.picture=picture;
	}

    public final static String PICTURE_TAG = "版:图像";//$NON-NLS-1$
    private final static String locId = "f0050";//$NON-NLS-1$ //定位编号
	private final static String attrList = "标识符 水平位置 垂直位置 对象宽度 " //$NON-NLS-1$
			+ "对象高度 对象类型 定位方式 变换矩阵 显示方式 图形引用 " //$NON-NLS-1$
			+ "签名引用";//$NON-NLS-1$
	private final static String pictureRefTag =  "版:图像引用";//$NON-NLS-1$
	private final static String signatureRefTag =  "版:签名引用";//$NON-NLS-1$

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName()+"开始解析图片"+qName);//$NON-NLS-1$
			}
			// With the Layer constructor picture starts null. The shape is created once and handed
			// to the superclass before the superclass reads the shared attributes.
			if(picture == null){
				picture = new ImageShape();
				super.setShape(picture);
				if(this.container2!=null) this.container2.addChild(picture);
			}
			// This call comes after setShape so that the shared object attributes land on the new
			// picture.
			super.startElement(uri, localName, qName, attributes);
			String refValue = attributes.getValue(pictureRefTag);
			if(refValue != null){
				picture.setImage(container.findImageById(refValue));
			}
			// A second attribute name in another namespace is also accepted. When both are
			// present, this one is read last and its image wins.
			refValue = attributes.getValue("档:图象引用");
			if(refValue != null){
				picture.setImage(container.findImageById(refValue));
			}
			refValue = attributes.getValue(signatureRefTag);
			picture.getProperties().setAnchorTarget(container.findSignature(refValue));
		}
		else{
			super.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		// The picture is renamed through container.createName on every write, before the
		// superclass writes the shared attributes.
		picture.setName(""+container.createName(picture.getClass()));
		writeText(writer, indentLevel, PICTURE_TAG);
		writeStringAttr(writer, "uof:locID", locId);//$NON-NLS-1$
		writeStringAttr(writer, "uof:attrList", attrList);//$NON-NLS-1$
		super.writeIndent(writer, indentLevel+1);
		writeEndTag(writer, indentLevel);
	}

	@Override
	public void writeEnd(Writer writer) {
		// The picture must have an image, since getImage().getId() is called directly. The
		// signature reference is written only when an anchor target exists.
		writeStringAttr(writer, pictureRefTag, picture.getImage().getId());
		if(picture.getProperties().getAnchorTarget() != null){
			writeStringAttr(writer, signatureRefTag, picture.getProperties().getAnchorTarget().getName());
		}
	}
 }
