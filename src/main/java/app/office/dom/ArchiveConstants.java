/*
 * Holds a block of integer attribute ids together with defaults for level, scale, version, format
 * name, index and color space. Every field is implicitly public static final.
 */
package app.office.dom;

import ralleza.office.color.ColorSpace2;

public interface ArchiveConstants {
    int ARCHIVE_BASE = 1073807360;
    int ARCHIVE_LAST = 1073807384;
    /**
     * Each ARCHIVE_ATTR_n is ARCHIVE_BASE + n, so ARCHIVE_ATTR_01 is 1073807361. That is the same
     * number as DocumentDefaults2.ATTR_02, because both blocks start at one base.
     */
    int ARCHIVE_ATTR_01 = 1073807361;
    int ARCHIVE_ATTR_02 = 1073807362;
    int ARCHIVE_ATTR_03 = 1073807363;
    int ARCHIVE_ATTR_04 = 1073807364;
    int ARCHIVE_ATTR_05 = 1073807365;
    int ARCHIVE_ATTR_06 = 1073807366;
    int ARCHIVE_ATTR_23 = 1073807383;
    byte DEFAULT_LEVEL = 9;
    float DEFAULT_SCALE = 1.0f;
    String VERSION = "1.0";
    String FORMAT_XDA = "XDA";
    String FORMAT_OFD = "OFD";
    int DEFAULT_INDEX = 0;
    ColorSpace2 DEFAULT_COLOR_SPACE = ColorSpace2.ARGB_SPACE;
}
