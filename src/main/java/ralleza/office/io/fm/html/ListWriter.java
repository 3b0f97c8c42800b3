/*
 * Writes a list box as a styled div holding list items, for a non-null element of type 6. When the
 * box has items, each one becomes an li inside an ol. When it has none, a single li shows the
 * element's own text. Every li carries the element's id and class and a list-style-type mapped
 * from the list's style code.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class ListWriter extends HtmlElementWriter implements HtmlWriter {

    /**
     * Creates a writer for the given list box.
     *
     * @param element
     *            The ListBox object.
     */
    public ListWriter(ListBox element) {
        super(element);
    }

    /**
     * Writes the list box as a div with list items.
     *
     * @param sw
     *            the target writer
     * @param level
     *            the indentation level
     * @exception java.io.IOException
     */
    @Override
    public void write(Writer sw, int level) throws IOException {
        if ((this.element == null) || (this.element.getType() != 6)) {
            return;
        }
        super.writeIndent(sw, level);
        sw.write("<div ");
        super.writeStyleAttr(sw);
        sw.write(">");
        // With no items, the element's text is used instead, as one li without an enclosing ol.
        if (((ListBox) this.element).getItems().size() > 0) {
            sw.write("<ol>");
            for (int i = 0; i < ((ListBox) this.element).getItems().size(); i++) {
                sw.write("<li ");
                // The same id and class are written on every li, so a list of three items carries
                // the id three times.
                super.writeId(sw);
                super.writeClassAttr(sw);
                String listStyle = ValueCodec.toListStyleType(((ListBox) this.element)
                        .getListProperties().getStyleCode());
                sw.write("style='list-style-type:" + listStyle + ";'>");
                // Items are cast to String, so an item of another type fails here.
                sw.write((String) ((ListBox) this.element).getItems().get(
                        i));
                sw.write("</li>");
            }
            sw.write("</ol>");
        } else {
            sw.write("<li ");
            super.writeId(sw);
            super.writeClassAttr(sw);
            String listStyle = ValueCodec.toListStyleType(((ListBox) this.element)
                    .getListProperties().getStyleCode());
            sw.write("style='list-style-type:" + listStyle + ";'>");
            sw.write(this.element.newWrapper().getText());
            sw.write("</li>");
        }
        sw.write("</div>");
        super.writeNewline(sw);
    }

}
