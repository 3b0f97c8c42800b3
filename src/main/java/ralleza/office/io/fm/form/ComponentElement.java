/*
 * Maps a business-component form control between parsed form markup and the component DOM object,
 * including its free-form custom attributes. On the component's start tag, it creates and
 * registers the component if needed and copies the type, name, link page, tag reference, id and
 * URI attributes onto it. Nested custom-attribute elements are collected as name/text pairs
 * between their start and end tags. writeIndent writes the tag, the id, tag-reference and URI
 * attributes, the base-class content, then a nested set of custom attributes, and writeEnd adds
 * the keyed property attributes.
 */
package ralleza.office.io.fm.form;

import app.office.dom.DomNode;
import ralleza.office.dom.shape.ComponentProps;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;
import java.util.Enumeration;

import org.xml.sax.Attributes;

/**
 * 业务组件
 * 
 * 
 */
public class ComponentElement  extends FormControlElement{
	
	public static final String elementTag = "表单:业务组件";
	public static final String locId = "m0001";
	public static final String attrListName = "属性";
	
	public static final String componentTypeAttr = "表单:组件类型";
	public static final String componentNameAttr = "表单:组件名称";
	public static final String linkPageAttr = "表单:链接页面";
	public static final String tagRefAttr = "表单:标签引用";
	public static final String uriAttr = "表单:URI";
	public static final String componentIdAttr = "表单:组件标识";
	
	public static final String customAttrSetTag = "表单:自定义属性集";
	public static final String customLocId = "m0001";
	public static final String customAttrTag = "表单:自定义属性";
	public static final String subLocId = "m0001";
	public static final String attrListTag = "属性";
	public static final String nameTag = "表单:名称";
	
	
	private ralleza.office.dom.shape.ComponentElement component;
	private PanelControl container;
	/**
	 * Name of the custom attribute currently being read. It is set at that element's start tag,
	 * used at its end tag, and never cleared between entries.
	 */
	private String customAttrName;
	
	public ComponentElement( PanelControl container , ralleza.office.dom.shape.ComponentElement component){
		super(component);
		this.component = component;
		this.container = container;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if( getElementName().equals(qName) ){//开始业务组件节点
			
			if( isIndent() )
				System.out.println( getClass().getSimpleName() + "开始节点" + qName );
			
			///创建业务组件
			if( component == null ){
				component = new ralleza.office.dom.shape.ComponentElement();
				this.container.addElement( component );
				this.nextLayoutTask = component;
			}
			
			//decode component properties
			ComponentProps componentProps = component.createPropertyModel();
			
			String value = attributes.getValue(componentTypeAttr);
			if( value != null ){
				// ValueCodec converts the type text here, and writeEnd converts it back with
				// formatComponentType.
				componentProps.setType( ValueCodec.parseComponentType( value ) );
			}
			value = attributes.getValue(componentNameAttr);
			if( value != null ){
				componentProps.setName( value );
			}
			value = attributes.getValue(linkPageAttr);
			if( value != null ){
				componentProps.setLinkPage( value );
			}
			value = attributes.getValue(tagRefAttr);
			if( value != null ){
				component.setHtmlTagName( value );
			}
			value = attributes.getValue(componentIdAttr);
			if( value != null ){
				component.setComponentId( value );
			}
			value = attributes.getValue(uriAttr);
			if( value != null ){
				component.setUri(value);
			}
		}else if( customAttrTag.equalsIgnoreCase(qName)  ){
			super.setRecording(true);
			this.customAttrName = attributes.getValue(nameTag);
		}
		
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if( customAttrTag.equalsIgnoreCase(qName)  ){
			String value = getText();
			// A custom attribute with no name attribute or no text is dropped rather than stored.
			if( this.customAttrName != null && value != null )
				component.setCustomAttribute(this.customAttrName, value);
		}
		
		super.endElement(uri, localName, qName);
	}

