/*
 * Converts between the byte codes and text names declared in FormatConstants, with one parse
 * method and one name method per group, plus a helper that returns the codes 0 to 5. Each parser
 * tests the input against the group's names in turn with equalsIgnoreCase and returns the first
 * match, and each formatter switches on the code. Neither throws: a null or unmatched name, and
 * any code without a case, yields a fixed fallback for its group. Parsing and then formatting
 * therefore turns input into a canonical name but cannot tell an unknown value from the fallback
 * itself. The methods are static and hold no state.
 */
package ralleza.office.dom.cell;

import java.util.Arrays;

/**
 * Implements FormatConstants only to use its constants unqualified. An instance has no fields, so
 * all work goes through the static methods.
 */
public class FormatNames implements FormatConstants {

    /**
     * Checks run in code order 0 to 10. No two names in the group are equal even ignoring case, so
     * the order does not change the result. "PERCENTAGE" matches at the seventh check and returns
     * 6, while "0.00%" or null matches nothing and returns NUMBER_FORMAT_CUSTOM (11).
     */
    public static byte parseNumberFormat(String name) {
        if (NUMBER_FORMAT_GENERAL_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_GENERAL; }
        if (NUMBER_FORMAT_NUMBER_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_NUMBER; }
        if (NUMBER_FORMAT_CURRENCY_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_CURRENCY; }
        if (NUMBER_FORMAT_ACCOUNTING_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_ACCOUNTING; }
        if (NUMBER_FORMAT_DATE_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_DATE; }
        if (NUMBER_FORMAT_TIME_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_TIME; }
        if (NUMBER_FORMAT_PERCENTAGE_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_PERCENTAGE; }
        if (NUMBER_FORMAT_FRACTION_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_FRACTION; }
        if (NUMBER_FORMAT_SCIENTIFIC_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_SCIENTIFIC; }
        if (NUMBER_FORMAT_TEXT_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_TEXT; }
        if (NUMBER_FORMAT_SPECIALIZATION_NAME.equalsIgnoreCase(name)) { return NUMBER_FORMAT_SPECIALIZATION; }
        return NUMBER_FORMAT_CUSTOM;
    }

    /**
     * Inverse of parseNumberFormat for codes 0 to 10. Code 11 and every other byte, negatives such
     * as -1 included, give "custom", and numberFormatName(parseNumberFormat("Date")) returns
     * "date".
     */
    public static String numberFormatName(byte value) {
        switch (value) {
        case NUMBER_FORMAT_GENERAL: return NUMBER_FORMAT_GENERAL_NAME;
        case NUMBER_FORMAT_NUMBER: return NUMBER_FORMAT_NUMBER_NAME;
        case NUMBER_FORMAT_CURRENCY: return NUMBER_FORMAT_CURRENCY_NAME;
        case NUMBER_FORMAT_ACCOUNTING: return NUMBER_FORMAT_ACCOUNTING_NAME;
        case NUMBER_FORMAT_DATE: return NUMBER_FORMAT_DATE_NAME;
        case NUMBER_FORMAT_TIME: return NUMBER_FORMAT_TIME_NAME;
        case NUMBER_FORMAT_PERCENTAGE: return NUMBER_FORMAT_PERCENTAGE_NAME;
        case NUMBER_FORMAT_FRACTION: return NUMBER_FORMAT_FRACTION_NAME;
        case NUMBER_FORMAT_SCIENTIFIC: return NUMBER_FORMAT_SCIENTIFIC_NAME;
        case NUMBER_FORMAT_TEXT: return NUMBER_FORMAT_TEXT_NAME;
        case NUMBER_FORMAT_SPECIALIZATION: return NUMBER_FORMAT_SPECIALIZATION_NAME;
        default: return NUMBER_FORMAT_CUSTOM_NAME;
        }
    }

    /**
     * Only "none" and "sheet-end" are tested. Every other input, null included, returns
     * SHEET_VISIBILITY_IN_PLACE, so "in-place" itself is reached through the fallback.
     */
    public static byte parseSheetVisibility(String name) {
        if (SHEET_VISIBILITY_NONE_NAME.equalsIgnoreCase(name)) { return SHEET_VISIBILITY_NONE; }
        if (SHEET_VISIBILITY_SHEET_END_NAME.equalsIgnoreCase(name)) { return SHEET_VISIBILITY_SHEET_END; }
        return SHEET_VISIBILITY_IN_PLACE;
    }

    /**
     * Codes other than 0 and 1 are named "in-place", so an out-of-range code such as 7 formats as
     * "in-place" and then reparses as 2.
     */
    public static String sheetVisibilityName(byte value) {
        switch (value) {
        case SHEET_VISIBILITY_NONE: return SHEET_VISIBILITY_NONE_NAME;
        case SHEET_VISIBILITY_SHEET_END: return SHEET_VISIBILITY_SHEET_END_NAME;
        default: return SHEET_VISIBILITY_IN_PLACE_NAME;
        }
    }

