/*
 * Reads and writes a graphic object, reusing DrawObjectHandler for the shared attributes and
 * children and adding the sub type, the path reference and the fill and stroke flags. Built from a
 * Layer, it creates a PathShape on its start tag, hands it to the base class through setShape and
 * adds it to the layer; built from a PathShape, it works on that shape. A nested shape tag is
 * parsed by a ShapeParser whose CompositeShape result becomes the path data. writeBody opens the
 * graphic tag, lets the base class fill it and closes it, with writeAttributes supplying the extra
 * attributes.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.border.ShapeParser;

import java.io.Writer;

import org.xml.sax.Attributes;

public class GraphicHandler extends DrawObjectHandler {

    public static final String TAG_GRAPHIC    = "版:图形_FE17";
    public static final String  ATTR_GRAPHIC_REF2 = "图形引用_FE66";
    public static final String  ATTR_SUB_TYPE     = "子类型_FE67";

    /**
     * Set only by the Layer constructor; the PathShape constructor leaves it null.
     */
    private Document2 document;
    private PathShape graphic;
    private Layer graphicOwner;

    public GraphicHandler(Layer graphicOwner, Document2 document) {
        super(document, null);
        this.document = document;
        this.graphicOwner = graphicOwner;
    }

    public GraphicHandler(PathShape graphic, Document2 document) {
        super(document, graphic);
        this.graphic = graphic;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        super.setRecording(false);
        if (getTagName().equals(qName)) {
            if(isDebug()){
                System.out.println(this.getClass().getSimpleName()+"开始解析"+qName);
            }
            // No graphic means the Layer constructor was used, so the shape is made here; setShape
            // must run before the base startElement below so the shared attributes go into this
            // new shape and its properties.
            if(this.graphic == null){
                String subType = attrs.getValue(ATTR_SUB_TYPE);
                // An absent sub type looks up the shape "0", which matches writeAttributes leaving
                // the sub type out when getFillRule() is 0.
                if (subType == null)
                    subType = "0";
                CompositeShape auCompositeShape = (CompositeShape) document.findShape(subType);
                if (this.graphic == null)
                    this.graphic = new PathShape();
                graphic.setPathData(auCompositeShape);
                super.setShape(graphic);
                graphicOwner.addChild((ShapeElement) graphic);
            }

            super.startElement(uri, localName, qName, attrs);
            // The fill and stroke states, written as for text; unset, the graphic is filled and
            // stroked.
            String filled = attrs.getValue(TextHandler.ATTR_FILL);
            // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes" gives
            // false.
            if (filled != null)
                graphic.getProperties().setFilled(Boolean.valueOf(filled).booleanValue());
            String stroked = attrs.getValue(TextHandler.ATTR_STROKE);
            if (stroked != null)
                graphic.getProperties().setStroked(Boolean.valueOf(stroked).booleanValue());
            String graphicRef =  attrs.getValue(ATTR_GRAPHIC_REF2);
            // This always runs, so the shape named by the graphic reference replaces the path data
            // set from the sub type above.
            graphic.setPathData((CompositeShape) document.findShape(graphicRef));



        }else if("图:图形_8062".equals(qName)){
            // Unlike the base class children, this parser's parent is this handler, and
            // finishElement here takes its result.
            ShapeParser parser = new ShapeParser(null, document);
            parser.setParentPart(this);
            parser.setOwner(graphic.getProperties());
            parser.setTagName(qName);
            getPartStack().push(parser);
            parser.startElement(uri, localName, qName, attrs);
        } else{
            super.startElement(uri, localName, qName, attrs);
        }
    }

    @Override
    public void finishElement(ralleza.office.io.XmlNodeHandler p) {
        if(isDebug()){
            System.out.println(p.getClass().getSimpleName()+"结束解析");
        }
        // Only a CompositeShape result replaces the path data. Any other part (the fill) is
        // handed to the base class, which pops it and takes its result.
        if(p instanceof ShapeParser){
            getPartStack().pop();
            ShapeParser sp = (ShapeParser) p;
            ShapeBase shape = sp.getNode();
             if(shape instanceof CompositeShape){
                graphic.setPathData((CompositeShape)shape);
             }

        } else {
            super.finishElement(p);
        }
    }

    @Override
    public void writeBody(Writer out, int indent) {
        // The name, and so the ID attribute written by the base writeBody, is the document's next
        // index for the PathShape class, taken again on each write.
        graphic.setName(graphic.getDocument().nextIndex(graphic.getClass())+"");
        writeStartTag(out, indent, TAG_GRAPHIC);
        super.writeBody(out, indent);
        writeEndTag(out, indent);
    }

    @Override
    public void writeAttributes(Writer out) {
        if(graphic.getFillRule() != 0){
            writeAttribute(out, ATTR_SUB_TYPE, graphic.getFillRule());
        }
        // The path data must be set, because its id is read without a check.
        writeAttribute(out, ATTR_GRAPHIC_REF2, graphic.getPathData().getId());
        // Fill and stroke are written only when their property keys are present, so an unset flag
        // stays unset when the file is read back.
        if (graphic.getProperties().containsKey(Integer.valueOf(1073938449)))
            writeAttribute(out, TextHandler.ATTR_FILL, graphic.isFilled());
        if (graphic.getProperties().containsKey(Integer.valueOf(1073938451)))
            writeAttribute(out, TextHandler.ATTR_STROKE, graphic.isStroked());
    }
}
