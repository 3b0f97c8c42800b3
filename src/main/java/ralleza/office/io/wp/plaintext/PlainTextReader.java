/*
 * Reads a character stream in chunks of 1024 chars and appends sentences to a list owned by the
 * caller. Each line's text becomes a sentence holding one TextString, and each line break becomes
 * its own sentence holding one CarriageReturn. '\r' and every other character below space are
 * dropped, so CRLF and LF input give the same result.
 */
package ralleza.office.io.wp.plaintext;

import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits plain text into sentences, adding a carriage-return sentence after
 * each line.
 */
public class PlainTextReader {
    private List paragraphs = new ArrayList();

    public PlainTextReader(List blockList) {
        this.paragraphs = blockList;
    }

    public void read(InputStreamReader content) {
        Sentence paragraph = new Sentence();
        paragraph.createRange().setFallbackEnabled(false);
        char buf[] = new char[1024];
        try {
            int len = 0;
            StringBuffer txt = new StringBuffer();
            do {
                // read returns -1 at the end of the stream; the inner loop then runs zero times
                // and the do-while exits.
                len = content.read(buf);
                for (int i = 0; i < len; i++) {
                    if (buf[i] == '\n') {
                        // Example: input "ab\n\n" adds [ab], then [CR], then [CR]; the empty
                        // second line yields only its carriage-return sentence.
                        if (txt.length() > 0) {
                            TextString charNode = new TextString();
                            charNode.setText(txt.toString());
                            if (paragraph.getLastChild() instanceof CarriageReturn) {
                                paragraph = new Sentence();
                            }
                            paragraph.addNode(charNode);
                            paragraphs.add(paragraph);
                        } else {
                            if (paragraph.getChildCount() > 0
                                    && !(paragraph.getLastChild() instanceof CarriageReturn)) {
                                paragraphs.add(paragraph);
                            }
                        }
                        paragraph = new Sentence();
                        paragraph.addNode(new CarriageReturn());
                        paragraphs.add(paragraph);
                        txt.delete(0, txt.length());
                    } else if (buf[i] == '\r') {
                        // carriage returns are skipped
                    } else {
                        // Characters below space, such as tab, are dropped rather than kept in the
                        // text.
                        if (buf[i] >= ' ') {
                            txt.append(buf[i]);
                        }
                    }
                }

            } while (len != -1);

            // Text after the last line break still gets a sentence and a closing carriage return,
            // so input "ab" gives the same [ab], [CR] as "ab\n".
            if (txt.length() > 0) {
                TextString charNode = new TextString();
                charNode.setText(txt.toString());
                Sentence p2 = new Sentence();
                p2.addNode(charNode);
                paragraphs.add(p2);

                paragraph = new Sentence();
                paragraph.addNode(new CarriageReturn());
                paragraphs.add(paragraph);
                txt.delete(0, txt.length());
            }
            // The starting sentence is added here only when the input produced no text and no line
            // break; otherwise the current sentence already ends with a carriage return that has
            // been added.
            if (!(paragraph.getLastChild() instanceof CarriageReturn)) {
                paragraphs.add(paragraph);
            }
        } catch (IOException ex) {
            // An I/O error is printed and reading stops, leaving the sentences added so far in the
            // list.
            ex.printStackTrace();
        }
    }
}