    /**
     * Four names are tested. Boolean (4) has no check of its own because it is the result for
     * every unmatched name, so "true" and null both give 4.
     */
    public static byte parseCellType(String name) {
        if (CELL_TYPE_TEXT_NAME.equalsIgnoreCase(name)) { return CELL_TYPE_TEXT; }
        if (CELL_TYPE_NUMBER_NAME.equalsIgnoreCase(name)) { return CELL_TYPE_NUMBER; }
        if (CELL_TYPE_DATE_NAME.equalsIgnoreCase(name)) { return CELL_TYPE_DATE; }
        if (CELL_TYPE_ERROR_NAME.equalsIgnoreCase(name)) { return CELL_TYPE_ERROR; }
        return CELL_TYPE_BOOLEAN;
    }

    /**
     * Codes 0 to 3 have their own names, and 4 and any other value give "boolean".
     */
    public static String cellTypeName(byte value) {
        switch (value) {
        case CELL_TYPE_TEXT: return CELL_TYPE_TEXT_NAME;
        case CELL_TYPE_NUMBER: return CELL_TYPE_NUMBER_NAME;
        case CELL_TYPE_DATE: return CELL_TYPE_DATE_NAME;
        case CELL_TYPE_ERROR: return CELL_TYPE_ERROR_NAME;
        default: return CELL_TYPE_BOOLEAN_NAME;
        }
    }

    /**
     * Seven checks cover codes 1 to 7. Any other name, null included, returns OBJECT_TYPE_SENTENCE
     * (8).
     */
    public static byte parseObjectType(String name) {
        if (OBJECT_TYPE_SPREADSHEET_NAME.equalsIgnoreCase(name)) { return OBJECT_TYPE_SPREADSHEET; }
        if (OBJECT_TYPE_WORKSHEET_NAME.equalsIgnoreCase(name)) { return OBJECT_TYPE_WORKSHEET; }
        if (OBJECT_TYPE_MERGED_CELL_NAME.equalsIgnoreCase(name)) { return OBJECT_TYPE_MERGED_CELL; }
        if (OBJECT_TYPE_CELL_NAME.equalsIgnoreCase(name)) { return OBJECT_TYPE_CELL; }
        if (OBJECT_TYPE_HYPERLINK_NAME.equalsIgnoreCase(name)) { return OBJECT_TYPE_HYPERLINK; }
        if (OBJECT_TYPE_IMAGE_NAME.equalsIgnoreCase(name)) { return OBJECT_TYPE_IMAGE; }
        if (OBJECT_TYPE_ROW_NAME.equalsIgnoreCase(name)) { return OBJECT_TYPE_ROW; }
        return OBJECT_TYPE_SENTENCE;
    }

    /**
     * Codes 1 to 7 each have a case, and every other byte, 0 included, returns the code-8 name, so
     * the result is always one of eight strings.
     */
    public static String objectTypeName(byte value) {
        switch (value) {
        case OBJECT_TYPE_SPREADSHEET: return OBJECT_TYPE_SPREADSHEET_NAME;
        case OBJECT_TYPE_WORKSHEET: return OBJECT_TYPE_WORKSHEET_NAME;
        case OBJECT_TYPE_MERGED_CELL: return OBJECT_TYPE_MERGED_CELL_NAME;
        case OBJECT_TYPE_CELL: return OBJECT_TYPE_CELL_NAME;
        case OBJECT_TYPE_HYPERLINK: return OBJECT_TYPE_HYPERLINK_NAME;
        case OBJECT_TYPE_IMAGE: return OBJECT_TYPE_IMAGE_NAME;
        case OBJECT_TYPE_ROW: return OBJECT_TYPE_ROW_NAME;
        default: return OBJECT_TYPE_SENTENCE_NAME;
        }
    }

    /**
     * Three checks are made; "na" and every unmatched input resolve to BLANK_DISPLAY_NA (3).
     */
    public static byte parseBlankDisplay(String name) {
        if (BLANK_DISPLAY_NONE_NAME.equalsIgnoreCase(name)) { return BLANK_DISPLAY_NONE; }
        if (BLANK_DISPLAY_BLANK_NAME.equalsIgnoreCase(name)) { return BLANK_DISPLAY_BLANK; }
        if (BLANK_DISPLAY_DASH_NAME.equalsIgnoreCase(name)) { return BLANK_DISPLAY_DASH; }
        return BLANK_DISPLAY_NA;
    }

