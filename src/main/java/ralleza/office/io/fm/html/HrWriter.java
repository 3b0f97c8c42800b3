package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class HrWriter extends HtmlElementWriter implements HtmlWriter {

    /**
     * Creates a writer for the given line.
     * @param element The LineShape object.
     */
    public HrWriter(LineShape element) {
        super(element);
    }

    /**
     * Writes the line as an hr tag.
     * @param sw the target writer
     * @param level the indentation level
     * @exception java.io.IOException
     */
    @Override
    public void write(Writer sw, int level) throws IOException {
        if ((this.element == null) || (this.element.getType() != 11)) {
            return;
        }
        super.writeIndent(sw, level);
        sw.write("<hr ");
        super.writeId(sw);
        super.writeClassAttr(sw);
        super.writeStyleAttr(sw);
        String align = ValueCodec.toAlign(((LineShape) this.element).getAlignProperties()
                .getAlign());
        if ((align != null) && (align.length() > 1)) {
            sw.write("align='" + align + "' ");
        }
        sw.write("size='" + ((LineShape) this.element).getAlignProperties().getFillMode() + "' ");
        sw.write("/>");
        super.writeNewline(sw);
    }
}
