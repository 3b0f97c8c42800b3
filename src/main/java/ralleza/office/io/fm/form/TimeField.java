/*
 * Reads and writes the time form control. When parsing reaches the control's own element,
 * startElement creates and registers a StyledTextCell if none was given. It then stores the format
 * attribute as a code parsed by ValueCodec in the cell's TimeFormatAttr. writeEnd turns that code
 * back into a pattern string with ValueCodec and writes it only when the format key is present.
 * writeIndent adds the element name and fixed locID and attrList values around the base output.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.TimeFormatAttr;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TimeField
    extends FormControlElement
{
    /**
     * timeData may be null when a new control is parsed; startElement then creates it and adds it
     * to parentDoc.
     */
    public TimeField(PanelControl parentDoc, StyledTextCell timeData)
    {
        super(timeData);
        this.timeData = timeData;
        this.parentDoc = parentDoc;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes atts)
    {
        if (getElementName().equals(qName))
        {
            if (isTraceEnabled())
            {
                System.out.println(getClass().getSimpleName() + "开始节点" +
                                   qName);
            }

            if (this.timeData == null)
            {
                this.timeData = new StyledTextCell();
                this.parentDoc.addElement(this.timeData);
                // Repoints the inherited control field at the new cell so the base handler updates
                // it.
                control = this.timeData;
            }

            TimeFormatAttr tf = this.timeData.getAttributes5();
            String format = atts.getValue(FORMAT);
            if (format != null)
            {
                // The format text is stored as a parsed code, not as the raw string.
                tf.setTimeFormat(ValueCodec.parseDateFormatCode(format));
            }
        }

        super.startElement(uri, localName, qName, atts);
    }

    @Override
    public void writeIndent(Writer out, int depth)
    {
        writeText(out, depth, ELEMENT_NAME);
        writeStringAttr(out, "uof:locID", LOC_ID11);
        writeStringAttr(out, "uof:attrList", ATTR_LIST);
        super.writeIndent(out, depth);
        writeEmpty(out, depth);
    }

    @Override
    public void writeEnd(Writer out)
    {
        TimeFormatAttr tf = this.timeData.getAttributes5();

        // Without the key, no format attribute is written, so an unset format leaves no default in
        // the output.
        if (tf.containsKey(0x30200065))
        {
            writeStringAttr(out, FORMAT,
                            ValueCodec.formatDatePattern(tf.getTimeFormat()));
        }
    }

    private StyledTextCell timeData;
    private PanelControl parentDoc;

    public static final String ELEMENT_NAME = "表单:时间";
    public static final String LOC_ID11 = "m0001";
    public static final String ATTR_LIST = "属性";
    public static final String FORMAT = "表单:格式";
}