    /**
     * Codes 0 to 2 are named directly, and 3 and any other value give "na".
     */
    public static String blankDisplayName(byte value) {
        switch (value) {
        case BLANK_DISPLAY_NONE: return BLANK_DISPLAY_NONE_NAME;
        case BLANK_DISPLAY_BLANK: return BLANK_DISPLAY_BLANK_NAME;
        case BLANK_DISPLAY_DASH: return BLANK_DISPLAY_DASH_NAME;
        default: return BLANK_DISPLAY_NA_NAME;
        }
    }

    /**
     * Unlike most groups, the fallback here (top, 1) is also the first code checked, so "Top",
     * "middle" and null all return 1.
     */
    public static byte parseVerticalAlign(String name) {
        if (VERTICAL_ALIGN_TOP_NAME.equalsIgnoreCase(name)) { return VERTICAL_ALIGN_TOP; }
        if (VERTICAL_ALIGN_CENTER_NAME.equalsIgnoreCase(name)) { return VERTICAL_ALIGN_CENTER; }
        if (VERTICAL_ALIGN_BOTTOM_NAME.equalsIgnoreCase(name)) { return VERTICAL_ALIGN_BOTTOM; }
        return VERTICAL_ALIGN_TOP;
    }

    /**
     * Code 0, which no constant in this group uses, and any other unknown code format as "top",
     * matching the parse fallback.
     */
    public static String verticalAlignName(byte value) {
        switch (value) {
        case VERTICAL_ALIGN_TOP: return VERTICAL_ALIGN_TOP_NAME;
        case VERTICAL_ALIGN_CENTER: return VERTICAL_ALIGN_CENTER_NAME;
        case VERTICAL_ALIGN_BOTTOM: return VERTICAL_ALIGN_BOTTOM_NAME;
        default: return VERTICAL_ALIGN_TOP_NAME;
        }
    }

    /**
     * Same shape as parseVerticalAlign, with left (1) as both the first check and the fallback.
     * "center" here returns HORIZONTAL_ALIGN_CENTER (2), the same byte as VERTICAL_ALIGN_CENTER.
     */
    public static byte parseHorizontalAlign(String name) {
        if (HORIZONTAL_ALIGN_LEFT_NAME.equalsIgnoreCase(name)) { return HORIZONTAL_ALIGN_LEFT; }
        if (HORIZONTAL_ALIGN_CENTER_NAME.equalsIgnoreCase(name)) { return HORIZONTAL_ALIGN_CENTER; }
        if (HORIZONTAL_ALIGN_RIGHT_NAME.equalsIgnoreCase(name)) { return HORIZONTAL_ALIGN_RIGHT; }
        return HORIZONTAL_ALIGN_LEFT;
    }

    /**
     * Unknown codes, 0 included, format as "left".
     */
    public static String horizontalAlignName(byte value) {
        switch (value) {
        case HORIZONTAL_ALIGN_LEFT: return HORIZONTAL_ALIGN_LEFT_NAME;
        case HORIZONTAL_ALIGN_CENTER: return HORIZONTAL_ALIGN_CENTER_NAME;
        case HORIZONTAL_ALIGN_RIGHT: return HORIZONTAL_ALIGN_RIGHT_NAME;
        default: return HORIZONTAL_ALIGN_LEFT_NAME;
        }
    }

    /**
     * Thirteen phrase checks cover codes 0 to 12, with not between (13) as the fallback. Matching
     * is on the whole phrase, so "Greater Than" gives 2, but "greater  than" with two spaces, or
     * ">", gives 13.
     */
    public static byte parseCompareOperator(String name) {
        if (COMPARE_EQUAL_NAME.equalsIgnoreCase(name)) { return COMPARE_EQUAL; }
        if (COMPARE_NOT_EQUAL_NAME.equalsIgnoreCase(name)) { return COMPARE_NOT_EQUAL; }
        if (COMPARE_GREATER_NAME.equalsIgnoreCase(name)) { return COMPARE_GREATER; }
        if (COMPARE_GREATER_OR_EQUAL_NAME.equalsIgnoreCase(name)) { return COMPARE_GREATER_OR_EQUAL; }
        if (COMPARE_LESS_NAME.equalsIgnoreCase(name)) { return COMPARE_LESS; }
        if (COMPARE_LESS_OR_EQUAL_NAME.equalsIgnoreCase(name)) { return COMPARE_LESS_OR_EQUAL; }
        if (COMPARE_STARTS_WITH_NAME.equalsIgnoreCase(name)) { return COMPARE_STARTS_WITH; }
        if (COMPARE_NOT_STARTS_WITH_NAME.equalsIgnoreCase(name)) { return COMPARE_NOT_STARTS_WITH; }
        if (COMPARE_ENDS_WITH_NAME.equalsIgnoreCase(name)) { return COMPARE_ENDS_WITH; }
        if (COMPARE_NOT_ENDS_WITH_NAME.equalsIgnoreCase(name)) { return COMPARE_NOT_ENDS_WITH; }
        if (COMPARE_CONTAINS_NAME.equalsIgnoreCase(name)) { return COMPARE_CONTAINS; }
        if (COMPARE_NOT_CONTAINS_NAME.equalsIgnoreCase(name)) { return COMPARE_NOT_CONTAINS; }
        if (COMPARE_BETWEEN_NAME.equalsIgnoreCase(name)) { return COMPARE_BETWEEN; }
        return COMPARE_NOT_BETWEEN;
    }

