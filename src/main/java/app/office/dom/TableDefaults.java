/*
 * Defines table ids at 0x10020000 plus an offset, for structure, layout, editing, view and effect
 * properties, followed by defaults for borders, cells, rows, page setup, printing, splitting and
 * limits. All fields are implicitly public, static and final. Literals are inlined into the
 * classes that read them at compile time.
 */
package app.office.dom;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.Border2;

/** Interface defining default values and constants for table-related element identifiers */
public interface TableDefaults {
    int TABLE_ID_BASE = 0x10020000;
    int TABLE_ID_LAST = 0x10020040;
    int TABLE_ID_ROW = 0x10020001;
    int TABLE_ID_COLUMN = 0x10020002;
    int TABLE_ID_CELL = 0x10020003;
    int TABLE_ID_BORDER = 0x10020004;
    int TABLE_ID_MERGE = 0x10020005;
    int TABLE_ID_SPLIT = 0x10020006;
    int TABLE_ID_WIDTH = 0x10020007;
    int TABLE_ID_HEIGHT = 0x10020008;
    int TABLE_ID_ALIGN = 0x10020009;
    int TABLE_ID_INDENT = 0x1002000A;
    int TABLE_ID_SPACING = 0x1002000B;
    int TABLE_ID_PADDING = 0x1002000C;
    int TABLE_ID_MARGIN = 0x1002000D;
    int TABLE_ID_SHADING = 0x1002000E;
    int TABLE_ID_STYLE = 0x1002000F;
    int TABLE_ID_HEADER = 0x10020010;
    int TABLE_ID_FOOTER = 0x10020011;
    int TABLE_ID_TOTAL = 0x10020012;
    int TABLE_ID_SORT = 0x10020013;
    int TABLE_ID_FILTER = 0x10020014;
    int TABLE_ID_GROUP = 0x10020015;
    int TABLE_ID_LOCK = 0x10020016;
    int TABLE_ID_FIT = 0x10020017;
    int TABLE_ID_AUTO = 0x10020018;
    int TABLE_ID_FIXED = 0x10020019;
    int TABLE_ID_FLOAT = 0x1002001A;
    int TABLE_ID_WRAP = 0x1002001B;
    int TABLE_ID_RESIZE = 0x1002001C;
    int TABLE_ID_DRAG = 0x1002001D;
    /**
     * The ids are not in numeric order: EXPORT and IMPORT are 0x27 and 0x28, while CUT, UNDO, COPY
     * and PASTE fill 0x1E to 0x21. The next free value must therefore be found by value, not by
     * position.
     */
    int TABLE_ID_EXPORT = 0x10020027;
    int TABLE_ID_IMPORT = 0x10020028;
    int TABLE_ID_COPY = 0x10020020;
    int TABLE_ID_PASTE = 0x10020021;
    int TABLE_ID_CUT = 0x1002001E;
    int TABLE_ID_UNDO = 0x1002001F;
    int TABLE_ID_REDO = 0x10020022;
    int TABLE_ID_SELECT = 0x10020023;
    int TABLE_ID_FOCUS = 0x10020024;
    int TABLE_ID_HOVER = 0x10020025;
    int TABLE_ID_ACTIVE = 0x10020026;
    int TABLE_ID_DISABLED = 0x10020029;
    int TABLE_ID_VISIBLE = 0x1002002A;
    int TABLE_ID_HIDDEN = 0x1002002B;
    int TABLE_ID_MOVE = 0x1002002C;
    int TABLE_ID_SCROLL = 0x1002002D;
    int TABLE_ID_ZOOM = 0x1002002E;
    int TABLE_ID_ROTATE = 0x1002002F;
    int TABLE_ID_FLIP = 0x10020030;
    int TABLE_ID_SKEW = 0x10020031;
    int TABLE_ID_SCALE = 0x10020032;
    int TABLE_ID_SHEAR = 0x10020033;
    int TABLE_ID_CLIP = 0x10020034;
    int TABLE_ID_MASK = 0x10020035;
    int TABLE_ID_BLEND = 0x10020036;
    /**
     * Offsets 0x37, 0x38, 0x3D and 0x3E are not used by any id here.
     */
    int TABLE_ID_SHADOW = 0x10020039;
    int TABLE_ID_GLOW = 0x1002003A;
    int TABLE_ID_REFLECT = 0x1002003B;
    int TABLE_ID_SOFT = 0x1002003C;
    int TABLE_ID_END = 0x1002003F;
    /**
     * TABLE_ID_LAST_ALT equals TABLE_ID_LAST, 0x10020040, and TABLE_ID_EXTRA is one above it.
     */
    int TABLE_ID_LAST_ALT = 0x10020040;
    int TABLE_ID_EXTRA = 0x10020041;

