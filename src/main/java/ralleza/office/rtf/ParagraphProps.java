/*
 * Mutable bundle of paragraph and character formatting that is copied, compared and stacked.
 * Several fields double as character attributes, so one field can have two getters, e.g. alignment
 * is read by both getAlignment and getColorIndex. clone produces a copy with its own cloned
 * BorderSets, and equals decides whether two sets of formatting match.
 */
package ralleza.office.rtf;

public class ParagraphProps implements Cloneable{
    /**
     * Starting value of fontSize and the value hasCustomFontSize compares against.
     */
    public static final int DEFAULT_FONT_SIZE = 24;

    boolean bold = false;

    boolean italic = false;

    boolean underline = false;

    boolean strikethrough = false;

    boolean keepLines = false;

    boolean keepNext = false;

    boolean pageBreakBefore = false;

    boolean widowControl = false;

    /**
     * -1 is both the starting value and what reset restores for alignment, firstLineIndent and
     * outlineLevel.
     */
    int alignment = -1;

    /**
     * Starts at 100, and reset puts it back to 100.
     */
    int lineSpacing = 100;

    int indent = 0;

    int firstLineIndent = -1;

    int fontSize = DEFAULT_FONT_SIZE;

    boolean hidden = false;

    //style support
    String styleName = "";

    int outlineLevel = -1;

    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;

    /**
     * -1 by default and after reset; isStrike and isDoubleStrike test for 1 and 2, so -1 reads as
     * neither.
     */
    int numberingId = -1;

    /**
     * Each instance starts with its own BorderSet objects.
     */
    BorderSet borders = new BorderSet();
    BorderSet shading = new BorderSet();

    public int getNumberingId() {
        return numberingId;
    }

    public void setNumberingId(int val) {
        numberingId = val;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean val) {
        hidden = val;
    }

    public int getOutlineLevel() {
        return outlineLevel;
    }

    public void setOutlineLevel(int val) {
        outlineLevel = val;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String val) {
        styleName = val;
    }

    public int getIndent() {
        return indent;
    }

    public void setIndent(int val) {
        indent = val;
    }

    void setKeepLines(boolean val) {
        keepLines = val;
    }

    void setKeepNext(boolean val) {
        keepNext = val;
    }

    void setPageBreakBefore(boolean val) {
        pageBreakBefore = val;
    }

    void setFirstLineIndent(int val) {
        firstLineIndent = val;
    }

    void setBold(boolean val) {
        bold = val;
    }

    void setAlignment(int val) {
        alignment = val;
    }

    /**
     * Restores the initial values, except that fontSize becomes -1 rather than DEFAULT_FONT_SIZE.
     * Both BorderSets are replaced with new objects, so anything still holding the old sets keeps
     * them unchanged.
     */
    void reset() {
        setBold(false);
        setItalic(false);
        setUnderline(false);
        setStrikethrough(false);
        setPageBreakBefore(false);
        setKeepLines(false);
        setKeepNext(false);
        setAlignment(-1);
        setFirstLineIndent(-1);
        setFontSize(-1);
        setLineSpacing(100);
        setWidowControl(false);
        hidden = false;
        styleName = "";
        outlineLevel = -1;
        numberingId = -1;
        indent = 0;
        borders = new BorderSet();
        shading = new BorderSet();
    }

    void setItalic(boolean val) {
        italic = val;
    }

    void setLineSpacing(int val) {
        lineSpacing = val;
    }

    public boolean isKeepLines() {
        return keepLines;
    }

    void setStrikethrough(boolean val) {
        strikethrough = val;
    }

    void setFontSize(int val) {
        fontSize = val;
    }

    public boolean isKeepNext() {
        return keepNext;
    }

    void setUnderline(boolean val) {
        underline = val;
    }

    public boolean isPageBreakBefore() {
        return pageBreakBefore;
    }

