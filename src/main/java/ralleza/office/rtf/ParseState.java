/*
 * Working state for one RtfParser: paragraph and section lists that start empty, plus a current
 * cell format and table row, each created fresh here.
 */
package ralleza.office.rtf;

import java.util.ArrayList;
import java.util.List;

class ParseState {
    public List paragraphs;

    public List sections;

    public CellFormat currentFormat;

    public TableRowProps currentRow;

    final RtfParser owner;

    ParseState(RtfParser par) {
        owner = par;
        paragraphs = new ArrayList();
        sections = new ArrayList();
        currentFormat = new CellFormat();
        currentRow = new TableRowProps();
    }
}