	/**
	 * write the element with its attributes and custom attributes
	 * @param writer
	 * @param level
	 */
	@Override
	public void writeIndent( Writer writer , int level ){
		writeText(writer, level, ComponentElement.elementTag);
		writeStringAttr(writer, "uof:locID", ComponentElement.locId);
		writeStringAttr(writer, "uof:attrList", ComponentElement.attrListName);
		writeStringAttr(writer, ComponentElement.componentIdAttr, component.getComponentId());
		writeStringAttr(writer, ComponentElement.tagRefAttr, component.getHtmlTagName() );
		writeStringAttr(writer, ComponentElement.uriAttr, component.getUri() );
		
		super.writeIndent(writer, level);
		
		// The custom-attribute set is written only when the component has a custom-attribute node,
		// and each child key becomes one nested element two levels deeper.
		if( component.getCustomAttributes() != null ){
			writeText(writer, level+1, ComponentElement.customAttrSetTag);
			writeStringAttr(writer, "uof:locID", ComponentElement.customLocId);
			
			DomNode node = component.getCustomAttributes();
			Enumeration enu = node.children();

			while( enu.hasMoreElements() ){
				// Keys are taken in the order of the child enumeration and turned into strings.
				String key = enu.nextElement().toString();
				
				// For "id", a stored value wins, but an empty one falls back to the component id.
				// For example, a stored "" has length 0, so the element is written with getId()
				// instead.
				if( "id".equals( key )){
					String value = this.component.getId();
					if( node.get( key ) != null )
						value = node.get( key ).toString();
					if( value.length() < 1 )
						value = this.component.getId();
					writeText(writer, level+2, customAttrTag);
					writeStringAttr(writer, "uof:locID", customLocId);
					writeStringAttr(writer, "uof:attrList", attrListTag);
					writeStringAttr(writer, nameTag, key );
					writeAttr(writer , value);
					writeEmpty(writer, level+2);
				}else if("name".equals( key )){
					// The same stored-value-then-fallback rule applies to "name", using the
					// display name.
					String value = this.component.getDisplayName();
					if( node.get( key ) != null )
						value = node.get( key ).toString();
					if( value.length() < 1 )
						value = this.component.getDisplayName();
					writeText(writer, level+2, customAttrTag);
					writeStringAttr(writer, "uof:locID", customLocId);
					writeStringAttr(writer, "uof:attrList", attrListTag);
					writeStringAttr(writer, nameTag, key );
					writeAttr(writer , value);
					writeEmpty(writer, level+2);
				}else if(!tagRefAttr.equals(key)){
					writeText(writer, level+2, customAttrTag);
					writeStringAttr(writer, "uof:locID", customLocId);
					writeStringAttr(writer, "uof:attrList", attrListTag);
					writeStringAttr(writer, nameTag, key );
					writeAttr(writer , node.get( key ).toString());
					writeEmpty(writer, level+2);
				}
			}
			
			writeEmpty(writer, level+1);
		}
		writeEmpty(writer, level);
		
	}
	/**
	 * write element-attributes
	 * @param writer
	 */
	@Override
	public void writeEnd( Writer writer ){
		ComponentProps componentProps = component.createPropertyModel();
		
		// Each property is written only when its numeric key is present, in the order type, name,
		// link page, then tag reference.
		if( componentProps.containsKey( Integer.valueOf(807403560) ) ){
			writeStringAttr(writer, componentTypeAttr, ValueCodec.formatComponentType(componentProps.getFillMode()) );
		}

		if( componentProps.containsKey( Integer.valueOf(807403561) ) ){
			writeStringAttr(writer, componentNameAttr, componentProps.getComponentName() );
		}
		if( componentProps.containsKey( Integer.valueOf(807403563) ) ){
			writeStringAttr(writer, linkPageAttr, componentProps.getLinkPage() );
		}
		if( componentProps.containsKey( Integer.valueOf(807403562) ) ){
			writeStringAttr(writer, tagRefAttr, componentProps.getTagRef());
		}
		
	}
}
