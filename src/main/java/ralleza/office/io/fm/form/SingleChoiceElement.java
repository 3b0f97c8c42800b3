/*
 * Maps one single-choice control to a RadioGroup model and its RadioProperties. startElement fills
 * the group name and selected flag from the control's own tag. writeIndent emits the tag with
 * fixed locID and attrList values, and writeEnd writes back only the properties marked set.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.RadioProperties;

import java.io.Writer;

import org.xml.sax.Attributes;

public class SingleChoiceElement extends FormControlElement {
    public static final String TAG_SINGLE_CHOICE = "表单:单选框";

    public static final String LOC_ID2 = "m0001";

    public static final String ATTR_LIST = "属性";

    public static final String TAG_GROUP_NAME = "表单:组名称";

    public static final String TAG_SELECTED = "表单:是否选择";

    public static final String TAG_DISPLAY_LENGTH = "表单:显示长度";

    public static final String TAG_CONTROL_VALUE = "表单:控件数值";

    /**
     * Model being filled or written; when null, startElement creates a new group, adds it to
     * parent5 and stores it in nextLayoutTask.
     */
    private RadioGroup data;

    private PanelControl parent5;

    public SingleChoiceElement(PanelControl parent5, RadioGroup data) {
        super(data);
        this.data = data;
        this.parent5 = parent5;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {
        // Properties are read only from the tag equal to this handler's element name; any other
        // tag goes straight to the superclass call.
        if (getElementName().equals(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始节点"
                                   + qName);
            }
            if (data == null) {
                data = new RadioGroup();
                this.parent5.addElement(data);
                // 设置下一任务
                nextLayoutTask = data;
            }
            RadioProperties radioProperties = this.data.getRadioProperties();
            String groupName = attributes.getValue(TAG_GROUP_NAME);
            if (groupName != null) {
                radioProperties.setGroupName(groupName);
            }
            // Boolean.valueOf yields true only for "true" in any letter case, so a value such as
            // "1" or "yes" stores false.
            String selected = attributes.getValue(TAG_SELECTED);
            if (selected != null) {
                radioProperties.setSelected(Boolean.valueOf(selected)
                    .booleanValue());
            }
        }
      super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void writeIndent(Writer writer, int level) {
        writeText(writer, level, TAG_SINGLE_CHOICE);
        writeStringAttr(writer, "uof:locID", LOC_ID2);
        writeStringAttr(writer, "uof:attrList", ATTR_LIST);
        super.writeIndent(writer, level);
        writeEmpty(writer, level);
    }

    /**
     * Writes only the group name and selected flag whose keys are set; the display-length and
     * control-value constants are neither read nor written here.
     */
    @Override
    public void writeEnd(Writer writer) {
        RadioProperties radioProperties = this.data.getRadioProperties();
        if (radioProperties
            .isPropertySet(Integer.valueOf(807403597))) {
            writeStringAttr(writer, TAG_GROUP_NAME, radioProperties
                .getGroupName());
        }
        if (radioProperties.isPropertySet(Integer
            .valueOf(807403596))) {
            writeBooleanAttr(writer, TAG_SELECTED, radioProperties.isSelected());
        }
    }
}
