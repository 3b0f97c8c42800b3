/*
 * Holds a table cell's formatting as public mutable fields on top of StyleBase. copyFrom
 * overwrites these fields from another instance, and reset returns them to the defaults the
 * initializers set. The StyleBase getters are answered from these fields or from constants: line
 * height comes from fontSize, space width from fontScale, and the border style depends only on
 * wrapText.
 */
package ralleza.office.view.wordprocessing;

public class TableCellStyle extends StyleBase {
    /**
     * Selects which value getBorderStyle returns: 3 when true, 1 when false.
     */
    public boolean wrapText = false;

    public boolean visible = true;

    public int leftIndent = 0;

    public int rightIndent = 0;

    public int topIndent = 0;

    public int bottomIndent = 0;

    public int spacing = 0;

    public int padding = 0;

    public int borderWidth = 0;

    public int borderStyle = 0;

    public int cellSpan = 0;

    /**
     * tabStops and tabAlign start null and reset sets them back to null, so readers must handle a
     * missing array.
     */
    public int[] tabStops;

    public int[] tabAlign;

    public int lineSpacing = 0;


    public float fontSize = 0;


    public float fontScale = 0;

    /**
     * reset restores the same default of 1, so a new style and a reset style agree.
     */
    public byte alignment = 1;

    public int verticalAlign = 0;

    public boolean bold = false;
    public boolean italic = false;
    public int bottomWidth = 0;
    public int topOffset = 0;
    public int rightWidth = 0;
    public int bottomBorder = 0;
    public int leftBorder = 0;
    public boolean leftEdge = false;
    public boolean rightEdge = false;
    public boolean hasRules = false;
    public int topRule = 0;
    public boolean topRuleEnabled = false;
    public int bottomRule = 0;
    public float bottomRuleWidth = 0;
    public int leftRule = 0;
    public boolean leftRuleEnabled = false;
    public int rightRule = 0;
    public int rightRuleWidth = 0;
    public int insideTop = 0;
    public int insideLeft = 0;
    public int insideRight = 0;
    public int insideBottom = 0;

    /**
     * Copies the base-class state first, then returns early on a null source, leaving the fields
     * declared here unchanged. Both array fields are assigned by reference, so afterwards this
     * style and src share the same tabStops and tabAlign arrays, and an element changed through
     * one is seen by the other.
     */
    public void copyFrom(final TableCellStyle src) {
        super.copyFrom(src);

        if (src == null) {
            return;
        }
        wrapText = src.wrapText;
        visible = src.visible;
        leftIndent = src.leftIndent;
        rightIndent = src.rightIndent;
        topIndent = src.topIndent;
        bottomIndent = src.bottomIndent;
        spacing = src.spacing;
        tabStops = src.tabStops;
        lineSpacing = src.lineSpacing;
        fontSize = src.fontSize;
        alignment = src.alignment;
        tabAlign = src.tabAlign;
        verticalAlign = src.verticalAlign;
        bottomWidth = src.bottomWidth;
        topOffset = src.topOffset;
        rightWidth = src.rightWidth;
        bottomBorder = src.bottomBorder;
        leftBorder = src.leftBorder;
        leftEdge = src.leftEdge;
        rightEdge = src.rightEdge;
        hasRules = src.hasRules;
        topRule = src.topRule;
        topRuleEnabled = src.topRuleEnabled;
        bottomRule = src.bottomRule;
        bottomRuleWidth = src.bottomRuleWidth;
        leftRule = src.leftRule;
        leftRuleEnabled = src.leftRuleEnabled;
        rightRule = src.rightRule;
        rightRuleWidth = src.rightRuleWidth;
        insideTop = src.insideTop;
        insideLeft = src.insideLeft;
        insideRight = src.insideRight;
        insideBottom = src.insideBottom;
    }

    @Override
    public void reset() {
        super.reset();
        wrapText = false;
        visible = true;
        leftIndent = 0;
        rightIndent = 0;
        topIndent = 0;
        bottomIndent = 0;
        spacing = 0;
        tabStops = null;
        tabAlign = null;
        lineSpacing = 0;
        fontSize = 0;
        alignment = 1;
        verticalAlign = 0;
        bottomWidth = 0;
        topOffset = 0;
        rightWidth = 0;
        bottomBorder = 0;
        leftBorder = 0;
        leftEdge = false;
        rightEdge = false;
        hasRules = false;
        topRule = 0;
        topRuleEnabled = false;
        bottomRule = 0;
        bottomRuleWidth = 0;
        leftRule = 0;
        leftRuleEnabled = false;
        rightRule = 0;
        rightRuleWidth = 0;
        insideTop = 0;
        insideLeft = 0;
        insideRight = 0;
        insideBottom = 0;
        padding = 0;
        fontScale = 0;
        bold = false;
        italic = false;
    }


    @Override
    public float getLineHeight() {

        return fontSize;
    }


    @Override
    public float getSpaceWidth() {
        return fontScale;
    }


    @Override
    public int getBorderStyle() {
        if (wrapText) {
            return 3;
        }
        return 1;
    }


    @Override
    public int getFillStyle() {
        return 2;
    }

}
