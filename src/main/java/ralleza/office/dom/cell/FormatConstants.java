/*
 * Defines the shared byte codes and text names for spreadsheet formatting, object kinds, data
 * validation, chart layout and page header or footer slots, plus two ten-color series palettes.
 * Each group pairs a set of small byte codes with lowercase words or phrases, and FormatNames
 * converts between the two in each direction, matching names without regard to case. Codes are
 * unique only within their own group, and several names recur across groups, so a code or name
 * must always be read together with its group. As interface fields they are all implicitly public,
 * static and final.
 */
package ralleza.office.dom.cell;

import ralleza.office.color.SpreadsheetColor;

/**
 * Implemented by FormatNames so its methods can use these constants without qualification.
 */
public interface FormatConstants {

    /**
     * Number format codes run 0 to 11 without gaps. They are bytes, so a new code must stay within
     * -128 to 127, and each must stay distinct because FormatNames.numberFormatName uses them as
     * switch case labels, where a duplicate would not compile.
     */
    static final byte NUMBER_FORMAT_GENERAL = 0;
    static final byte NUMBER_FORMAT_NUMBER = 1;
    static final byte NUMBER_FORMAT_CURRENCY = 2;
    static final byte NUMBER_FORMAT_ACCOUNTING = 3;
    static final byte NUMBER_FORMAT_DATE = 4;
    static final byte NUMBER_FORMAT_TIME = 5;
    static final byte NUMBER_FORMAT_PERCENTAGE = 6;
    static final byte NUMBER_FORMAT_FRACTION = 7;
    static final byte NUMBER_FORMAT_SCIENTIFIC = 8;
    static final byte NUMBER_FORMAT_TEXT = 9;
    static final byte NUMBER_FORMAT_SPECIALIZATION = 10;
    /**
     * Custom is the catch-all. FormatNames maps any unrecognised name to 11 and any unknown code
     * back to "custom", so a pattern string given to the parser is not kept.
     */
    static final byte NUMBER_FORMAT_CUSTOM = 11;
    /**
     * Names are compared with equalsIgnoreCase, so "General" and "GENERAL" parse alike, while a
     * name produced by the formatter is always this lowercase form.
     */
    static final String NUMBER_FORMAT_GENERAL_NAME = "general";
    static final String NUMBER_FORMAT_NUMBER_NAME = "number";
    static final String NUMBER_FORMAT_CURRENCY_NAME = "currency";
    static final String NUMBER_FORMAT_ACCOUNTING_NAME = "accounting";
    static final String NUMBER_FORMAT_DATE_NAME = "date";
    static final String NUMBER_FORMAT_TIME_NAME = "time";
    static final String NUMBER_FORMAT_PERCENTAGE_NAME = "percentage";
    static final String NUMBER_FORMAT_FRACTION_NAME = "fraction";
    static final String NUMBER_FORMAT_SCIENTIFIC_NAME = "scientific";
    static final String NUMBER_FORMAT_TEXT_NAME = "text";
    static final String NUMBER_FORMAT_SPECIALIZATION_NAME = "specialization";
    static final String NUMBER_FORMAT_CUSTOM_NAME = "custom";

    /**
     * There are three visibility codes. Anything that does not match "none" or "sheet-end" is read
     * as in-place (2), both when parsing names and when naming codes.
     */
    static final byte SHEET_VISIBILITY_NONE = 0;
    static final byte SHEET_VISIBILITY_SHEET_END = 1;
    static final byte SHEET_VISIBILITY_IN_PLACE = 2;
    static final String SHEET_VISIBILITY_NONE_NAME = "none";
    static final String SHEET_VISIBILITY_SHEET_END_NAME = "sheet-end";
    static final String SHEET_VISIBILITY_IN_PLACE_NAME = "in-place";