    /**
     * Codes 0 to 12 map to their phrases, and 13 and every other byte give the not-between phrase,
     * so the result is never null.
     */
    public static String compareOperatorName(byte value) {
        switch (value) {
        case COMPARE_EQUAL: return COMPARE_EQUAL_NAME;
        case COMPARE_NOT_EQUAL: return COMPARE_NOT_EQUAL_NAME;
        case COMPARE_GREATER: return COMPARE_GREATER_NAME;
        case COMPARE_GREATER_OR_EQUAL: return COMPARE_GREATER_OR_EQUAL_NAME;
        case COMPARE_LESS: return COMPARE_LESS_NAME;
        case COMPARE_LESS_OR_EQUAL: return COMPARE_LESS_OR_EQUAL_NAME;
        case COMPARE_STARTS_WITH: return COMPARE_STARTS_WITH_NAME;
        case COMPARE_NOT_STARTS_WITH: return COMPARE_NOT_STARTS_WITH_NAME;
        case COMPARE_ENDS_WITH: return COMPARE_ENDS_WITH_NAME;
        case COMPARE_NOT_ENDS_WITH: return COMPARE_NOT_ENDS_WITH_NAME;
        case COMPARE_CONTAINS: return COMPARE_CONTAINS_NAME;
        case COMPARE_NOT_CONTAINS: return COMPARE_NOT_CONTAINS_NAME;
        case COMPARE_BETWEEN: return COMPARE_BETWEEN_NAME;
        default: return COMPARE_NOT_BETWEEN_NAME;
        }
    }

    /**
     * Checks codes 0 to 6 in order and returns VALIDATION_CUSTOM (7) for anything else, so "Text
     * Length" gives 6 but "textlength" gives 7.
     */
    public static byte parseValidationType(String name) {
        if (VALIDATION_ANY_NAME.equalsIgnoreCase(name)) { return VALIDATION_ANY; }
        if (VALIDATION_WHOLE_NUMBER_NAME.equalsIgnoreCase(name)) { return VALIDATION_WHOLE_NUMBER; }
        if (VALIDATION_DECIMAL_NAME.equalsIgnoreCase(name)) { return VALIDATION_DECIMAL; }
        if (VALIDATION_LIST_NAME.equalsIgnoreCase(name)) { return VALIDATION_LIST; }
        if (VALIDATION_DATE_NAME.equalsIgnoreCase(name)) { return VALIDATION_DATE; }
        if (VALIDATION_TIME_NAME.equalsIgnoreCase(name)) { return VALIDATION_TIME; }
        if (VALIDATION_TEXT_LENGTH_NAME.equalsIgnoreCase(name)) { return VALIDATION_TEXT_LENGTH; }
        return VALIDATION_CUSTOM;
    }

    /**
     * Codes 0 to 6 are named directly, and 7 and unknown codes give "custom".
     */
    public static String validationTypeName(byte value) {
        switch (value) {
        case VALIDATION_ANY: return VALIDATION_ANY_NAME;
        case VALIDATION_WHOLE_NUMBER: return VALIDATION_WHOLE_NUMBER_NAME;
        case VALIDATION_DECIMAL: return VALIDATION_DECIMAL_NAME;
        case VALIDATION_LIST: return VALIDATION_LIST_NAME;
        case VALIDATION_DATE: return VALIDATION_DATE_NAME;
        case VALIDATION_TIME: return VALIDATION_TIME_NAME;
        case VALIDATION_TEXT_LENGTH: return VALIDATION_TEXT_LENGTH_NAME;
        default: return VALIDATION_CUSTOM_NAME;
        }
    }

    /**
     * All seven chart names are tested, yet unmatched input falls back to CHART_TYPE_PIE (3). So
     * "pie" and "area" both return 3 and cannot be told apart afterwards.
     */
    public static byte parseChartType(String name) {
        if (CHART_TYPE_COLUMN_NAME.equalsIgnoreCase(name)) { return CHART_TYPE_COLUMN; }
        if (CHART_TYPE_BAR_NAME.equalsIgnoreCase(name)) { return CHART_TYPE_BAR; }
        if (CHART_TYPE_LINE_NAME.equalsIgnoreCase(name)) { return CHART_TYPE_LINE; }
        if (CHART_TYPE_PIE_NAME.equalsIgnoreCase(name)) { return CHART_TYPE_PIE; }
        if (CHART_TYPE_SCATTER_NAME.equalsIgnoreCase(name)) { return CHART_TYPE_SCATTER; }
        if (CHART_TYPE_DOUGHNUT_NAME.equalsIgnoreCase(name)) { return CHART_TYPE_DOUGHNUT; }
        if (CHART_TYPE_RADAR_NAME.equalsIgnoreCase(name)) { return CHART_TYPE_RADAR; }
        return CHART_TYPE_PIE;
    }

