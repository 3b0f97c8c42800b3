/*
 * Lists table attribute ids, TABLE_BASE + n, and table defaults for alignment, size, fill and
 * stroke, padding, color, border, span, spacing, merging, scale, split, indent, margins and
 * columns. TABLE_LAST equals TABLE_ATTR_27, so TABLE_ATTR_28 (base + 28) is above it.
 */
package app.office.dom;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.FillStyle;

public interface TableConstants {
    int TABLE_BASE = 537133056;
    int TABLE_LAST = 537133083;
    int TABLE_ATTR_01 = 537133057;
    int TABLE_ATTR_02 = 537133058;
    int TABLE_ATTR_03 = 537133059;
    int TABLE_ATTR_04 = 537133060;
    int TABLE_ATTR_05 = 537133061;
    int TABLE_ATTR_06 = 537133062;
    int TABLE_ATTR_07 = 537133063;
    int TABLE_ATTR_08 = 537133064;
    int TABLE_ATTR_09 = 537133065;
    int TABLE_ATTR_10 = 537133066;
    int TABLE_ATTR_11 = 537133067;
    int TABLE_ATTR_12 = 537133068;
    int TABLE_ATTR_13 = 537133069;
    int TABLE_ATTR_14 = 537133070;
    int TABLE_ATTR_15 = 537133071;
    int TABLE_ATTR_16 = 537133072;
    int TABLE_ATTR_17 = 537133073;
    int TABLE_ATTR_18 = 537133074;
    int TABLE_ATTR_19 = 537133075;
    int TABLE_ATTR_20 = 537133076;
    int TABLE_ATTR_21 = 537133077;
    int TABLE_ATTR_22 = 537133078;
    int TABLE_ATTR_23 = 537133079;
    int TABLE_ATTR_24 = 537133080;
    int TABLE_ATTR_25 = 537133081;
    int TABLE_ATTR_26 = 537133082;
    int TABLE_ATTR_27 = 537133083;
    int TABLE_ATTR_28 = 537133084;
    byte DEFAULT_ALIGN = 0;
    float DEFAULT_WIDTH = 10.0f;
    byte DEFAULT_VALIGN = 0;
    float DEFAULT_HEIGHT = 10.0f;
    FillStyle DEFAULT_FILL = null;
    FillStyle DEFAULT_STROKE = null;
    float DEFAULT_PADDING = 0.0f;
    /**
     * White is the only non-null object default here. Both FillStyle defaults and all three String
     * defaults are null.
     */
    SpreadsheetColor DEFAULT_COLOR = SpreadsheetColor.WHITE;
    byte DEFAULT_BORDER_STYLE = 2;
    /**
     * This default is a byte, so a span larger than 127 does not fit its type.
     */
    byte DEFAULT_SPAN = 1;
    float DEFAULT_SPACING = 0.0f;
    boolean DEFAULT_MERGED = false;
    float DEFAULT_SCALE = 1.0f;
    boolean DEFAULT_SPLIT = false;
    float DEFAULT_INDENT = 0.0f;
    int DEFAULT_COUNT = 0;
    String DEFAULT_TITLE = null;
    float DEFAULT_WEIGHT = 1.0f;
    float DEFAULT_ZOOM = 1.0f;
    float DEFAULT_OFFSET = 0.0f;
    boolean DEFAULT_REPEAT = false;
    byte DEFAULT_KIND = 0;
    float DEFAULT_MARGIN_TOP = 0.0f;
    float DEFAULT_MARGIN_BOTTOM = 0.0f;
    /**
     * Defaults to two columns, while ShapeConstants.COLUMN_COUNT is 1.
     */
    int DEFAULT_COLUMNS = 2;
    String DEFAULT_STYLE_NAME = null;
    String DEFAULT_CLASS_NAME = null;
    int DEFAULT_FLAGS = 16;
}
