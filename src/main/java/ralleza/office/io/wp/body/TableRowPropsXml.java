/*
 * Serialises a RowProperties to the row properties element and back. Writing always emits the
 * height child, choosing the fixed or minimum attribute according to one property key. The
 * cross-page, header-row and display-mode children are emitted only when their keys are set.
 * Reading dispatches on each child element's name: height, cross-page and header-row values come
 * from attributes, while display mode turns recording on so its text can be parsed in endElement.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.RowProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the properties of a table row.
 */
public class TableRowPropsXml extends XmlNodeHandler implements XmlTagNames {
    public static final String ROW_PROPS_TAG = "字:表行属性";

    public static final String ROW_PROPS_LOC_ID = "t0144";

    public static final String DISPLAY_MODE_TAG = "字:显示模式";

    public static final String DISPLAY_MODE_LOC_ID = "t0219";

    public static final String CROSS_PAGE_TAG = "字:跨页";

    public static final String CROSS_PAGE_LOC_ID = "t0146";

    public static final String HEADER_ROW_TAG = "字:表头行";

    public static final String HEADER_ROW_LOC_ID = "t0147";

    /**
     * Attribute list of the height element; each row writes only one of these two names.
     */
    public static final String FIXED_MIN_ATTR_LIST = "固定值 最小值";

    public static final String FIXED_VALUE_TAG = "字:固定值";

    public static final String MIN_VALUE_TAG = "字:最小值";

    private RowProperties rowProps = null;

    public TableRowPropsXml(RowProperties props, UofDocument document) {
        this.rowProps = props;
    }

    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, ROW_PROPS_TAG);
        writeStringAttr(out, "uof:locID", ROW_PROPS_LOC_ID);

        // write height, either fixed or minimum
        writeText(out, indent + 1, "字:高度");
        writeStringAttr(out, "uof:locID", "t0145");
        writeStringAttr(out, "uof:attrList", FIXED_MIN_ATTR_LIST);
        // Whether this key is set on the row decides between writing the height as a fixed value
        // or as a minimum.
        if (rowProps.isSet(Integer.valueOf(268894209))) {
            writeDoubleAttr(out, FIXED_VALUE_TAG, rowProps.getHeight());
        } else {
            writeDoubleAttr(out, MIN_VALUE_TAG, rowProps.getHeight());
        }
        writeEmpty(out, indent + 1);

        // Each optional child is written only when its key is set, so an unset property leaves its
        // element out and the reader keeps the row's current value.
        if (rowProps.isSet(Integer.valueOf(268894211))) {
            // write split
            writeText(out, indent + 1, CROSS_PAGE_TAG);
            writeStringAttr(out, "uof:locID", CROSS_PAGE_LOC_ID);
            writeStringAttr(out, "uof:attrList", "值");
            writeBooleanAttr(out, "字:值", rowProps.getFillMode());
            writeEmpty(out, indent + 1);
        }

        if (rowProps.isSet(Integer.valueOf(268894212))) {
            // write header row
            writeText(out, indent + 1, HEADER_ROW_TAG);
            writeStringAttr(out, "uof:locID", HEADER_ROW_LOC_ID);
            writeStringAttr(out, "uof:attrList", "值");
            writeBooleanAttr(out, "字:值", rowProps.isHeaderRepeat());
            writeEmpty(out, indent + 1);
        }

        if (rowProps.isSet(Integer.valueOf(268894214))) {
            writeText(out, indent + 1, DISPLAY_MODE_TAG);
            writeStringAttr(out, "uof:locID", DISPLAY_MODE_LOC_ID);
            writeAttr(out, String.valueOf(rowProps.getCellSpacing()));
            writeEmpty(out, indent + 1);
        }

        writeEmpty(out, indent);
    }

    @Override
    public void startElement(String namespaceURI,
            String localName, String qName,
            Attributes atts) {
        super.setRecording(false);

        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'"
                        + getElementName() + "'");
            }
        } else if ("字:高度".equalsIgnoreCase(qName)) {
            // A fixed value below 1.5 is raised to 1.5; for example, a fixed value of 0.8 is
            // stored as height 1.5 with fixed height on. Minimum values are stored unchanged.
            String fixedWidth = atts.getValue(FIXED_VALUE_TAG);
            if (fixedWidth != null) {
                rowProps.setFixedHeight(true);
                // Text that is not a number makes Float.valueOf throw NumberFormatException out of
                // startElement.
                float f = Float.valueOf(fixedWidth).floatValue();
                if (f < 1.5f) {
                    f = 1.5f;
                }
                rowProps.setHeight(f);
            }
            // If both attributes are present, the minimum is read second, so it wins and leaves
            // fixed height off.
            String minWidth = atts.getValue(MIN_VALUE_TAG);
            if (minWidth != null) {
                rowProps.setFixedHeight(false);
                rowProps.setHeight(Float.valueOf(minWidth).floatValue());
            }
        }

        if (CROSS_PAGE_TAG.equalsIgnoreCase(qName)) {
            // This check is separate from the height branch; a missing value attribute reads as
            // false.
            String b = atts.getValue("字:值");
            rowProps.setSplitAllowed(Boolean.valueOf(b).booleanValue());
        }
        // The header row takes its value from its attribute, as the writer writes it; the display
        // mode takes it from element text, so recording is on until endElement.
        if (HEADER_ROW_TAG.equalsIgnoreCase(qName)) {
            rowProps.setHeaderRepeat(Boolean.valueOf(atts.getValue("字:值")).booleanValue());
        } else if (DISPLAY_MODE_TAG.equals(qName)) {
            super.setRecording(true);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        super.endElement(uri, localName, qName);
        if (DISPLAY_MODE_TAG.equals(qName)) {
            // The recorded text must be a decimal integer, or Integer.valueOf throws
            // NumberFormatException.
            rowProps.setCellSpacing(Integer.valueOf(getText()).intValue());
        }
    }
}
