/*
 * Reads an ImageBox element into an ImageField and writes such a field back out. The text of the
 * Value child becomes the field's value, and writing emits the attributes, the children and a
 * Value element when the field has a value.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageField;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ImageBoxHandler extends FormControl{
   public static final String IMAGE_BOX_TAG = "ImageBox";
   private static final String VALUE_TAG="Value";
    public ImageBoxHandler(Document2 document,ShapeElement parent2){
    	super(document,parent2);
    }

    @Override
    public ShapeElement getShape(){
    	return shape;
    	}

    @Override
    public void startElement(String nsURI, String localName, String qName,
            Attributes attributes)
    {
    	// The ImageBox tag itself has no text, so recording starts off.
    	super.setRecording(false);
    	if(this.matchesName(IMAGE_BOX_TAG, qName)){
		 // The field is created only once; other child tags but Value go to the base handler.
		 if(element == null){
			 element = new ImageField();
 			}
			// The context is set on every ImageBox start, so the base handler works on this field.
			super.setContext(element);
			super.startElement(nsURI, localName, qName, attributes);
	}else if(this.matchesName(VALUE_TAG, qName)){
		// Recording is on only for Value, so that only its text reaches endElement.
		super.setRecording(true);
	}else{
    	super.startElement(nsURI, localName, qName, attributes);
   	}
    }

    @Override
    public void endElement(String nsURI, String localName, String qName){
    	// The Value text is the image that writeIndent wrote from the field's value.
    	if(this.matchesName(VALUE_TAG, qName)){
    		// The value is stored as the recorded String.
    		element.setValue((Object)this.getText());
    	}
    	super.endElement(nsURI, localName, qName);
    }

    @Override
    public void finishElement(XmlNodeHandler child){
   	 super.finishElement(child);
    }

	@Override
	public void writeIndent(Writer writer, int tabs){
		// The field is taken from the shape, and a shape without a field writes nothing.
		element = shape.getShadowSettings();
		if(element == null) return;
		writeText(writer, tabs,prefixWithCurrent(IMAGE_BOX_TAG));
		super.writeAttributes(writer);
		super.closeStartTag(writer,tabs);
		super.writeChildren(writer, tabs);
		Object value=element.getValue();
		// With no value, the Value child is left out and only the attributes and children are
		// written.
		if(value!=null){
			String imagevalue = value.toString();
			if(imagevalue!=null){
			writeText(writer, tabs + 1,prefixWithCurrent(VALUE_TAG));
			writeAttr(writer,imagevalue);
			this.writeEndTag(writer, tabs+1);
			}
		}
		this.writeEndTag(writer, tabs);
	}
}