    /**
     * Alignment codes start at 1 and leave 0 unassigned. FormatNames maps 0 and any other unknown
     * code to top or left, the same fallback it uses for unknown names.
     */
    static final byte VERTICAL_ALIGN_TOP = 1;
    static final byte VERTICAL_ALIGN_CENTER = 2;
    static final byte VERTICAL_ALIGN_BOTTOM = 3;
    static final String VERTICAL_ALIGN_TOP_NAME = "top";
    static final String VERTICAL_ALIGN_CENTER_NAME = "center";
    static final String VERTICAL_ALIGN_BOTTOM_NAME = "bottom";
    static final byte HORIZONTAL_ALIGN_LEFT = 1;
    static final byte HORIZONTAL_ALIGN_CENTER = 2;
    static final byte HORIZONTAL_ALIGN_RIGHT = 3;
    static final String HORIZONTAL_ALIGN_LEFT_NAME = "left";
    /**
     * This is the same "center" text as in the vertical group, so the name alone does not say
     * which alignment is meant; the caller chooses parseVerticalAlign or parseHorizontalAlign.
     */
    static final String HORIZONTAL_ALIGN_CENTER_NAME = "center";
    static final String HORIZONTAL_ALIGN_RIGHT_NAME = "right";

    /**
     * Cell value kinds, with boolean (4) as the fallback for unmatched names and codes. The text
     * and number names are the same strings as NUMBER_FORMAT_TEXT_NAME and
     * NUMBER_FORMAT_NUMBER_NAME.
     */
    static final byte CELL_TYPE_TEXT = 0;
    static final byte CELL_TYPE_NUMBER = 1;
    static final byte CELL_TYPE_DATE = 2;
    static final byte CELL_TYPE_ERROR = 3;
    static final byte CELL_TYPE_BOOLEAN = 4;
    static final String CELL_TYPE_TEXT_NAME = "text";
    static final String CELL_TYPE_NUMBER_NAME = "number";
    static final String CELL_TYPE_DATE_NAME = "date";
    static final String CELL_TYPE_ERROR_NAME = "error";
    static final String CELL_TYPE_BOOLEAN_NAME = "boolean";

    /**
     * Object kinds start at 1. The parser checks the names for codes 1 to 7 and returns 8 for any
     * other input, and the formatter names codes 1 to 7 and returns the code-8 name for any other
     * code.
     */
    static final byte OBJECT_TYPE_SPREADSHEET = 1;
    static final byte OBJECT_TYPE_WORKSHEET = 2;
    static final byte OBJECT_TYPE_MERGED_CELL = 3;
    static final byte OBJECT_TYPE_CELL = 4;
    static final byte OBJECT_TYPE_HYPERLINK = 5;
    static final byte OBJECT_TYPE_IMAGE = 6;
    static final byte OBJECT_TYPE_ROW = 7;
    static final byte OBJECT_TYPE_SENTENCE = 8;
    static final byte OBJECT_TYPE_COMMENT = 9;
    static final byte OBJECT_TYPE_COLUMN = 10;

    /**
     * Unlike the other groups, these names are Chinese text. Case folding has no effect on these
     * characters, so the equalsIgnoreCase match in the parser is effectively exact.
     */
    static final String OBJECT_TYPE_SPREADSHEET_NAME = "电子表格";
    static final String OBJECT_TYPE_WORKSHEET_NAME = "工作表";
    static final String OBJECT_TYPE_MERGED_CELL_NAME = "合并单元格";
    static final String OBJECT_TYPE_CELL_NAME = "单元格";
    static final String OBJECT_TYPE_HYPERLINK_NAME = "超链接";
    static final String OBJECT_TYPE_IMAGE_NAME = "图片";
    static final String OBJECT_TYPE_ROW_NAME = "行";
    static final String OBJECT_TYPE_SENTENCE_NAME = "句";
    static final String OBJECT_TYPE_COMMENT_NAME = "批注";
    static final String OBJECT_TYPE_COLUMN_NAME = "列";

    /**
     * Sets how blank values are shown, with "na" (3) as the fallback for unmatched names and
     * codes.
     */
    static final byte BLANK_DISPLAY_NONE = 0;
    static final byte BLANK_DISPLAY_BLANK = 1;
    static final byte BLANK_DISPLAY_DASH = 2;
    static final byte BLANK_DISPLAY_NA = 3;
    static final String BLANK_DISPLAY_NONE_NAME = "none";
    static final String BLANK_DISPLAY_BLANK_NAME = "blank";
    static final String BLANK_DISPLAY_DASH_NAME = "dash";
    static final String BLANK_DISPLAY_NA_NAME = "na";

