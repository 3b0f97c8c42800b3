/*
 * Collects shared shape values as constant fields: byte ids and names for line ends, path kinds
 * and vertical alignment, names for horizontal alignment, int ids and names for preset shapes
 * grouped as Line, Basic, Block Arrows, Flow Chart, Callouts, Star and Banners and Controls, and
 * then fill keys, preset, option, direction, lock and fill style codes, image modes and pattern
 * fills. The interface has no methods and no state, so a class that implements it sees these
 * fields unqualified, together with those inherited from OfficeConstants. Most entries are an id
 * declared next to the name that goes with it, so both halves of a pair must be edited together.
 * Several string values repeat across groups, and codes are plain consecutive numbers rather than
 * bit masks.
 */
package ralleza.office.dom.shape2;

import app.office.dom.OfficeConstants;

/**
 * <p>Constants for shapes: ids and names of preset shapes, line ends, alignment, fills and patterns.
 */
public interface ShapeConstants extends OfficeConstants
{
    /**
     * Line end ids run from 1 to 6, one for each name below with the same middle word. None of
     * them is 0, so a byte field left at its default of 0 matches no line end. A caller can use
     * that to tell "not set" from a real choice.
     */
    public static final byte LINE_END_NORMAL_ID = 1;
    public static final byte LINE_END_OPEN_ID = 2;
    public static final byte LINE_END_DIAMOND_ID = 3;
    public static final byte LINE_END_NONE_ID = 4;
    public static final byte LINE_END_OVAL_ID = 5;
    public static final byte LINE_END_STEALTH_ID = 6;

    /**
     * These names pair by suffix with the ids above, for example LINE_END_STEALTH_ID 6 with
     * "stealth". The value "oval" is also PATH_OVAL_NAME, and "none" is also NO_LOCK. A name
     * string alone therefore does not show which group it came from, so look it up only among the
     * group the caller expects.
     */
    public static final String LINE_END_NORMAL_NAME = "normal";
    public static final String LINE_END_OPEN_NAME = "open";
    public static final String LINE_END_DIAMOND_NAME = "diamond";
    public static final String LINE_END_NONE_NAME = "none";
    public static final String LINE_END_OVAL_NAME = "oval";
    public static final String LINE_END_STEALTH_NAME = "stealth";

    /**
     * Path ids run from 1 to 5 with no 0, the same numbering style as the line end ids. The values
     * 1 to 5 also occur as line end ids, so an id is only meaningful together with the field it
     * was read for.
     */
    public static final byte PATH_LINEAR_ID = 1;
    public static final byte PATH_RADAR_ID = 2;
    public static final byte PATH_SQUARE_ID = 3;
    public static final byte PATH_RECTANGLE_ID = 4;
    public static final byte PATH_OVAL_ID = 5;

    /**
     * "oval" here equals LINE_END_OVAL_NAME. The other four path names are unique in this
     * interface.
     */
    public static final String PATH_LINEAR_NAME = "linear";
    public static final String PATH_RADAR_NAME = "radar";
    public static final String PATH_SQUARE_NAME = "square";
    public static final String PATH_RECTANGLE_NAME = "rectangle";
    public static final String PATH_OVAL_NAME = "oval";

    /**
     * Horizontal alignment has names only and no byte ids, unlike vertical alignment below.
     * "center" is the same string as CENTER_MODE, and "justify" is the same as
     * VERTICAL_ALIGN_JUSTIFY_NAME.
     */
    public static final String ALIGN_LEFT_NAME = "left";
    public static final String ALIGN_CENTER_NAME = "center";
    public static final String ALIGN_RIGHT_NAME = "right";
    public static final String ALIGN_JUSTIFY_NAME = "justify";

    /**
     * Vertical alignment ids run from 1 to 4 in top, middle, bottom, justify order, matching the
     * four names that follow.
     */
    public static final byte VERTICAL_ALIGN_TOP_ID = 1;
    public static final byte VERTICAL_ALIGN_MIDDLE_ID = 2;
    public static final byte VERTICAL_ALIGN_BOTTOM_ID = 3;
    public static final byte VERTICAL_ALIGN_JUSTIFY_ID = 4;

    /**
     * Each name pairs with the id of the same stem above, for example VERTICAL_ALIGN_BOTTOM_ID 3
     * with "bottom".
     */
    public static final String VERTICAL_ALIGN_TOP_NAME = "top";
    public static final String VERTICAL_ALIGN_MIDDLE_NAME = "middle";
    public static final String VERTICAL_ALIGN_BOTTOM_NAME = "bottom";
    public static final String VERTICAL_ALIGN_JUSTIFY_NAME = "justify";

    // Attributes
    public static final byte SHAPE_FLAG_1 = 1;
    /**
     * The flag values are consecutive (1, 2, 3, 4), not powers of two. Combining them with bitwise
     * OR loses information: 1 | 2 gives 3, which equals SHAPE_FLAG_3. Treat each flag as one
     * choice, not as bits to mix.
     */
    public static final byte SHAPE_FLAG_2 = 2;
    public static final byte SHAPE_FLAG_3 = 3;
    public static final byte SHAPE_FLAG_4 = 4;