    /**
     * Unknown codes are named "pie", mirroring the parser's fallback; chartTypeName((byte) 9)
     * returns "pie".
     */
    public static String chartTypeName(byte value) {
        switch (value) {
        case CHART_TYPE_COLUMN: return CHART_TYPE_COLUMN_NAME;
        case CHART_TYPE_BAR: return CHART_TYPE_BAR_NAME;
        case CHART_TYPE_LINE: return CHART_TYPE_LINE_NAME;
        case CHART_TYPE_PIE: return CHART_TYPE_PIE_NAME;
        case CHART_TYPE_SCATTER: return CHART_TYPE_SCATTER_NAME;
        case CHART_TYPE_DOUGHNUT: return CHART_TYPE_DOUGHNUT_NAME;
        case CHART_TYPE_RADAR: return CHART_TYPE_RADAR_NAME;
        default: return CHART_TYPE_PIE_NAME;
        }
    }

    /**
     * Only the two non-zero placements are tested. Every other input, null included, returns
     * PLACEMENT_NONE (0).
     */
    public static byte parsePlacement(String name) {
        if (PLACEMENT_MOVE_AND_RESIZE_NAME.equalsIgnoreCase(name)) { return PLACEMENT_MOVE_AND_RESIZE; }
        if (PLACEMENT_MOVE_NAME.equalsIgnoreCase(name)) { return PLACEMENT_MOVE; }
        return PLACEMENT_NONE;
    }

    /**
     * Codes 1 and 2 are named, and 0 and any other code give "none".
     */
    public static String placementName(byte value) {
        switch (value) {
        case PLACEMENT_MOVE_AND_RESIZE: return PLACEMENT_MOVE_AND_RESIZE_NAME;
        case PLACEMENT_MOVE: return PLACEMENT_MOVE_NAME;
        default: return PLACEMENT_NONE_NAME;
        }
    }

    /**
     * Matches the same names to the same bytes as parseNumberFormat, with FORMAT_CATEGORY_CUSTOM
     * (11) as the fallback; "Scientific" gives 8.
     */
    public static byte parseFormatCategory(String name) {
        if (FORMAT_CATEGORY_GENERAL_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_GENERAL; }
        if (FORMAT_CATEGORY_NUMBER_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_NUMBER; }
        if (FORMAT_CATEGORY_CURRENCY_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_CURRENCY; }
        if (FORMAT_CATEGORY_ACCOUNTING_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_ACCOUNTING; }
        if (FORMAT_CATEGORY_DATE_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_DATE; }
        if (FORMAT_CATEGORY_TIME_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_TIME; }
        if (FORMAT_CATEGORY_PERCENTAGE_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_PERCENTAGE; }
        if (FORMAT_CATEGORY_FRACTION_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_FRACTION; }
        if (FORMAT_CATEGORY_SCIENTIFIC_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_SCIENTIFIC; }
        if (FORMAT_CATEGORY_TEXT_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_TEXT; }
        if (FORMAT_CATEGORY_SPECIALIZATION_NAME.equalsIgnoreCase(name)) { return FORMAT_CATEGORY_SPECIALIZATION; }
        return FORMAT_CATEGORY_CUSTOM;
    }

    /**
     * Codes 0 to 10 are named, and 11 and any other byte give "custom".
     */
    public static String formatCategoryName(byte value) {
        switch (value) {
        case FORMAT_CATEGORY_GENERAL: return FORMAT_CATEGORY_GENERAL_NAME;
        case FORMAT_CATEGORY_NUMBER: return FORMAT_CATEGORY_NUMBER_NAME;
        case FORMAT_CATEGORY_CURRENCY: return FORMAT_CATEGORY_CURRENCY_NAME;
        case FORMAT_CATEGORY_ACCOUNTING: return FORMAT_CATEGORY_ACCOUNTING_NAME;
        case FORMAT_CATEGORY_DATE: return FORMAT_CATEGORY_DATE_NAME;
        case FORMAT_CATEGORY_TIME: return FORMAT_CATEGORY_TIME_NAME;
        case FORMAT_CATEGORY_PERCENTAGE: return FORMAT_CATEGORY_PERCENTAGE_NAME;
        case FORMAT_CATEGORY_FRACTION: return FORMAT_CATEGORY_FRACTION_NAME;
        case FORMAT_CATEGORY_SCIENTIFIC: return FORMAT_CATEGORY_SCIENTIFIC_NAME;
        case FORMAT_CATEGORY_TEXT: return FORMAT_CATEGORY_TEXT_NAME;
        case FORMAT_CATEGORY_SPECIALIZATION: return FORMAT_CATEGORY_SPECIALIZATION_NAME;
        default: return FORMAT_CATEGORY_CUSTOM_NAME;
        }
    }

