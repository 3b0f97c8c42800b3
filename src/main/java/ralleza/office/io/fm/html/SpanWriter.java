package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.TextBox;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class SpanWriter extends HtmlElementWriter implements HtmlWriter {

    /**
     * Creates a writer for the given text box.
     * @param element The TextBox object.
     */
    public SpanWriter(TextBox element) {
        super(element);
    }

    /**
     * Writes the text box as a span tag.
     * @param sw the target writer
     * @param level the indentation level
     * @exception java.io.IOException
     */
    @Override
    public void write(Writer sw, int level) throws IOException {
        if ((this.element == null) || (this.element.getType() != 1)) {
            return;
        }
        super.writeIndent(sw, level);
        sw.write("<span ");
        super.writeId(sw);
        super.writeClassAttr(sw);
        super.writeStyleAttr(sw);
        super.writeEventHandlers(sw);
        sw.write(">");
        sw.write(this.element.newWrapper().getText());
        sw.write("</span>");
        super.writeNewline(sw);
    }
}
