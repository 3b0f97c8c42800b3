/*
 * Defines element ids at 0x10040000 plus an offset, for nodes such as root, group, text, cell,
 * row, table, shape and page, followed by default element settings.
 */
package app.office.dom;

import ralleza.office.dom.shape2.ShapeBase;

/** Interface defining default values and constants for element type identifiers */
public interface ElementDefaults {
    int ELEMENT_ID_BASE = 0x10040000;
    int ELEMENT_ID_LAST = 0x10040015;
    int ELEMENT_ID_ROOT = 0x10040001;
    int ELEMENT_ID_GROUP = 0x10040002;
    int ELEMENT_ID_TEXT = 0x10040003;
    int ELEMENT_ID_CELL = 0x10040004;
    int ELEMENT_ID_ROW = 0x10040005;
    int ELEMENT_ID_TABLE = 0x10040006;
    /**
     * Offset 0x7 has no id: ELEMENT_ID_TABLE is 0x10040006 and ELEMENT_ID_SHAPE is 0x10040008.
     */
    int ELEMENT_ID_SHAPE = 0x10040008;
    int ELEMENT_ID_IMAGE = 0x10040009;
    int ELEMENT_ID_LINE = 0x1004000A;
    int ELEMENT_ID_FRAME = 0x1004000B;
    int ELEMENT_ID_SECTION = 0x1004000C;
    int ELEMENT_ID_PAGE = 0x1004000D;
    int ELEMENT_ID_HEADER = 0x1004000E;
    int ELEMENT_ID_FOOTER = 0x1004000F;
    int ELEMENT_ID_NOTE = 0x10040010;
    int ELEMENT_ID_MARK = 0x10040011;
    int ELEMENT_ID_FIELD = 0x10040012;
    int ELEMENT_ID_LINK = 0x10040013;
    int ELEMENT_ID_STYLE = 0x10040014;
    int ELEMENT_ID_COMMENT = 0x10040015;
    int ELEMENT_ID_EXTRA = 0x10040016;

    float DEFAULT_OPACITY = 0;
    int DEFAULT_MAX_DEPTH = 4;
    byte DEFAULT_LEVEL = 2;
    boolean DEFAULT_VISIBLE = true;
    /**
     * DEFAULT_NAME and DEFAULT_TEXT are null while DEFAULT_DESCRIPTION is a non-empty string, so
     * string defaults here can't all be used without a null check.
     */
    String DEFAULT_NAME = null;
    ShapeBase DEFAULT_SHAPE = null;
    float DEFAULT_POSITION = 0;
    byte DEFAULT_ALIGN = 2;
    ElementNode DEFAULT_PARENT = null;
    byte DEFAULT_STATE = 5;
    String DEFAULT_DESCRIPTION = "not define";
    float DEFAULT_MIN_SIZE = 0;
    float DEFAULT_MAX_SIZE = 0;
    byte DEFAULT_ORIENTATION = 2;
    int DEFAULT_INDEX = 0;
    String DEFAULT_SEPARATOR = ".";
    int DEFAULT_STEP = 1;
    float DEFAULT_FONT_SIZE = 12f;
    float DEFAULT_LINE_SIZE = 12f;
    String DEFAULT_TEXT = null;
}
