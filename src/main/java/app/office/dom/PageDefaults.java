/*
 * Lists page ids 0x20010001 to 0x20010007 and page defaults. The three font names come from
 * FontConfig calls made when the interface is first initialized, so, unlike the literal constants,
 * they are not inlined into other classes and keep whatever FontConfig returned at that moment.
 */
package app.office.dom;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;

/** Interface defining default values and constants for page-related element identifiers */
public interface PageDefaults {

    int PAGE_ID_BASE = 0x20010000;
    int PAGE_ID_LAST = 0x20010007;
    int PAGE_ID_WIDTH = 0x20010001;
    int PAGE_ID_HEIGHT = 0x20010002;
    int PAGE_ID_MARGIN = 0x20010003;
    int PAGE_ID_TOP = 0x20010004;
    int PAGE_ID_BOTTOM = 0x20010005;
    int PAGE_ID_LEFT = 0x20010006;
    int PAGE_ID_RIGHT = 0x20010007;

    float DEFAULT_HEADER_HEIGHT = 12.5f;
    float DEFAULT_ZOOM = 100f;
    boolean DEFAULT_LANDSCAPE = false;
    SpreadsheetColor DEFAULT_COLOR = SpreadsheetColor.BLACK;

    String DEFAULT_FONT_NAME = FontConfig.getDefaultFontName();
    String DEFAULT_EAST_ASIA_FONT = FontConfig.getDefaultFontName();
    String DEFAULT_LATIN_FONT = FontConfig.getDefaultLatinFontName();
}