    /**
     * Checks codes 0 to 7 and returns DISPLAY_UNIT_TRILLIONS (8) for anything else. Input must
     * match the unit phrases as written in the constants, apart from case, to avoid landing on 8.
     */
    public static byte parseDisplayUnit(String name) {
        if (DISPLAY_UNIT_NONE_NAME.equalsIgnoreCase(name)) { return DISPLAY_UNIT_NONE; }
        if (DISPLAY_UNIT_HUNDREDS_NAME.equalsIgnoreCase(name)) { return DISPLAY_UNIT_HUNDREDS; }
        if (DISPLAY_UNIT_THOUSANDS_NAME.equalsIgnoreCase(name)) { return DISPLAY_UNIT_THOUSANDS; }
        if (DISPLAY_UNIT_TEN_THOUSANDS_NAME.equalsIgnoreCase(name)) { return DISPLAY_UNIT_TEN_THOUSANDS; }
        if (DISPLAY_UNIT_HUNDRED_THOUSANDS_NAME.equalsIgnoreCase(name)) { return DISPLAY_UNIT_HUNDRED_THOUSANDS; }
        if (DISPLAY_UNIT_MILLIONS_NAME.equalsIgnoreCase(name)) { return DISPLAY_UNIT_MILLIONS; }
        if (DISPLAY_UNIT_TEN_MILLIONS_NAME.equalsIgnoreCase(name)) { return DISPLAY_UNIT_TEN_MILLIONS; }
        if (DISPLAY_UNIT_HUNDRED_MILLIONS_NAME.equalsIgnoreCase(name)) { return DISPLAY_UNIT_HUNDRED_MILLIONS; }
        return DISPLAY_UNIT_TRILLIONS;
    }

    /**
     * Codes 0 to 7 are named, and 8 and unknown codes give the trillions name.
     */
    public static String displayUnitName(byte value) {
        switch (value) {
        case DISPLAY_UNIT_NONE: return DISPLAY_UNIT_NONE_NAME;
        case DISPLAY_UNIT_HUNDREDS: return DISPLAY_UNIT_HUNDREDS_NAME;
        case DISPLAY_UNIT_THOUSANDS: return DISPLAY_UNIT_THOUSANDS_NAME;
        case DISPLAY_UNIT_TEN_THOUSANDS: return DISPLAY_UNIT_TEN_THOUSANDS_NAME;
        case DISPLAY_UNIT_HUNDRED_THOUSANDS: return DISPLAY_UNIT_HUNDRED_THOUSANDS_NAME;
        case DISPLAY_UNIT_MILLIONS: return DISPLAY_UNIT_MILLIONS_NAME;
        case DISPLAY_UNIT_TEN_MILLIONS: return DISPLAY_UNIT_TEN_MILLIONS_NAME;
        case DISPLAY_UNIT_HUNDRED_MILLIONS: return DISPLAY_UNIT_HUNDRED_MILLIONS_NAME;
        default: return DISPLAY_UNIT_TRILLIONS_NAME;
        }
    }

    /**
     * A single check: "vertical" in any case returns 0, and anything else returns
     * AXIS_ORIENTATION_HORIZONTAL (1).
     */
    public static byte parseAxisOrientation(String name) {
        if (AXIS_ORIENTATION_VERTICAL_NAME.equalsIgnoreCase(name)) { return AXIS_ORIENTATION_VERTICAL; }
        return AXIS_ORIENTATION_HORIZONTAL;
    }

    /**
     * Only code 0 is vertical; 1 and every other byte format as "horizontal".
     */
    public static String axisOrientationName(byte value) {
        switch (value) {
        case AXIS_ORIENTATION_VERTICAL: return AXIS_ORIENTATION_VERTICAL_NAME;
        default: return AXIS_ORIENTATION_HORIZONTAL_NAME;
        }
    }

    /**
     * Three checks, with cross (3) as the fallback, so "Inside" gives 2 and "both" gives 3.
     */
    public static byte parseTickMark(String name) {
        if (TICK_MARK_NONE_NAME.equalsIgnoreCase(name)) { return TICK_MARK_NONE; }
        if (TICK_MARK_OUTSIDE_NAME.equalsIgnoreCase(name)) { return TICK_MARK_OUTSIDE; }
        if (TICK_MARK_INSIDE_NAME.equalsIgnoreCase(name)) { return TICK_MARK_INSIDE; }
        return TICK_MARK_CROSS;
    }