    /**
     * Comparison operators 0 to 13 come in positive and negated pairs (equal and not equal, starts
     * and not starts, and so on). Not between (13) is the fallback in both directions.
     */
    static final byte COMPARE_EQUAL = 0;
    /**
     * These names are full English phrases that must match exactly apart from case, including
     * spelling and spacing. A symbol such as "=" or ">=" matches none of them and parses as not
     * between.
     */
    static final String COMPARE_EQUAL_NAME = "equal to";
    static final byte COMPARE_NOT_EQUAL = 1;
    static final String COMPARE_NOT_EQUAL_NAME = "not equel to";
    static final byte COMPARE_GREATER = 2;
    static final String COMPARE_GREATER_NAME = "greater than";
    static final byte COMPARE_GREATER_OR_EQUAL = 3;
    static final String COMPARE_GREATER_OR_EQUAL_NAME = "greater than or equal to";
    static final byte COMPARE_LESS = 4;
    static final String COMPARE_LESS_NAME = "less than";
    static final byte COMPARE_LESS_OR_EQUAL = 5;
    static final String COMPARE_LESS_OR_EQUAL_NAME = "less than or equal to";
    static final byte COMPARE_STARTS_WITH = 6;
    static final String COMPARE_STARTS_WITH_NAME = "start with";
    static final byte COMPARE_NOT_STARTS_WITH = 7;
    static final String COMPARE_NOT_STARTS_WITH_NAME = "not start with";
    static final byte COMPARE_ENDS_WITH = 8;
    static final String COMPARE_ENDS_WITH_NAME = "end with";
    static final byte COMPARE_NOT_ENDS_WITH = 9;
    static final String COMPARE_NOT_ENDS_WITH_NAME = "not end with";
    static final byte COMPARE_CONTAINS = 10;
    static final String COMPARE_CONTAINS_NAME = "contain";
    static final byte COMPARE_NOT_CONTAINS = 11;
    static final String COMPARE_NOT_CONTAINS_NAME = "not contain";
    static final byte COMPARE_BETWEEN = 12;
    static final String COMPARE_BETWEEN_NAME = "between";
    static final byte COMPARE_NOT_BETWEEN = 13;
    static final String COMPARE_NOT_BETWEEN_NAME = "not between";

    /**
     * Validation kinds 0 to 7, with custom (7) as the fallback. The date and time names are the
     * same strings as the number-format date and time names.
     */
    static final byte VALIDATION_ANY = 0;
    static final String VALIDATION_ANY_NAME = "any value";
    static final byte VALIDATION_WHOLE_NUMBER = 1;
    static final String VALIDATION_WHOLE_NUMBER_NAME = "whole number";
    static final byte VALIDATION_DECIMAL = 2;
    static final String VALIDATION_DECIMAL_NAME = "decimal";
    static final byte VALIDATION_LIST = 3;
    static final String VALIDATION_LIST_NAME = "list";
    static final byte VALIDATION_DATE = 4;
    static final String VALIDATION_DATE_NAME = "date";
    static final byte VALIDATION_TIME = 5;
    static final String VALIDATION_TIME_NAME = "time";
    static final byte VALIDATION_TEXT_LENGTH = 6;
    static final String VALIDATION_TEXT_LENGTH_NAME = "text length";
    static final byte VALIDATION_CUSTOM = 7;
    static final String VALIDATION_CUSTOM_NAME = "custom";

    /**
     * Chart kinds 0 to 6. The fallback in both directions is pie (3), a value from the middle of
     * the range, so an unknown name such as "area" parses as 3.
     */
    static final byte CHART_TYPE_COLUMN = 0;
    static final String CHART_TYPE_COLUMN_NAME = "column";
    static final byte CHART_TYPE_BAR = 1;
    static final String CHART_TYPE_BAR_NAME = "bar";
    static final byte CHART_TYPE_LINE = 2;
    static final String CHART_TYPE_LINE_NAME = "line";
    static final byte CHART_TYPE_PIE = 3;
    static final String CHART_TYPE_PIE_NAME = "pie";
    static final byte CHART_TYPE_SCATTER = 4;
    static final String CHART_TYPE_SCATTER_NAME = "scatter";
    static final byte CHART_TYPE_DOUGHNUT = 5;
    static final String CHART_TYPE_DOUGHNUT_NAME = "doughnut";
    static final byte CHART_TYPE_RADAR = 6;
    static final String CHART_TYPE_RADAR_NAME = "radar";

