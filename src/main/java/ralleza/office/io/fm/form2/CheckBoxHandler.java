/*
 * Reads and writes a form check-box element through SAX-style callbacks on the FormControlXml
 * base. On its own start tag it makes sure a CheckBoxElement exists, creating one and adding it to
 * the owning panel when none was passed in, and copies the selected attribute into the element's
 * style props before delegating to the base class. For output, writeIndent writes the check-box
 * tag, the base content and the closing, while writeEnd emits an attribute only for a property
 * that is set.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.CheckBoxProps;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

public class CheckBoxHandler extends FormControlXml{
	public final static String TAG_CHECKBOX = "表单:多选框_FF62";
	public final static String ATTR_SELECTED = "表单:是否选择_FF65";
	public final static String ATTR_DISPLAY_LENGTH = "表单:显示长度_FF66";
	public final static String ATTR_READONLY = "表单:是否只读_FF67";
	public final static String ATTR_GROUP_NAME = "表单:组名称_FF68";
	public final static String ATTR_CONTROL_VALUE = "表单:控件数值_FF69";
	
	private CheckBoxElement checkBox;
	private PanelControl owner;
	public CheckBoxHandler(PanelControl owner,CheckBoxElement checkBox){
		super(checkBox);
		this.checkBox = checkBox;
		this.owner = owner;
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		if(getTagName().equals(qName)){
			if(isDebug()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			} 
			// Lazy creation also repoints anchorObject so the base class fills the same new
			// element; owner must be non-null here.
			if(checkBox==null){
				checkBox = new CheckBoxElement();
				owner.addElement(checkBox);
				this.anchorObject = checkBox;
			}
			CheckBoxProps checkBoxProps = checkBox.getStyle();
			String value = a.getValue(ATTR_SELECTED);
			if(value!=null){
				// Only "true" in any letter case selects the box; "yes", "1" or an empty value all
				// give false.
				checkBoxProps.setSelected(Boolean.valueOf(value).booleanValue());
			}
		}
		
		super.startElement(uri, localName, qName, a);
	}
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, TAG_CHECKBOX);
		super.writeIndent(writer, indent);
		writeEmpty(writer, indent);
	}
	@Override
	public void writeEnd(Writer writer) {
		CheckBoxProps checkBoxProps = checkBox.getStyle();
		// Gated on hasProperty so a style that never had this property set produces no attribute.
		if(checkBoxProps.hasProperty(Integer.valueOf(807403570))){
			writeBooleanAttr(writer, ATTR_SELECTED, checkBoxProps.getFillMode());
		}
	}
	
}
