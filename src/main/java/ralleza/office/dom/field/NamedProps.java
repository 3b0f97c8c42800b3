package ralleza.office.dom.field;

import ralleza.barcode.BarcodeInfo;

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
	private BarcodeInfo props = null;
	
	/**
	 * Plain holder pairing a name with a BarcodeInfo; both values are null until they are set.
	 */
	public String getName(){
		return name;
	}
	
	public void setName(String val){
		name =  val;
	}
	
	public BarcodeInfo getProps(){
		return props;
	}
	
	public void setProps(BarcodeInfo val){
		props = val;
	}
}
