package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class RadioWriter extends HtmlElementWriter implements HtmlWriter {

    /**
     * Creates a writer for the given radio button.
     * @param element The RadioGroup object.
     */
    public RadioWriter(RadioGroup element) {
        super(element);
    }

    /**
     * Writes the radio button as an input tag followed by its text.
     * @param sw the target writer
     * @param level the indentation level
     * @exception java.io.IOException
     */
    @Override
    public void write(Writer sw, int level) throws IOException {
        if ((this.element == null) || (this.element.getType() != 5)) {
            return;
        }
        super.writeIndent(sw, level);
        sw.write("<input type='radio' ");
        super.writeId(sw);
        super.writeName(sw);
        super.writeClassAttr(sw);
        StringBuffer styleBuff = new StringBuffer();
        super.appendStyles(styleBuff);
        if (styleBuff.length() > 1) {
            sw.write("style='" + styleBuff.toString() + "' ");
        }

        if (((RadioGroup) this.element).getRadioProperties().isChecked()) {
            sw.write("checked='true' ");
        }
        super.writeValue(sw);
        super.writeEventHandlers(sw);
        sw.write("/>");
        sw.write(this.element.newWrapper().getText());
        super.writeNewline(sw);
    }
}
