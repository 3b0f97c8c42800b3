/*
 * Reads and writes a glyph transform element held in a PageIndex. The start tag's attributes set
 * the start index, the character count, an expected glyph count and the adjustment extras. The
 * element's text holds the glyph values, which endElement splits into integers. writeIndent writes
 * the same attributes, leaving out the character and glyph counts when they equal 1, and joins
 * extras and values with commas. Each start tag creates a new transform, read afterwards through
 * getTransform, while setTransform supplies the object to write.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.PageIndex;
import ralleza.util.FloatTool;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <p>Title: 字形变换（版:字形变换）</p>
 */
public class GlyphTransformHandler
    extends ralleza.office.io.XmlNodeHandler implements ElementAttrs
{

    // 常量定义
    public static final String TAG_GLYPH_TRANSFORM = "版:\u5b57\u5f62\u53d8\u6362";

    public static final String LOC_ID_GLYPH_TRANSFORM = "f0061";

    public static final String ATTR_LIST_GLYPH =
        "\u8d77\u59cb\u4f4d\u7f6e \u5b57\u7b26\u6570 \u5b57\u5f62\u6570 \u8c03\u6574\u4f4d\u7f6e"; // 起始位置 字符数 字形数 调整位置
    public static final String TAG_START_POS = "版:\u8d77\u59cb\u4f4d\u7f6e";

    public static final String TAG_CHAR_COUNT = "版:\u5b57\u7b26\u6570";

    public static final String TAG_GLYPH_COUNT = "版:\u5b57\u5f62\u6570";

    public static final String TAG_ADJUST_POS = "版:\u8c03\u6574\u4f4d\u7f6e";

    /**字形变换*/
    private ralleza.office.dom.model.PageIndex     transform;

    /**字形数,在读取字形值后分配*/
    private int glyphCount = -1;

    public GlyphTransformHandler(PageIndex    transform)
    {
      super();
    }



    public PageIndex getTransform()
    {
        return transform;
    }

    public void setTransform(PageIndex transform)
    {
        this.transform = transform;
    }

    /**
     *
     * @param uri String
     * @param localName String
     * @param qName String
     * @param attributes Attributes
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes)
    {

        if (isIndent())
        {
            System.out.println("开始解析字形变换");
        }

        // Only the handler's own element is parsed, although every start tag prints when indent is
        // on.
        if (this.getElementName().equals(qName))
        {
            // A fresh PageIndex replaces any earlier one, and glyphCount returns to -1, which
            // means no count was given.
            transform = new PageIndex();
            glyphCount = -1;

            String index = attributes.getValue(TAG_START_POS); //起始位置(LONG)

            if (index != null)
            {
                // Index and count values that are not integers throw NumberFormatException.
                transform.setIndex(Integer.valueOf(index).intValue());
            }

            String step = attributes.getValue(TAG_CHAR_COUNT); //字符数(LONG)

            if (step != null)
            {
                transform.setStep(Integer.valueOf(step).intValue());
            }

            String count = attributes.getValue(TAG_GLYPH_COUNT); //字形数(LONG)

            if (count != null)
            {
                glyphCount = Integer.valueOf(count).intValue();
            }

            String extra = attributes.getValue(TAG_ADJUST_POS); //调整位置(Extras)

            if (extra != null)
            {
                // Extras are groups separated by commas, and each group is parsed by
                // FloatTool.parseArray with a space separator. For example, "1 2,3" splits into "1
                // 2" and "3".
                String[] adjust = extra.split(",");
                List list = new ArrayList(1);

                for (int i = 0; i < adjust.length; i++)
                {
                    list.add(FloatTool.parseArray(adjust[i], " "));
                }

                transform.setExtras(list);
            }

            // Recording starts at the handler's own tag, so its text content becomes the glyph
            // values.
            this.setRecording(true);
        }
    }

    /**
     *
     *
     * @param uri String
     * @param localName String
     * @param qName String
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    {
        if (this.getElementName().equals(qName))
        {
            String text = this.getText();
            String[] values = null;

            if (text == null || text.trim().length() == 0)
            {
                values = new String[0];
            }
            else if (text.indexOf(",") > 0)
            {
                values = text.split(",");
            }
            else
            {
                values = text.split(" ");
            }

            List list = new ArrayList(values.length);

            for (int i = 0; i < values.length; i++)
            {
                // Empty or non-integer pieces throw NumberFormatException; empty or blank text
                // yields no pieces.
                list.add(Integer.valueOf(values[i]));
            }

            // The allocation size is the smaller of the declared glyph count and the number of
            // values read. A declared count of 2 with text "7,8,9" allocates 2, while the full
            // list of 3 is still passed to setValues. When no count was given, nothing is
            // allocated.
            if (glyphCount >= 0)
            {
                transform.allocateValues(Math.min(glyphCount, values.length));
            }

            transform.setValues(list);
        }

        super.endElement(uri, localName, qName);
    }

    @Override
    public void writeIndent(Writer out, int indent)
    {
        writeText(out, indent, TAG_GLYPH_TRANSFORM);
        writeStringAttr(out, "uof:locID", LOC_ID_GLYPH_TRANSFORM);
        writeStringAttr(out, "uof:attrList", ATTR_LIST_GLYPH);

        // The start index is always written.
        writeIntAttr(out, TAG_START_POS, transform.getIndex());

        if (transform.getStep() != 1)
        {
            writeIntAttr(out, TAG_CHAR_COUNT, transform.getStep());
        }

        // The glyph count written is the number of values, not the count that was read.
        if (transform.valueCount() != 1)
        {
            writeIntAttr(out, TAG_GLYPH_COUNT, transform.valueCount());
        }

        List list = transform.getExtras();

        // One buffer is reused: it is emptied after the extras so the values can be built in it.
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < list.size(); i++)
        {
            // Each extras entry must be a float array. Groups are joined with commas, the same
            // separator the reader splits on.
            buf.append(StringTool.floatArrayToStr( (float[]) list.get(i)));

            if (i < list.size() - 1)
            {
                buf.append(",");
            }
        }

        // The adjustment attribute is written even when there are no extras, as an empty string.
        writeStringAttr(out, TAG_ADJUST_POS, buf.toString());
        buf.delete(0, buf.length());

        list = transform.getValues2();

        for (int i = 0; i < list.size(); i++)
        {
            buf.append(list.get(i));

            if (i < list.size() - 1)
            {
                buf.append(",");
            }
        }

        // Values are comma-joined as text content, so 7, 8 and 9 become "7,8,9", which the reader
        // splits back on commas.
        writeAttr(out,buf.toString());

        writeEndTag(out, indent);
    }
}
