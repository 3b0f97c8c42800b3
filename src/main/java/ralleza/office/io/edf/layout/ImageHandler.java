/*
 * Reads and writes an image object on top of DrawObjectHandler, adding the image and signature
 * references. Built from a Layer, it creates an ImageShape on the start tag, passes it to the base
 * class through setShape and adds it to the layer before the shared attributes are read; built
 * from an ImageShape, it works on that shape. writeBody names the image, opens the image tag, lets
 * the base class write it one level deeper and closes it.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.ShapeElement;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ImageHandler extends DrawObjectHandler {
    public static final String TAG_IMAGE            = "版:图像_FE18";
    public static final String ATTR_IMAGE_REF       = "图像引用_FE6B";
    public static final String ATTR_SIGNATURE_REF   = "签名引用_FE6C";


    private Layer owner;

    private Document2 document;
    private ImageShape image;

    public ImageHandler(Layer owner, Document2 document) {
        super(document, null);
        this.owner = owner;
        this.document = document;
    }

    public ImageHandler(ImageShape image, Document2 document) {
        super(document, image);
        this.image = image;
        this.document = document;

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        super.setRecording(false);
        if (getTagName().equals(qName)) {
            if(isDebug()){
                System.out.println(this.getClass().getSimpleName()+"开始解析"+qName);
            }
            // The shape must exist before super.startElement, which writes into it and its
            // properties.
            if(this.image == null){
                this.image = new  ImageShape();
                super.setShape(image);
                owner.addChild((ShapeElement) image);
            }

            super.startElement(uri, localName, qName, attrs);
            String imageRef = attrs.getValue(ATTR_IMAGE_REF);
            if(imageRef != null)
                image.setImage(document.findImageById(imageRef));




            // A second image reference attribute is read as well; when both are present this one
            // wins, because it is set last.
            String imageRef2 = attrs.getValue("档:图象引用");
            if(imageRef2 != null)
                image.setImage(document.findImageById(imageRef2));




            String sigRef = attrs.getValue(ATTR_SIGNATURE_REF);
            // The anchor target is set on every start tag, whether or not the signature attribute
            // is present.
            image.getProperties().setAnchorTarget(document.findSignature(sigRef));





        } else{
            super.startElement(uri, localName, qName, attrs);
        }
    }





    @Override
    public void writeBody(Writer out, int indent) {

        // The image is named from the document's next index for its class before the base
        // writeBody writes that name as the ID.
        image.setName(this.document.nextIndex(image.getClass()) +"");
        writeStartTag(out, indent, TAG_IMAGE);
        super.writeBody(out, indent + 1);
        writeEndTag(out, indent);

    }

    @Override
    public void writeAttributes(Writer out) {
        // The image must be set, because its id is read without a check; the signature reference
        // is written by name, and only for a non-null anchor target.
        writeAttribute(out, ATTR_IMAGE_REF, image.getImage().getId());
        if(image.getProperties().getAnchorTarget() != null){
            writeAttribute(out, ATTR_SIGNATURE_REF, image.getProperties().getAnchorTarget().getName());
        }
    }
}