    // Line
    public static final int LINE_SHAPE_ID = 61;
    /**
     * Shape ids are int rather than byte because many exceed the byte range of -128 to 127, for
     * example CIRCULAR_ARROW_ID at 228. Line ids are 61, 64, 71, 74 and 77, so they are not
     * contiguous. A loop from 61 to 77 would visit twelve values that name no line shape here.
     */
    public static final String LINE_SHAPE_NAME = "Line";
    public static final int STRAIGHT_CONNECTOR_ID = 71;
    public static final String STRAIGHT_CONNECTOR_NAME = "Straight Connector";
    public static final int ELBOW_CONNECTOR_ID = 74;
    public static final String ELBOW_CONNECTOR_NAME = "Elbow Connector";
    public static final int CURVED_CONNECTOR_ID = 77;
    public static final String CURVED_CONNECTOR_NAME = "Curved Connector";
    public static final int CURVE_ID = 64;
    public static final String CURVE_NAME = "Curve";

    // Basic
    public static final int RECTANGLE_ID = 11;
    /**
     * Basic ids run 11 to 19 and then continue 110 to 132, 32 shapes in all. A range test such as
     * id >= 11 && id <= 19 covers only the first nine, and Hexagon at 110 is numerically above all
     * of Block Arrows' 21–29. Membership in a group therefore needs a listing of its ids, not one
     * numeric interval.
     */
    public static final String RECTANGLE_NAME = "Rectangle";
    public static final int PARALLELOGRAM_ID = 12;
    public static final String PARALLELOGRAM_NAME = "Parallelogram";
    public static final int TRAPEZOID_ID = 13;
    public static final String TRAPEZOID_NAME = "Trapezoid";
    public static final int DIAMOND_ID = 14;
    public static final String DIAMOND_NAME = "Diamond";
    public static final int ROUNDED_RECTANGLE_ID = 15;
    public static final String ROUNDED_RECTANGLE_NAME = "Rounded Rectangle";
    public static final int OCTAGON_ID = 16;
    public static final String OCTAGON_NAME = "Octagon";
    public static final int ISOSCELES_TRIANGLE_ID = 17;
    public static final String ISOSCELES_TRIANGLE_NAME = "Isosceles Triangle";
    public static final int RIGHT_TRIANGLE_ID = 18;
    public static final String RIGHT_TRIANGLE_NAME = "Right Triangle";
    public static final int OVAL_ID = 19;
    public static final String OVAL_NAME = "Oval";
    public static final int HEXAGON_ID = 110;
    public static final String HEXAGON_NAME = "Hexagon";
    public static final int CROSS_ID = 111;
    public static final String CROSS_NAME = "Cross";
    public static final int REGULAR_PENTAGON_ID = 112;
    public static final String REGULAR_PENTAGON_NAME = "Regual Pentagon";
    public static final int CAN_ID = 113;
    public static final String CAN_NAME = "Can";
    public static final int CUBE_ID = 114;
    public static final String CUBE_NAME = "Cube";
    public static final int BEVEL_ID = 115;
    public static final String BEVEL_NAME = "Bevel";
    public static final int FOLDED_CORNER_ID = 116;
    public static final String FOLDED_CORNER_NAME = "Folded Corner";
    public static final int SMILEY_FACE_ID = 117;
    public static final String SMILEY_FACE_NAME = "Smiley Face";
    public static final int DONUT_ID = 118;
    public static final String DONUT_NAME = "Donut";
    public static final int NO_SYMBOL_ID = 119;
    public static final String NO_SYMBOL_NAME = "No Symbol";
    public static final int BLOCK_ARC_ID = 120;
    public static final String BLOCK_ARC_NAME = "Block Arc";
    public static final int HEART_ID = 121;
    public static final String HEART_NAME = "Heart";
    public static final int LIGHTNING_ID = 122;
    public static final String LIGHTNING_NAME = "Lightning";
    public static final int SUN_ID = 123;
    public static final String SUN_NAME = "Sun";
    public static final int MOON_ID = 124;
    public static final String MOON_NAME = "Moon";
    public static final int ARC_ID = 125;
    public static final String ARC_NAME = "Arc";
    public static final int DOUBLE_BRACKET_ID = 126;
    public static final String DOUBLE_BRACKET_NAME = "Double Bracket";
    public static final int DOUBLE_BRACE_ID = 127;
    public static final String DOUBLE_BRACE_NAME = "Double Brace";
    public static final int PLAQUE_ID = 128;
    public static final String PLAQUE_NAME = "Plaque";
    public static final int LEFT_BRACKET_ID = 129;
    public static final String LEFT_BRACKET_NAME = "Left Bracket";
    public static final int RIGHT_BRACKET_ID = 130;
    public static final String RIGHT_BRACKET_NAME = "Right Bracket";
    public static final int LEFT_BRACE_ID = 131;
    public static final String LEFT_BRACE_NAME = "Left Brace";
    public static final int RIGHT_BRACE_ID = 132;
    /**
     * RIGHT_BRACE_ID 132 is the highest Basic id. Basic has no ids from 133 to 199, and neither
     * does any other group in this interface.
     */
    public static final String RIGHT_BRACE_NAME = "Right Brace";