    /**
     * Placement codes are declared out of numeric order. None (0) is the fallback, so only "move
     * and re-size" and "move" parse to non-zero codes.
     */
    static final byte PLACEMENT_MOVE_AND_RESIZE = 1;
    static final String PLACEMENT_MOVE_AND_RESIZE_NAME = "move and re-size";
    static final byte PLACEMENT_MOVE = 2;
    static final String PLACEMENT_MOVE_NAME = "move";
    static final byte PLACEMENT_NONE = 0;
    static final String PLACEMENT_NONE_NAME = "none";

    /**
     * Format category codes and names equal the number format group value for value, so
     * parseFormatCategory and parseNumberFormat return the same byte for the same name.
     */
    static final byte FORMAT_CATEGORY_GENERAL = 0;
    static final String FORMAT_CATEGORY_GENERAL_NAME = "general";
    static final byte FORMAT_CATEGORY_NUMBER = 1;
    static final String FORMAT_CATEGORY_NUMBER_NAME = "number";
    static final byte FORMAT_CATEGORY_CURRENCY = 2;
    static final String FORMAT_CATEGORY_CURRENCY_NAME = "currency";
    static final byte FORMAT_CATEGORY_ACCOUNTING = 3;
    static final String FORMAT_CATEGORY_ACCOUNTING_NAME = "accounting";
    static final byte FORMAT_CATEGORY_DATE = 4;
    static final String FORMAT_CATEGORY_DATE_NAME = "date";
    static final byte FORMAT_CATEGORY_TIME = 5;
    static final String FORMAT_CATEGORY_TIME_NAME = "time";
    static final byte FORMAT_CATEGORY_PERCENTAGE = 6;
    static final String FORMAT_CATEGORY_PERCENTAGE_NAME = "percentage";
    static final byte FORMAT_CATEGORY_FRACTION = 7;
    static final String FORMAT_CATEGORY_FRACTION_NAME = "fraction";
    static final byte FORMAT_CATEGORY_SCIENTIFIC = 8;
    static final String FORMAT_CATEGORY_SCIENTIFIC_NAME = "scientific";
    static final byte FORMAT_CATEGORY_TEXT = 9;
    static final String FORMAT_CATEGORY_TEXT_NAME = "text";
    static final byte FORMAT_CATEGORY_SPECIALIZATION = 10;
    static final String FORMAT_CATEGORY_SPECIALIZATION_NAME = "specialization";
    static final byte FORMAT_CATEGORY_CUSTOM = 11;
    static final String FORMAT_CATEGORY_CUSTOM_NAME = "custom";

    /**
     * Display units 0 to 8, with trillions (8) as the fallback, so an unknown name such as
     * "billions" parses as 8.
     */
    static final byte DISPLAY_UNIT_NONE = 0;
    static final String DISPLAY_UNIT_NONE_NAME = "none";
    static final byte DISPLAY_UNIT_HUNDREDS = 1;
    static final String DISPLAY_UNIT_HUNDREDS_NAME = "hundreds";
    static final byte DISPLAY_UNIT_THOUSANDS = 2;
    static final String DISPLAY_UNIT_THOUSANDS_NAME = "thousands";
    static final byte DISPLAY_UNIT_TEN_THOUSANDS = 3;
    static final String DISPLAY_UNIT_TEN_THOUSANDS_NAME = "ten thousands";
    static final byte DISPLAY_UNIT_HUNDRED_THOUSANDS = 4;
    static final String DISPLAY_UNIT_HUNDRED_THOUSANDS_NAME = "one hundred thousands";
    /**
     * The parser accepts only the exact text given in these constants, apart from case, so a
     * caller who spells a unit differently gets the trillions fallback.
     */
    static final byte DISPLAY_UNIT_MILLIONS = 5;
    static final String DISPLAY_UNIT_MILLIONS_NAME = "millons";
    static final byte DISPLAY_UNIT_TEN_MILLIONS = 6;
    static final String DISPLAY_UNIT_TEN_MILLIONS_NAME = "ten millons";
    static final byte DISPLAY_UNIT_HUNDRED_MILLIONS = 7;
    static final String DISPLAY_UNIT_HUNDRED_MILLIONS_NAME = "one hundred millons";
    static final byte DISPLAY_UNIT_TRILLIONS = 8;
    static final String DISPLAY_UNIT_TRILLIONS_NAME = "trillions";

