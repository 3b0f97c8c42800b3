/*
 * Parses one font-table entry from its text into a number and a name; each keeps its default (0 or
 * null) when its marker is missing.
 */
package ralleza.office.rtf;

public class FontEntry extends RtfNode {
    int fontIndex = 0;

    String fontName = null;

    FontEntry(String text) {
        // The first 7 characters are skipped. The number is the trimmed text before the first
        // "\f", and the name lies between the first pair of double quotes, e.g. a remainder `3 \f
        // "Arial"` gives 3 and Arial. Text shorter than 7 characters, or a non-numeric prefix,
        // throws.
        int offs = 7;
        String seq = text.substring(offs);

        int pos = seq.indexOf("\\f");
        if (pos != -1) {
            fontIndex = Integer.parseInt(seq.substring(0, pos).trim());
            int open = seq.indexOf("\"");
            if (open != -1) {
                int closed = seq.indexOf("\"", open + 1);
                if (closed != -1) {
                    fontName = seq.substring(open + 1, closed);
                }
            }
        }
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontIndex() {
        return fontIndex;
    }
}
