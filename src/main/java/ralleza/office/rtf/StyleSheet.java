/*
 * Fixed table of 256 style slots keyed by style code, each holding a paragraph or character style,
 * and adding to an occupied slot replaces it. The constructor publishes the newest sheet through
 * the static instance, so getInstance returns the last sheet built, or null before any.
 */
package ralleza.office.rtf;

public class StyleSheet {
    private Style[] styles = new Style[256];

    static StyleSheet instance = null;

    public StyleSheet() {
        instance = this;
    }

    /**
     * Codes outside 0..255 are reported on standard output and dropped.
     */
    public void addParagraphStyle(int index, String name, ParagraphProps props) {
        if (index < 0 || index > 255)
            System.out.println("illegal paragraph style code : " + index + " : "
                    + name);
        else
            styles[index] = new ParagraphStyle(this, index, name, props);
    }

    public void addCharacterStyle(int index, String name, ParagraphProps props) {
        if (index < 0 || index > 255)
            System.out.println("illegal character style code : " + index);
        else
            styles[index] = new CharacterStyle(this, index, name, props);
    }

    /**
     * Only negative codes are checked here; codes above 255 throw ArrayIndexOutOfBoundsException,
     * so callers must keep to 0..255.
     */
    public String getStyleName(int index) {
        if (index < 0)
            return null;
        Style s = styles[index];
        return s != null ? s.getName() : null;
    }

    public boolean isParagraphStyle(int index) {
        if (index < 0)
            return false;
        Style s = styles[index];
        return s != null ? s instanceof ParagraphStyle : false;
    }

    public boolean isCharacterStyle(int index) {
        if (index < 0)
            return false;
        Style s = styles[index];
        return s != null ? s instanceof CharacterStyle : false;
    }

    /**
     * A missing style or a negative code yields a new default ParagraphProps rather than null; a
     * stored style returns its own props object.
     */
    public ParagraphProps getStyleProperties(int index) {
        if (index < 0)
            return new ParagraphProps();
        Style s = styles[index];
        return s != null ? s.getProperties() : new ParagraphProps();
    }

    public static StyleSheet getInstance() {
        return instance;
    }
}