    /**
     * There are two orientation codes. Only "vertical" parses to 0, and every other name, null
     * included, gives horizontal (1).
     */
    static final byte AXIS_ORIENTATION_VERTICAL = 0;
    static final String AXIS_ORIENTATION_VERTICAL_NAME = "vertical";
    static final byte AXIS_ORIENTATION_HORIZONTAL = 1;
    static final String AXIS_ORIENTATION_HORIZONTAL_NAME = "horizontal";

    /**
     * Major tick marks, with cross (3) as the fallback. The minor tick mark group below repeats
     * these codes and names exactly but is parsed and named through its own methods.
     */
    static final byte TICK_MARK_NONE = 0;
    static final String TICK_MARK_NONE_NAME = "none";
    static final byte TICK_MARK_OUTSIDE = 1;
    static final String TICK_MARK_OUTSIDE_NAME = "outside";
    static final byte TICK_MARK_INSIDE = 2;
    static final String TICK_MARK_INSIDE_NAME = "inside";
    static final byte TICK_MARK_CROSS = 3;
    static final String TICK_MARK_CROSS_NAME = "cross";

    static final byte MINOR_TICK_MARK_NONE = 0;
    static final String MINOR_TICK_MARK_NONE_NAME = "none";
    static final byte MINOR_TICK_MARK_OUTSIDE = 1;
    static final String MINOR_TICK_MARK_OUTSIDE_NAME = "outside";
    static final byte MINOR_TICK_MARK_INSIDE = 2;
    static final String MINOR_TICK_MARK_INSIDE_NAME = "inside";
    static final byte MINOR_TICK_MARK_CROSS = 3;
    static final String MINOR_TICK_MARK_CROSS_NAME = "cross";

    /**
     * Tick label positions, with next to axis (3) as the fallback; its name is the only one in
     * this group that contains spaces.
     */
    static final byte TICK_LABEL_NONE = 0;
    static final String TICK_LABEL_NONE_NAME = "none";
    static final byte TICK_LABEL_OUTSIDE = 1;
    static final String TICK_LABEL_OUTSIDE_NAME = "outside";
    static final byte TICK_LABEL_INSIDE = 2;
    static final String TICK_LABEL_INSIDE_NAME = "inside";
    static final byte TICK_LABEL_NEXT_TO_AXIS = 3;
    static final String TICK_LABEL_NEXT_TO_AXIS_NAME = "next to axis";

    /**
     * Axis positions 0 to 4, with right (4) as the fallback. Bottom, top, left and right reuse the
     * alignment names with different codes: bottom is 0 here but 3 in the vertical group, and left
     * is 3 here but 1 in the horizontal group.
     */
    static final byte AXIS_POSITION_BOTTOM = 0;
    static final String AXIS_POSITION_BOTTOM_NAME = "bottom";
    static final byte AXIS_POSITION_TOP = 1;
    static final String AXIS_POSITION_TOP_NAME = "top";
    static final byte AXIS_POSITION_CORNER = 2;
    static final String AXIS_POSITION_CORNER_NAME = "corner";
    static final byte AXIS_POSITION_LEFT = 3;
    static final String AXIS_POSITION_LEFT_NAME = "left";
    static final byte AXIS_POSITION_RIGHT = 4;
    static final String AXIS_POSITION_RIGHT_NAME = "right";

    /**
     * The axis kind names are the same strings as CHART_ELEMENT_CATEGORY_AXIS_NAME and
     * CHART_ELEMENT_VALUE_AXIS_NAME, but the codes differ by one: 0 and 1 here, 1 and 2 there.
     */
    static final byte AXIS_TYPE_CATEGORY = 0;
    static final String AXIS_TYPE_CATEGORY_NAME = "category axis";
    static final byte AXIS_TYPE_VALUE = 1;
    static final String AXIS_TYPE_VALUE_NAME = "value axis";

    /**
     * Series direction. Only "row" parses to 0; anything else gives column (1).
     */
    static final byte DATA_DIRECTION_ROW = 0;
    static final String DATA_DIRECTION_ROW_NAME = "row";
    static final byte DATA_DIRECTION_COLUMN = 1;
    /**
     * The column name is the short form "col". The input "column" does not match it but still
     * reaches 1 through the fallback.
     */
    static final String DATA_DIRECTION_COLUMN_NAME = "col";

