/*
 * Declares ids for document content types, each 0x30010000 plus an offset, and default layout
 * values such as alignment, level, margins, padding, format and size.
 */
package app.office.dom;

import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.Border2;

/** Interface defining default values and constants for document type identifiers and properties */
public interface DocumentDefaults {

    int DEFAULT_BASE_ID = 0x30010000;
    int DEFAULT_LAST_ID = 0x3001001D;
    int DEFAULT_TEXT_ID = 0x30010001;
    int DEFAULT_SHEET_ID = 0x30010002;
    int DEFAULT_SLIDE_ID = 0x30010003;
    /**
     * DEFAULT_FORM_ID reuses DEFAULT_SLIDE_ID, 0x30010003, so the two ids can't be told apart by
     * value and can't both be case labels in one switch.
     */
    int DEFAULT_FORM_ID = DEFAULT_SLIDE_ID;
    int DEFAULT_CHART_ID = 0x30010004;
    int DEFAULT_IMAGE_ID = 0x30010005;
    int DEFAULT_TABLE_ID = 0x30010006;
    int DEFAULT_MEDIA_ID = 0x30010007;
    int DEFAULT_LINK_ID = 0x30010008;
    int DEFAULT_NOTE_ID = 0x30010009;
    int DEFAULT_MARK_ID = 0x3001000A;
    int DEFAULT_STYLE_ID = 0x3001000B;
    int DEFAULT_NUMBER_ID = 0x3001000C;
    int DEFAULT_FIELD_ID = 0x3001000D;
    int DEFAULT_COMMENT_ID = 0x3001000E;
    int DEFAULT_REVISION_ID = 0x3001000F;
    int DEFAULT_SECTION_ID = 0x30010010;
    int DEFAULT_HEADER_ID = 0x30010011;
    int DEFAULT_FOOTER_ID = 0x30010012;
    int DEFAULT_BOOKMARK_ID = 0x30010013;
    int DEFAULT_EXTRA_ID = 0x30010014;
    int DEFAULT_ITEM_ID = 0x30010015;
    /**
     * Offsets 0x16 to 0x1B have no id here; after DEFAULT_ITEM_ID at 0x15, the next id is
     * DEFAULT_TYPE_ID at 0x1C.
     */
    int DEFAULT_TYPE_ID = 0x3001001C;
    int DEFAULT_END_ID = 0x3001001D;

    byte DEFAULT_ALIGN = 1;
    boolean DEFAULT_VISIBLE = false;
    boolean DEFAULT_ENABLED = false;
    byte DEFAULT_LEVEL = 2;
    byte DEFAULT_STYLE = 2;
    float DEFAULT_OFFSET = 0;
    int DEFAULT_COUNT = 1;
    int DEFAULT_PAGE_COUNT = 1;
    float DEFAULT_SPACING = 0;
    float DEFAULT_MARGIN = 5.4f;
    float DEFAULT_PADDING = 5.4f;
    float DEFAULT_INDENT = 0;
    Border2 DEFAULT_BORDER = null;
    /**
     * This fill points to FillStyle.DEFAULT_FILL, while the same name is null in
     * CharacterDefaults, ParagraphDefaults and TableDefaults; a class implementing two of them
     * must qualify DEFAULT_FILL, because an unqualified use is an ambiguity error.
     */
    FillStyle DEFAULT_FILL = FillStyle.DEFAULT_FILL;
    float DEFAULT_WIDTH = 0;
    byte DEFAULT_MODE = 0;
    String DEFAULT_FORMAT = "general";
    int DEFAULT_ORDER = 0;
    byte DEFAULT_UNIT = 1;
    int DEFAULT_INDEX = 0;
    byte DEFAULT_KIND = 0;
    int DEFAULT_SIZE = 16;
}
