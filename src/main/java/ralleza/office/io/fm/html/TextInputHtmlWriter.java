/*
 * Writes a control of type 8 as a single-line text input, using HtmlElementWriter helpers for each
 * part. The tag gets an id, a name, its text as an escaped value, a class, a style with the scaled
 * width and height plus extra styles, and event handlers. Elements that are null or of another
 * type produce no output. After the self-closing tag it writes a line break, then an indent and a
 * second line break.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * 此类将日期输入控件输出成浏览器代码
 */
public class TextInputHtmlWriter extends HtmlElementWriter implements HtmlWriter {
    /**
     * 创建一个TextInputHtmlWriter实例
     * 
     * @param t
     *            日期输入控件
     */
    public TextInputHtmlWriter(CalendarCell t) {
        super(t);
    }

    /**
     * 输出HTML语句
     */
    @Override
    public void writeHtml(Writer writer, int deep) throws IOException {
        // Matches the type code 8 under which AbsoluteHtmlWriter and TableHtmlWriter create this
        // writer.
        if (element == null || (element.getType() != 8)) {
            // not valid
            return;
        }

        super.writeIndent(writer, deep);

        writer.write("<input type='text' ");
        super.writeId(writer);

        super.writeName(writer);
        // The text is escaped so a quote or angle bracket can't end the single-quoted attribute
        // early; for example, it's becomes it&#39;s.
        writer.write("value='" + escapeAttribute(String.valueOf(element.newWrapper().getText())) + "' ");

        // 3. 样式单
        super.writeClassAttr(writer);

        StringBuffer sb = new StringBuffer();
        // Size is scaled by pixelScale and rounded, so width 100 at scale 1.5 gives 150px.
        int width = Math.round(element.getWidth() * pixelScale);
        int height = Math.round(element.getHeight() * pixelScale);

        sb.append("width:" + width + "px;");
        sb.append("height:" + height + "px;");

        // 4. 附加属性
        super.appendStyles(sb);
        // Width and height are always present, so the style attribute is always written.
        if (sb.length() > 1) {
            writer.write("style='" + sb.toString() + "' ");
        }

        // 5. 事件句柄
        super.writeEventHandlers(writer);

        writer.write("/>");

        // 9.输出换行
        super.writeNewline(writer);

        super.writeIndent(writer, deep);
        super.writeNewline(writer);
    }

    /**
     * Replaces the five characters that have special meaning in HTML markup with entities and
     * copies every other character, so the result fits in a single- or double-quoted attribute.
     */
    private static String escapeAttribute(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                out.append("&amp;");
                break;
            case '<':
                out.append("&lt;");
                break;
            case '>':
                out.append("&gt;");
                break;
            case '\'':
                out.append("&#39;");
                break;
            case '"':
                out.append("&quot;");
                break;
            default:
                out.append(c);
                break;
            }
        }
        return out.toString();
    }
}