    /**
     * Chart element codes, with value axis (2) as the fallback.
     */
    static final byte CHART_ELEMENT_CHART = 0;
    static final String CHART_ELEMENT_CHART_NAME = "chart";
    static final byte CHART_ELEMENT_CATEGORY_AXIS = 1;
    static final String CHART_ELEMENT_CATEGORY_AXIS_NAME = "category axis";
    static final byte CHART_ELEMENT_VALUE_AXIS = 2;
    static final String CHART_ELEMENT_VALUE_AXIS_NAME = "value axis";

    /**
     * Default series palette of ten colors, given as red, green and blue components from 0 to 255
     * (0x00 to 0xFF) and built once when the interface is initialised.
     */
    static final SpreadsheetColor[] SERIES_COLORS_DEFAULT = {
        SpreadsheetColor.ofRgb(0x99, 0x99, 0xFF),
        SpreadsheetColor.ofRgb(0x99, 0x33, 0x66),
        SpreadsheetColor.ofRgb(0xFF, 0xFF, 0xCC),
        SpreadsheetColor.ofRgb(0xCC, 0xFF, 0xFF),
        SpreadsheetColor.ofRgb(0x66, 0,    0x66),
        SpreadsheetColor.ofRgb(0xFF, 0x80, 0x80),
        SpreadsheetColor.ofRgb(0,    0x66, 0xCC),
        SpreadsheetColor.ofRgb(0xCC, 0xCC, 0xFF),
        SpreadsheetColor.ofRgb(0,    0,    0x80),
        SpreadsheetColor.ofRgb(0xFF, 0,    0xFF)
    };

    /**
     * A second ten-color palette. Three of its entries, (0,0,0x80), (0xFF,0,0xFF) and
     * (0xCC,0xFF,0xFF), also appear in the default palette, at indexes 0, 1 and 9 here and 8, 9
     * and 3 there.
     */
    static final SpreadsheetColor[] SERIES_COLORS_ALTERNATE = {
        SpreadsheetColor.ofRgb(0,    0,    0x80),
        SpreadsheetColor.ofRgb(0xFF, 0,    0xFF),
        SpreadsheetColor.ofRgb(0xFF, 0xFF, 0),
        SpreadsheetColor.ofRgb(0,    0xFF, 0xFF),
        SpreadsheetColor.ofRgb(0x80, 0,    0x80),
        SpreadsheetColor.ofRgb(0x80, 0,    0),
        SpreadsheetColor.ofRgb(0,    0x80, 0x80),
        SpreadsheetColor.ofRgb(0,    0,    0xFF),
        SpreadsheetColor.ofRgb(0,    0xCC, 0xFF),
        SpreadsheetColor.ofRgb(0xCC, 0xFF, 0xFF)
    };

    /**
     * Six header and footer slots: 0 to 2 are header left, center and right, and 3 to 5 are the
     * same for the footer. So code / 3 gives header (0) or footer (1), and code % 3 gives the
     * slot; for 4, that is 1 (footer) and 1 (center).
     */
    static final byte HEADER_FOOTER_HEADER_LEFT = 0;
    static final byte HEADER_FOOTER_HEADER_CENTER = 1;
    static final byte HEADER_FOOTER_HEADER_RIGHT = 2;
    static final byte HEADER_FOOTER_FOOTER_LEFT = 3;
    static final byte HEADER_FOOTER_FOOTER_CENTER = 4;
    static final byte HEADER_FOOTER_FOOTER_RIGHT = 5;
    /**
     * The names are the slot words run together without spaces. Header left (0) is the fallback
     * for both unmatched names and unknown codes.
     */
    static final String HEADER_FOOTER_HEADER_LEFT_NAME = "headerleft";
    static final String HEADER_FOOTER_HEADER_CENTER_NAME = "headercenter";
    static final String HEADER_FOOTER_HEADER_RIGHT_NAME = "headerright";
    static final String HEADER_FOOTER_FOOTER_LEFT_NAME = "footerleft";
    static final String HEADER_FOOTER_FOOTER_CENTER_NAME = "footercenter";
    static final String HEADER_FOOTER_FOOTER_RIGHT_NAME = "footerright";


}
