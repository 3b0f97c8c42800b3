/*
 * Maps a drop-down list form control, together with its option items, between parsed form markup
 * and the combo-box DOM object. The control's start tag creates and registers the combo box when
 * none was given and reads the selected index, selected value, required and inputable attributes.
 * Each nested item tag adds one option built from its text, value and checked attributes.
 * writeIndent writes the tag, the markers, the base-class content and one child element per
 * option, and writeEnd adds the keyed properties.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.ComboBoxProperties;
import ralleza.office.dom.shape.ComboItem;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 下拉列表元素
 * 
 * 
 */
public class DropDownElement extends FormControlElement{
	
	public static final String elementTag = "表单:下拉列表";
	public static final String locId = "m0001";
	public static final String attrListName = "属性";
	
	public static final String indexValueAttr = "表单:索引值";
	public static final String displayValueAttr = "表单:选择表示值";
	public static final String fillTypeAttr = "表单:填充类型";
	public static final String sortFieldAttr = "表单:排序字段";
	public static final String numericValueAttr = "表单:数值";
	public static final String conditionAttr = "表单:条件";
	public static final String displayLengthAttr = "表单:显示长度";
	public static final String readOnlyAttr = "表单:是否只读";
	public static final String requiredAttr = "表单:是否为必输项";
	public static final String inputableAttr = "表单:可输入";
	
	public static final String itemTag = "表单:子项目";
	public static final String itemTextAttr = "表单:文本";
	public static final String itemValueAttr = "表单:值";
	public static final String checkedAttr = "表单:是否选中";
	
	/**
	 * Null when no combo box was passed in. It is created on the drop-down's start tag, and every
	 * later item tag and write call reads it.
	 */
	private ComboBox dropDown;
	private PanelControl container;
	
	public DropDownElement( PanelControl container , ComboBox dropDown){
		super(dropDown);
		this.dropDown = dropDown;
		this.container = container;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if( getElementName().equals(qName) ){//开始下拉列表节点
			
			if( isIndent() )
				System.out.println( getClass().getSimpleName() + "开始节点" + qName );
			
			///创建下拉列表
			if( dropDown == null ){
				dropDown = new ComboBox();
				this.container.addElement( dropDown );
				this.nextLayoutTask = dropDown;
			}
			
			//decode component properties
			ComboBoxProperties comboProps = dropDown.getProperties();
			
			String value = attributes.getValue(indexValueAttr);
			if( value != null ){
				// Integer.valueOf throws NumberFormatException for non-numeric text such as "2a",
				// and the exception propagates out of startElement.
				comboProps.setSelectIndex(Integer.valueOf(value).intValue());
			}
			value = attributes.getValue(displayValueAttr);
			if( value != null ){
				comboProps.setSelectValue(value);
			}
			value = attributes.getValue(requiredAttr);
			if( value != null ){
				comboProps.setMustInput(Boolean.valueOf(value).booleanValue());
			}
			value = attributes.getValue(inputableAttr);
			if( value != null ){
				comboProps.setEnter(Boolean.valueOf(value).booleanValue());
			}
			
		}else if( itemTag.equals(qName) ){
			// Item tags rely on the combo box already existing, which holds when they are nested
			// inside the drop-down element. Each item starts with a null name and value, so absent
			// attributes stay null.
			ComboItem item = new ComboItem(null,null);
			String value = attributes.getValue(itemTextAttr);
			if( value != null ){
				item.setName(value);
			}
			value = attributes.getValue(itemValueAttr);
			if( value != null ){
				item.setValue(value);
			}
			value = attributes.getValue(checkedAttr);
			if( value != null ){
				item.setSelected(Boolean.valueOf(value).booleanValue());
			}
			// Options are appended in document order, so a list with items A then B keeps A at
			// index 0.
			this.dropDown.addOption(item);
		}
		
		super.startElement(uri, localName, qName, attributes);
	}

	/**
	 * write the element with its attributes and items
	 * @param writer
	 * @param level
	 */
	@Override
	public void writeIndent( Writer writer , int level ){
		writeText(writer, level, DropDownElement.elementTag);
		writeStringAttr(writer, "uof:locID", DropDownElement.locId);
		writeStringAttr(writer, "uof:attrList", DropDownElement.attrListName);
		
		super.writeIndent(writer, level);
		
		// Options are written in list order as child elements one level deeper, each closed before
		// the next. The list size is read again on every pass.
		for(int i=0;i<dropDown.getOptions().size();i++){
			ComboItem item = (ComboItem)dropDown.getOptions().get(i);
			writeText(writer, level+1, DropDownElement.itemTag);
			writeStringAttr(writer, DropDownElement.itemTextAttr, item.getName());
			writeStringAttr(writer, DropDownElement.itemValueAttr, item.getValue());
			writeBooleanAttr(writer, DropDownElement.checkedAttr, item.isSelected() );
			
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
		ComboBoxProperties comboProps = dropDown.getProperties();
		
		// Each attribute is written only when the properties contain its numeric key, and the
		// selected index goes out through writeLongAttr.
		if( comboProps.containsKey( Integer.valueOf(807403572) ) ){
			writeLongAttr(writer, indexValueAttr, comboProps.getSelectIndex() );
		}
		if( comboProps.containsKey( Integer.valueOf(807403571) ) ){
			writeStringAttr(writer, displayValueAttr, comboProps.getFillMode() );
		}
		if( comboProps.containsKey( Integer.valueOf(807403574) ) ){
			writeBooleanAttr(writer, requiredAttr, comboProps.isMustInput() );
		}
		if( comboProps.containsKey( Integer.valueOf(807403573) ) ){
			writeBooleanAttr(writer, inputableAttr, comboProps.isEnter() );
		}
	}
}
