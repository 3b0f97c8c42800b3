/*
 * Reads and writes the multi-line text box form control. On its own start element, startElement
 * creates and registers a SymbolCell if none was given. It then parses the row count as an integer
 * and the multi-line and auto-wrap flags as booleans into the cell's TextAreaCell. writeEnd writes
 * back each of these three values only if its key is present. The textBox field links parsing and
 * writing, so it must be set before writeEnd runs.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.TextAreaCell;

import java.io.Writer;

import org.xml.sax.Attributes;

public class MultiLineTextField
    extends FormControlElement
{
    /**
     * textBox may be null for a new control; startElement then builds one and adds it to
     * parentDoc.
     */
    public MultiLineTextField(PanelControl parentDoc, SymbolCell textBox)
    {
        super(textBox);
        this.textBox = textBox;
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

            if (this.textBox == null)
            {
                this.textBox = new SymbolCell();
                this.parentDoc.addElement(textBox);
                // Repoints the inherited control field, since the base class was constructed with
                // a null cell.
                control = this.textBox;
            }

            TextAreaCell ta = this.textBox.getAttributes4();
            String rowCount = atts.getValue(ROWS);
            if (rowCount != null)
            {
                // "5" becomes 5; text that is not a number throws NumberFormatException.
                ta.setRowCount(Integer.valueOf(rowCount).intValue());
            }

            String multiline = atts.getValue(MULTI_LINE);
            if (multiline != null)
            {
                // Boolean.valueOf yields true only for "true" in any letter case; "1" or "yes"
                // becomes false.
                ta.setMultiLine(Boolean.valueOf(multiline).booleanValue());
            }

            String autoNew = atts.getValue(AUTO_WRAP);
            if (autoNew != null)
            {
                ta.setAutoNewLine(Boolean.valueOf(autoNew).booleanValue());
            }
        }

        // Called for every element, matching or not, so the base handler sees nested content as
        // well.
        super.startElement(uri, localName, qName, atts);
    }

    @Override
    public void writeIndent(Writer out, int depth)
    {
        writeText(out, depth, ELEMENT_NAME);
        writeStringAttr(out, "uof:locID", LOC_ID10);
        writeStringAttr(out, "uof:attrList", ATTR_LIST);
        super.writeIndent(out, depth);
        writeEmpty(out, depth);
    }

    @Override
    public void writeEnd(Writer out)
    {
        TextAreaCell ta = this.textBox.getAttributes4();

        // The key is boxed with Integer.valueOf before the lookup, and the attribute is skipped
        // when the key is absent.
        if (ta.containsKey(Integer.valueOf(0x3020005E)))
        {
            boolean multiLine = ta.isMultiLine();
            writeBooleanAttr(out, MULTI_LINE, multiLine);
        }

        if (ta.containsKey(Integer.valueOf(0x3020005F)))
        {
            int rowCount = ta.getRowCount();
            // The row count goes through the long attribute writer, so 5 is output as "5".
            writeLongAttr(out, ROWS, rowCount);
        }

        if (ta.containsKey(Integer.valueOf(0x30200060)))
        {
            boolean autoNew = ta.getFillMode();
            writeBooleanAttr(out, AUTO_WRAP, autoNew);
        }
    }

    private SymbolCell textBox;
    private PanelControl parentDoc;

    public static final String ELEMENT_NAME = "表单:多行文本框";
    public static final String LOC_ID10 = "m0001";
    public static final String ATTR_LIST = "属性";
    public static final String DISPLAY_LENGTH = "表单:显示长度";
    public static final String READ_ONLY = "表单:是否只读";
    public static final String AUTO_WRAP = "表单:是否自动换行";
    public static final String MULTI_LINE = "表单:多行";
    public static final String ROWS = "表单:行数";

}
