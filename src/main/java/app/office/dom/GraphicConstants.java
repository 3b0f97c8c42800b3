/*
 * Lists the attribute ids for graphic objects and the defaults for their offset, scale, flip,
 * rotation, colors, stroke and fill, transform, link, border, seal, text and alpha. Each id is
 * GRAPHIC_BASE + n, so GRAPHIC_ATTR_05 is 1073938437. Apart from the two SpreadsheetColor fields,
 * every object-typed default is null, so null is the default state for the transform, styles,
 * link, border, seal, strings and dash pattern.
 */
package app.office.dom;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.shape2.FillStyle;

import java.awt.geom.AffineTransform;

public interface GraphicConstants {
    int GRAPHIC_BASE = 1073938432;
    /**
     * GRAPHIC_LAST equals GRAPHIC_ATTR_27. GRAPHIC_ATTR_28 to GRAPHIC_ATTR_30 (base + 28 to base +
     * 30) lie above it.
     */
    int GRAPHIC_LAST = 1073938459;
    int GRAPHIC_ATTR_01 = 1073938433;
    int GRAPHIC_ATTR_02 = 1073938434;
    int GRAPHIC_ATTR_03 = 1073938435;
    int GRAPHIC_ATTR_04 = 1073938436;
    int GRAPHIC_ATTR_05 = 1073938437;
    int GRAPHIC_ATTR_06 = 1073938438;
    int GRAPHIC_ATTR_07 = 1073938439;
    int GRAPHIC_ATTR_08 = 1073938440;
    int GRAPHIC_ATTR_09 = 1073938441;
    int GRAPHIC_ATTR_10 = 1073938442;
    int GRAPHIC_ATTR_11 = 1073938443;
    int GRAPHIC_ATTR_12 = 1073938444;
    int GRAPHIC_ATTR_13 = 1073938445;
    int GRAPHIC_ATTR_14 = 1073938446;
    int GRAPHIC_ATTR_15 = 1073938447;
    int GRAPHIC_ATTR_16 = 1073938448;
    int GRAPHIC_ATTR_17 = 1073938449;
    int GRAPHIC_ATTR_18 = 1073938450;
    int GRAPHIC_ATTR_19 = 1073938451;
    int GRAPHIC_ATTR_20 = 1073938452;
    int GRAPHIC_ATTR_21 = 1073938453;
    int GRAPHIC_ATTR_22 = 1073938454;
    int GRAPHIC_ATTR_23 = 1073938455;
    int GRAPHIC_ATTR_24 = 1073938456;
    int GRAPHIC_ATTR_25 = 1073938457;
    int GRAPHIC_ATTR_26 = 1073938458;
    int GRAPHIC_ATTR_27 = 1073938459;
    int GRAPHIC_ATTR_28 = 1073938460;
    int GRAPHIC_ATTR_29 = 1073938461;
    int GRAPHIC_ATTR_30 = 1073938462;
    float DEFAULT_OFFSET_X = 0.0f;
    float DEFAULT_OFFSET_Y = 0.0f;
    /**
     * Both scale defaults are 0.0f, unlike the 1.0f scale defaults in ArchiveConstants and
     * TableConstants. A length multiplied by either of them gives 0.
     */
    float DEFAULT_SCALE_X = 0.0f;
    float DEFAULT_SCALE_Y = 0.0f;
    byte DEFAULT_FLIP = 0;
    float DEFAULT_ROTATION = 0.0f;
    int DEFAULT_CORNER_COUNT = 7;
    /**
     * The stroke defaults to transparent and the fill to black.
     */
    SpreadsheetColor DEFAULT_STROKE_COLOR = SpreadsheetColor.TRANSPARENT;
    SpreadsheetColor DEFAULT_FILL_COLOR = SpreadsheetColor.BLACK;
    float DEFAULT_RATIO = 0.353f;
    int DEFAULT_Z_INDEX = 0;
    int DEFAULT_LAYER = 0;
    int DEFAULT_PAD = 0;
    int DEFAULT_MARK = 0;
    /**
     * This is a null reference, not an empty array. Because the field is final, it stays null.
     */
    float[] DEFAULT_DASH_PATTERN = null;
    boolean DEFAULT_VISIBLE = true;
    boolean DEFAULT_FILLED = true;
    boolean DEFAULT_STROKED = true;
    boolean DEFAULT_CLOSED = true;
    AffineTransform DEFAULT_TRANSFORM = null;
    FillStyle DEFAULT_FILL_STYLE = null;
    FillStyle DEFAULT_STROKE_STYLE = null;
    Hyperlink DEFAULT_LINK = null;
    Border2 DEFAULT_BORDER = null;
    SealInfoBase DEFAULT_SEAL = null;
    String DEFAULT_ALT_TEXT = null;
    float DEFAULT_FONT_SIZE = 10.0f;
    String DEFAULT_NAME = null;
    String DEFAULT_DESCRIPTION = null;
    /**
     * 255 is the largest value an unsigned 8-bit channel can hold.
     */
    int DEFAULT_ALPHA = 255;
}