    // Block Arrows
    public static final int RIGHT_ARROW_ID = 21;
    /**
     * Block Arrows ids run 21 to 29 and then 210 to 228, 28 shapes in all. The same
     * nine-then-three-digit layout as Basic means 210 sorts after 29 numerically, even though it
     * sits in the same group.
     */
    public static final String RIGHT_ARROW_NAME = "Right Arrow";
    public static final int LEFT_ARROW_ID = 22;
    public static final String LEFT_ARROW_NAME = "Left Arrow";
    public static final int UP_ARROW_ID = 23;
    public static final String UP_ARROW_NAME = "Up Arrow";
    public static final int DOWN_ARROW_ID = 24;
    public static final String DOWN_ARROW_NAME = "Down Arrow";
    public static final int LEFT_RIGHT_ARROW_ID = 25;
    public static final String LEFT_RIGHT_ARROW_NAME = "Left-Right Arrow";
    public static final int UP_DOWN_ARROW_ID = 26;
    public static final String UP_DOWN_ARROW_NAME = "Up-Down Arrow";
    public static final int QUAD_ARROW_ID = 27;
    public static final String QUAD_ARROW_NAME = "Quad Arrow";
    public static final int LEFT_RIGHT_UP_ARROW_ID = 28;
    public static final String LEFT_RIGHT_UP_ARROW_NAME = "Left-Right-Up Arrow";
    public static final int BENT_ARROW_ID = 29;
    public static final String BENT_ARROW_NAME = "Bent Arrow";
    public static final int U_TURN_ARROW_ID = 210;
    public static final String U_TURN_ARROW_NAME = "U-Turn Arrow";
    /**
     * From here the ids are declared mostly in descending order (228, 227, 226, 225, 223, 222,
     * 224, 221, 220, down to 211), with Down Arrow Callout 224 placed after 222. Declaration order
     * does not follow id order, so reading the fields in order does not yield a sorted list.
     */
    public static final int CIRCULAR_ARROW_ID = 228;
    public static final String CIRCULAR_ARROW_NAME = "Circular Arrow";
    public static final int QUAD_ARROW_CALLOUT_ID = 227;
    public static final String QUAD_ARROW_CALLOUT_NAME = "Quad Arrow Callout";
    public static final int UP_DOWN_ARROW_CALLOUT_ID = 226;
    public static final String UP_DOWN_ARROW_CALLOUT_NAME = "Up-Down Arrow Callout";
    public static final int LEFT_RIGHT_ARROW_CALLOUT_ID = 225;
    public static final String LEFT_RIGHT_ARROW_CALLOUT_NAME = "Left-Right Arrow Callout";
    public static final int UP_ARROW_CALLOUT_ID = 223;
    public static final String UP_ARROW_CALLOUT_NAME = "Up Arrow Callout";
    public static final int LEFT_ARROW_CALLOUT_ID = 222;
    public static final String LEFT_ARROW_CALLOUT_NAME = "Left Arrow Callout";
    public static final int DOWN_ARROW_CALLOUT_ID = 224;
    public static final String DOWN_ARROW_CALLOUT_NAME = "Down Arrow Callout";
    public static final int RIGHT_ARROW_CALLOUT_ID = 221;
    public static final String RIGHT_ARROW_CALLOUT_NAME = "Right Arrow Callout";
    public static final int CHEVRON_ARROW_ID = 220;
    public static final String CHEVRON_ARROW_NAME = "Chevron Arrow";
    public static final int PENTAGON_ARROW_ID = 219;
    public static final String PENTAGON_ARROW_NAME = "Pentagon Arrow";
    public static final int NOTCHED_RIGHT_ARROW_ID = 218;
    public static final String NOTCHED_RIGHT_ARROW_NAME = "Notched Right Arrow";
    public static final int STRIPED_RIGHT_ARROW_ID = 217;
    public static final String STRIPED_RIGHT_ARROW_NAME = "Striped Right Arrow";
    public static final int CURVED_DOWN_ARROW_ID = 216;
    public static final String CURVED_DOWN_ARROW_NAME = "Curved Down Arrow";
    public static final int CURVED_UP_ARROW_ID = 215;
    public static final String CURVED_UP_ARROW_NAME = "Curved Up Arrow";
    public static final int CURVED_LEFT_ARROW_ID = 214;
    public static final String CURVED_LEFT_ARROW_NAME = "Curved Left Arrow";
    public static final int CURVED_RIGHT_ARROW_ID = 213;
    public static final String CURVED_RIGHT_ARROW_NAME = "Curved Right Arrow";
    public static final int BENT_UP_ARROW_ID = 212;
    public static final String BENT_UP_ARROW_NAME = "Bent-Up Arrow";
    public static final int LEFT_UP_ARROW_ID = 211;
    public static final String LEFT_UP_ARROW_NAME = "Left-Up Arrow";

