/*
 * Reads the TextBox attributes into the TextField's state and writes them back out, together with
 * the Value child. When reading, each attribute is applied only when hasValue accepts it. When
 * writing, each one is emitted only when the state contains its key. The VertAlign code is kept in
 * the horizontal scale slot and Rotate in the spacing slot, so startElement and writeIndent must
 * keep using those same pairs of getters and setters. Action children go through ActionElement,
 * and finishElement stores their Hyperlink.
 */
package office.io.edf.ofd;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.model.ButtonField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextField;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TextBoxHandler extends FormControl{
public static final String TEXT_BOX_TAG = "TextBox";
private static final String MULTI_LINE_ATTR = "MultiLine";
private static final String TEXT_ALIGN_ATTR = "TextAlign";//对齐方式
private static final String VERT_ALIGN_ATTR = "VertAlign";
private static final String AUTO_H_SCROLL_ATTR = "AutoHScroll";
private static final String IS_PASSWORD_ATTR = "IsPassword";
private static final String FORMAT_ATTR = "Format";
private static final String ROTATE_ATTR = "Rotate";
private static final String VALUE_TAG="Value";
public TextBoxHandler(Document2 document,ShapeElement parent2){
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
	super.setRecording(false);
	if(this.matchesName(TEXT_BOX_TAG, qName)){
		if(element == null){
			// The field is created once, but the attributes are applied on every TextBox start.
			element =new TextField();
			}
		String value1=this.getAttributeValue(attributes, MULTI_LINE_ATTR);
		if(hasValue(value1)){
			// Boolean.valueOf gives true only for "true", in any case, and false for any other
			// text.
			element.getState().setMultiline(Boolean.valueOf(value1));
		}
		String value2=this.getAttributeValue(attributes, TEXT_ALIGN_ATTR);
		if(hasValue(value2)){
			element.getState().setAlignment(AttributeCodec.parseHorizontalAlign(value2));
		}
		String value3=this.getAttributeValue(attributes, AUTO_H_SCROLL_ATTR);
		if(hasValue(value3)){
			element.getState().setAutoScale(Boolean.valueOf(value3));
		}
		String value5=this.getAttributeValue(attributes, IS_PASSWORD_ATTR);
		if(hasValue(value5)){
			element.getState().setPassword(Boolean.valueOf(value5));
		}
		String value6=this.getAttributeValue(attributes, FORMAT_ATTR);
		if(hasValue(value6)){
			element.getState().setFormattedText(value6);
		}
		String value4=this.getAttributeValue(attributes, VERT_ALIGN_ATTR);
		if(hasValue(value4)){
			// The parsed vertical code goes into the horizontal scale slot, which writeIndent
			// reads back and casts to byte.
			element.getState().setHorizontalScale(AttributeCodec.parseVerticalAlignCode(value4));
		}
		String value7=this.getAttributeValue(attributes, ROTATE_ATTR);
		if(hasValue(value7)){
			// Float.valueOf throws NumberFormatException when the text is not a number.
			element.getState().setSpacing(Float.valueOf(value7));
		}
	    // The context is set only after all the attributes are applied, before the base handler
	    // sees the tag.
	    super.setContext(element);
	    super.startElement(nsURI, localName, qName, attributes);
}else  if(this.matchesName("Action", qName)){
    	    // The ActionElement starts with no Hyperlink and gets the Action start tag once it is
    	    // registered.
    	    ActionElement action = new ActionElement(document,null);
		    action.setParent(this);
		    action.setElementName(qName);
		    getContext().addChild(action);
		    action.startElement(nsURI, localName, qName, attributes);
	    	}else{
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
		element = shape.getShadowSettings();
		if(element == null) return;
		writeText(writer, tabs,prefixWithCurrent(TEXT_BOX_TAG));
		super.writeAttributes(writer);
		// Each attribute goes out only when the state contains its key, so attributes the reader
		// never set are left out.
		if(element.getState().contains(Integer.valueOf(1074135053))){
			writeAttr(writer,formatName(MULTI_LINE_ATTR,1),element.getState().isMultiline());
		}
		if(element.getState().contains(Integer.valueOf(1074135054))){
			// The alignment is narrowed to byte before it is formatted.
			writeAttr(writer,formatName(TEXT_ALIGN_ATTR,1),AttributeCodec.formatParagraphAlign((byte) element.getState().getAlignment()));
		}
		if(element.getState().contains(Integer.valueOf(1074135055))){
			writeAttr(writer,formatName(AUTO_H_SCROLL_ATTR,1),element.getState().isAutoScale());
		}
		if(element.getState().contains(Integer.valueOf(1074135056))){
			writeAttr(writer,formatName(IS_PASSWORD_ATTR,1),element.getState().isPassword());
		}
		if(element.getState().contains(Integer.valueOf(1074135059))){
			// Rotate comes from the spacing slot, where startElement stored it.
			writeAttr(writer,formatName(ROTATE_ATTR,1),element.getState().getSpacing());
		}
		if(element.getState().contains(Integer.valueOf(1074135057))){
			writeAttr(writer,formatName(FORMAT_ATTR,1),element.getState().getFormattedText());
		}
		if(element.getState().contains(Integer.valueOf(1074135058))){
			// The horizontal scale slot holds the VertAlign code, which is cast to byte before
			// formatting.
			writeAttr(writer,formatName(VERT_ALIGN_ATTR,1),AttributeCodec.formatVerticalAlignCode((byte) element.getState().getHorizontalScale()));
		}
		super.closeStartTag(writer,tabs);
		super.writeChildren(writer, tabs);//先写属性和子节点
		Object value=element.getValue();
		// With no value, the Value child is left out.
		if(value!=null){
			String textvalue = value.toString();
			if(textvalue!=null){
			writeText(writer, tabs + 1,prefixWithCurrent(VALUE_TAG));
			writeAttr(writer,textvalue);
			this.writeEndTag(writer, tabs+1);
			}
		}
		this.writeEndTag(writer, tabs);
	}
}
