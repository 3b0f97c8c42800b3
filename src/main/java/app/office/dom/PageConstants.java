/*
 * Gathers page attribute ids and page layout defaults: paper size and name, margins, gutter,
 * header and footer sizes and texts, orientation, binding, content and grid offsets, and screen
 * size. Each id is PAGE_BASE + n, and PAGE_LAST is PAGE_ATTR_48. No constant exists for n = 17,
 * 22, 23 or 32 to 37. The eight header and footer texts are null, while the seven String defaults
 * after SHOW_BORDER are empty.
 */
package app.office.dom;

public interface PageConstants {
    int PAGE_BASE = 1074003968;
    int PAGE_LAST = 1074004016;
    int PAGE_ATTR_01 = 1074003969;
    int PAGE_ATTR_02 = 1074003970;
    int PAGE_ATTR_03 = 1074003971;
    int PAGE_ATTR_04 = 1074003972;
    int PAGE_ATTR_05 = 1074003973;
    int PAGE_ATTR_06 = 1074003974;
    int PAGE_ATTR_07 = 1074003975;
    int PAGE_ATTR_08 = 1074003976;
    int PAGE_ATTR_09 = 1074003977;
    int PAGE_ATTR_10 = 1074003978;
    int PAGE_ATTR_11 = 1074003979;
    int PAGE_ATTR_12 = 1074003980;
    int PAGE_ATTR_13 = 1074003981;
    int PAGE_ATTR_14 = 1074003982;
    int PAGE_ATTR_15 = 1074003983;
    int PAGE_ATTR_16 = 1074003984;
    int PAGE_ATTR_18 = 1074003986;
    int PAGE_ATTR_19 = 1074003987;
    int PAGE_ATTR_20 = 1074003988;
    int PAGE_ATTR_21 = 1074003989;
    int PAGE_ATTR_24 = 1074003992;
    int PAGE_ATTR_25 = 1074003993;
    int PAGE_ATTR_26 = 1074003994;
    int PAGE_ATTR_27 = 1074003995;
    int PAGE_ATTR_28 = 1074003996;
    int PAGE_ATTR_29 = 1074003997;
    int PAGE_ATTR_30 = 1074003998;
    int PAGE_ATTR_31 = 1074003999;
    int PAGE_ATTR_38 = 1074004006;
    int PAGE_ATTR_39 = 1074004007;
    int PAGE_ATTR_40 = 1074004008;
    int PAGE_ATTR_41 = 1074004009;
    int PAGE_ATTR_42 = 1074004010;
    int PAGE_ATTR_43 = 1074004011;
    int PAGE_ATTR_44 = 1074004012;
    int PAGE_ATTR_45 = 1074004013;
    int PAGE_ATTR_46 = 1074004014;
    int PAGE_ATTR_47 = 1074004015;
    int PAGE_ATTR_48 = 1074004016;
    float MARGIN_LEFT = 0.0f;
    float MARGIN_TOP = 0.0f;
    /**
     * PAGE_HEIGHT / PAGE_WIDTH is 2338.5828 / 1653.5433, about 1.414. That is the same ratio as
     * PAPER_LONG_SIDE / PAPER_SHORT_SIDE (1122.489 / 793.8), but the two pairs are on different
     * scales.
     */
    float PAGE_HEIGHT = 2338.5828f;
    float MARGIN_RIGHT = 0.0f;
    float MARGIN_BOTTOM = 0.0f;
    float GUTTER = 0.0f;
    float HEADER_MARGIN = 0.0f;
    float FOOTER_MARGIN = 0.0f;
    float HEADER_HEIGHT = 0.0f;
    float FOOTER_HEIGHT = 0.0f;
    float PAGE_WIDTH = 1653.5433f;
    String PAPER_NAME = "A4";
    /**
     * PORTRAIT and LANDSCAPE are separate fields. Their defaults agree (true and false), but
     * nothing here keeps them consistent.
     */
    boolean PORTRAIT = true;
    boolean LANDSCAPE = false;
    boolean TITLE_PAGE = false;
    boolean ODD_EVEN = true;
    boolean FIRST_PAGE_DIFF = false;
    float BINDING_WIDTH = 0.0f;
    float BINDING_POS = 0.0f;
    float TEXT_INDENT = 0.0f;
    float TEXT_OFFSET = 0.0f;
    float PAPER_LONG_SIDE = 1122.489f;
    float PAPER_SHORT_SIDE = 793.8f;
    float CONTENT_X = 0.0f;
    float CONTENT_Y = 0.0f;
    /**
     * PAPER_SHORT_SIDE_ALT is 0.09 less than PAPER_SHORT_SIDE, while both long sides are equal. An
     * exact float comparison between the two short sides is therefore false.
     */
    float PAPER_SHORT_SIDE_ALT = 793.71f;
    float PAPER_LONG_SIDE_ALT = 1122.489f;
    float GRID_X = 0.0f;
    float GRID_Y = 0.0f;
    float SCREEN_WIDTH = 800.0f;
    float SCREEN_HEIGHT = 1200.0f;
    String HEADER_TEXT = null;
    String FOOTER_TEXT = null;
    String HEADER_FIRST = null;
    String FOOTER_FIRST = null;
    String HEADER_ODD = null;
    String FOOTER_ODD = null;
    String HEADER_EVEN = null;
    String FOOTER_EVEN = null;
    boolean SHOW_BORDER = false;
    /**
     * Defaults of the sheet page setup's header, footer, print range and watermark texts: empty.
     */
    String HeaderLeftDefaultValue = "";
    String HeaderCenterDefaultValue = "";
    String HeaderRightDefaultValue = "";
    String FooterDefaultValue = "";
    String PrintAreaDefaultValue = "";
    String PrintTitlesDefaultValue = "";
    String WatermarkDefaultValue = "";
}
