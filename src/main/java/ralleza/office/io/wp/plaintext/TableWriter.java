/*
 * Gives ParagraphIO a writeTo call for each table node it meets in a section.
 */
package ralleza.office.io.wp.plaintext;

import ralleza.office.dom.field.Table;

import java.io.Writer;

public class TableWriter {

    public TableWriter(Table table) {
    }

    public void writeTo(Writer out) {
    }
}
