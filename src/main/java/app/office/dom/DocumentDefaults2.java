/*
 * Gathers a block of integer attribute ids and the document-level defaults: numeric settings,
 * package and format names, twelve ENABLE_ switches that are all true, and state flags from HIDDEN
 * to VALID that are all false. The primitive and String fields are compile-time constants, so
 * classes that use them keep their own copies of the values and must be recompiled after a value
 * changes. The Date and ColorSpace2 fields are instead read from this interface when the program
 * runs.
 */
package app.office.dom;

import ralleza.office.color.ColorSpace2;

import java.util.Date;

public interface DocumentDefaults2 {
    /**
     * ATTR_n is ATTR_BASE + n - 1, so ATTR_02 is 1073807361. This block starts at the same base as
     * ArchiveConstants, whose ARCHIVE_ATTR_01 has that same value.
     */
    int ATTR_BASE = 1073807360;
    /**
     * ATTR_LAST equals ATTR_32 (base + 31). ATTR_33 through ATTR_47 (base + 32 up to base + 46)
     * are all larger than it.
     */
    int ATTR_LAST = 1073807391;
    int ATTR_02 = 1073807361;
    int ATTR_03 = 1073807362;
    int ATTR_04 = 1073807363;
    int ATTR_05 = 1073807364;
    int ATTR_06 = 1073807365;
    int ATTR_07 = 1073807366;
    int ATTR_08 = 1073807367;
    int ATTR_09 = 1073807368;
    int ATTR_10 = 1073807369;
    int ATTR_11 = 1073807370;
    int ATTR_12 = 1073807371;
    int ATTR_13 = 1073807372;
    int ATTR_14 = 1073807373;
    int ATTR_15 = 1073807374;
    int ATTR_16 = 1073807375;
    int ATTR_17 = 1073807376;
    int ATTR_18 = 1073807377;
    int ATTR_19 = 1073807378;
    int ATTR_20 = 1073807379;
    int ATTR_21 = 1073807380;
    int ATTR_22 = 1073807381;
    int ATTR_23 = 1073807382;
    int ATTR_24 = 1073807383;
    int ATTR_25 = 1073807384;
    int ATTR_26 = 1073807385;
    int ATTR_27 = 1073807386;
    int ATTR_28 = 1073807387;
    int ATTR_29 = 1073807388;
    int ATTR_30 = 1073807389;
    int ATTR_31 = 1073807390;
    int ATTR_32 = 1073807391;
    int ATTR_33 = 1073807392;
    int ATTR_34 = 1073807393;
    int ATTR_35 = 1073807394;
    int ATTR_36 = 1073807395;
    int ATTR_37 = 1073807396;
    int ATTR_38 = 1073807397;
    int ATTR_39 = 1073807398;
    int ATTR_40 = 1073807399;
    int ATTR_41 = 1073807400;
    int ATTR_42 = 1073807401;
    int ATTR_43 = 1073807402;
    int ATTR_44 = 1073807403;
    int ATTR_45 = 1073807404;
    int ATTR_46 = 1073807405;
    int ATTR_47 = 1073807406;
    byte PRECISION = 9;
    float DEFAULT_ZOOM = 1.0f;
    String VERSION = "1.0";
    String PACKAGE_TYPE = "ZIP";
    String FORMAT_TYPE = "OFD";
    int DEFAULT_INDEX = 0;
    String DEFAULT_TEXT = "";
    /**
     * Defaults to RGB_SPACE here, while ArchiveConstants.DEFAULT_COLOR_SPACE is ARGB_SPACE; the
     * two defaults are separate and differ.
     */
    ColorSpace2 DEFAULT_COLOR_SPACE = ColorSpace2.RGB_SPACE;
    boolean DEFAULT_FLAG = false;
    /**
     * DEFAULT_NAME, DEFAULT_TITLE and DEFAULT_LABEL hold the same string, so a value equal to it
     * does not show which of the three defaults supplied it.
     */
    String DEFAULT_NAME = "\u9ed8\u8ba4";
    String DEFAULT_TITLE = "\u9ed8\u8ba4";
    String DEFAULT_LABEL = "\u9ed8\u8ba4";
    float DEFAULT_MARGIN_TOP = 0.0f;
    float DEFAULT_MARGIN_BOTTOM = 0.0f;
    int DEFAULT_START_INDEX = 0;
    int DEFAULT_STEP = 1;
    int DEFAULT_OFFSET = 0;
    boolean ENABLE_AUTO_SAVE = true;
    boolean ENABLE_UNDO = true;
    boolean ENABLE_PRINT = true;
    boolean ENABLE_SIGN = true;
    boolean ENABLE_PROTECT = true;
    boolean ENABLE_SEARCH = true;
    boolean ENABLE_HYPERLINK = true;
    boolean ENABLE_BOOKMARK = true;
    boolean ENABLE_COMMENT = true;
    boolean ENABLE_REVISION = true;
    boolean ENABLE_FIELD = true;
    boolean ENABLE_NOTE = true;
    int DEFAULT_MODE = 0;
    /**
     * Being final and null, CREATED_DATE and MODIFIED_DATE stay null for the life of the program.
     */
    Date CREATED_DATE = null;
    Date MODIFIED_DATE = null;
    boolean HIDDEN = false;
    boolean READ_ONLY = false;
    boolean LOCKED = false;
    boolean PROTECTED = false;
    boolean EMBEDDED = false;
    boolean EXPORTED = false;
    boolean IMPORTED = false;
    boolean MODIFIED = false;
    boolean DIRTY = false;
    boolean SAVED = false;
    boolean VALID = false;
    boolean SHOW_HEADER = true;
    boolean SHOW_FOOTER = true;
    boolean IS_TEMPLATE = false;
    /**
     * Creation and modification dates: none by default.
     */
    Date STAGE_FIRST = null;
    Date STAGE_SECOND = null;
}
