/*
 * Converts a radio button to and from a form XML element carrying its group name and selected
 * flag. Parsing reads these two attributes from the radio's own start tag, creating a new radio
 * and registering it with the owning panel when none was supplied. Writing opens the tag, lets the
 * superclass write the shared control content and then closes it, while writeEnd emits only the
 * attributes marked as set.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.RadioProperties;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 单选框矩形转换XML对象。
 * 
 */
public class RadioElement extends FormControlXml
{
    public static final String RADIO_TAG="表单:单选框_FF6A";

    public static final String GROUP_NAME_ATTR="表单:组名称_FF6B";

    public static final String SELECTED_ATTR="表单:是否选择_FF6E";

    public static final String DISPLAY_LENGTH_ATTR="表单:显示长度_FF6F";

    public static final String CONTROL_VALUE_ATTR="表单:控件数值_FF70";

    private RadioGroup radio;

    private PanelControl owner;

    public RadioElement(PanelControl owner, RadioGroup radio)
    {
        super(radio);
        this.radio=radio;
        this.owner=owner;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if(getTagName().equals(qName))
        {
            if(isDebug())
            {
                System.out.println(getClass().getSimpleName()+"开始节点"+qName);
            }
            // The new radio is stored in the inherited anchor object field as well as in this
            // element.
            if(this.radio==null)
            {
                this.radio=new RadioGroup();
                this.owner.addElement(this.radio);
                this.anchorObject=this.radio;
            }
            RadioProperties properties=this.radio.getRadioProperties();
            String tmp=attributes.getValue(GROUP_NAME_ATTR);
            if(tmp!=null)
            {
                properties.setGroupName(tmp);
            }
            tmp=attributes.getValue(SELECTED_ATTR);
            if(tmp!=null)
            {
                // Any text other than "true" in any letter case, such as "1", yields false.
                properties.setSelected(Boolean.valueOf(tmp).booleanValue());
            }
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void writeIndent(Writer writer, int indent)
    {
        writeText(writer, indent, RADIO_TAG);
        super.writeIndent(writer, indent);
        writeEmpty(writer, indent);
    }

    @Override
    public void writeEnd(Writer writer)
    {
        RadioProperties properties=this.radio.getRadioProperties();
        // The group name is written only when its key is set, so an unset name produces no
        // attribute.
        if(properties.isSet(Integer.valueOf(807403597)))
        {
            writeStringAttr(writer, GROUP_NAME_ATTR, properties.getGroupName());
        }
        if(properties.isSet(Integer.valueOf(807403596)))
        {
            writeBooleanAttr(writer, SELECTED_ATTR, properties.isSelected());
        }
    }
}
