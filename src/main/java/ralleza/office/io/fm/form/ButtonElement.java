/*
 * Maps one button form control between the parsed form markup and the button DOM object. On the
 * button's own start tag, it creates the button and registers it with the container panel when
 * none was passed in, then applies the text-direction attribute. Every start tag is then passed to
 * the base class. On output, writeIndent emits the tag, the fixed location and attribute-list
 * markers, the base-class content and the close, while writeEnd adds the text-direction attribute.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.ButtonProps;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 按钮元素
 * 
 * 
 */
public class ButtonElement extends FormControlElement{
	
	public static final String elementTag = "表单:按钮";
	public static final String locId = "m0001";
	public static final String attrListName = "属性";
	
	public static final String saveTemplateAttr = "表单:是否保存模板";
	public static final String requiredAttr = "表单:是否为必输项";
	public static final String textDirectionAttr = "表单:文字方向";
	
	/**
	 * Null when the constructor received none. The first matching start tag creates it, and
	 * writeEnd reads its properties without a null check.
	 */
	private ralleza.office.dom.shape.ButtonElement button;
	private PanelControl container;
	
	public ButtonElement( PanelControl container , ralleza.office.dom.shape.ButtonElement button){
		super(button);
		this.button = button;
		this.container = container;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if( getElementName().equals(qName) ){//开始按钮节点
			
			if( isIndent() )
				System.out.println( getClass().getSimpleName() + "开始节点" + qName );
			
			///创建按钮
			if( button == null ){
				button = new ralleza.office.dom.shape.ButtonElement();
				this.container.addElement( button );
				this.nextLayoutTask = button;
			}
			
			//decode component properties
			ButtonProps buttonProps = button.getButtonProps();
			
			String value = attributes.getValue(textDirectionAttr);
			// Boolean.valueOf gives true only for "true" in any letter case, so values such as "1"
			// or "yes" set false.
			if( value != null ){
				buttonProps.setHorizontal(Boolean.valueOf(value).booleanValue());
			}
		}
		
		super.startElement(uri, localName, qName, attributes);
	}

	/**
	 * write the element with its attributes
	 * @param writer
	 * @param level
	 */
	@Override
	public void writeIndent( Writer writer , int level ){
		writeText(writer, level, ButtonElement.elementTag);
		writeStringAttr(writer, "uof:locID", ButtonElement.locId);
		writeStringAttr(writer, "uof:attrList", ButtonElement.attrListName);
		
		super.writeIndent(writer, level);
		
		writeEmpty(writer, level);
	}
	
	/**
	 * write element-attributes
	 * @param writer
	 */
	@Override
	public void writeEnd( Writer writer ){
		ButtonProps buttonProps = button.getButtonProps();
		
		if( buttonProps.containsKey( Integer.valueOf(807403682) ) ){
			writeBooleanAttr(writer, textDirectionAttr, buttonProps.getFillMode() );
		}
	}
}
