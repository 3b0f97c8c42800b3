/*
 * Reads and writes a form drop-down list and its items through SAX-style callbacks on the
 * FormControlXml base. The list's own start tag makes sure a ComboBox exists, creating one and
 * adding it to the owning panel if needed, and copies the selected index, displayed selection,
 * required flag and inputable flag into its properties. Each item start tag inside it builds a
 * ComboItem and appends it to the list, so the list tag must be seen before its items. On output,
 * writeIndent writes the list tag, the base content and one element per item, and writeEnd emits
 * property attributes that are set.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComboBoxProperties;
import ralleza.office.dom.shape.ComboItem;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DropDownHandler extends FormControlXml{
	public final static String TAG_DROPDOWN = "表单:下拉列表_FF80";
	public final static String ATTR_INDEX_VALUE = "表单:索引值_FF81";
	public final static String ATTR_SELECT_DISPLAY = "表单:选择表示值_FF82";
	public final static String ATTR_FILL_TYPE = "表单:填充类型_FF83";
	public final static String ATTR_SORT_FIELD = "表单:排序字段_FF84";
	public final static String ATTR_VALUE = "表单:数值_FF85";
	public final static String ATTR_CONDITION = "表单:条件_FF86";
	public final static String ATTR_DISPLAY_LENGTH = "表单:显示长度_FF88";
	public final static String ATTR_READONLY = "表单:是否只读_FF8B";
	public static final String ATTR_REQUIRED = "表单:是否为必输项_FF8C";
	public static final String ATTR_INPUTABLE = "表单:可输入_FF8D";
	public static final String TAG_ITEM = "表单:子项目_FF8E";
	public static final String ATTR_TEXT = "表单:文本_FF8F";
	public static final String ATTR_VALUE_ITEM = "表单:值_FF90";
	public static final String ATTR_SELECTED = "表单:是否选中_FF91";
	
	private ComboBox dropDown;
	private PanelControl owner;
	public DropDownHandler(PanelControl owner,ComboBox dropDown){
		super(dropDown);
		this.dropDown = dropDown;
		this.owner = owner;
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		if(getTagName().equals(qName)){
			if(isDebug()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			} 
			// Lazy creation repoints anchorObject so the base class fills the same new ComboBox;
			// owner must be non-null here.
			if(dropDown==null){
				dropDown = new ComboBox();
				owner.addElement(dropDown);
				this.anchorObject = dropDown;
			}
			ComboBoxProperties comboProps = dropDown.getProperties();
			String value = a.getValue(ATTR_INDEX_VALUE);
			if(value!=null){
				// Integer.valueOf throws NumberFormatException on non-numeric text such as "abc",
				// which would stop this start tag's handling.
				comboProps.setSelectIndex(Integer.valueOf(value).intValue());
			}
			value = a.getValue(ATTR_SELECT_DISPLAY);
			if(value!=null){
				comboProps.setSelectValue(value);
			}
			value = a.getValue(ATTR_REQUIRED);
			if(value!=null){
				// The boolean attributes count as true only for "true" in any letter case; any
				// other text sets false.
				comboProps.setMustInput(Boolean.valueOf(value).booleanValue());
			}
			value = a.getValue(ATTR_INPUTABLE);
			if(value!=null){
				comboProps.setEnter(Boolean.valueOf(value).booleanValue());
			}
		}else if(TAG_ITEM.equals(qName)){
			// Name and value start as null and stay null when the item has no text or value
			// attribute.
			ComboItem item = new ComboItem(null,null);
			String value = a.getValue(ATTR_TEXT);
			if(value!=null){
				item.setName(value);
			}
			value = a.getValue(ATTR_VALUE_ITEM);
			if(value!=null){
				item.setValue(value);
			}
			value = a.getValue(ATTR_SELECTED);
			if(value!=null){
				item.setSelected(Boolean.valueOf(value).booleanValue());
			}
			// Items are appended in document order, and writeIndent writes them back in that same
			// order.
			this.dropDown.addOption(item);
		}
		super.startElement(uri, localName, qName, a);
	}
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, TAG_DROPDOWN);
		super.writeIndent(writer, indent);
		// Each item becomes its own element one level deeper, carrying text, value and selected
		// flag, before the list is closed at its own indent.
		for(int i = 0;i<dropDown.getOptions().size();i++){
			ComboItem item = (ComboItem)dropDown.getOptions().get(i);
			writeText(writer, indent+1, TAG_ITEM);
			writeStringAttr(writer, ATTR_TEXT, item.getName());
			writeStringAttr(writer, ATTR_VALUE_ITEM, item.getValue());
			writeBooleanAttr(writer, ATTR_SELECTED, item.isSelected());
			writeEmpty(writer, indent+1);
		}
		writeEmpty(writer, indent);
	}
	@Override
	public void writeEnd(Writer writer) {
		ComboBoxProperties comboProps = dropDown.getProperties();
		// Every attribute here is gated on hasProperty, so properties never set produce no output.
		if(comboProps.hasProperty(Integer.valueOf(807403572))){
			writeIntAttr(writer, ATTR_INDEX_VALUE, comboProps.getSelectIndex());
		}
		if(comboProps.hasProperty(Integer.valueOf(807403571))){
			writeStringAttr(writer, ATTR_SELECT_DISPLAY, comboProps.getFillMode());
		}
		if(comboProps.hasProperty(Integer.valueOf(807403574))){
			writeBooleanAttr(writer, ATTR_REQUIRED, comboProps.isMustInput());
		}
		if(comboProps.hasProperty(Integer.valueOf(807403573))){
			writeBooleanAttr(writer, ATTR_INPUTABLE, comboProps.isEnter());
		}
	}
	
}