    /**
     * Codes 0 to 2 are named directly, and the others give "cross".
     */
    public static String tickMarkName(byte value) {
        switch (value) {
        case TICK_MARK_NONE: return TICK_MARK_NONE_NAME;
        case TICK_MARK_OUTSIDE: return TICK_MARK_OUTSIDE_NAME;
        case TICK_MARK_INSIDE: return TICK_MARK_INSIDE_NAME;
        default: return TICK_MARK_CROSS_NAME;
        }
    }

    /**
     * Uses the minor-group constants, which equal the major ones, so this returns the same byte as
     * parseTickMark for any input.
     */
    public static byte parseMinorTickMark(String name) {
        if (MINOR_TICK_MARK_NONE_NAME.equalsIgnoreCase(name)) { return MINOR_TICK_MARK_NONE; }
        if (MINOR_TICK_MARK_OUTSIDE_NAME.equalsIgnoreCase(name)) { return MINOR_TICK_MARK_OUTSIDE; }
        if (MINOR_TICK_MARK_INSIDE_NAME.equalsIgnoreCase(name)) { return MINOR_TICK_MARK_INSIDE; }
        return MINOR_TICK_MARK_CROSS;
    }

    /**
     * Mirrors tickMarkName using the minor-group constants; unknown codes give "cross".
     */
    public static String minorTickMarkName(byte value) {
        switch (value) {
        case MINOR_TICK_MARK_NONE: return MINOR_TICK_MARK_NONE_NAME;
        case MINOR_TICK_MARK_OUTSIDE: return MINOR_TICK_MARK_OUTSIDE_NAME;
        case MINOR_TICK_MARK_INSIDE: return MINOR_TICK_MARK_INSIDE_NAME;
        default: return MINOR_TICK_MARK_CROSS_NAME;
        }
    }

    /**
     * Three checks are made; "next to axis" and every unmatched input return
     * TICK_LABEL_NEXT_TO_AXIS (3).
     */
    public static byte parseTickLabelPosition(String name) {
        if (TICK_LABEL_NONE_NAME.equalsIgnoreCase(name)) { return TICK_LABEL_NONE; }
        if (TICK_LABEL_OUTSIDE_NAME.equalsIgnoreCase(name)) { return TICK_LABEL_OUTSIDE; }
        if (TICK_LABEL_INSIDE_NAME.equalsIgnoreCase(name)) { return TICK_LABEL_INSIDE; }
        return TICK_LABEL_NEXT_TO_AXIS;
    }

    /**
     * Codes 0 to 2 are named, and other codes give "next to axis".
     */
    public static String tickLabelPositionName(byte value) {
        switch (value) {
        case TICK_LABEL_NONE: return TICK_LABEL_NONE_NAME;
        case TICK_LABEL_OUTSIDE: return TICK_LABEL_OUTSIDE_NAME;
        case TICK_LABEL_INSIDE: return TICK_LABEL_INSIDE_NAME;
        default: return TICK_LABEL_NEXT_TO_AXIS_NAME;
        }
    }

    /**
     * Four checks cover codes 0 to 3, with right (4) as the fallback, so "Left" gives 3 and
     * "center" gives 4.
     */
    public static byte parseAxisPosition(String name) {
        if (AXIS_POSITION_BOTTOM_NAME.equalsIgnoreCase(name)) { return AXIS_POSITION_BOTTOM; }
        if (AXIS_POSITION_TOP_NAME.equalsIgnoreCase(name)) { return AXIS_POSITION_TOP; }
        if (AXIS_POSITION_CORNER_NAME.equalsIgnoreCase(name)) { return AXIS_POSITION_CORNER; }
        if (AXIS_POSITION_LEFT_NAME.equalsIgnoreCase(name)) { return AXIS_POSITION_LEFT; }
        return AXIS_POSITION_RIGHT;
    }

    /**
     * Codes 0 to 3 are named, and 4 and unknown codes give "right".
     */
    public static String axisPositionName(byte value) {
        switch (value) {
        case AXIS_POSITION_BOTTOM: return AXIS_POSITION_BOTTOM_NAME;
        case AXIS_POSITION_TOP: return AXIS_POSITION_TOP_NAME;
        case AXIS_POSITION_CORNER: return AXIS_POSITION_CORNER_NAME;
        case AXIS_POSITION_LEFT: return AXIS_POSITION_LEFT_NAME;
        default: return AXIS_POSITION_RIGHT_NAME;
        }
    }

    /**
     * Only the category phrase is tested, so "value axis", "value" and null all return
     * AXIS_TYPE_VALUE (1).
     */
    public static byte parseAxisType(String name) {
        if (AXIS_TYPE_CATEGORY_NAME.equalsIgnoreCase(name)) { return AXIS_TYPE_CATEGORY; }
        return AXIS_TYPE_VALUE;
    }

