/*
 * Reads and writes a form button element through SAX-style callbacks on the FormControlXml base.
 * On its own start tag it makes sure a ButtonElement exists, creating one and registering it with
 * the owning panel if none was supplied, then copies the text-direction attribute into the
 * button's props before the base class handles the rest. On output, writeIndent emits the button
 * tag, the base content and the closing, and writeEnd adds an attribute only for a property the
 * props report as set.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.ButtonProps;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ButtonHandler extends FormControlXml{
	public final static String TAG_BUTTON = "表单:按钮_FF59";
	public final static String ATTR_SAVE_TEMPLATE = "表单:是否保存模板_FF61";
	public final static String ATTR_REQUIRED = "表单:是否为必输项_FF3C";
	public final static String ATTR_TEXT_DIRECTION="表单:文字方向";
	
	private ButtonElement button;
	private PanelControl owner;
	public ButtonHandler(PanelControl owner,ButtonElement button){
		super(button);
		this.button = button;
		this.owner = owner;
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		if(getTagName().equals(qName)){
			if(isDebug()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			} 
			// A null button at construction means the element is created on the first matching
			// start tag, and anchorObject is repointed so the base class works on the new element;
			// owner must be non-null in that case.
			if(button==null){
				button = new ButtonElement();
				owner.addElement(button);
				this.anchorObject = button;
			}
			ButtonProps btnProps = button.getButtonProps();
			String value = a.getValue(ATTR_TEXT_DIRECTION);
			if(value!=null){
				// Boolean.valueOf gives true only for "true" in any letter case; any other text,
				// including an empty value, sets false.
				btnProps.setHorizontal(Boolean.valueOf(value).booleanValue());
			}
		}
		
		super.startElement(uri, localName, qName, a);
	}
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, TAG_BUTTON);
		super.writeIndent(writer, indent);
		writeEmpty(writer, indent);
	}
	@Override
	public void writeEnd(Writer writer) {
		ButtonProps buttonprops = button.getButtonProps();
		// The attribute is written only when the props report this property id as set, so unset
		// values are left out of the output.
		if(buttonprops.hasProperty(Integer.valueOf(807403682))){
			writeBooleanAttr(writer, ATTR_TEXT_DIRECTION, buttonprops.getFillMode());
		}
	}
	
}
