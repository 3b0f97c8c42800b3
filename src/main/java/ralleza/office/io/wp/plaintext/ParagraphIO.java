/*
 * Fills one Section from plain text and writes a section back. Reading clears the section, builds
 * paragraphs through BlockListIO into a local list and appends each in order. Writing sends
 * paragraphs to BlockListIO and tables to TableWriter, and skips any other kind of child.
 */
package ralleza.office.io.wp.plaintext;

import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofNode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;

public class ParagraphIO {
    Section paragraph;
    private ArrayList items = new ArrayList();

    public ParagraphIO(Section paragraph) {
        this.paragraph = paragraph;
    }

    public void read(InputStreamReader in) {
        if (paragraph.getChildCount() != 0) {
            paragraph.truncate(0);
        }
        BlockListIO writer = new BlockListIO(items);
        writer.read(in);
        for (int i = 0; i < items.size(); i++) {
            // Each item is cast to Paragraph2, so the list from BlockListIO must hold only
            // paragraphs by this point.
            paragraph.appendParagraph((Paragraph2) items.get(i));
        }
    }

    public void write(Writer out) throws IOException {
        for (int i = 0; i < paragraph.getChildCount(); i++) {
            UofNode node = paragraph.getChild(i);
            if (node instanceof Paragraph2) {
                BlockListIO writer = new BlockListIO((Paragraph2) node);
                writer.write(out);
            } else if (node instanceof Table) {
                TableWriter writer = new TableWriter((Table) node);
                writer.writeTo(out);
            }
        }
    }
}
