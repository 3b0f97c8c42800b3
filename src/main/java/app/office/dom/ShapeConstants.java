/*
 * Assigns integer ids, SHAPE_ID_BASE + n, to shape and object kinds, and gives shape defaults for
 * line width, font size, margins, fill and stroke visibility, opacity, counts, cap, align, join,
 * arrow and flags. All the ids are distinct, so they can serve as switch cases. BASE + 19
 * (537002003), which would fall between SHAPE_ID_SECTION and SHAPE_ID_FIELD, has no constant.
 */
package app.office.dom;

public interface ShapeConstants {
    int SHAPE_ID_BASE = 537001984;
    /**
     * The upper end of the id block; SHAPE_ID_REVISION has the same value.
     */
    int SHAPE_ID_LAST = 537002015;
    int SHAPE_ID_CIRCLE = 537001985;
    int SHAPE_ID_RECT = 537001986;
    int SHAPE_ID_ELLIPSE = 537001987;
    int SHAPE_ID_LINE = 537001988;
    int SHAPE_ID_POLYGON = 537001989;
    int SHAPE_ID_TEXT = 537001990;
    int SHAPE_ID_IMAGE = 537001991;
    int SHAPE_ID_GROUP = 537001992;
    int SHAPE_ID_TABLE = 537001993;
    int SHAPE_ID_ARROW = 537001994;
    int SHAPE_ID_CURVE = 537001995;
    int SHAPE_ID_PATH = 537001996;
    int SHAPE_ID_FRAME = 537001997;
    int SHAPE_ID_CHART = 537001998;
    int SHAPE_ID_OLE = 537001999;
    int SHAPE_ID_CONNECTOR = 537002000;
    int SHAPE_ID_STYLE = 537002001;
    int SHAPE_ID_SECTION = 537002002;
    int SHAPE_ID_FIELD = 537002004;
    int SHAPE_ID_NOTE = 537002005;
    int SHAPE_ID_LINK = 537002006;
    int SHAPE_ID_MEDIA = 537002007;
    int SHAPE_ID_ANNOTATION = 537002008;
    int SHAPE_ID_HYPERLINK = 537002009;
    int SHAPE_ID_SIGNATURE = 537002010;
    int SHAPE_ID_SEAL = 537002011;
    int SHAPE_ID_STAMP = 537002012;
    int SHAPE_ID_BOOKMARK = 537002013;
    int SHAPE_ID_COMMENT = 537002014;
    int SHAPE_ID_REVISION = 537002015;
    String DEFAULT_NAME = null;
    boolean LOCKED = false;
    int ROTATION = 0;
    float OFFSET_X = 0.0f;
    /**
     * The line width and font size both default to 9.0f.
     */
    float DEFAULT_LINE_WIDTH = 9.0f;
    float DEFAULT_FONT_SIZE = 9.0f;
    float MARGIN_LEFT = 0.0f;
    float MARGIN_TOP = 0.0f;
    boolean FILL_VISIBLE = false;
    boolean STROKE_VISIBLE = false;
    float OPACITY = 0.0f;
    float[] DASH_PATTERN = null;
    int LINE_COUNT = 1;
    int COLUMN_COUNT = 1;
    boolean ENABLED_FLAG = false;
    byte DEFAULT_CAP = 3;
    float DEFAULT_PADDING = 0.0f;
    boolean FLIP_FLAG = false;
    byte DEFAULT_ALIGN = 3;
    float DEFAULT_INSET = 0.0f;
    byte DEFAULT_JOIN = 2;
    boolean SHADOW_FLAG = false;
    byte DEFAULT_SHAPE = 22;
    byte DEFAULT_ARROW = 1;
    byte DEFAULT_ARROW_SIZE = 1;
    boolean CURVED_FLAG = false;
    boolean CLOSED_FLAG = false;
    /**
     * Has the same value, 16, as TableConstants.DEFAULT_FLAGS.
     */
    int DEFAULT_FLAGS = 16;
}
