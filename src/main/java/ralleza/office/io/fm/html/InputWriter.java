/*
 * Writes a label cell as one input tag for a non-null element of type 2. The type is hidden when
 * the cell is not visible, otherwise password when flagged, otherwise text. Non-empty text becomes
 * an escaped value, and readonly is added when flagged. When the formatter supplies a script, an
 * onblur handler passes it as a string argument to sameControlOnBlurFun.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.LabelCell;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class InputWriter extends HtmlElementWriter implements HtmlWriter {

    public InputWriter(LabelCell element) {
        super(element);
    }

    @Override
    public void write(Writer writer, int level) throws IOException {
        if ((this.element == null)
                || (this.element.getType() != 2)) {
            return;
        }
        super.writeIndent(writer, level);
        writer.write("<input ");
        // Visibility is checked first, so a cell that is both invisible and a password field is
        // written as hidden.
        if (((LabelCell) this.element).getAttributes3()
                .isVisible() == false) {
            writer.write("type='hidden' ");
        } else if (((LabelCell) this.element)
                .getAttributes3().isPassword() == true) {
            writer.write("type='password' ");
        } else {
            writer.write("type='text' ");
        }
        super.writeId(writer);
        super.writeName(writer);
        super.writeClassAttr(writer);
        super.writeStyleAttr(writer);
        // any text is written, a single character too
        if ((this.element.newWrapper().getText() != null)
                && (this.element.newWrapper().getText().length() > 0)) {
            writer.write("value='" + escapeAttribute(this.element.newWrapper().getText())
                + "' ");
        }
        // readonly is written as a bare attribute with no value.
        if (((LabelCell) this.element)
                .getAttributes3().isReadOnly() == true) {
            writer.write("readonly ");
        }
        super.writeEventHandlers(writer);
        // A script shorter than two characters adds no onblur handler.
        String jsCode=this.element.newFormatter().getJsCode();
        if (jsCode!=null && jsCode.length()>1){
            // The script is escaped for a double-quoted JavaScript string first, then for the
            // attribute. For example, alert("x") becomes alert(\"x\") and then
            // alert(\&quot;x\&quot;). The browser decodes the attribute back to alert(\"x\")
            // before it runs the handler.
            writer.write("onblur='sameControlOnBlurFun(this,\""+escapeAttribute(escapeJsString(jsCode))+"\")'");
        }
        writer.write("/>");
        super.writeNewline(writer);
    }

    /**
     * Entity-escapes &, <, >, " and ' so the value cannot close the single-quoted attribute it is
     * placed in.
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
     * Backslash-escapes quotes, backslashes and line breaks so the value stays one string literal;
     * for example a line break becomes the two characters \n.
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
