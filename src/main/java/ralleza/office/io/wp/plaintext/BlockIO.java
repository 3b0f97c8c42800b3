/*
 * Connects one Sentence and plain text. Reading hands the stream to a PlainTextReader that appends
 * sentences to the list held here, and writing emits the text of each child node in order. The
 * sentence passed to a constructor is used only on write.
 */
package ralleza.office.io.wp.plaintext;

import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.Sentence;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class BlockIO {
    private Sentence block;
    /**
     * Receives the sentences that read produces; the two-argument constructor lets a caller supply
     * a list it already holds.
     */
    private List lines = new ArrayList();

    public BlockIO(Sentence block) {
        this.block = block;
    }

    public BlockIO(Sentence block, List lines) {
        this.block = block;
        this.lines = lines;
    }

    public void read(InputStreamReader in) {
        PlainTextReader strReader = new PlainTextReader(lines);
        strReader.read(in);
    }

    /**
     * Each carriage return becomes CRLF, whatever the line ending was on input; so does a section
     * break, the mark of a section's last paragraph.
     */
    public void write(Writer out) throws IOException {
        String result = "";
        for (int i = 0; i < block.getChildCount(); i++) {
            String text;
            PageSection node = (PageSection) block.getChild(i);
            if (node instanceof CarriageReturn || node instanceof SectionBreak) {
                text = "\r\n";
            } else {
                text = node.getPlainText();
            }
            out.write(text);
        }
    }
}
