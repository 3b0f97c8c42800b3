/*
 * Defines text ids at 0x20050000 plus offsets 0x01 to 0x0C, where TEXT_ID_END equals TEXT_ID_LAST,
 * and text-frame defaults that are all zero, false or null.
 */
package app.office.dom;

import ralleza.office.dom.shape2.ShapeBase;

/** Interface defining default values and constants for text-specific element identifiers */
public interface TextDefaults {

    int TEXT_ID_BASE = 0x20050000;
    int TEXT_ID_LAST = 0x2005000C;
    int TEXT_ID_CHAR = 0x20050001;
    int TEXT_ID_RUN = 0x20050002;
    int TEXT_ID_LINE = 0x20050003;
    int TEXT_ID_FONT = 0x20050004;
    int TEXT_ID_SIZE = 0x20050005;
    int TEXT_ID_COLOR = 0x20050006;
    int TEXT_ID_STYLE = 0x20050007;
    int TEXT_ID_SPACING = 0x20050008;
    int TEXT_ID_ALIGN = 0x20050009;
    int TEXT_ID_INDENT = 0x2005000A;
    int TEXT_ID_TAB = 0x2005000B;
    int TEXT_ID_END = 0x2005000C;

    /**
     * The two ShapeBase defaults are null, so code that dereferences them without a check throws
     * NullPointerException.
     */
    ShapeBase DEFAULT_SHAPE = null;
    boolean DEFAULT_UNDERLINE = false;
    boolean DEFAULT_ITALIC = false;
    float DEFAULT_SHADOW_OFFSET = 0;
    ShapeBase DEFAULT_PARENT_SHAPE = null;
    byte DEFAULT_ANCHOR = 0;
    float DEFAULT_ROTATION = 0;
    float DEFAULT_ALPHA = 0;
    byte DEFAULT_ALIGNMENT = 0;
    float DEFAULT_LINE_SPACING = 0;
    byte DEFAULT_VERTICAL_ALIGN = 0;
    boolean DEFAULT_WRAP = false;
}
