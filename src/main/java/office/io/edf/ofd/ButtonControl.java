/*
 * Reads and writes a button form control. When parsing, a Button element creates or reuses a
 * ButtonField, takes its Label attribute and passes the common attributes to FormControl. Each
 * nested Action element is parsed by its own ActionElement, and that element's hyperlink is added
 * to the field when the child finishes. When writing, the field is reloaded from the shape and the
 * shared attributes and children are written. The label is written unless a state flag is set, and
 * each stored hyperlink is written back inside an Actions element.
 */
package office.io.edf.ofd;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.ButtonField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.io.XmlNodeHandler;

/**
 * 按钮控件
 */

public class ButtonControl extends FormControl {
	
	
	public static final String BUTTON="Button";
	public static final String LABEL="Label";
	private static final String ACTIONS="Actions";
	
	public ButtonControl(Document2 document,ShapeElement set) {
		super(document,set);
	}
	
	@Override
	public ShapeElement getShape() {
		return shape;
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		// Recording is turned off, so character data inside these tags is not collected as text.
		setRecording(false);
		if (matchesName(BUTTON, name)) {
			if(element==null){
				element=new ButtonField();
			}
			
			String labelStr = getAttributeValue(attributes, LABEL);
			if(hasValue(labelStr)){
				element.getState().setLabelText(labelStr);
			}
			
			// The context must be set before the super call, because FormControl.startElement
			// writes ID, bounds, state and font values into element.
			super.setContext(element);
			super.startElement(uri, localName, name, attributes);
		} else if (matchesName("Action", name)) {
			// A null hyperlink is passed because this handler builds its hyperlink from the parsed
			// Action element rather than writing an existing one.
			ActionElement action = new ActionElement(document,null);
			action.setParent(this);
			action.setElementName(name);
			getContext().addChild(action);
			action.startElement(uri, localName, name, attributes);
		} else {
			super.startElement(uri, localName, name, attributes);
		}
	}
	
	@Override
	public void finishElement(XmlNodeHandler output) {
		// Only ActionElement results are handled here; colour, border and appearance results go on
		// to FormControl.finishElement.
		if(output instanceof ActionElement){
			Hyperlink action=((ActionElement)output).getAction();
			((ButtonField)element).addItem(action);
		}
		super.finishElement(output);
	}
	
	@Override
	public void writeIndent(Writer out, int level) {
		// The field is reloaded from the shape so the shape's current shadow settings are written;
		// a shape without them produces no output at all.
		this.element=shape.getShadowSettings();
		if(element==null){
			return;
		}
		writeText(out, level, prefixWithCurrent(BUTTON));
		super.writeAttributes(out);
		
		if(!element.getState().containsFlag(1074135051)){
			String label=element.getState().getLabelText();
			writeStringAttr(out,formatName(LABEL, 1),label);
		}
		super.closeStartTag(out, level);
		super.writeChildren(out, level);
		// The Actions element is always written, even when the field holds no hyperlinks, so an
		// empty button still gets an empty Actions element.
		writeText(out, level+1, prefixWithCurrent(ACTIONS));
		closeStartTag(out, level+1);
		
		List actions=((ButtonField)element).getItems();
		if(actions!=null){
			for(int i=0;i<actions.size();i++){
				ActionElement action=new ActionElement(document,(Hyperlink)actions.get(i));
				action.setParent(this);
				action.writeIndent(out, level+2);
			}
		}
		writeEndTag(out, level+1);
		
		writeEndTag(out, level);
	}
}
