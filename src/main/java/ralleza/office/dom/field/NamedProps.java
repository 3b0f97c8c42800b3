package ralleza.office.dom.field;

import ralleza.attribute.PropertySet;

/**
 *  存放文本属性样式 
 */
public class NamedProps {
	
	/**
	 * 属性名称
	 */
	private String name = null;
	
	/**
	 * 属性值
	 */
	private PropertySet props = null;
	
	/**
	 * Plain holder pairing a name with a PropertySet; both values are null until they are set.
	 */
	public String getName(){
		return name;
	}
	
	public void setName(String val){
		name =  val;
	}
	
	public PropertySet getProps(){
		return props;
	}
	
	public void setProps(PropertySet val){
		props = val;
	}
}