    //Flow Chart
    public static final int PROCESS_ID = 31;
    /**
     * Flow Chart ids run 31 to 39 and then 310 to 328, 28 shapes in ascending order. For example,
     * Preparation is 310 and Display is 328.
     */
    public static final String PROCESS_NAME = "Process";
    public static final int ALTERNATE_PROCESS_ID = 32;
    public static final String ALTERNATE_PROCESS_NAME = "Alternate Process";
    public static final int DECISION_ID = 33;
    public static final String DECISION_NAME = "Decision";
    public static final int FLOWCHART_PICTURE_DATA_ID = 34;
    public static final String FLOWCHART_PICTURE_DATA_NAME = "Picture_P_Data_Name";
    public static final int PREDEFINED_PROCESS_ID = 35;
    public static final String PREDEFINED_PROCESS_NAME = "Predefined Process";
    public static final int INTERNAL_STORAGE_ID = 36;
    public static final String INTERNAL_STORAGE_NAME = "Internal Storage";
    public static final int DOCUMENT_ID = 37;
    public static final String DOCUMENT_NAME = "Document";
    public static final int MULTIDOCUMENT_ID = 38;
    public static final String MULTIDOCUMENT_NAME = "Multidocument";
    public static final int TERMINATOR_ID = 39;
    public static final String TERMINATOR_NAME = "Terminator";
    public static final int PREPARATION_ID = 310;
    public static final String PREPARATION_NAME = "Preparation";
    public static final int MANUAL_INPUT_ID = 311;
    public static final String MANUAL_INPUT_NAME = "Manual Input";
    public static final int MANUAL_OPERATION_ID = 312;
    public static final String MANUAL_OPERATION_NAME = "Manual Operation";
    public static final int CONNECTOR_ID = 313;
    public static final String CONNECTOR_NAME = "Connector";
    public static final int OFFPAGE_CONNECTOR_ID = 314;
    public static final String OFFPAGE_CONNECTOR_NAME = "Off-page Connector";
    public static final int CARD_ID = 315;
    public static final String CARD_NAME = "Card";
    public static final int PUNCHED_TAPE_ID = 316;
    public static final String PUNCHED_TAPE_NAME = "Punched Tape";
    public static final int SUMMING_JUNCTION_ID = 317;
    public static final String SUMMING_JUNCTION_NAME = "Summing Junction";
    public static final int OR_ID = 318;
    public static final String OR_NAME = "Or";
    public static final int COLLATE_ID = 319;
    public static final String COLLATE_NAME = "Collate";
    public static final int SORT_ID = 320;
    public static final String SORT_NAME = "Sort";
    public static final int EXTRACT_ID = 321;
    public static final String EXTRACT_NAME = "Extract";
    public static final int MERGE_ID = 322;
    public static final String MERGE_NAME = "Merge";
    public static final int STORED_DATA_ID = 323;
    public static final String STORED_DATA_NAME = "Stored Data";
    public static final int DELAY_ID = 324;
    public static final String DELAY_NAME = "Delay";
    public static final int SEQUENTIAL_ACCESS_STORAGE_ID = 325;
    public static final String SEQUENTIAL_ACCESS_STORAGE_NAME = "Sequential Access Storage";
    public static final int MAGNETIC_DISK_ID = 326;
    public static final String MAGNETIC_DISK_NAME = "Magnetic Disk";
    public static final int DIRECT_ACCESS_STORAGE_ID = 327;
    public static final String DIRECT_ACCESS_STORAGE_NAME = "Direct Access Storage";
    public static final int DISPLAY_ID = 328;
    public static final String DISPLAY_NAME = "Display";

