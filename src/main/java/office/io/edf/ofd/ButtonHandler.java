/*
 * Reads a Button form element into a ButtonField and writes such a field back out as a Button
 * element. On read, startElement builds the field and takes the Label attribute as its label text,
 * and each Action child gets its own ActionElement, whose Hyperlink finishElement then adds to the
 * field's items. On write, writeIndent takes the field from the shape, writes its attributes and
 * children, then an Actions list rebuilt from those items, and last an Appearance element. Both
 * paths share the element field, which writeIndent replaces with the shape's field.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.ButtonField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupField;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class ButtonHandler extends FormControl{
    public static final String BUTTON_TAG = "Button";//ofd没有label节点，当作属性
    public static final String LABEL_TAG = "Label";
    private static final String ACTIONS_TAG="Actions";

    public ButtonHandler(Document2 document,ShapeElement parent2){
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
    	// Button and Action carry no text of their own, so text recording stays off for this
    	// handler.
    	super.setRecording(false);

    	if(this.matchesName(BUTTON_TAG, qName)){
    		if(element == null){
    			// A ButtonField is created here, since finishElement and writeIndent cast element
    			// to ButtonField.
    			element =new ButtonField();
    		}
    		String label=this.getAttributeValue(attributes, LABEL_TAG);
    		if(hasValue(label))
    			element.getState().setLabelText(label);
    		// The context is set on every Button start, not only when the field is new, so the
    		// base startElement always works on this field.
    		super.setContext(element);
	    	super.startElement(nsURI, localName, qName, attributes);
    	}else if(this.matchesName("Action", qName)){
                // The ActionElement starts with no Hyperlink. It is registered under the current
                // context, and finishElement below later takes its Hyperlink.
                ActionElement action = new ActionElement(document,null);
                action.setParent(this);
                action.setElementName(qName);
                getContext().addChild(action);
                action.startElement(nsURI, localName, qName, attributes);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler child){
        if(child instanceof ActionElement){//处理Button下的Action，将其添加到Button上
          	Hyperlink action = ((ActionElement)child).getAction();
        	((ButtonField)element).addItem(action);
        }
         super.finishElement(child);
    }

	@Override
	public void writeIndent(Writer writer, int tabs) {
		// The field always comes from the shape. A shape with no field writes nothing at all.
		element = shape.getShadowSettings();
		if(element == null) return;
		writeText(writer, tabs,prefixWithCurrent(BUTTON_TAG));
        super.writeAttributes(writer);
        // The Label attribute is left out whenever the state holds that key.
        if(!element.getState().contains(Integer.valueOf(1074135051))){
	        writeAttr(writer,formatName(LABEL_TAG,1),element.getState().getLabelText());
        }
        super.closeStartTag(writer, tabs);
        super.writeChildren(writer, tabs);//先写属性和子节点
		//写Actions
        writeText(writer, tabs + 1,prefixWithCurrent(ACTIONS_TAG));
        closeStartTag(writer, tabs + 1);
        List<?> items=((ButtonField)element).getItems();
			for(int i =0;i<items.size();i++){
     		// Each stored Hyperlink is wrapped in a new ActionElement so that it writes as an
     		// Action two levels below the Button.
     		ActionElement action = new ActionElement(document,(Hyperlink)items.get(i));
     		action.setParent(this);
     		action.writeIndent(writer, tabs + 2);
       	}
        this.writeEndTag(writer, tabs + 1);
        //写Appearance,在GroupShape下面也写Appearance
        AppearanceHandler apeereance = new AppearanceHandler(document,shape);
        // The Appearance gets the field's formula as its id, except when the shape is a
        // GroupShape.
        if(!(shape instanceof GroupShape))
        	apeereance.setId(element.getFormula());
        apeereance.writeIndent(writer, tabs + 1);
       	this.writeEndTag(writer, tabs);
	}

}
