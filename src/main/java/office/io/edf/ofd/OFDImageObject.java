/*
 * Reads an OFD ImageObject element into an ImageShape and writes that shape back out as XML. On
 * reading, startElement creates the shape if none was supplied and hands it to the
 * GraphicObjectReader base. It then links the images named by the ResourceID and Substitution
 * attributes, and every element, matching or not, is passed on to the base handler. On writing,
 * writeIndent opens the tag and lets the base writer run on the same shape, while writeEnd emits
 * this element's own attributes with lengths multiplied by getScale.
 */
package office.io.edf.ofd;

import ralleza.util.StringTool;

import app.office.dom.ValueMapper;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.SubImageShape;

import java.awt.geom.AffineTransform;
import java.io.Writer;

import org.xml.sax.Attributes;

public class OFDImageObject extends GraphicObjectReader {
	
    private static final String IMAGE_OBJECT_TAG = "ImageObject";
    
    protected static final String RESOURCE_ID_ATTR = "ResourceID";
    
    private static final String SUBSTITUTION_TAG = "Substitution";
    
    private ImageShape imageObject = null;
    
    private Document2 document = null;
    
    
    public OFDImageObject(Document2 document, ImageShape image) {
	super(document, image);
	this.document = document;
	imageObject = image;
	setNamespace("http://www.ofdspec.org");
    }
    
    
    public OFDImageObject(Document2 document) {
	super(document, null);
	this.document = document;
	setNamespace("http://www.ofdspec.org");
    }

    
    /**
     * Only replaces the local field and does not call the base setUnit; the base gets the shape
     * when startElement or writeIndent pass it on.
     */
    @Override
    public void setUnit(BaseShape shape) {
        imageObject = (ImageShape)shape;
    }

    
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // The match ignores case, and it fires only when the element name was set to this tag
        // before the start event was forwarded.
        if (getElementName().equalsIgnoreCase(qName)) {
	    if (isDebugEnabled())
		System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
            if (imageObject == null)
        	imageObject = new ImageShape();
            super.setUnit(imageObject);
            String imgId = super.getAttributeValue(attributes, RESOURCE_ID_ATTR);
            if (hasValue(imgId)) {
                // An ID with no matching image in the document is dropped without notice; when one
                // is found, the image also records this shape as a referrer.
                EmbeddedImage obj = document.findImageById(imgId);
                if (obj != null) {
                    imageObject.setImage(obj);
                    obj.addReference(imageObject);
                }
            }
            
            // The Substitution attribute is resolved the same way but fills the overlay image slot
            // instead of the main one.
            imgId = super.getAttributeValue(attributes, SUBSTITUTION_TAG);
            if (hasValue(imgId)) {
                EmbeddedImage obj = document.findImageById(imgId);
                if (obj != null) {
                    imageObject.setOverlayImage(obj);
                    obj.addReference(imageObject);
                }
            }
        }
        super.startElement(uri, localName, qName, attributes);
    }
    
    
    /**
     * 将 OFD 文档对象写入到输出流中
     * @param writer 字符输出流对象
     * @param level 文档的缩进层次
     */
    @Override
    public void writeIndent(Writer writer, int level) {
        // A SubImageShape gets neither the ImageObject start tag nor the closing call, leaving
        // only what the base writer emits for it.
        if (!(imageObject instanceof SubImageShape))
            writeText(writer, level, prefixWithCurrent(IMAGE_OBJECT_TAG));
        super.setUnit(imageObject);
        super.writeIndent(writer, level);
        if (!(imageObject instanceof SubImageShape))
            writeEmpty(writer, level);
    }
    
    
    @Override
    public void writeEnd(Writer writer) {
	PropertySet properties = imageObject.getProperties();
	if (properties.hasAttribute(1073938460))
	    writeDoubleAttr(writer, formatName("Alpha", 1), properties.getAlpha());
	// Boundary is written when any of the four values is positive; for example width2 100, height2
	// 50, top 0 and left 0 at scale 2 give the array 200, 100, 0, 0 in that order.
	if (imageObject.getWidth2() > 0 || imageObject.getHeight2() > 0 || imageObject.getTop() > 0 || imageObject.getLeft() > 0)
	    writeStringAttr(writer, formatName("Boundary", 1), 
		    StringTool.floatArrayToStr(new float[] {imageObject.getWidth2() * getScale(), imageObject.getHeight2() * getScale(), 
			    imageObject.getTop() * getScale(), imageObject.getLeft() * getScale()}));
	if (properties.hasAttribute(1073938447))
	    writeStringAttr(writer, formatName("Cap", 1), ValueMapper.formatLineCap(properties.getLineCap()));
	if (properties.hasAttribute(1073938443)) {
	    AffineTransform transform = properties.getTransform();
	    if (transform != null) {
		// getMatrix fills the six affine coefficients; each is multiplied by getScale, formatted
		// by getStrValue with 3 as its second argument, and followed by a space, so the delete
		// always has a trailing space to remove.
		double[] matrix = new double[6];
		transform.getMatrix(matrix);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < matrix.length; i++) {
		    sb.append(StringTool.getStrValue(matrix[i] * getScale(), 3) + " ");
		}
		sb.delete(sb.length() - 1, sb.length());
		writeStringAttr(writer, formatName("CTM", 1), new String(sb));
	    }
	} else {
	    // Without a stored transform a CTM is still built: for top 10 and left 5 at scale 1 these
	    // fill the first and fourth fields, with literal zeros in the other four.
	    String transform = new String();
	    transform = String.format("%s %s %s %s 0 0", StringTool.getStrValue(imageObject.getTop() * getScale(), 3), "0", "0", StringTool.getStrValue(imageObject.getLeft() * getScale(), 3));
	    writeStringAttr(writer, formatName("CTM", 1), transform);
	}
	if (properties.hasAttribute(1073938456))
	    writeDoubleAttr(writer, formatName("DashOffset", 1), properties.getDashOffset() * getScale());
	if (properties.hasAttribute(1073938448)) {
	    float[] pattern = properties.getDashPattern();
	    // Scales the copy of the pattern the property set hands back.
	    for (int i = 0; i < pattern.length; i++)
		pattern[i] = pattern[i] * getScale();
	    writeStringAttr(writer, formatName("DashPattern", 1), StringTool.floatArrayToStr(pattern));
	}
	if (properties.hasAttribute(-3))
	    writeStringAttr(writer, formatName("DrawParam", 1), properties.getParent().getName());
	// A shape without a name gets an ID registered with the document, and storing it as the name
	// makes later writes reuse that ID.
	if (imageObject.getName() != null)
	    writeStringAttr(writer, formatName("ID", 1), imageObject.getName());
	else {
	    String id = document.registerObject((Object) imageObject);
	    writeStringAttr(writer, formatName("ID", 1), id);
	    imageObject.setName(id);
	}
	if (properties.hasAttribute(1073938445))
	    writeStringAttr(writer, formatName("Join", 1), AttributeConverter.formatLineJoin(properties.getLineStyle()));
	if (properties.hasAttribute(1073938444))
	    writeDoubleAttr(writer, formatName("LineWidth", 1), properties.getLineWidth() * getScale());
	if (properties.hasAttribute(1073938446))
	    writeDoubleAttr(writer, formatName("MiterLimit", 1), properties.getMinSpacing() * getScale());
	if (properties.getTitle() != null)
	    writeStringAttr(writer, formatName("Name", 1), properties.getTitle());
	// Because of the second condition only a false value is ever written here; the same holds for
	// Visible below.
	if (properties.hasAttribute(1073938462) && properties.isFixed() != true)
	    writeBooleanAttr(writer, formatName("Printable", 1), properties.isFixed());
	// The display name is written as ResourceID, the value startElement passes to findImageById
	// when reading.
	if (imageObject.getImage() != null)
	    writeStringAttr(writer, formatName(RESOURCE_ID_ATTR, 1), imageObject.getImage().getDisplayName());
	if (imageObject.getOverlayImage() != null)
	    writeStringAttr(writer, formatName(SUBSTITUTION_TAG, 1), imageObject.getOverlayImage().getDisplayName());
	if (properties.hasAttribute(1073938452) && properties.isLocked() != true)
	    writeBooleanAttr(writer, formatName("Visible", 1), properties.isLocked());
    }
    
    
    public ImageShape getImageObject() {
        return imageObject;
    }
    
    
    /**
     * Builds a shape holding one embedded image and exports it with XmlExporter.
     */
    public static void main(String[] args) {
	Document2 document = new Document2();
	ImageShape image = new ImageShape();
	EmbeddedImage eImage = new EmbeddedImage();
	eImage.setFilePath("C:/Users/sample/Pictures/android-caishen-1a1.jpg");
	eImage.setName("EI001");
	image.setImage(eImage);
	OFDImageObject iObj = new OFDImageObject(document, image);
	XmlExporter.writeObject("ImageObject.xml", iObj);
	
    }

}
