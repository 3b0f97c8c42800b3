/*
 * Reads and writes a form business-component element, including a nested set of free-form custom
 * attributes, through SAX-style callbacks on the FormControlXml base. The component's own start
 * tag fills type, name and link page on its property model and tag reference, id and URI on the
 * component itself. Each custom-attribute element is handled in two steps: startElement remembers
 * its name and turns on text capture, and endElement stores the captured text under that name. On
 * output, writeIndent writes the component tag, its id, tag-ref and URI attributes, the base
 * content and then the custom-attribute set, and writeEnd adds model attributes that are set.
 */
package ralleza.office.io.fm.form2;

import app.office.dom.DomNode;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.ComponentProps;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;
import java.util.Enumeration;

import org.xml.sax.Attributes;

public class ComponentHandler extends FormControlXml{
	public final static String TAG_COMPONENT = "表单:业务组件_FFC1";
	public final static String ATTR_COMPONENT_TYPE = "表单:组件类型_FFC2";
	public final static String ATTR_COMPONENT_NAME = "表单:组件名称_FFC3";
	public final static String ATTR_LINK_PAGE = "表单:链接页面";
	public final static String ATTR_TAG_REF = "表单:标签引用";
	public final static String ATTR_URI = "表单:URI";
	public final static String ATTR_COMPONENT_ID = "表单:组件标识";
	public final static String TAG_CUSTOM_ATTRS = "表单:自定义属性集";
	public final static String TAG_CUSTOM_ATTR = "表单:自定义属性";
	public final static String ATTR_NAME = "表单:名称";
	
	private ComponentElement component;
	private PanelControl owner;
	public ComponentHandler(PanelControl owner,ComponentElement component){
		super(component);
		this.component = component;
		this.owner = owner;
	}
	/**
	 * Holds the name from the latest custom-attribute start tag until the matching end tag pairs
	 * it with the captured text.
	 */
	private String customAttrName;
	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		if(getTagName().equals(qName)){
			if(isDebug()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			} 
			if(component==null){
				component = new ComponentElement();
				owner.addElement(component);
				this.anchorObject = component;
			}
			ComponentProps model = component.createPropertyModel();
			String value = a.getValue(ATTR_COMPONENT_TYPE);
			if (value != null) {
				// Type text is converted through ValueCodec.parseComponentType, and writeEnd turns
				// it back with formatComponentType.
				model.setType(ValueCodec.parseComponentType(value));
			}
			value = a.getValue(ATTR_COMPONENT_NAME);
			if (value != null) {
				model.setName(value);
			}
			value = a.getValue(ATTR_LINK_PAGE);
			if (value != null) {
				model.setLinkPage(value);
			}
			value = a.getValue(ATTR_TAG_REF);
			if(value!=null){
				// Tag reference, id and URI go onto the component rather than the model, and
				// writeIndent reads them back from the component.
				component.setHtmlTagName(value);
			}
			value = a.getValue(ATTR_COMPONENT_ID);
			if(value!=null){
				component.setComponentId(value);
			}
			value = a.getValue(ATTR_URI);
			if(value!=null){
				component.setUri(value);
			}
		}else if(TAG_CUSTOM_ATTR.equalsIgnoreCase(qName)){
			// the attribute value is the element's text, read back in endElement
			super.setCaptureText(true);
			// Null when the name attribute is missing, in which case endElement stores nothing for
			// this element.
			customAttrName = a.getValue(ATTR_NAME);
		}
		super.startElement(uri, localName, qName, a);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		if(TAG_CUSTOM_ATTR.equalsIgnoreCase(qName)){
			String customAttrValue = getCapturedText();
			// Both the name and the captured text must be present; an element without either is
			// dropped without error.
			if(customAttrName!=null&&customAttrValue!=null){
				component.setCustomAttribute(customAttrName, customAttrValue);
			}
		}
		// The base class still gets every end tag, including the custom-attribute ones handled
		// above.
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, TAG_COMPONENT);
		writeStringAttr(writer, ATTR_COMPONENT_ID, component.getComponentId());
		writeStringAttr(writer, ATTR_TAG_REF, component.getHtmlTagName());
		writeStringAttr(writer, ATTR_URI, component.getUri());
		super.writeIndent(writer, indent);
		// The custom-attribute block is written only when the collection exists, with each child
		// key becoming one element two levels below the component tag.
		if(component.getCustomAttributes()!=null){
			writeText(writer, indent+1, TAG_CUSTOM_ATTRS);
			DomNode customAttributes = component.getCustomAttributes();
			Enumeration<?> keys = customAttributes.children();
			while(keys.hasMoreElements()) {
				String attrName = keys.nextElement().toString();
				// "id" and "name" fall back to the component's own values when empty
				if("id".equals(attrName)){
					String attrValue = component.getId();
					if(customAttributes.get(attrName)!=null){
						attrValue = customAttributes.get(attrName).toString();
					}
					// For example, a stored empty string for "id" is replaced by
					// component.getId(); a missing entry keeps getId() from the start.
					if(attrValue.length()<1){
						attrValue = component.getId();
					}
					writeText(writer, indent+2, TAG_CUSTOM_ATTR);
					writeStringAttr(writer, ATTR_NAME, attrName);
					writeAttr(writer, attrValue);
					writeEmpty(writer, indent+2);
				}else if("name".equals(attrName)){
					String attrValue = component.getDisplayName();
					if(customAttributes.get(attrName)!=null){
						attrValue = customAttributes.get(attrName).toString();
					}
					if(attrValue.length()<1){
						attrValue = component.getDisplayName();
					}
					writeText(writer, indent+2, TAG_CUSTOM_ATTR);
					writeStringAttr(writer, ATTR_NAME, attrName);
					writeAttr(writer, attrValue);
					writeEmpty(writer, indent+2);
				}else if(!ATTR_TAG_REF.equals(attrName)){
					writeText(writer, indent+2, TAG_CUSTOM_ATTR);
					writeStringAttr(writer, ATTR_NAME, attrName);
					writeAttr(writer, customAttributes.get(attrName).toString());
					writeEmpty(writer, indent+2);
				}
			}
			writeEmpty(writer, indent+1);
		}
		writeEmpty(writer, indent);
	}
	
	@Override
	public void writeEnd(Writer writer) {
		ComponentProps model = component.createPropertyModel();
		// Each model property is written only when hasProperty reports it set.
		if(model.hasProperty(Integer.valueOf(807403560))){
			writeStringAttr(writer, ATTR_COMPONENT_TYPE, ValueCodec.formatComponentType(model.getFillMode()));
		}
		if(model.hasProperty(Integer.valueOf(807403561))){
			writeStringAttr(writer, ATTR_COMPONENT_NAME, model.getComponentName());
		}
		if(model.hasProperty(Integer.valueOf(807403563))){
			writeStringAttr(writer, ATTR_LINK_PAGE, model.getLinkPage());
		}
		if(model.hasProperty(Integer.valueOf(807403562))){
			writeStringAttr(writer, ATTR_TAG_REF, model.getTagRef());
		}
	}
}