    //Callouts
    public static final int RECTANGULAR_CALLOUT_ID = 51;
    /**
     * Callouts run 51 to 59 and then 510 to 520. Line callouts 1 to 4 repeat in four variants:
     * plain (55–58), accent bar (59, 510–512), no border (513–516), and border and accent bar
     * (517–520). For example, the third no-border callout is 512 + 3 = 515.
     */
    public static final String RECTANGULAR_CALLOUT_NAME = "Rectangular Callout";
    public static final int ROUNDED_RECTANGULAR_CALLOUT_ID = 52;
    public static final String ROUNDED_RECTANGULAR_CALLOUT_NAME = "Rounded Rectangular Callout";
    public static final int OVAL_CALLOUT_ID = 53;
    public static final String OVAL_CALLOUT_NAME = "Oval Callout";
    public static final int CLOUD_CALLOUT_ID = 54;
    public static final String CLOUD_CALLOUT_NAME = "Cloud Callout";
    public static final int LINE_CALLOUT_1_ID = 55;
    public static final String LINE_CALLOUT_1_NAME = "Line Callout1";
    public static final int LINE_CALLOUT_2_ID = 56;
    public static final String LINE_CALLOUT_2_NAME = "Line Callout2";
    public static final int LINE_CALLOUT_3_ID = 57;
    public static final String LINE_CALLOUT_3_NAME = "Line Callout3";
    public static final int LINE_CALLOUT_4_ID = 58;
    public static final String LINE_CALLOUT_4_NAME = "Line Callout4";
    public static final int LINE_CALLOUT_1_ACCENT_BAR_ID = 59;
    public static final String LINE_CALLOUT_1_ACCENT_BAR_NAME = "Line Callout1(Accent Bar)";
    public static final int LINE_CALLOUT_2_ACCENT_BAR_ID = 510;
    public static final String LINE_CALLOUT_2_ACCENT_BAR_NAME = "Line Callout2(Accent Bar)";
    public static final int LINE_CALLOUT_3_ACCENT_BAR_ID = 511;
    public static final String LINE_CALLOUT_3_ACCENT_BAR_NAME = "Line Callout3(Accent Bar)";
    public static final int LINE_CALLOUT_4_ACCENT_BAR_ID = 512;
    public static final String LINE_CALLOUT_4_ACCENT_BAR_NAME = "Line Callout4(Accent Bar)";
    public static final int LINE_CALLOUT_1_NO_BORDER_ID = 513;
    public static final String LINE_CALLOUT_1_NO_BORDER_NAME = "Line Callout1(No Border)";
    public static final int LINE_CALLOUT_2_NO_BORDER_ID = 514;
    public static final String LINE_CALLOUT_2_NO_BORDER_NAME = "Line Callout2(No Border)";
    public static final int LINE_CALLOUT_3_NO_BORDER_ID = 515;
    public static final String LINE_CALLOUT_3_NO_BORDER_NAME = "Line Callout3(No Border)";
    public static final int LINE_CALLOUT_4_NO_BORDER_ID = 516;
    public static final String LINE_CALLOUT_4_NO_BORDER_NAME = "Line Callout4(No Border)";
    public static final int LINE_CALLOUT_1_BORDER_ACCENT_BAR_ID = 517;
    public static final String LINE_CALLOUT_1_BORDER_ACCENT_BAR_NAME = "Line Callout1(Border and Accent Bar)";
    public static final int LINE_CALLOUT_2_BORDER_ACCENT_BAR_ID = 518;
    public static final String LINE_CALLOUT_2_BORDER_ACCENT_BAR_NAME = "Line Callout2(Border and Accent Bar)";
    public static final int LINE_CALLOUT_3_BORDER_ACCENT_BAR_ID = 519;
    public static final String LINE_CALLOUT_3_BORDER_ACCENT_BAR_NAME = "Line Callout3(Border and Accent Bar)";
    public static final int LINE_CALLOUT_4_BORDER_ACCENT_BAR_ID = 520;
    public static final String LINE_CALLOUT_4_BORDER_ACCENT_BAR_NAME = "Line Callout4(Border and Accent Bar)";

    //Star and Banners
    public static final int EXPLOSION_1_ID = 41;
    /**
     * Star and Banners ids run 41 to 49 and then 410 to 416, 16 shapes. The star names put the
     * point count first, as in "5-Point Star" for STAR_5_POINT_ID 44.
     */
    public static final String EXPLOSION_1_NAME = "Explosion 1";
    public static final int EXPLOSION_2_ID = 42;
    public static final String EXPLOSION_2_NAME = "Explosion 2";
    public static final int STAR_4_POINT_ID = 43;
    public static final String STAR_4_POINT_NAME = "4-Point Star";
    public static final int STAR_5_POINT_ID = 44;
    public static final String STAR_5_POINT_NAME = "5-Point Star";
    public static final int STAR_8_POINT_ID = 45;
    public static final String STAR_8_POINT_NAME = "8-Point Star";
    public static final int STAR_16_POINT_ID = 46;
    public static final String STAR_16_POINT_NAME = "16-Point Star";
    public static final int STAR_24_POINT_ID = 47;
    public static final String STAR_24_POINT_NAME = "24-Point Star";
    public static final int STAR_32_POINT_ID = 48;
    public static final String STAR_32_POINT_NAME = "32-Point Star";
    public static final int UP_RIBBON_ID = 49;
    public static final String UP_RIBBON_NAME = "Up Ribbon";
    public static final int DOWN_RIBBON_ID = 410;
    public static final String DOWN_RIBBON_NAME = "Down Ribbon";
    public static final int CURVED_UP_RIBBON_ID = 411;
    public static final String CURVED_UP_RIBBON_NAME = "Curved Up Ribbon";
    public static final int CURVED_DOWN_RIBBON_ID = 412;
    public static final String CURVED_DOWN_RIBBON_NAME = "Curved Down Ribbon";
    public static final int VERTICAL_SCROLL_ID = 413;
    public static final String VERTICAL_SCROLL_NAME = "Vertical Scroll";
    public static final int HORIZONTAL_SCROLL_ID = 414;
    public static final String HORIZONTAL_SCROLL_NAME = "Horizontal Scroll";
    public static final int WAVE_ID = 415;
    public static final String WAVE_NAME = "Wave";
    public static final int DOUBLE_WAVE_ID = 416;
    public static final String DOUBLE_WAVE_NAME = "Double Wave";

