/*
 * Connects a TextDocument to plain text section by section. Reading puts the whole text into the
 * first section through a ParagraphIO, and writing runs a ParagraphIO over each section in order.
 */
package ralleza.office.io.wp.plaintext;

import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

public class DocumentIO {
    private TextDocument body = null;

    public DocumentIO(TextDocument body) {
        this.body = body;
    }

    public String getText() {
        return null;
    }

    // reads the text into the first section, creating it when missing
    public void readFrom(InputStreamReader in) {
        if (body.getChildCount() == 0) {
            body.addSection(new Section());
        }
        // Any later sections keep their content; only this one is replaced.
        Section section = body.getSection(0);
        ParagraphIO reader = new ParagraphIO(section);
        reader.read(in);
    }

    public void writeTo(Writer out) throws IOException {
        for (int i = 0; i < body.getChildCount(); i++) {
            Section section = body.getSection(i);
            ParagraphIO reader = new ParagraphIO(section);
            reader.write(out);
        }
    }

}