    /**
     * Code 0 is the category axis, and everything else formats as "value axis".
     */
    public static String axisTypeName(byte value) {
        switch (value) {
        case AXIS_TYPE_CATEGORY: return AXIS_TYPE_CATEGORY_NAME;
        default: return AXIS_TYPE_VALUE_NAME;
        }
    }

    /**
     * Only "row" is tested, so "col", "column" and anything else return DATA_DIRECTION_COLUMN (1).
     */
    public static byte parseDataDirection(String name) {
        if (DATA_DIRECTION_ROW_NAME.equalsIgnoreCase(name)) { return DATA_DIRECTION_ROW; }
        return DATA_DIRECTION_COLUMN;
    }

    /**
     * Code 0 formats as "row" and every other code as "col", so a column direction always comes
     * back in its short form.
     */
    public static String dataDirectionName(byte value) {
        switch (value) {
        case DATA_DIRECTION_ROW: return DATA_DIRECTION_ROW_NAME;
        default: return DATA_DIRECTION_COLUMN_NAME;
        }
    }

    /**
     * Two checks, with value axis (2) as the fallback. "Category Axis" returns 1 here but 0 from
     * parseAxisType, because the two groups number the same phrase differently.
     */
    public static byte parseChartElement(String name) {
        if (CHART_ELEMENT_CHART_NAME.equalsIgnoreCase(name)) { return CHART_ELEMENT_CHART; }
        if (CHART_ELEMENT_CATEGORY_AXIS_NAME.equalsIgnoreCase(name)) { return CHART_ELEMENT_CATEGORY_AXIS; }
        return CHART_ELEMENT_VALUE_AXIS;
    }

    /**
     * Codes 0 and 1 are named, and the others give "value axis".
     */
    public static String chartElementName(byte value) {
        switch (value) {
        case CHART_ELEMENT_CHART: return CHART_ELEMENT_CHART_NAME;
        case CHART_ELEMENT_CATEGORY_AXIS: return CHART_ELEMENT_CATEGORY_AXIS_NAME;
        default: return CHART_ELEMENT_VALUE_AXIS_NAME;
        }
    }

    /**
     * Six checks against the run-together slot names. Header left (0) is both the first code and
     * the fallback, so "header left" written with a space also returns 0.
     */
    public static byte parseHeaderFooterPosition(String name) {
        if (HEADER_FOOTER_HEADER_LEFT_NAME.equalsIgnoreCase(name)) { return HEADER_FOOTER_HEADER_LEFT; }
        if (HEADER_FOOTER_HEADER_CENTER_NAME.equalsIgnoreCase(name)) { return HEADER_FOOTER_HEADER_CENTER; }
        if (HEADER_FOOTER_HEADER_RIGHT_NAME.equalsIgnoreCase(name)) { return HEADER_FOOTER_HEADER_RIGHT; }
        if (HEADER_FOOTER_FOOTER_LEFT_NAME.equalsIgnoreCase(name)) { return HEADER_FOOTER_FOOTER_LEFT; }
        if (HEADER_FOOTER_FOOTER_CENTER_NAME.equalsIgnoreCase(name)) { return HEADER_FOOTER_FOOTER_CENTER; }
        if (HEADER_FOOTER_FOOTER_RIGHT_NAME.equalsIgnoreCase(name)) { return HEADER_FOOTER_FOOTER_RIGHT; }
        return HEADER_FOOTER_HEADER_LEFT;
    }

    /**
     * Codes 0 to 5 are named, and any other code formats as "headerleft".
     */
    public static String headerFooterPositionName(byte value) {
        switch (value) {
        case HEADER_FOOTER_HEADER_LEFT: return HEADER_FOOTER_HEADER_LEFT_NAME;
        case HEADER_FOOTER_HEADER_CENTER: return HEADER_FOOTER_HEADER_CENTER_NAME;
        case HEADER_FOOTER_HEADER_RIGHT: return HEADER_FOOTER_HEADER_RIGHT_NAME;
        case HEADER_FOOTER_FOOTER_LEFT: return HEADER_FOOTER_FOOTER_LEFT_NAME;
        case HEADER_FOOTER_FOOTER_CENTER: return HEADER_FOOTER_FOOTER_CENTER_NAME;
        case HEADER_FOOTER_FOOTER_RIGHT: return HEADER_FOOTER_FOOTER_RIGHT_NAME;
        default: return HEADER_FOOTER_HEADER_LEFT_NAME;
        }
    }

    /**
     * Returns a new array holding 0 to 5 in ascending order. It is allocated on each call, so a
     * caller may change it without affecting later calls. The six values coincide with the header
     * and footer slot codes.
     */
    public static byte[] sortedByteRange() {
        byte[] values = new byte[] { 0,1,2,3,4,5 };
        Arrays.sort(values);
        return values;
    }

}
