/*
 * Maps one check-box form control between parsed form markup and the check-box DOM object. Its
 * start tag creates the check box and registers it with the container panel when none was given,
 * then reads only the selected attribute into the style properties. All start tags then go to the
 * base class. writeIndent writes the tag, the markers, the base-class content and the close, and
 * writeEnd writes the selected attribute when its key is present.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.CheckBoxProps;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 多选框元素
 * 
 * 
 */
public class CheckBoxElement extends FormControlElement{
	
	public static final String elementTag = "表单:多选框";
	public static final String locId = "m0001";
	public static final String attrListName = "属性";
	
	public static final String selectedAttr = "表单:是否选择";
	public static final String displayLengthAttr = "表单:显示长度";
	public static final String readOnlyAttr = "表单:是否只读";
	public static final String groupNameAttr = "表单:组名称";
	public static final String controlValueAttr = "表单:控件数值";
	
	private ralleza.office.dom.shape.CheckBoxElement checkBox;
	private PanelControl container;
	
	public CheckBoxElement( PanelControl container , ralleza.office.dom.shape.CheckBoxElement checkBox){
		super(checkBox);
		this.checkBox = checkBox;
		this.container = container;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if( getElementName().equals(qName) ){//开始多选框节点
			
			if( isIndent() )
				System.out.println( getClass().getSimpleName() + "开始节点" + qName );
			
			///创建多选框
			if( checkBox == null ){
				checkBox = new ralleza.office.dom.shape.CheckBoxElement();
				this.container.addElement( checkBox );
				// Only a check box created here is stored in nextLayoutTask; a check box passed to
				// the constructor skips this step.
				this.nextLayoutTask = checkBox;
			}
			
			//decode component properties
			CheckBoxProps checkBoxProps = checkBox.getStyle();
			
			String value = attributes.getValue(selectedAttr);
			// As with the other boolean attributes, only "true" in any letter case selects the
			// box; any other text clears it.
			if( value != null ){
				checkBoxProps.setSelected(Boolean.valueOf(value).booleanValue());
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
		writeText(writer, level, CheckBoxElement.elementTag);
		writeStringAttr(writer, "uof:locID", CheckBoxElement.locId);
		writeStringAttr(writer, "uof:attrList", CheckBoxElement.attrListName);
		
		super.writeIndent(writer, level);
		
		writeEmpty(writer, level);
	}
	
	/**
	 * write element-attributes
	 * @param writer
	 */
	@Override
	public void writeEnd( Writer writer ){
		CheckBoxProps checkBoxProps = checkBox.getStyle();
		
		// The attribute is written only when the properties contain this numeric key, so without
		// the key the element carries no selected attribute.
		if( checkBoxProps.containsKey( Integer.valueOf(807403570) ) ){
			writeBooleanAttr(writer, selectedAttr, checkBoxProps.getFillMode() );
		}
	}
}