    //Controls
    public static final int BUTTON_CUSTOM_ID = 521;
    /**
     * The only control id, 521, is one more than LINE_CALLOUT_4_BORDER_ACCENT_BAR_ID 520. Telling
     * a button from a callout therefore needs the exact id, not a test on the leading digit 5.
     */
    public static final String BUTTON_CUSTOM_NAME = "Button Custom";

    /**
     * These fill kind keys are all lower-case words. A match with String.equals is case-sensitive,
     * so "Color" or "IMAGE" would not match COLOR_KEY or IMAGE_KEY.
     */
    public static final String COLOR_KEY = "color";
    public static final String IMAGE_KEY = "image";
    public static final String PATTERN_KEY = "pattern";
    public static final String SHADOW_KEY = "shadow";
    public static final String AXIAL_KEY = "axial";
    public static final String RADIAL_KEY = "radial";
    public static final String VECTOR_KEY = "vector";

    /**
     * Preset codes are the consecutive bytes 0 to 6. Unlike the line end and path ids they include
     * 0, so a default-initialized byte field already holds PRESET_CODE_0.
     */
    public static final byte PRESET_CODE_0 = 0;
    public static final byte PRESET_CODE_1 = 1;
    public static final byte PRESET_CODE_2 = 2;
    public static final byte PRESET_CODE_3 = 3;
    public static final byte PRESET_CODE_4 = 4;
    public static final byte PRESET_CODE_5 = 5;
    public static final byte PRESET_CODE_6 = 6;

    /**
     * Option codes are the three bytes 0, 1 and 2, and they also start at 0.
     */
    public static final byte OPTION_CODE_0 = 0;
    public static final byte OPTION_CODE_1 = 1;
    public static final byte OPTION_CODE_2 = 2;

    /**
     * The mirror mode strings start with a capital letter, unlike the lower-case keys and mode
     * names elsewhere here. An exact String.equals comparison against "direct" would not match
     * MIRROR_MODE_DIRECT.
     */
    public static final String MIRROR_MODE_DIRECT = "Direct";
    public static final String MIRROR_MODE_REPEAT = "Repeat";
    public static final String MIRROR_MODE_REFLECT = "Reflect";


    //Basic Fill
    public static final int FILL_DIRECTION_CODE_0 = 0;
    /**
     * The four direction codes are int values 0 to 3, whereas the other code groups here are
     * bytes. The four direction strings that follow come in the same count, but no field here
     * links a code to a string.
     */
    public static final int FILL_DIRECTION_CODE_1 = 1;
    public static final int FILL_DIRECTION_CODE_2 = 2;
    public static final int FILL_DIRECTION_CODE_3 = 3;
    /**
     * Horizontal from left to right
     */
    public static final String HORIZONTAL_L2R = "horil2r";
    /**
     * Each direction string is seven characters: a four-letter axis ("hori" or "vert") followed by
     * "l2r" or "r2l". For example, VERTICAL_R2L is "vertr2l", so the first four characters alone
     * identify the axis.
     */
    public static final String HORIZONTAL_R2L = "horir2l";
    public static final String VERTICAL_L2R = "vertl2r";
    public static final String VERTICAL_R2L = "vertr2l";

    /**
     * There are four lock codes (0 to 3) but only three lock names below, so the codes and names
     * cannot pair one to one by position.
     */
    public static final byte LOCK_CODE_0 = 0;
    public static final byte LOCK_CODE_1 = 1;
    public static final byte LOCK_CODE_2 = 2;
    public static final byte LOCK_CODE_3 = 3;

    /**
     * NO_LOCK's "none" is the same string as LINE_END_NONE_NAME. A bare "none" read from outside
     * does not by itself say whether it describes locking or a line end.
     */
    public static final String MOVE_SIZE_LOCK = "movesize";
    public static final String MOVE_LOCK = "move";
    public static final String NO_LOCK = "none";


    //Common Fill
    public static final byte FILL_STYLE_CODE_2 = 2;
    /**
     * These three are declared in descending order (2, 1, 0), and their values do not depend on
     * that order.
     */
    public static final byte FILL_STYLE_CODE_1 = 1;
    public static final byte FILL_STYLE_CODE_0 = 0;
    // dup
    public static final byte FILL_STYLE_CODE_0_B = 0;
    /**
     * Each _B constant has the same value as the plain constant with the same digit, so
     * FILL_STYLE_CODE_1_B == FILL_STYLE_CODE_1. A value read back cannot tell the two apart, and
     * using both as case labels in one switch is a duplicate-label error.
     */
    public static final byte FILL_STYLE_CODE_1_B = 1;
    public static final byte FILL_STYLE_CODE_2_B = 2;
    //end dup 
    public static final byte FILL_STYLE_CODE_3 = 3;
    /**
     * After 4 the fill style codes jump to 8. Codes 5, 6 and 7 are not defined here, so a check
     * like code <= 4 separates FILL_STYLE_CODE_8 from all the others.
     */
    public static final byte FILL_STYLE_CODE_4 = 4;
    public static final byte FILL_STYLE_CODE_8 = 8;

