/*
 * Writes a hyperlink text box as an a tag for a non-null element of type 17. Id, class, style and
 * event handlers come from inherited helpers. They are followed by an escaped href taken from the
 * address and a target name mapped through ValueCodec. The element's text and the closing tag come
 * next, on the same line.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class LinkWriter extends HtmlElementWriter implements HtmlWriter {

    /**
     * Creates a writer for the given hyperlink.
     * @param element The HyperlinkTextBox object.
     */
    public LinkWriter(HyperlinkTextBox element) {
        super(element);
    }

    /**
     * Writes the hyperlink as an a tag.
     * @param sw the target writer
     * @param level the indentation level
     * @exception java.io.IOException
     */
    @Override
    public void write(Writer sw, int level) throws IOException {
        if ((this.element == null) || (this.element.getType() != 17)) {
            return;
        }
        HyperlinkTextBox ela = (HyperlinkTextBox) this.element;
        super.writeIndent(sw, level);
        sw.write("<a ");
        super.writeId(sw);
        super.writeClassAttr(sw);
        super.writeStyleAttr(sw);
        super.writeEventHandlers(sw);
        // An address shorter than two characters counts as absent, so no href is written.
        if ((ela.getTextProperties().getAddress() != null)
                && (ela.getTextProperties().getAddress().length() > 1)) {
            sw.write("href='" + escapeAttribute(ela.getTextProperties().getAddress()) + "' ");
        }

        // The target code is mapped to a name, and a null result or one shorter than two
        // characters writes no target attribute.
        String target = ValueCodec.toTarget(ela.getTextProperties().getTarget());
        if ((target != null) && (target.length() > 1)) {
            sw.write("target='" + target + "' ");
        }
        sw.write(">");
        sw.write(this.element.newWrapper().getText());
        sw.write("</a>");
        super.writeNewline(sw);
    }

    /**
     * Entity-escapes &, <, >, " and ' for the single-quoted href; for example a?x=1&y=2 becomes
     * a?x=1&amp;y=2.
     */
    private static String escapeAttribute(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
