/*
 * Writes an image shape as one self-closing img tag, and does nothing for a null element or one
 * whose type is not 10. The src comes from the image path and the alt from the tooltip, both
 * escaped for a single-quoted attribute. Id, name, class, style and event handlers come from
 * inherited helpers, in that order.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.ImageShape;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class ImageWriter extends HtmlElementWriter implements HtmlWriter {

    /**
     * Creates a writer for the given image.
     * @param element The ImageShape object.
     */
    public ImageWriter(ImageShape element) {
        super(element);
    }

    /**
     * Writes the image as an img tag.
     * @param  w the target writer
     * @param  level the indentation level
     * @exception java.io.IOException
     */
    @Override
    public void write(Writer w, int level) throws IOException {
        if ((this.element == null) || (this.element.getType() != 10)) {
            return;
        }
        ImageShape el = (ImageShape) this.element;
        super.writeIndent(w, level);
        w.write("<img ");
        super.writeId(w);
        super.writeName(w);
        // A path shorter than two characters counts as missing, so blank.gif is written instead.
        if ((el.getProperties().getImagePath() != null) && (el.getProperties().getImagePath().length() > 1)) {
            w.write("src='" + escapeAttribute(el.getProperties().getImagePath()) + "' ");
        } else {
            w.write("src='blank.gif' ");
        }
        // The alt attribute is left out entirely when the tooltip is null or shorter than two
        // characters.
        if ((el.getProperties().getToolTip() != null) && (el.getProperties().getToolTip().length() > 1)) {
            w.write("alt='" + escapeAttribute(el.getProperties().getToolTip()) + "' ");
        }
        super.writeClassAttr(w);
        super.writeStyleAttr(w);
        super.writeEventHandlers(w);
        w.write("/>");
        super.writeNewline(w);
    }

    /**
     * Replaces the five characters that can end or break a quoted HTML attribute; for example a&'b
     * becomes a&amp;&#39;b. A null value throws, so callers check for null first.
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