    /**
     * Image modes are lower-case strings. "center" in CENTER_MODE equals ALIGN_CENTER_NAME, and
     * the three tile variants all begin with "tile", so a startsWith("tile") test would also
     * accept TILE_MODE itself.
     */
    public static final String STRETCH_MODE = "stretch";
    public static final String TILE_MODE = "tile";
    public static final String TILE_ROW_MODE = "tilerow";
    public static final String TILE_COL_MODE = "tilecol";
    public static final String TILE_BOTH_MODE = "tileboth";
    public static final String CENTER_MODE = "center";


    // Pattern Fill
    public static final int PATTERN_INDEX_0 = 0;
    /**
     * Every pattern index from 0 to 48 has a name of "ptn" plus the index padded to three digits.
     * For example, index 7 gives "ptn007" and index 41 gives "ptn041", the same result as
     * String.format("ptn%03d", index).
     */
    public static final String PATTERN_NAME_PTN000 = "ptn000";

    public static final int PATTERN_INDEX_1 = 1;
    public static final String PATTERN_NAME_PTN001 = "ptn001";
    /**
     * Indices 1 to 12 also carry a percent name whose step is not constant: 5, 10, 20, 25, 30, 40,
     * 50, 60, 70, 75, 80, 90. Index 4 gives pct25 and index 5 gives pct30, so the percent cannot
     * be computed from the index and needs a lookup.
     */
    public static final String PATTERN_PCT_5 = "pct5";

    public static final int PATTERN_INDEX_2 = 2;
    public static final String PATTERN_NAME_PTN002 = "ptn002";
    public static final String PATTERN_PCT_10 = "pct10";

    public static final int PATTERN_INDEX_3 = 3;
    public static final String PATTERN_NAME_PTN003 = "ptn003";
    public static final String PATTERN_PCT_20 = "pct20";

    public static final int PATTERN_INDEX_4 = 4;
    public static final String PATTERN_NAME_PTN004 = "ptn004";
    public static final String PATTERN_PCT_25 = "pct25";

    public static final int PATTERN_INDEX_5 = 5;
    public static final String PATTERN_NAME_PTN005 = "ptn005";
    public static final String PATTERN_PCT_30 = "pct30";

    public static final int PATTERN_INDEX_6 = 6;
    public static final String PATTERN_NAME_PTN006 = "ptn006";
    public static final String PATTERN_PCT_40 = "pct40";

     public static final int PATTERN_INDEX_7 = 7;
    public static final String PATTERN_NAME_PTN007 = "ptn007";
    public static final String PATTERN_PCT_50 = "pct50";

    public static final int PATTERN_INDEX_8 = 8;
    public static final String PATTERN_NAME_PTN008 = "ptn008";
    public static final String PATTERN_PCT_60 = "pct60";

    public static final int PATTERN_INDEX_9 = 9;
    public static final String PATTERN_NAME_PTN009 = "ptn009";
    public static final String PATTERN_PCT_70 = "pct70";

    public static final int PATTERN_INDEX_10 = 10;
    public static final String PATTERN_NAME_PTN010 = "ptn010";
    public static final String PATTERN_PCT_75 = "pct75";

    public static final int PATTERN_INDEX_11 = 11;
    public static final String PATTERN_NAME_PTN011 = "ptn011";
    public static final String PATTERN_PCT_80 = "pct80";

    public static final int PATTERN_INDEX_12 = 12;
    public static final String PATTERN_NAME_PTN012 = "ptn012";
    public static final String PATTERN_PCT_90 = "pct90";

    public static final int PATTERN_INDEX_13 = 13;
    public static final String PATTERN_NAME_PTN013 = "ptn013";
    /**
     * Indices 13 to 16 add stripe names in pairs, thin before regular and reverse before plain.
     * For example, 15 is "reverseDiagStripe" and 16 is "diagStripe".
     */
    public static final String PATTERN_THIN_REVERSE_DIAG_STRIPE = "thinReverseDiagStripe";

    public static final int PATTERN_INDEX_14 = 14;
    public static final String PATTERN_NAME_PTN014 = "ptn014";
    public static final String PATTERN_THIN_DIAG_STRIPE = "thinDiagStripe";

    public static final int PATTERN_INDEX_15 = 15;
    public static final String PATTERN_NAME_PTN015 = "ptn015";
    public static final String PATTERN_REVERSE_DIAG_STRIPE = "reverseDiagStripe";

    public static final int PATTERN_INDEX_16 = 16;
    public static final String PATTERN_NAME_PTN016 = "ptn016";
    public static final String PATTERN_DIAG_STRIPE = "diagStripe";

    public static final int PATTERN_INDEX_17 = 17;
    /**
     * Indices 17 and 18 have only the ptn name and no descriptive name.
     */
    public static final String PATTERN_NAME_PTN017 = "ptn017";

    public static final int PATTERN_INDEX_18 = 18;
    public static final String PATTERN_NAME_PTN018 = "ptn018";


