/*
 * Reads a RadioButton element into a RadioField and writes such a field back out. Action children
 * are parsed by an ActionElement, and finishElement adds their Hyperlink to the field. Writing
 * emits the attributes and children, then a Label from the label text, a Style from the mark type
 * and, when set, a Value.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.ButtonField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.RadioField;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RadioButtonHandler extends FormControl{
    public static final String RADIO_BUTTON_TAG = "RadioButton";//brother is Label
	private static final String LABEL_TAG="Label";
	private static final String VALUE_TAG="Value";
	private static final String STYLE_TAG="Style";
    public RadioButtonHandler(Document2 document,ShapeElement parent2){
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
	   // The RadioButton tag has no text of its own, so recording stays off.
	   super.setRecording(false);
	   if(this.matchesName(RADIO_BUTTON_TAG, qName)){
		if(element == null){
			element = new RadioField();
			// The context is set only when the field is first created.
			super.setContext(element);
			}
		super.startElement(nsURI, localName, qName, attributes);
   }else if(this.matchesName("Action", qName)){
                // The ActionElement starts with no Hyperlink and receives the Action start tag
                // after it is registered.
                ActionElement action = new ActionElement(document,null);
                action.setParent(this);
                action.setElementName(qName);
                getContext().addChild(action);
                action.startElement(nsURI, localName, qName, attributes);
        }else{
                // All other tags, such as Label, Style and Value, go to the base handler.
                super.startElement(nsURI, localName, qName, attributes);
        }
   }

   @Override
   public void finishElement(XmlNodeHandler child){
       if(child instanceof ActionElement){//处理Action，将其添加到控件上
           	Hyperlink action = ((ActionElement)child).getAction();
        	((ButtonField)element).addItem(action);
        	}
        super.finishElement(child);
   }

	@Override
	public void writeIndent(Writer writer, int tabs) {
		// The field comes from the shape, and a shape with no field writes nothing.
		element = shape.getShadowSettings();
		if(element == null) return;
		writeText(writer, tabs,prefixWithCurrent(RADIO_BUTTON_TAG));
		super.writeAttributes(writer);
		super.closeStartTag(writer, tabs);
		super.writeChildren(writer, tabs);//先写属性和子节点
		String label=element.getState().getLabelText();//brother node is Label
		writeText(writer, tabs + 1,prefixWithCurrent(LABEL_TAG));
		// The Label is written on every write, whatever the label text holds.
		writeAttr(writer,label);//写text
		this.writeEndTag(writer, tabs + 1);
		int style=element.getState().getMarkType();
		writeText(writer, tabs + 1,prefixWithCurrent(STYLE_TAG));
		// The mark type is written as text through AttributeConverter.formatMarkType.
		writeAttr(writer,AttributeConverter.formatMarkType(style));
		this.writeEndTag(writer, tabs + 1);//Style
		Object value=element.getValue();
		// The Value child appears only when the field has a value, and it is written through
		// toString.
		if(value!=null){
			String radiovalue = value.toString();
			writeText(writer, tabs + 1,prefixWithCurrent(VALUE_TAG));
			writeAttr(writer,radiovalue);
			this.writeEndTag(writer, tabs + 1);
		}
		this.writeEndTag(writer, tabs);
	}
}
