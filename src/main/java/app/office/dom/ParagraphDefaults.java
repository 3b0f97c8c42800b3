/*
 * Declares paragraph ids, 0x10030000 plus offsets 0x01 to 0x2F, and defaults for paragraph layout
 * (alignment, indents, spacing, keep and widow settings, numbering, tabs, snapping) and for its
 * character formatting. Fields are implicitly public, static and final. Literal values are inlined
 * at compile time, while DEFAULT_FONT_NAME is computed by FontConfig when the interface
 * initializes.
 */
package app.office.dom;

import app.office.FontConfig;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TabStop;

/** Interface defining default values and constants for paragraph element identifiers */
public interface ParagraphDefaults {

    int PARA_ID_BASE = 0x10030000;
    int PARA_ID_LAST = 0x1003002F;

    int PARA_ID_NORMAL = 0x10030001;
    int PARA_ID_HEADING = 0x10030002;
    int PARA_ID_TITLE = 0x10030003;
    int PARA_ID_LIST = 0x10030004;
    int PARA_ID_QUOTE = 0x10030005;
    int PARA_ID_CODE = 0x10030006;
    int PARA_ID_CAPTION = 0x10030007;
    int PARA_ID_FOOTNOTE = 0x10030008;
    int PARA_ID_ENDNOTE = 0x10030009;
    int PARA_ID_TOC = 0x1003000A;
    int PARA_ID_INDEX = 0x1003000B;
    int PARA_ID_BIBLIO = 0x1003000C;
    int PARA_ID_LINK = 0x1003000D;
    int PARA_ID_SPACER = 0x1003000E;
    int PARA_ID_MARGIN = 0x1003000F;
    int PARA_ID_BORDER = 0x10030010;
    int PARA_ID_SHADING = 0x10030011;
    int PARA_ID_TABS = 0x10030012;
    int PARA_ID_ALIGN = 0x10030013;
    int PARA_ID_INDENT = 0x10030014;
    int PARA_ID_SPACING_BEFORE = 0x10030015;
    int PARA_ID_SPACING_AFTER = 0x10030016;
    int PARA_ID_KEEP = 0x10030017;
    int PARA_ID_WIDOW = 0x10030018;
    int PARA_ID_ORPHAN = 0x10030019;
    int PARA_ID_HYPHEN = 0x1003001A;
    int PARA_ID_JUSTIFY = 0x1003001B;
    int PARA_ID_DIRECTION = 0x1003001C;
    int PARA_ID_NUMBER = 0x1003001D;
    int PARA_ID_BULLET = 0x1003001E;
    int PARA_ID_STYLE = 0x1003001F;
    int PARA_ID_FONT = 0x10030020;
    int PARA_ID_COLOR = 0x10030021;
    int PARA_ID_SIZE = 0x10030022;
    int PARA_ID_WEIGHT = 0x10030023;
    int PARA_ID_ITALIC = 0x10030024;
    int PARA_ID_UNDERLINE = 0x10030025;
    int PARA_ID_STRIKE = 0x10030026;
    int PARA_ID_SHADOW = 0x10030027;
    int PARA_ID_OUTLINE = 0x10030028;
    int PARA_ID_CAPS = 0x10030029;
    int PARA_ID_SMALLCAPS = 0x1003002A;
    int PARA_ID_HIDDEN = 0x1003002B;
    int PARA_ID_LOCK = 0x1003002C;
    int PARA_ID_PRINT = 0x1003002D;
    int PARA_ID_SCREEN = 0x1003002E;
    /**
     * PARA_ID_END and PARA_ID_END_ALT both equal PARA_ID_LAST, 0x1003002F, so the three names are
     * interchangeable by value.
     */
    int PARA_ID_END = 0x1003002F;
    int PARA_ID_END_ALT = 0x1003002F;

    /**
     * These three lower-case fields are interface constants like the rest: final and null, so each
     * stays null and can't be assigned later.
     */
    ParagraphProperties paragraphProperties = null;
    OperandList operandList = null;
    ElementNode parent = null;
    boolean DEFAULT_ENABLED = true;
    byte DEFAULT_PRIORITY = 1;
    int DEFAULT_LEVEL = 1;

    boolean DEFAULT_BOLD = false;
    boolean DEFAULT_ITALIC = false;
    boolean DEFAULT_UNDERLINE = true;
    Border2 DEFAULT_BORDER = null;
    boolean DEFAULT_KEEP_LINES = true;
    boolean DEFAULT_KEEP_NEXT = false;
    byte DEFAULT_ALIGN = 3;
    boolean DEFAULT_HYPHENATE = false;
    FillStyle DEFAULT_FILL = null;
    int DEFAULT_TAB_COUNT = 0;
    float DEFAULT_LINE_SPACING = 0f;
    byte DEFAULT_LINE_RULE = 1;
    byte DEFAULT_FIRST_LINE = 1;
    boolean DEFAULT_WIDOW_CONTROL = false;
    int DEFAULT_OUTLINE_LEVEL = 0;
    byte DEFAULT_TEXT_DIRECTION = 1;
    float DEFAULT_SPACE_BEFORE = 0f;
    float DEFAULT_SPACE_AFTER = 1f;
    byte DEFAULT_VERTICAL_ALIGN = 0;
    boolean DEFAULT_AUTO_HYPHEN = true;
    boolean DEFAULT_AUTO_SPACE = true;
    /**
     * DEFAULT_NUMBERING is -1, the only negative default here; code that uses this byte as an
     * index or a count has to handle it.
     */
    byte DEFAULT_NUMBERING = -1;
    /**
     * The zero-length array is shared by every reader; because it is empty, it has no elements
     * that could be changed.
     */
    TabStop[] DEFAULT_TABS = new TabStop[0];
    boolean DEFAULT_SNAP_TO_GRID = true;
    boolean DEFAULT_SNAP_TO_CHAR = false;
    byte DEFAULT_SNAP_MODE = 1;
    float DEFAULT_LEFT_INDENT = 0f;
    boolean DEFAULT_RIGHT_INDENT = true;
    float DEFAULT_FIRST_INDENT = 0f;

    byte DEFAULT_HANG_MODE = 1;
    float DEFAULT_HANG_INDENT = 0f;
    byte DEFAULT_NUM_LEVEL = 1;

    boolean DEFAULT_SUPPRESS = false;
    byte DEFAULT_OVERFLOW = 0;
    /**
     * Computed by FontConfig.getDefaultFontName() at initialization, the same call PageDefaults
     * uses, so both default font names come from one source.
     */
    String DEFAULT_FONT_NAME = FontConfig.getDefaultFontName();
    int DEFAULT_FONT_SCALE = 1;
    int DEFAULT_FONT_OFFSET = 0;

    float DEFAULT_FONT_SPACING = 0f;
    Field2 DEFAULT_FIELD = null;
    /**
     * The value 16 matches DEFAULT_SIZE in DocumentDefaults and TableDefaults; a class
     * implementing more than one of these interfaces must qualify the name, since an unqualified
     * DEFAULT_SIZE is ambiguous.
     */
    int DEFAULT_SIZE = 16;
    String DEFAULT_TEXT = "";
}
