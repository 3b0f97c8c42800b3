/*
 * Groups character-formatting constants: int ids, each CHAR_ID_BASE plus a small offset, then
 * default values for font size, weight, underline, case, colors, scaling, tabs and positions. As
 * interface fields, all of them are public, static and final. Primitive literals are compile-time
 * constants that the compiler copies into every class that reads them, so changing one means
 * recompiling those classes.
 */
package app.office.dom;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TabStop;

/** Interface defining default values and constants for character-related element identifiers */
public interface CharacterDefaults {
    int CHAR_ID_BASE = 0x10010000;
    int CHAR_ID_LAST = 0x10010022;

    /**
     * Each id is the base plus its offset, e.g. CHAR_ID_HIDDEN = 0x10010000 + 0xA = 0x1001000A.
     */
    int CHAR_ID_NORMAL = 0x10010001;
    int CHAR_ID_BOLD = 0x10010002;
    int CHAR_ID_ITALIC = 0x10010003;
    int CHAR_ID_UNDERLINE = 0x10010004;
    int CHAR_ID_STRIKE = 0x10010005;
    int CHAR_ID_SUPER = 0x10010006;
    int CHAR_ID_SUB = 0x10010007;
    int CHAR_ID_SMALLCAPS = 0x10010008;
    int CHAR_ID_CAPS = 0x10010009;
    int CHAR_ID_HIDDEN = 0x1001000A;
    int CHAR_ID_SHADOW = 0x1001000B;
    int CHAR_ID_OUTLINE = 0x1001000C;
    int CHAR_ID_EMBOSS = 0x1001000D;
    int CHAR_ID_ENGRAVE = 0x1001000E;
    int CHAR_ID_COLOR = 0x1001000F;
    int CHAR_ID_HIGHLIGHT = 0x10010010;
    int CHAR_ID_FONT = 0x10010011;
    int CHAR_ID_SIZE = 0x10010012;
    int CHAR_ID_SPACING = 0x10010013;
    int CHAR_ID_KERNING = 0x10010014;
    int CHAR_ID_SCALE = 0x10010015;
    int CHAR_ID_POSITION = 0x10010016;
    int CHAR_ID_LANG = 0x10010017;
    int CHAR_ID_STYLE = 0x10010018;
    int CHAR_ID_BORDER = 0x10010019;
    int CHAR_ID_SHADING = 0x1001001A;
    int CHAR_ID_TAB = 0x1001001B;
    int CHAR_ID_LINK = 0x1001001C;
    int CHAR_ID_FIELD = 0x1001001D;
    int CHAR_ID_REF = 0x1001001E;
    int CHAR_ID_BOOKMARK = 0x1001001F;
    int CHAR_ID_NOTE = 0x10010020;
    int CHAR_ID_MARK = 0x10010021;
    /**
     * CHAR_ID_END has the same value as CHAR_ID_LAST, 0x10010022, so the two names can't be
     * separate case labels in one switch.
     */
    int CHAR_ID_END = 0x10010022;
    int CHAR_ID_EXTRA = 0x10010023;
    int CHAR_ID_LAST_EXTRA = 0x10010024;

    int DEFAULT_FONT_SIZE = 10;

    int DEFAULT_OFFSET = 0;
    float DEFAULT_SPACING = 0f;
    int DEFAULT_WEIGHT_NORMAL = 400;
    int DEFAULT_WEIGHT_BOLD = 700;
    boolean DEFAULT_ITALIC = false;
    /**
     * Null object defaults such as this border, the fill, operands, parent, tab, regions and field
     * reference stand for no value; calling a method on one of them throws NullPointerException.
     */
    Border2 DEFAULT_BORDER = null;
    byte DEFAULT_UNDERLINE_STYLE = 1;
    boolean DEFAULT_STRIKE = false;
    byte DEFAULT_SUPER_MODE = 0;
    float DEFAULT_BASELINE = 0f;
    byte DEFAULT_CASE = 1;
    FillStyle DEFAULT_FILL = null;
    boolean DEFAULT_HIDDEN = false;
    byte DEFAULT_EMPHASIS = 0;
    boolean DEFAULT_SHADOW = false;
    boolean DEFAULT_OUTLINE = false;
    /**
     * The color defaults are SpreadsheetColor instances set when the interface initializes, not
     * inlined literals.
     */
    SpreadsheetColor DEFAULT_BACKGROUND = SpreadsheetColor.WHITE;
    int DEFAULT_ORDER = 0;
    boolean DEFAULT_SMALL_CAPS = false;
    byte DEFAULT_LANG = 1;
    byte DEFAULT_CHARSET = 1;
    SpreadsheetColor DEFAULT_TEXT_COLOR = SpreadsheetColor.BLACK;
    boolean DEFAULT_KERNING = true;
    float DEFAULT_SCALE_X = 1f;
    byte DEFAULT_POSITION = 0;

    SpreadsheetColor DEFAULT_UNDERLINE_COLOR = SpreadsheetColor.BLACK;
    boolean DEFAULT_DOUBLE_STRIKE = false;
    float DEFAULT_CHAR_SPACING = 0f;
    /**
     * DEFAULT_SCALE_X is a factor of 1 and this default is 100; dividing the percent by 100 gives
     * the same factor, since 100 / 100 = 1.
     */
    float DEFAULT_SCALE_PERCENT = 100f;
    OperandList DEFAULT_OPERANDS = null;

    ElementNode DEFAULT_PARENT = null;
    TabStop DEFAULT_TAB = null;
    float DEFAULT_TAB_POS = 0f;
    float DEFAULT_TAB_RATIO = 0.25f;
    SpreadsheetColor DEFAULT_TAB_COLOR = SpreadsheetColor.BLACK;

    RegionList DEFAULT_REGIONS = null;
    Field2 DEFAULT_FIELD_REF = null;

    int DEFAULT_ROW = 0;
    int DEFAULT_COL = 0;
    int DEFAULT_PAGE = 0;
    float DEFAULT_LEFT = 0f;
    float DEFAULT_RIGHT = 10f;
    int DEFAULT_SIZE_CODE = 16;
}