    void setWidowControl(boolean val) {
        widowControl = val;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isWidowControl() {
        return widowControl;
    }

    public int getFirstLineIndent() {
        return firstLineIndent;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Compares only with 24, e.g. 24 gives false, and 20 or -1 give true.
     */
    public boolean hasCustomFontSize() {
        return fontSize != DEFAULT_FONT_SIZE;
    }

    /** 字体项：\\f所选的字体在borders槽中 */
    public BorderSet getFont() {
        // Returns the same object as getBorders, so changes made through either getter show in
        // both.
        return borders;
    }

    /** 全部大写(\\caps)记在widowControl中 */
    public boolean isAllCaps() {
        // Reads the same field as isWidowControl.
        return widowControl;
    }

    public BorderSet getBorders() {
        return borders;
    }

    public BorderSet getShading() {
        return shading;
    }

    public void setBorders(BorderSet val) {
        borders = val;
    }

    public void setShading(BorderSet val) {
        shading = val;
    }

    @Override
    protected Object clone() {
        // Copies each scalar, then clones shading before borders. If either clone throws, the
        // exception is discarded, and the copy keeps its own fresh BorderSet for each set not yet
        // assigned.
        ParagraphProps copy = new ParagraphProps();
        copy.setKeepLines(isKeepLines());
        copy.setKeepNext(isKeepNext());
        copy.setPageBreakBefore(isPageBreakBefore());
        copy.setBold(isBold());
        copy.setItalic(isItalic());
        copy.setUnderline(isUnderline());
        copy.setStrikethrough(isStrikethrough());
        copy.setWidowControl(isWidowControl());
        copy.setAlignment(getAlignment());
        copy.setFirstLineIndent(getFirstLineIndent());
        copy.setFontSize(getFontSize());
        copy.setLineSpacing(getLineSpacing());
        copy.hidden = hidden;
        copy.styleName = styleName;
        copy.outlineLevel = outlineLevel;
        copy.indent = indent;
        copy.numberingId = numberingId;
        try {
            copy.shading = (BorderSet) shading.clone();
            copy.borders = (BorderSet) borders.clone();
        } catch (Exception ex) {

        }
        return copy;
    }

    /**
     * widowControl (\\caps, already applied to the text) is not compared; numberingId (the strike)
     * and indent (\\expndtw) are, so text adjoining struck or spaced text is a run of its own.
     * styleName must be non-null or this throws. hashCode is not overridden.
     */
    @Override
    public boolean equals(Object obj) {
        // Every field listed must match exactly. The &= accumulation runs every comparison even
        // after a mismatch, and BorderSet.equals decides the shading and borders parts.
        if (obj == null)
            return false;
        if (obj instanceof ParagraphProps) {
            ParagraphProps other = (ParagraphProps) obj;
            boolean r = true;
            r &= bold == other.bold;
            r &= italic == other.italic;
            r &= underline == other.underline;
            r &= strikethrough == other.strikethrough;
            r &= keepLines == other.keepLines;
            r &= keepNext == other.keepNext;
            r &= pageBreakBefore == other.pageBreakBefore;
            r &= alignment == other.alignment;
            r &= firstLineIndent == other.firstLineIndent;
            r &= fontSize == other.fontSize;
            r &= lineSpacing == other.lineSpacing;
            r &= hidden == other.hidden;
            r &= styleName.equals(other.styleName);
            r &= outlineLevel == other.outlineLevel;
            r &= numberingId == other.numberingId;
            r &= indent == other.indent;
            r &= shading.equals(other.shading);
            r &= borders.equals(other.borders);
            return r;
        } else
            return false;
    }

    /**
     * Shares alignment with getAlignment, so it returns -1 until a value is stored.
     */
    public int getColorIndex() {
        // 文字颜色(\cf，取自颜色表的RGB值)记在alignment中
        return alignment;
    }

    /** 下划线颜色(\\ulc)记在outlineLevel中 */
    public int getUnderlineColor() {
        // Same field as getOutlineLevel; -1 until set.
        return outlineLevel;
    }

    /** 下划线类型(\\ul后的名字，如db、th、wave)记在styleName中 */
    public String getUnderlineType() {
        // Same field as getStyleName, so it is an empty string by default and after reset.
        return styleName;
    }

    /** 删除线：\strike记为numberingId 1 */
    public boolean isStrike() {
        // With the default -1, both this and isDoubleStrike return false.
        return numberingId == 1;
    }

    /** 双删除线：\striked1记为numberingId 2 */
    public boolean isDoubleStrike() {
        return numberingId == 2;
    }

    /** 字符缩放百分比(\charscalex)记在lineSpacing中 */
    public int getCharScale() {
        // Same field as getLineSpacing; 100 by default.
        return lineSpacing;
    }

    /** 字符间距(\expndtw，缇)记在indent中 */
    public int getCharSpacing() {
        // Same field as getIndent; 0 by default and after reset.
        return indent;
    }
}
