/*
 * Turns the flat sentence list produced from plain text into paragraphs, and writes paragraphs
 * back out sentence by sentence. Reading fills the shared list with sentences, then takes them
 * from the front, gathering each into the current Paragraph2. A sentence ending in a carriage
 * return closes the paragraph, which is appended to the tail of the same list. Writing needs the
 * constructor that takes a Paragraph2.
 */
package ralleza.office.io.wp.plaintext;

import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class BlockListIO {
    private Paragraph2 group;
    private List blocks = new ArrayList();

    public BlockListIO(List blocks) {
        this.blocks = blocks;
    }

    public BlockListIO(Paragraph2 group) {
        this.group = group;
    }

    public void read(InputStreamReader in) {
        this.group = new Paragraph2();
        this.group.truncate(0);
        Sentence block = new Sentence();
        new BlockIO(block, blocks).read(in);
        // moves the leading sentences into groups, each closed by a carriage return
        int index = 0;
        // The index stays at 0 because each handled sentence is removed; the loop stops at the
        // first entry that is not a sentence, adding any partly filled group before it returns.
        while (index < blocks.size()) {
            if (blocks.get(index) instanceof Sentence) {
                if (!(blocks.get(index) instanceof Sentence))
                {

                } else {
                    if (((Sentence) blocks.get(index)).getLastChild() instanceof CarriageReturn) {
                        group.appendNode((PageSection) blocks.get(index));
                        blocks.remove(index);
                        blocks.add(group);
                        group = new Paragraph2();
                        group.truncate(0);
                    } else {
                        group.appendNode((PageSection) blocks.get(index));
                        blocks.remove(index);
                    }

                }
            } else {
                if (group.getChildCount() > 0) {
                    blocks.add(group);
                }
                return;
            }
        }
        // A group whose last sentence had no carriage return is still kept as a paragraph.
        if (group.getChildCount() > 0) {
            blocks.add(group);
        }
    }

    public void write(Writer out) throws IOException {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the group is cast to Sentence, so the paragraph must contain only
            // sentences.
            Sentence block = (Sentence) group.getChild(i);
            new BlockIO(block).write(out);
        }

    }
}
