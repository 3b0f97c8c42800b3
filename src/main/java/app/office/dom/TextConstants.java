/*
 * Lists text attribute ids, TEXT_BASE + 1 to TEXT_BASE + 19, and text defaults for weight, style,
 * size, color, fill, border, content, count, wrapping and offset. TEXT_LAST is base + 27, eight
 * above TEXT_ATTR_19.
 */
package app.office.dom;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.shape2.FillStyle;

public interface TextConstants {
    int TEXT_BASE = 1074135040;
    int TEXT_LAST = 1074135067;
    int TEXT_ATTR_01 = 1074135041;
    int TEXT_ATTR_02 = 1074135042;
    int TEXT_ATTR_03 = 1074135043;
    int TEXT_ATTR_04 = 1074135044;
    int TEXT_ATTR_05 = 1074135045;
    int TEXT_ATTR_06 = 1074135046;
    int TEXT_ATTR_07 = 1074135047;
    int TEXT_ATTR_08 = 1074135048;
    int TEXT_ATTR_09 = 1074135049;
    int TEXT_ATTR_10 = 1074135050;
    int TEXT_ATTR_11 = 1074135051;
    int TEXT_ATTR_12 = 1074135052;
    int TEXT_ATTR_13 = 1074135053;
    int TEXT_ATTR_14 = 1074135054;
    int TEXT_ATTR_15 = 1074135055;
    int TEXT_ATTR_16 = 1074135056;
    int TEXT_ATTR_17 = 1074135057;
    int TEXT_ATTR_18 = 1074135058;
    int TEXT_ATTR_19 = 1074135059;
    boolean DEFAULT_BOLD = false;
    boolean DEFAULT_ENABLED = true;
    boolean DEFAULT_AUTO_SIZE = true;
    FontConfig DEFAULT_FONT_CONFIG = null;
    /**
     * The font size is 12.0f here, against 10.0f in GraphicConstants and 9.0f in ShapeConstants.
     */
    float DEFAULT_FONT_SIZE = 12.0f;
    int DEFAULT_FONT_WEIGHT = 400;
    boolean DEFAULT_ITALIC = false;
    SpreadsheetColor DEFAULT_COLOR = SpreadsheetColor.BLACK;
    FillStyle DEFAULT_FILL = null;
    Border2 DEFAULT_BORDER = null;
    String DEFAULT_TEXT = "";
    int DEFAULT_COUNT = 1;
    boolean DEFAULT_STRIKE = false;
    /**
     * This is an int, unlike the float scale defaults elsewhere. An expression that uses it stays
     * in integer arithmetic until a float value joins it.
     */
    int DEFAULT_SCALE = 1;
    boolean DEFAULT_WRAP = true;
    boolean DEFAULT_SHADOW = false;
    String DEFAULT_LABEL = "";
    int DEFAULT_WIDTH = 1;
    float DEFAULT_OFFSET = 0.0f;
}
