/*
 * Reads a ComboBox element into a ComboBoxField and writes such a field back out. While reading,
 * the Item and Value children turn text recording on, so endElement can take their text. Each Item
 * becomes a NameValue whose value is the Item's Value attribute or, when that is empty, the item
 * text itself. The itemValue field carries that attribute from an Item's start to its end. Writing
 * emits the attributes and children, then an Options list of Items, then the chosen Value.
 */
package office.io.edf.ofd;

import ralleza.defs.NameValue;
import ralleza.office.dom.model.ComboBoxField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ShapeElement;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class ComboBoxHandler extends FormControl {

	public static final String COMBO_BOX_TAG="ComboBox";
	private static final String OPTIONS_TAG="Options";
	public static final String ITEM_TAG="Item";
	public static final String VALUE_TAG="Value";
	public static final String VALUE_ATTR="Value";

	/**
	 * Holds the Value attribute of the Item being read. Each Item start overwrites it, so it never
	 * leaks from one item into the next.
	 */
	String itemValue=null;
	public ComboBoxHandler(Document2 document,ShapeElement parent2)
	{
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
    	if(this.matchesName(COMBO_BOX_TAG, qName)){
	    	if(element==null){
    			element = new ComboBoxField();
    			// The context is set only when the field is first created.
    			super.setContext(element);
    		}
    		super.startElement(nsURI, localName, qName, attributes);
    	}else  if(this.matchesName(ITEM_TAG, qName))
    	{
    		// The attribute is read by its plain name, and it is null when the Item has no Value
    		// attribute.
    		itemValue=attributes.getValue(VALUE_ATTR);
    		super.setRecording(true);//Item一般不会被分割
    	}else if(this.matchesName(VALUE_TAG, qName))
    	{
    		super.setRecording(true);
    	}else{
    		// Any tag other than ComboBox, Item or Value goes to the base handler.
    		super.startElement(nsURI, localName, qName, attributes);
    	}
    }

	@Override
	public void endElement(String nsURI, String localName, String qName)
    {
		if(this.matchesName(ITEM_TAG, qName))
    	{
    		String item=this.getText();
    		ComboBoxField ci=(ComboBoxField)element;
    		// For example, <Item>Red</Item> adds ("Red","Red"), and <Item Value="r">Red</Item>
    		// adds ("Red","r").
    		if(StringTool.isEmpty(itemValue))
    			ci.addItem(new NameValue(item,item));
    		else
    			ci.addItem(new NameValue(item,itemValue));
    	}
		if(this.matchesName(VALUE_TAG, qName))
    	{
    		String value=this.getText();
    		// The chosen value is stored as the recorded text String.
    		element.setValue((Object)value);
    	}
		super.endElement(nsURI, localName, qName);
    }

	@Override
	public void writeIndent(Writer writer, int tabs) {
		element = shape.getShadowSettings();
		if(element == null) return;
		writeText(writer, tabs,prefixWithCurrent(COMBO_BOX_TAG));
		super.writeAttributes(writer);
		super.closeStartTag(writer, tabs);
		super.writeChildren(writer, tabs);//先写属性和子节点
		writeText(writer, tabs + 1,prefixWithCurrent(OPTIONS_TAG));
		List<?> items=((ComboBoxField)element).getItems();
		// When there is no item list, the Options element is still opened and closed, but it holds
		// no Items.
		if(items!=null)
		{
			for(int i=0;i<items.size();i++)
			{
				NameValue item=(NameValue)items.get(i);
				writeText(writer, tabs + 1,prefixWithCurrent(ITEM_TAG));
				// The Value attribute is written only when the value is not the name, which the
				// reader takes for a missing Value.
				if(!item.getName().equals(item.getValue()))
					writeAttr(writer,VALUE_ATTR, item.getValue());
				// The item name becomes the Item's text, which is what endElement reads back as
				// the name.
				writeAttr(writer,item.getName());//写text
				this.writeEndTag(writer, tabs + 1);
			}
		}
		writeEndTag(writer, tabs + 1);
		// The chosen value follows the items, as the Value child endElement reads.
		Object value=element.getValue();
		if(value!=null){
			writeText(writer, tabs + 1,prefixWithCurrent(VALUE_TAG));
			writeAttr(writer,value.toString());
			this.writeEndTag(writer, tabs + 1);
		}
		this.writeEndTag(writer, tabs);
	}

}
