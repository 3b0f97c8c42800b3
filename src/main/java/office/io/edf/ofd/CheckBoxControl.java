/*
 * Reads and writes a checkbox form control. When parsing, the CheckBox element creates a
 * CheckBoxField, and Label, Value and Style child elements switch on text recording. endElement
 * then stores the collected text as the label, the value and the mark type, and all other elements
 * go to FormControl. When writing, the field is reloaded from the shape and the common attributes
 * and children are written. Label and Style are always written; Value is written only when it is
 * not null.
 */
package office.io.edf.ofd;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.CheckBoxField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ShapeElement;

/**
 * 复选框控件
 */
public class CheckBoxControl extends FormControl {
	
	public static final String CHECKBOX="CheckBox";
	private static final String LABEL = "Label";
	private static final String VALUE="Value";
	private static final String STYLE="Style";
	
	public CheckBoxControl(Document2 document,ShapeElement set) {
		super(document,set);
	}
	
	@Override
	public ShapeElement getShape() {
		return shape;
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		setRecording(false);
		if (matchesName(CHECKBOX, name)) {
			if(element==null){
				element=new CheckBoxField();
				// The context is set only when a new field is created here; a field taken from the
				// shape in the constructor is used as it is.
				super.setContext(element);
			}
			super.startElement(uri, localName, name, attributes);
		} else if (matchesName(LABEL, name)) {
			// Recording is turned on so that getText in endElement returns this element's text
			// content.
			setRecording(true);
		} else if (matchesName(VALUE, name)) {
			setRecording(true);
		} else if (matchesName(STYLE, name)) {
			setRecording(true);
		} else {
			super.startElement(uri, localName, name, attributes);
		}
	}
	
	
	@Override
	public void endElement(String uri, String localName, String name) {
		// These are three separate checks, each matching only its own tag name, and the super call
		// runs after whichever one applies.
		if (matchesName(LABEL, name)) {
			String label = getText();
			element.getState().setLabelText(label);
		}
		if (matchesName(STYLE, name)) {
			String style = getText();
			// The Style text is converted with AttributeConverter.parseMarkType, and writeIndent
			// turns it back with formatMarkType, so the two must stay in step.
			element.getState().setMarkType(AttributeConverter.parseMarkType(style));
		}
		if (matchesName(VALUE, name)) {
			String value = getText();
			element.setValue(value);
		}
		super.endElement(uri, localName, name);
	}
	
	@Override
	public void writeIndent(Writer out, int level) {
		this.element=shape.getShadowSettings();
		if(element==null){
			return;
		}
		writeText(out, level, prefixWithCurrent(CHECKBOX));
		super.writeAttributes(out);
		super.closeStartTag(out, level);
		super.writeChildren(out, level);
		
		// Label and Style are written every time, even when no label or style was ever parsed.
		String label=element.getState().getLabelText();
		writeText(out, level+1, prefixWithCurrent(LABEL));
		writeAttr(out, label);
		writeEndTag(out, level+1);
		
		int style=element.getState().getMarkType();
		writeText(out, level+1, prefixWithCurrent(STYLE));
		writeAttr(out, AttributeConverter.formatMarkType(style));
		writeEndTag(out, level+1);
		
		// The value is written through toString, while parsing stores it back as the plain element
		// text, so non-string values come back as strings.
		Object value=element.getValue();
		if(value!=null){
			String v=value.toString();
			writeText(out, level+1, prefixWithCurrent(VALUE));
			writeAttr(out, v);
			writeEndTag(out, level+1);
		}
		
		writeEndTag(out, level);
	}
}