    public static final int PATTERN_INDEX_19 = 19;
    public static final String PATTERN_NAME_PTN019 = "ptn019";
    /**
     * Indices 19 and 20 are the thin vertical and horizontal stripes. Their regular counterparts
     * come later at 23 and 24, not next to them.
     */
    public static final String PATTERN_THIN_VERT_STRIPE = "thinVertStripe";

    public static final int PATTERN_INDEX_20 = 20;
    public static final String PATTERN_NAME_PTN020 = "ptn020";
    public static final String PATTERN_THIN_HORZ_STRIPE = "thinHorzStripe";

    public static final int PATTERN_INDEX_21 = 21;
    public static final String PATTERN_NAME_PTN021 = "ptn021";

    public static final int PATTERN_INDEX_22 = 22;
    public static final String PATTERN_NAME_PTN022 = "ptn022";

    public static final int PATTERN_INDEX_23 = 23;
    public static final String PATTERN_NAME_PTN023 = "ptn023";
    public static final String PATTERN_VERT_STRIPE = "vertStripe";

    public static final int PATTERN_INDEX_24 = 24;
    public static final String PATTERN_NAME_PTN024 = "ptn024";
    public static final String PATTERN_HORZ_STRIPE = "horzStripe";

    public static final int PATTERN_INDEX_25 = 25;
    /**
     * Indices 25 to 40 carry only ptn names. A lookup from index to descriptive name has to handle
     * a missing entry for each of them, just as for 0, 17, 18, 21 and 22.
     */
    public static final String PATTERN_NAME_PTN025 = "ptn025";

    public static final int PATTERN_INDEX_26 = 26;
    public static final String PATTERN_NAME_PTN026 = "ptn026";

    public static final int PATTERN_INDEX_27 = 27;
    public static final String PATTERN_NAME_PTN027 = "ptn027";

    public static final int PATTERN_INDEX_28 = 28;
    public static final String PATTERN_NAME_PTN028 = "ptn028";

    public static final int PATTERN_INDEX_29 = 29;
    public static final String PATTERN_NAME_PTN029 = "ptn029";

    public static final int PATTERN_INDEX_30 = 30;
    public static final String PATTERN_NAME_PTN030 = "ptn030";

    public static final int PATTERN_INDEX_31 = 31;
    public static final String PATTERN_NAME_PTN031 = "ptn031";

    public static final int PATTERN_INDEX_32 = 32;
    public static final String PATTERN_NAME_PTN032 = "ptn032";

    public static final int PATTERN_INDEX_33 = 33;
    public static final String PATTERN_NAME_PTN033 = "ptn033";

    public static final int PATTERN_INDEX_34 = 34;
    public static final String PATTERN_NAME_PTN034 = "ptn034";


    public static final int PATTERN_INDEX_35 = 35;
    public static final String PATTERN_NAME_PTN035 = "ptn035";

    public static final int PATTERN_INDEX_36 = 36;
    public static final String PATTERN_NAME_PTN036 = "ptn036";

    public static final int PATTERN_INDEX_37 = 37;
    public static final String PATTERN_NAME_PTN037 = "ptn037";

    public static final int PATTERN_INDEX_38 = 38;
    public static final String PATTERN_NAME_PTN038 = "ptn038";

    public static final int PATTERN_INDEX_39 = 39;
    public static final String PATTERN_NAME_PTN039 = "ptn039";

    public static final int PATTERN_INDEX_40 = 40;
    public static final String PATTERN_NAME_PTN040 = "ptn040";

    public static final int PATTERN_INDEX_41 = 41;
    public static final String PATTERN_NAME_PTN041 = "ptn041";
    /**
     * Index 41 is the only diagonal cross name.
     */
    public static final String PATTERN_DIAG_CROSS = "diagCross";

    public static final int PATTERN_INDEX_42 = 42;
    public static final String PATTERN_NAME_PTN042 = "ptn042";

    public static final int PATTERN_INDEX_43 = 43;
    public static final String PATTERN_NAME_PTN043 = "ptn043";
    /**
     * The descriptive names for indices 43 and 45 skip over 44, which, like 42, has only its ptn
     * name.
     */
    public static final String PATTERN_THIN_HORZ_CROSS = "thinHorzCross";

    public static final int PATTERN_INDEX_44 = 44;
    public static final String PATTERN_NAME_PTN044 = "ptn044";

    public static final int PATTERN_INDEX_45 = 45;
    public static final String PATTERN_NAME_PTN045 = "ptn045";
    public static final String PATTERN_HORZ_CROSS = "horzCross";


    public static final int PATTERN_INDEX_46 = 46;
    public static final String PATTERN_NAME_PTN046 = "ptn046";

    public static final int PATTERN_INDEX_47 = 47;
    public static final String PATTERN_NAME_PTN047 = "ptn047";

    public static final int PATTERN_INDEX_48 = 48;
    /**
     * Index 48 is the last pattern, so the full set is the 49 indices 0 to 48 inclusive, and a
     * loop over them runs while index <= 48.
     */
    public static final String PATTERN_NAME_PTN048 = "ptn048";

}
