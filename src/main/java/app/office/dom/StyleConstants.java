/*
 * Collects style constants: single-bit character flags and mode flags that combine with bitwise
 * OR, style ids at 0x10080000 plus an offset, defaults for priority, line height and feature
 * switches, and two sets of punctuation characters.
 */
package app.office.dom;

/** Interface defining style-related constants and identifiers */
public interface StyleConstants {

    /**
     * Each flag is one bit, so flags combine and can be tested separately; e.g. FLAG_BOLD |
     * FLAG_UNDERLINE = 0x5, and (0x5 & FLAG_ITALIC) == 0 shows italic is off.
     */
    int FLAG_BOLD = 0x00000001;
    int FLAG_ITALIC = 0x00000002;
    int FLAG_UNDERLINE = 0x00000004;
    int FLAG_STRIKE = 0x00000008;
    int FLAG_SUPERSCRIPT = 0x00000010;
    int FLAG_SUBSCRIPT = 0x00000020;
    int FLAG_SMALLCAPS = 0x00000040;
    int FLAG_HIDDEN = 0x00000080;

    /**
     * The mode bits reuse the same positions as the FLAG_ bits (MODE_READ and FLAG_BOLD are both
     * 1), so one int can't hold both families and still tell them apart.
     */
    int MODE_READ = 0x00000001;
    int MODE_WRITE = 0x00000002;
    int MODE_EXEC = 0x00000004;
    int MODE_LOCK = 0x00000008;
    int MODE_HIDDEN = 0x00000010;
    int MODE_SHARED = 0x00000020;
    int MODE_FLAGS = 0x00000040;

    int STYLE_BASE_ID = 0x10080000;
    int STYLE_LAST_ID = 0x10080014;
    int STYLE_PARAGRAPH_ID = 0x10080001;
    int STYLE_CHARACTER_ID = 0x10080002;
    int STYLE_TABLE_ID = 0x10080003;
    int STYLE_NUMBERING_ID = 0x10080004;
    int STYLE_LIST_ID = 0x10080005;
    int STYLE_FRAME_ID = 0x10080006;
    int STYLE_HEADER_ID = 0x10080007;
    int STYLE_FOOTER_ID = 0x10080008;
    int STYLE_SECTION_ID = 0x10080009;
    int STYLE_PAGE_ID = 0x1008000A;
    int STYLE_LINE_ID = 0x1008000B;
    int STYLE_FILL_ID = 0x1008000C;
    int STYLE_BORDER_ID = 0x1008000D;
    int STYLE_SHADOW_ID = 0x1008000E;
    int STYLE_TAB_ID = 0x1008000F;
    int STYLE_FONT_ID = 0x10080010;
    int STYLE_COLOR_ID = 0x10080011;
    int STYLE_SPACING_ID = 0x10080012;
    int STYLE_INDENT_ID = 0x10080013;
    int STYLE_MARGIN_ID = 0x10080014;
    int STYLE_TEXT_ID = 0x10080015;
    int STYLE_NOTE_ID = 0x10080016;
    int STYLE_MARK_ID = 0x10080017;
    int STYLE_DEFAULT_ID = 0x10080018;

    byte DEFAULT_PRIORITY = 1;
    float DEFAULT_PERCENT = 100f;
    float DEFAULT_LINE_HEIGHT = 21f;
    boolean DEFAULT_AUTO_FIT = true;

    /**
     * Each string is a set of single characters, for example "(" and "[" in the left set and ")",
     * "," and "!" in the right set; a character's membership can be tested with indexOf or
     * contains on the string.
     */
    String LEFT_PUNCTUATION = "([{·‘“〈《「『【〔〖（．［｛￡￥";
    String RIGHT_PUNCTUATION = "!%),.:;?]}\u00a8\u00b7\u02c7\u02c9\u2015\u2016\u2019\u201d\u2026\u2030\u2236\u3001\u3002\u3003\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0";

    byte DEFAULT_LEVEL = 3;
    byte DEFAULT_SPAN = 3;
    boolean AUTO_HYPHEN = false;
    int MIN_LINES = 1;
    int MAX_LINES = 4;
    int NONE_MODE = 0;

    boolean ENABLE_KERNING = true;
    boolean ENABLE_SHADOW = false;
    boolean ENABLE_OUTLINE = false;
    boolean ENABLE_SMOOTH = true;
    boolean ENABLE_CAPS = false;
    boolean ENABLE_HIDDEN = false;
    boolean ENABLE_PRINT = true;
    boolean ENABLE_SCREEN = true;

    String DEFAULT_LABEL = "";
    String DEFAULT_CAPTION = "";
    String DEFAULT_HINT = "";
    String DEFAULT_TOOLTIP = "";
    String DEFAULT_FILE_NAME = "新建UOF文档.uot";
}
