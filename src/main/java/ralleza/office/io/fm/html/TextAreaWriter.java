/*
 * Writes a symbol cell as a textarea for a non-null element of type 3. The rows come from the
 * cell's attributes and the columns are fixed at 20. Id, name, class, style and handlers follow,
 * then readonly when flagged and an optional onblur call that passes the formatter script as a
 * string. The element's text is escaped and placed between the tags.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class TextAreaWriter extends HtmlElementWriter implements HtmlWriter {

    public TextAreaWriter(SymbolCell element) {
        super(element);
    }

    @Override
    public void write(Writer writer, int level) throws IOException {
        if ((this.element == null) || (this.element.getType() != 3)) {
            return;
        }
        super.writeIndent(writer, level);
        writer.write("<textarea rows='" + ((SymbolCell) this.element)
                .getAttributes4().getRows() + "' ");
        writer.write("cols='20' ");
        super.writeId(writer);
        // Calls the override below, so the name attribute follows its display-name rule.
        this.writeName(writer);
        super.writeClassAttr(writer);
        super.writeStyleAttr(writer);
        super.writeEventHandlers(writer);
        if (((SymbolCell) this.element)
                .getAttributes4().isReadOnly() == true) {
            writer.write("readonly ");
        }
        // A script shorter than two characters writes no onblur.
        String jsCode=this.element.newFormatter().getJsCode();
        if (jsCode!=null && jsCode.length()>1){
            // The script is escaped for a JavaScript string first and for the attribute second;
            // the browser decodes the entities before it runs the handler.
            writer.write("onblur='sameControlOnBlurFun(this,\""+escapeAttribute(escapeJsString(jsCode))+"\")' ");
        }
        
        writer.write(">");
        String html=element.newWrapper().getText();
        // The text is entity-escaped, so markup in it is shown as literal text in the box. A null
        // text throws here.
        writer.write(escapeAttribute(html));
        writer.write("</textarea>");
        super.writeNewline(writer);
    }

    /**
     * Writes the name attribute only when the element has a name.
     */
    @Override
    public void writeName(Writer writer) throws IOException {
        // A display name shorter than two characters writes no name at all; when a name is
        // written, its value is the element id, not the display name.
        if ((this.element.getDisplayName() != null)
                && (this.element.getDisplayName().length() > 1)) {
            writer.write("name='" + this.element.getId() + "' ");
        }
    }

    /**
     * Entity-escapes &, <, >, " and '; for example, <b> becomes &lt;b&gt;.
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

    /**
     * Backslash-escapes quotes, backslashes, CR and LF so the script fits in one double-quoted
     * JavaScript literal.
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