    Border2 DEFAULT_BORDER = null;
    byte DEFAULT_BORDER_STYLE = 1;
    byte DEFAULT_BORDER_WIDTH_CODE = 1;
    /**
     * The one-element dash array is shared by every class that reads it; final fixes only the
     * reference, so a write such as DEFAULT_DASH_PATTERN[0] = 10f changes the array for all of
     * them.
     */
    float[] DEFAULT_DASH_PATTERN = new float[]{21.25f};
    boolean DEFAULT_SHOW_GRID = false;
    boolean DEFAULT_SHOW_HEADER = false;
    FillStyle DEFAULT_FILL = null;
    String DEFAULT_STYLE_NAME = "default";
    float DEFAULT_LINE_WIDTH = 2f;
    float DEFAULT_MIN_WIDTH = 10f;
    byte DEFAULT_CELL_ALIGN = 0;
    float DEFAULT_CELL_PADDING = 10f;
    float DEFAULT_CELL_SPACING = 0f;
    float DEFAULT_ROW_HEIGHT = 1f;
    float DEFAULT_COLUMN_WIDTH = 1f;
    boolean DEFAULT_MERGED = false;
    boolean DEFAULT_REPEAT_HEADER = false;

    float DEFAULT_OFFSET = 0f;
    int DEFAULT_ROW_COUNT = 0;

    float DEFAULT_TOP_PADDING = 10f;
    float DEFAULT_BOTTOM_PADDING = 10f;
    boolean DEFAULT_ROTATED = false;

    /**
     * DEFAULT_PAGE_WIDTH and DEFAULT_PAGE_HEIGHT (72 and 90) hold the same two numbers as
     * DEFAULT_BOTTOM_MARGIN and DEFAULT_TOP_MARGIN, in swapped order.
     */
    float DEFAULT_PAGE_WIDTH = 72f;
    float DEFAULT_PAGE_HEIGHT = 90f;
    float DEFAULT_TOP_MARGIN = 90f;
    float DEFAULT_BOTTOM_MARGIN = 72f;
    String DEFAULT_PAGE_STYLE = "default";
    /**
     * The A4 height is declared before its width; the width of 595.35 is less than the height of
     * 841.95, so the pair describes a portrait page, in line with DEFAULT_LANDSCAPE being false.
     */
    float DEFAULT_A4_HEIGHT = 841.95f;
    String DEFAULT_PAPER_SIZE = "A4";
    float DEFAULT_A4_WIDTH = 595.35f;
    boolean DEFAULT_LANDSCAPE = false;
    byte DEFAULT_ORIENT = 1;
    boolean DEFAULT_PRINT_GRID = false;
    byte DEFAULT_PRINT_MODE = 1;
    float DEFAULT_SCALE = 0f;
    int DEFAULT_COPIES = 1;
    byte DEFAULT_COLLATE = 0;
    int DEFAULT_START_PAGE = 1;
    boolean DEFAULT_FIT_TO_PAGE = false;
    byte DEFAULT_PAGE_ORDER = 0;
    byte DEFAULT_DUPLEX = 0;
    int DEFAULT_PAGE_STEP = 1;
    byte DEFAULT_HEADER_ROWS = 2;
    byte DEFAULT_FOOTER_ROWS = 2;
    byte DEFAULT_SPLIT = 0;
    int DEFAULT_SPLIT_COUNT = 1;
    byte DEFAULT_ALIGN_CODE = 0;
    boolean DEFAULT_HIDDEN = false;
    byte DEFAULT_STATE = 0;
    boolean DEFAULT_LOCKED = false;
    ElementNode DEFAULT_PARENT = null;
    byte DEFAULT_DEPTH = 0;
    /**
     * DEFAULT_NO_INDEX is -1, a value no zero-based index can take, so it can mark that there is
     * no index.
     */
    int DEFAULT_NO_INDEX = -1;
    boolean DEFAULT_ENABLED = true;
    byte DEFAULT_LEVEL = 1;
    float DEFAULT_RATIO = 0.25f;
    /**
     * DEFAULT_COLOR is a shared SpreadsheetColor instance assigned at interface initialization,
     * not an inlined constant.
     */
    SpreadsheetColor DEFAULT_COLOR = SpreadsheetColor.BLACK;
    String DEFAULT_NAME = null;
    String DEFAULT_TITLE = null;
    int DEFAULT_MAX_ROWS = 61;
    int DEFAULT_MAX_COLUMNS = 62;
    boolean DEFAULT_VERTICAL = false;
    boolean DEFAULT_HORIZONTAL = false;
    int DEFAULT_SIZE = 16;
}
