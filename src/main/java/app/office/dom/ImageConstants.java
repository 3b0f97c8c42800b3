/*
 * Lists the attribute ids for images and their defaults, covering mode, visibility, border,
 * opacity, fill, offsets, scale, alignment, crop, tone, margins, wrap, anchor, geometry,
 * compression, color mode and bit depth. Each id is IMAGE_BASE + n. IMAGE_LAST equals
 * IMAGE_ATTR_30, so IMAGE_ATTR_31 and IMAGE_ATTR_32 are larger than it.
 */
package app.office.dom;

import ralleza.office.dom.document.Border2;
import ralleza.office.dom.field.ListLevelStyle;
import ralleza.office.dom.shape2.FillStyle;

public interface ImageConstants {
    int IMAGE_BASE = 268828672;
    int IMAGE_LAST = 268828702;
    int IMAGE_ATTR_01 = 268828673;
    int IMAGE_ATTR_02 = 268828674;
    int IMAGE_ATTR_03 = 268828675;
    int IMAGE_ATTR_04 = 268828676;
    int IMAGE_ATTR_05 = 268828677;
    int IMAGE_ATTR_06 = 268828678;
    int IMAGE_ATTR_07 = 268828679;
    int IMAGE_ATTR_08 = 268828680;
    int IMAGE_ATTR_09 = 268828681;
    int IMAGE_ATTR_10 = 268828682;
    int IMAGE_ATTR_11 = 268828683;
    int IMAGE_ATTR_12 = 268828684;
    int IMAGE_ATTR_13 = 268828685;
    int IMAGE_ATTR_14 = 268828686;
    int IMAGE_ATTR_15 = 268828687;
    int IMAGE_ATTR_16 = 268828688;
    int IMAGE_ATTR_17 = 268828689;
    int IMAGE_ATTR_18 = 268828690;
    int IMAGE_ATTR_19 = 268828691;
    int IMAGE_ATTR_20 = 268828692;
    int IMAGE_ATTR_21 = 268828693;
    int IMAGE_ATTR_22 = 268828694;
    int IMAGE_ATTR_23 = 268828695;
    int IMAGE_ATTR_24 = 268828696;
    int IMAGE_ATTR_25 = 268828697;
    int IMAGE_ATTR_26 = 268828698;
    int IMAGE_ATTR_27 = 268828699;
    int IMAGE_ATTR_28 = 268828700;
    int IMAGE_ATTR_29 = 268828701;
    int IMAGE_ATTR_30 = 268828702;
    int IMAGE_ATTR_31 = 268828703;
    int IMAGE_ATTR_32 = 268828704;
    byte DEFAULT_MODE = 1;
    boolean DEFAULT_VISIBLE = true;
    Border2 DEFAULT_BORDER = null;
    float DEFAULT_OPACITY = 0.0f;
    FillStyle DEFAULT_FILL = null;
    float DEFAULT_OFFSET_X = 0.0f;
    float DEFAULT_OFFSET_Y = 0.0f;
    /**
     * Scale defaults to 100.0f here, against 1.0f in ArchiveConstants and TableConstants, so these
     * defaults cannot be swapped for one another.
     */
    float DEFAULT_SCALE = 100.0f;
    byte DEFAULT_ALIGN = 2;
    float DEFAULT_CROP_LEFT = 0.0f;
    float DEFAULT_CROP_TOP = 0.0f;
    float DEFAULT_CROP_RIGHT = 0.0f;
    float DEFAULT_CROP_BOTTOM = 0.0f;
    float DEFAULT_BRIGHTNESS = 0.0f;
    float DEFAULT_CONTRAST = 0.0f;
    float DEFAULT_SHARPNESS = 0.0f;
    /**
     * The left and top margins default to 5.4f, while the right margin is 0.0f.
     */
    float DEFAULT_MARGIN_LEFT = 5.4f;
    float DEFAULT_MARGIN_TOP = 5.4f;
    float DEFAULT_MARGIN_RIGHT = 0.0f;
    boolean DEFAULT_LOCKED = false;
    boolean DEFAULT_HIDDEN = false;
    byte DEFAULT_WRAP = 1;
    byte DEFAULT_WRAP_SIDE = 1;
    byte DEFAULT_ANCHOR = 3;
    byte DEFAULT_VALIGN = 3;
    boolean DEFAULT_LINKED = false;
    /**
     * The final modifier fixes only the reference. The single element of this shared array can
     * still be assigned, and every reader of the constant would see that write.
     */
    float[] DEFAULT_GEOMETRY = new float[]{85.227f};
    byte DEFAULT_COMPRESSION = 2;
    byte DEFAULT_COLOR_MODE = 1;
    int DEFAULT_BIT_DEPTH = 16;
    ListLevelStyle DEFAULT_LEVEL_STYLE = null;
    boolean DEFAULT_SMOOTH = false;
    /**
     * Has the same value as IMAGE_ATTR_32 (IMAGE_BASE + 32).
     */
    int DEFAULT_TYPE_ID = 268828704;
}
