package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.LabelElement;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class DivWriter extends HtmlElementWriter implements HtmlWriter {

    public String elementId = null;

    public DivWriter(LabelElement el) {
        super(el);
    }

    public DivWriter(LabelElement el, String id) {
        super(el);
        this.elementId = id;
    }

    /**
     * Writes an empty div with the configured id and closes the enclosing div.
     * @param sw the target writer
     * @param level the indentation level
     * @exception java.io.IOException
     */
    @Override
    public void write(Writer sw, int level) throws IOException {
        if ((this.element == null) || (this.element.getType() != 32)) {
            return;
        }
        super.writeNewline(sw);
        super.writeIndent(sw, level + 8);
        sw.write("<div id='" + this.elementId + "'>");
        sw.write("</div>");
        super.writeNewline(sw);
        super.writeIndent(sw, level + 7);
        sw.write("</div>");
        super.writeNewline(sw);

    }
}
