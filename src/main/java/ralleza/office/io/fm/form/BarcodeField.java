/*
 * Reads and writes the barcode form control with the same pattern as the other form elements. On
 * its own start element, startElement creates and registers a WidgetModel if needed. It then
 * converts the barcode type and digit display strings through ValueCodec and parses the control
 * value as an integer into the BarcodeControl from createEditor. writeEnd reverses this:
 * ValueCodec formats each code back to a string, and an attribute is written only when its key is
 * present.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.BarcodeControl;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape.WidgetModel;

import java.io.Writer;

import org.xml.sax.Attributes;

public class BarcodeField
    extends FormControlElement
{
    /**
     * barcodeData may be null for a new control; startElement then creates it and adds it to
     * parentDoc.
     */
    public BarcodeField(PanelControl parentDoc, WidgetModel barcodeData)
    {
        super(barcodeData);
        this.barcodeData = barcodeData;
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

            // Points the inherited control field at the new model so the base handler fills the
            // same object.
            if (this.barcodeData == null)
            {
                this.barcodeData = new WidgetModel();
                this.parentDoc.addElement(this.barcodeData);
                control = barcodeData;
            }

            BarcodeControl barcode = this.barcodeData.createEditor();
            String barcodeType = atts.getValue(BARCODE_TYPE);
            if (barcodeType != null)
            {
                // The string is mapped to a numeric code by ValueCodec before it is stored;
                // writeEnd maps it back with formatBarcodeName.
                barcode.setBarcodeType(ValueCodec.parseBarcodeCode(barcodeType));
            }

            String vp = atts.getValue(DIGIT_DISPLAY);
            if (vp != null)
            {
                barcode.setDigitalMode(ValueCodec.parseVerticalPosition(vp));
            }

            String controlValue = atts.getValue(CONTROL_VALUE);
            if (controlValue != null)
            {
                // A value such as "42" is stored as 42; non-numeric text such as "4a" throws
                // NumberFormatException out of startElement.
                barcode.setControlValue(Integer.valueOf(controlValue).intValue());
            }
        }

        // Runs for every element, so nested content still reaches the base handler.
        super.startElement(uri, localName, qName, atts);
    }

    @Override
    public void writeIndent(Writer out, int depth)
    {
        writeText(out, depth, ELEMENT_NAME);
        writeStringAttr(out, "uof:locID", LOC_ID13);
        writeStringAttr(out, "uof:attrList", ATTR_LIST);
        super.writeIndent(out, depth);
        writeEmpty(out, depth);
    }

    @Override
    public void writeEnd(Writer out)
    {
        BarcodeControl barcode = this.barcodeData.createEditor();
        // Each attribute is emitted only when its key is present, so unset values produce no
        // attribute.
        if (barcode.containsKey(0x3020001E))
        {
            byte barcodeType = barcode.getFillMode();
            writeStringAttr(out, BARCODE_TYPE,
                            ValueCodec.formatBarcodeName(barcodeType));
        }

        if (barcode.containsKey(0x3020001F))
        {
            byte vp = barcode.getDigitalMode();
            writeStringAttr(out, DIGIT_DISPLAY,
                            ValueCodec.formatVerticalPosition(vp));
        }

        if (barcode.containsKey(0x30200020))
        {
            int value = barcode.getControlValue();
            // The integer is written through the long attribute writer, so 42 is output as "42".
            writeLongAttr(out, CONTROL_VALUE, value);
        }
    }

    private WidgetModel barcodeData;
    private PanelControl parentDoc;

    public static final String ELEMENT_NAME = "表单:条形码";
    public static final String LOC_ID13 = "m0001";
    public static final String ATTR_LIST = "属性";
    public static final String BARCODE_TYPE = "表单:条码类型";
    public static final String DIGIT_DISPLAY = "表单:数字显示方式";
    public static final String CONTROL_VALUE = "表单:控件数值";

}
