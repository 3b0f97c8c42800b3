package ralleza.office.dom.field;

import app.office.dom.OfficeConstants;

public interface DomConstants extends OfficeConstants {
	/**
	 * Regular expression of the one-character marks (anchor, note marks, column, page and section
	 * breaks) that a paragraph's plain text leaves out.
	 */
	public static final String sp = "[\\u0003\\u0004\\u000B\\u000C\\u000E\\u000F]";
	public static final int KIND_NONE = 0;
	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;
	public static final int KIND_THREE = 3;
	public static final int KIND_FOUR = 4;
	public static final int KIND_FIVE = 5;
	public static final int KIND_SIX = 6;
	public static final int KIND_SEVEN = 7;
	public static final int KIND_EIGHT = 8;
	public static final int KIND_NINE = 9;
	public static final int KIND_TEN = 10;
	public static final int KIND_ELEVEN = 11;
	public static final int KIND_TWELVE = 12;
	public static final int KIND_THIRTEEN = 13;
	public static final int KIND_FOURTEEN = 14;
	public static final int KIND_FIFTEEN = 15;
	public static final int KIND_SIXTEEN = 16;

	public static final int MODE_NONE = 0;
	public static final int MODE_ONE = 1;

	public static final String DOCUMENT_NAME = "document";
	public static final int HEADER_KIND = 2;
	public static final String HEADER_NAME = "header";
	public static final int FOOTER_KIND = 3;
	public static final String FOOTER_NAME = "footer";
	public static final int FOOTNOTE_KIND = 4;
	public static final String FOOTNOTE_NAME = "footnote";
	public static final int ENDNOTE_KIND = 5;
	public static final String ENDNOTE_NAME = "endnote";
	public static final int TEXTBOX_KIND = 6;
	public static final String TEXTBOX_NAME = "textbox";
	public static final int CANVAS_KIND = 7;
	public static final String CANVAS_NAME = "canvas";

	public static final int SECTION_KIND = 10;
	public static final String SECTION_NAME = "section";

	public static final int PARAGRAPH_KIND = 20;
	public static final String PARAGRAPH_NAME = "paragraph";

	public static final int TABLE_KIND = 21;
	public static final String TABLE_NAME = "table";

	public static final int TABLE_ROW_KIND = 22;
	public static final String TABLE_ROW_NAME = "tablerow";

	public static final int TABLE_CELL_KIND = 23;
	public static final String TABLE_CELL_NAME = "tablecell";

	public static final int SENTENCE_KIND = 30;
	public static final String SENTENCE_NAME = "sentence";

	public static final int TEXT_KIND = 40;
	public static final String TEXT_NAME = "text";

	public static final int BLANK_KIND = 41;
	public static final String BLANK_NAME = "blank";

	public static final int LINE_BREAK_KIND = 42;
	public static final String LINE_BREAK_NAME = "linebreaker";

	public static final int COLUMN_BREAK_KIND = 43;
	public static final String COLUMN_BREAK_NAME = "colubreaker";

	public static final int PAGE_BREAK_KIND = 44;
	public static final String PAGE_BREAK_NAME = "pagebreaker";

	public static final int SECTION_BREAK_KIND = 45;
	public static final String SECTION_BREAK_NAME = "sectionbreaker";

	public static final int ANCHOR_WRAPPER_KIND = 46;
	public static final String ANCHOR_WRAPPER_NAME = "anchorwraper";

	public static final int PARA_BREAK_KIND = 47;
	public static final String PARA_BREAK_NAME = "parabreaker";

	public static final int TAB_HOLDER_KIND = 48;
	public static final String TAB_HOLDER_NAME = "tabholder";

	public static final int TEXT_CONTENT_KIND = 49;
	public static final String TEXT_CONTENT_NAME = "textcontent";

	public static final int COMMENT_KIND = 50;
	public static final String COMMENT_NAME = "comment";

	public static final int GUREF_KIND = 51;
	public static final String GUREF_NAME = "guref";

	public static final int CODE_KIND = 52;
	public static final String CODE_NAME = "code";

	public static final char[] EMPTY_CHARS = new char[0];

	public static final char TAB_CHAR = '\u0009';
	public static final char NEWLINE_CHAR = '\n';
	public static final char VERTICAL_TAB_CHAR = '\u000B';
	public static final char FORM_FEED_CHAR = '\u000C';
	public static final char CARRIAGE_RETURN_CHAR = '\r';
	public static final char SHIFT_OUT_CHAR = '\u000E';
	public static final char SHIFT_IN_CHAR = '\u000F';
	public static final char SPACE_CHAR = '\u0020';
	public static final char EN_SPACE_CHAR = '\u2002';
	public static final char EM_SPACE_CHAR = '\u2003';

	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;

	public static final int OPTION_0 = 0;
	public static final int OPTION_1A = 1;
	public static final int OPTION_1B = 1;
	public static final int OPTION_1C = 1;
	public static final int OPTION_1D = 1;
	public static final int OPTION_1E = 1;
	public static final int OPTION_1F = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_3 = 3;
	public static final int OPTION_4 = 4;
	public static final int OPTION_5A = 5;
	public static final int OPTION_5B = 5;
	public static final int OPTION_5C = 5;
	public static final int OPTION_5D = 5;
	public static final int OPTION_5E = 5;
	public static final int OPTION_5F = 5;
	public static final int OPTION_5G = 5;

	public static final byte FLAG_1 = 1;
	public static final byte FLAG_2 = 2;
	public static final byte FLAG_4 = 4;
	public static final byte FLAG_8 = 8;

	public static final String WRITING_HORI_L2R = "hori-l2r";
	public static final String WRITING_HORI_R2L = "hori-r2l";
	public static final String WRITING_VERT_L2R = "vert-l2r";
	public static final String WRITING_VERT_R2L = "vert-r2l";

	public static final byte POS_1 = 1;
	public static final byte POS_2 = 2;
	public static final byte POS_3 = 3;
	public static final byte POS_4 = 4;
	public static final byte POS_5 = 5;

	// align type
	public static final String ALIGN_LEFT = "left";
	public static final String ALIGN_CENTER = "center";
	public static final String ALIGN_RIGHT = "right";
	public static final String ALIGN_INSIDE = "inside";
	public static final String ALIGN_OUTSIDE = "outside";

	public static final byte VALIGN_1 = 1;
	public static final byte VALIGN_2 = 2;
	public static final byte VALIGN_3 = 3;
	public static final byte VALIGN_4 = 4;
	public static final byte VALIGN_5 = 5;

	public static final String VALIGN_TOP_NAME = "top";
	public static final String VALIGN_CENTER_NAME = "center";
	public static final String VALIGN_BOTTOM_NAME = "bottom";
	public static final String VALIGN_INSIDE_NAME = "inside";
	public static final String VALIGN_OUTSIDE_NAME = "outside";

	public static final byte RULE_0 = 0;
	public static final byte RULE_1 = 1;
	public static final byte RULE_2 = 2;

	//line-space
	public static final byte SPACING_0 = 0;
	public static final byte SPACING_1 = 1;
	public static final byte SPACING_2 = 2;
	public static final byte SPACING_3 = 3;
	public static final byte SPACING_4 = 4;
	public static final byte SPACING_5 = 5;

	public static final String LINE_AT_LEAST = "at-least";
	public static final String LINE_FIXED = "fixed";
	public static final String LINE_DOUBLE = "double-lines";
	public static final String LINE_MULTI = "multi-lines";
	public static final String LINE_SINGLE_HALF = "singlehalf-lines";
	public static final String LINE_SPACE = "line-space";


	public static final byte LEADER_1 = 1;
	public static final byte LEADER_2 = 2;
	public static final byte LEADER_3 = 3;
	public static final byte LEADER_4 = 4;
	public static final byte LEADER_5 = 5;

	public static final String TAB_LEFT = "left";
	public static final String TAB_RIGHT = "right";
	public static final String TAB_CENTER = "center";
	public static final String TAB_DECIMAL = "decimal";
	public static final String TAB_LINE = "line";

	public static final byte TAB_KIND_0 = 0;
	public static final byte TAB_KIND_1 = 1;
	public static final byte TAB_KIND_2 = 2;

	public static final String LEADER_NONE = "none";
	public static final String LEADER_DOT = "dot";
	public static final String LEADER_RECT = "rect";

	public static final byte FILL_0 = 0;
	public static final byte FILL_1 = 1;
	public static final byte FILL_2 = 2;

	public static final String FILL_NONE = "none";

	public static final String EMPTY_NAME = "";

	// script type
	public static final String SCRIPT_SUB = "sub";

	public static final byte UNDERLINE_0 = 0;
	public static final byte UNDERLINE_1 = 1;
	public static final byte UNDERLINE_2 = 2;
	public static final byte UNDERLINE_3 = 3;
	public static final byte UNDERLINE_4 = 4;

	public static final String CASE_NONE = "none";
	public static final String CASE_UPPER = "uppercase";
	public static final String CASE_LOWER = "lowercase";
	public static final String CASE_SMALL_CAPS = "small-caps";
	public static final String CASE_CAPITAL = "capital";

	public static final byte EMPHASIS_0 = 0;
	public static final byte EMPHASIS_1 = 1;
	public static final byte EMPHASIS_2 = 2;

	// section start type
	public static final byte SECTION_START_0 = 0;
	public static final byte SECTION_START_1 = 1;
	public static final byte SECTION_START_2 = 2;
	public static final byte SECTION_START_3 = 3;
	public static final byte SECTION_START_4 = 4;

	public static final String SECTION_NEXT_PAGE = "next-page";
	public static final String SECTION_CONTINUOUS = "continuous";
	public static final String SECTION_EMPTY = "";
	public static final String SECTION_EVEN_PAGE = "even-page";
	public static final String SECTION_NEW_COLUMN = "new-column";

	// format type
	public static final byte NUMBER_FORMAT_0 = 0;
	public static final byte NUMBER_FORMAT_1 = 1;
	public static final byte NUMBER_FORMAT_2 = 2;
	public static final byte NUMBER_FORMAT_3 = 3;
	public static final byte NUMBER_FORMAT_4 = 4;
	public static final byte NUMBER_FORMAT_5 = 5;
	public static final byte NUMBER_FORMAT_6 = 6;
	public static final byte NUMBER_FORMAT_7 = 7;
	public static final byte NUMBER_FORMAT_8 = 8;
	public static final byte NUMBER_FORMAT_9 = 9;
	public static final byte NUMBER_FORMAT_10 = 10;
	public static final byte NUMBER_FORMAT_11 = 11;
	public static final byte NUMBER_FORMAT_12 = 12;
	public static final byte NUMBER_FORMAT_13 = 13;
	public static final byte NUMBER_FORMAT_14 = 14;
	public static final byte NUMBER_FORMAT_15 = 15;
	public static final byte NUMBER_FORMAT_16 = 16;
	public static final byte NUMBER_FORMAT_17 = 17;
	public static final byte NUMBER_FORMAT_18 = 18;
	public static final byte NUMBER_FORMAT_19 = 19;
	public static final String NUM_DECIMAL = "decimal";
	public static final String NUM_UPPER_ROMAN = "upper-roman";
	public static final String NUM_LOWER_ROMAN = "lower-roman";
	public static final String NUM_UPPER_LETTER = "upper-letter";
	public static final String NUM_LOWER_LETTER = "lower-letter";
	public static final String NUM_ORDINAL = "ordinal";
	public static final String NUM_CARDINAL = "cardinal";
	public static final String NUM_ORDINAL_ALT = "ordinal";
	public static final String NUM_HEX = "hex";
	public static final String NUM_DECIMAL_FULL_WIDTH = "decimal-full-width";
	public static final String NUM_DECIMAL_HALF_WIDTH = "decimal-half-width";
	public static final String NUM_DECIMAL_ENCLOSED_CIRCLE = "decimal-enclosed-circle";
	public static final String NUM_DECIMAL_ENCLOSED_FULLSTOP = "decimal-enclosed-fullstop";
	public static final String NUM_DECIMAL_ENCLOSED_PAREN = "decimal-enclosed-paren";
	public static final String NUM_DECIMAL_ENCLOSED_CIRCLE_CHINESE = "decimal-enclosed-circle-chinese";
	public static final String NUM_IDEOGRAPH_ENCLOSED_CIRCLE = "ideograph-enclosed-circle";
	public static final String NUM_IDEOGRAPH_TRADITIONAL = "ideograph-traditional";
	public static final String NUM_IDEOGRAPH_ZODIAC = "ideograph-zodiac";
	public static final String NUM_CHINESE_COUNTING = "chinese-counting";
	public static final String NUM_CHINESE_LEGAL_SIMPLIFIED = "chinese-legal-simplified";

	public static final byte NOTE_POS_0 = 0;
	public static final byte NOTE_POS_1 = 1;
	public static final byte NOTE_POS_2 = 2;
	public static final byte NOTE_POS_3 = 3;

	public static final String NOTE_PAGE_BOTTOM = "page-bottom";
	public static final String NOTE_BELOW_TEXT = "below-text";
	public static final String NOTE_DOC_END = "doc-end";
	public static final String NOTE_SECTION_END = "section-end";

	// number restart type
	public static final byte RESTART_0 = 0;
	public static final byte RESTART_1 = 1;
	public static final byte RESTART_2 = 2;

	public static final String RESTART_CONTINUOUS = "continuous";
	public static final String RESTART_SECTION = "section";
	public static final String RESTART_PAGE = "page";

	public static final int HEADER_POS_0 = 0;
	public static final int HEADER_POS_1 = 1;
	public static final int HEADER_POS_2 = 2;
	public static final int HEADER_POS_3 = 3;

	public static final String PLACE_TOP = "top";
	public static final String PLACE_LEFT = "left";
	public static final String PLACE_RIGHT = "right";
	public static final String PLACE_BOTTOM = "bottom";

	public static final byte LINE_MODE_0 = 0;
	public static final byte LINE_MODE_1 = 1;
	public static final byte LINE_MODE_2 = 2;
	public static final byte LINE_MODE_3 = 3;
	public static final byte LINE_MODE_4 = 4;

	public static final String DASH_HYPHEN = "hyphen";
	public static final String DASH_PERIOD = "period";
	public static final String DASH_EM = "em-dash";
	public static final String DASH_EN = "en-dash";
	public static final String DASH_COLON = "colon";
	public static final String DASH_NONE = "none";
	public static final String DASH_LINE = "line";
	public static final String DASH_LINE_CHAR = "line-char";
	public static final String DASH_CHAR = "char";

	public static final int BREAK_TYPE_0 = 0;
	public static final int BREAK_TYPE_1 = 1;
	public static final int BREAK_TYPE_2 = 2;
	public static final int BREAK_TYPE_3 = 3;

	public static final int FIELD_TYPE_1 = 1;
	public static final int FIELD_TYPE_2 = 2;
	public static final int FIELD_TYPE_3 = 3;
	public static final int FIELD_TYPE_4 = 4;
	public static final int FIELD_TYPE_5 = 5;
	public static final int FIELD_TYPE_6 = 6;
	public static final int FIELD_TYPE_7 = 7;
	public static final int FIELD_TYPE_8 = 8;
	public static final int FIELD_TYPE_9 = 9;
	public static final int FIELD_TYPE_10 = 10;
	public static final int FIELD_TYPE_11 = 11;
	public static final int FIELD_TYPE_12 = 12;
	public static final int FIELD_TYPE_13 = 13;
	public static final int FIELD_TYPE_14 = 14;
	public static final int FIELD_TYPE_15 = 15;
	public static final int FIELD_TYPE_16 = 16;
	public static final int FIELD_TYPE_17 = 17;
	public static final int FIELD_TYPE_18 = 18;
	public static final int FIELD_TYPE_19 = 19;
	public static final int FIELD_TYPE_20 = 20;
	public static final int FIELD_TYPE_21 = 21;
	public static final int FIELD_TYPE_22 = 22;
	public static final int FIELD_TYPE_23 = 23;
	public static final int FIELD_TYPE_24 = 24;
	public static final int FIELD_TYPE_25 = 25;
	public static final int FIELD_TYPE_26 = 26;
	public static final int FIELD_TYPE_27 = 27;
	public static final int FIELD_TYPE_28 = 28;
	public static final int FIELD_TYPE_29 = 29;
	public static final int FIELD_TYPE_30 = 30;
	public static final int FIELD_TYPE_31 = 31;
	public static final int FIELD_TYPE_32 = 32;
	public static final int FIELD_TYPE_33 = 33;
	public static final int MARK_KIND_1 = 1;
	public static final int MARK_KIND_2 = 2;
	public static final int MARK_KIND_3 = 3;
	public static final int MARK_KIND_4 = 4;

	public static final String HYPERLINK_NAME = "hyperlink";
	public static final String BOOKMARK_NAME = "bookmark";
	public static final String ANNOTATION_NAME = "annotation";
	public static final String USER_DATA_NAME = "user-data";
	public static final String EMPTY_TEXT = "";

	// prop name
	public static final String PROP_AUTHOR = "author";
	public static final String PROP_CREATE_DATE = "CreateDate";
	public static final String PROP_DATE = "Date";
	public static final String PROP_FILE_NAME = "FileName";
	public static final String PROP_FILE_NAME_PATH = "FileNamePath";
	public static final String PROP_KEYWORDS = "Keywords";
	public static final String PROP_LAST_SAVED_BY = "LastSavedBy";
	public static final String PROP_NUM_CHARS = "NumChars";
	public static final String PROP_NUM_WORDS = "NumWords";
	public static final String PROP_NUM_PAGES = "NumPages";

	public static final String PROP_PRINT_DATE = "PriteDate";
	public static final String FIELD_HYPERLINK = "hyperlink";

	// 页码域
	public static final String FIELD_PAGE = "Page";
	public static final String FIELD_PAGE_REF = "PageRef";

	public static final String PROP_LAST_SAVE_DATE = "LastSaveDate";
	public static final String PROP_TEMPLATE = "Template";
	public static final String PROP_USER_NAME = "UserName";
	public static final String EMPTY_PROP = "";
	public static final String FIELD_REF = "Ref";
	public static final String EMPTY_REF = "";
	public static final String FIELD_SEQ = "Seq";
	public static final String FIELD_SIGNATURE = "Signature";

	public static final byte CHANGE_KIND_0 = 0;
	public static final byte CHANGE_KIND_1 = 1;
	public static final byte CHANGE_KIND_2 = 2;

	public static final String CHANGE_INSERT = "insert";
	public static final String CHANGE_DELETE = "delete";
	public static final String CHANGE_FORMAT = "format";

	public static final byte VIEW_MODE_1 = 1;
	public static final byte VIEW_MODE_2 = 2;
	public static final byte VIEW_MODE_3 = 3;
	public static final byte VIEW_MODE_4 = 4;

	public static final String VIEW_PAGE = "page";
	public static final String VIEW_OUTLINE = "outline";
	public static final String VIEW_NORMAL = "normal";
	public static final String VIEW_WEB = "web";
	public static final String VIEW_EMPTY = "";

	public static final String FIELD_INDEX = "Index";
	public static final String FIELD_EMPTY = "";
	public static final String FIELD_LINK = "Link";
	public static final String FIELD_TIME = "Time";

	// 标题域
	public static final String FIELD_TITLE = "Title";
	public static final String FIELD_SECTION = "Section";
	public static final String FIELD_SAVE_DATE = "SaveDate";
	public static final String FIELD_REVISION = "Revision";
	public static final String FIELD_PAGE_IN_SECTION = "PageInSection";

	public static final String FIELD_TEXT_PLACEHOLDER = "TextPlaceHolder";

	public static final String WRAP_NONE = "none";
	public static final String WRAP_ONE_LINE = "one_line";
	public static final String WRAP_TWO_LINE = "two_line";
	public static final String WRAP_THREE_LINE = "three_line";

	public static final byte WRAP_KIND_0 = 0;
	public static final byte WRAP_KIND_1 = 1;
	public static final byte WRAP_KIND_2 = 2;
	public static final byte WRAP_KIND_3 = 3;

	public static final String DIRECTION_LEFT_UP = "left_up";
	public static final String DIRECTION_LEFT_DOWN = "left_down";
	public static final String DIRECTION_RIGHT_UP = "right_up";
	public static final String DIRECTION_RIGHT_DOWN = "right_down";

	public static final byte DIRECTION_KIND_0 = 0;
	public static final byte DIRECTION_KIND_1 = 1;
	public static final byte DIRECTION_KIND_2 = 2;
	public static final byte DIRECTION_KIND_3 = 3;

	public final static String EMPTY_STRING = new String(new char[] {});
	public final static String[] EMPTY_ARRAY = new String[]{"", "", "", "", "", ""};

	public final static String EMPTY_VALUE_A = "";
	public final static String EMPTY_VALUE_B = "";

	public static final byte LEVEL_0 = 0;
	public static final byte LEVEL_1 = 1;
	public static final byte LEVEL_2 = 2;
	public static final byte LEVEL_3 = 3;
	public static final byte LEVEL_4 = 4;
	public static final byte LEVEL_5 = 5;

	public static final byte DEPTH_0 = 0;
	public static final byte DEPTH_1 = 1;
	public static final byte DEPTH_2 = 2;
	public static final byte DEPTH_3 = 3;
	public static final byte DEPTH_4 = 4;
	public static final byte DEPTH_5 = 5;
	public static final byte DEPTH_6 = 6;
	public static final byte DEPTH_7 = 7;
	public static final byte DEPTH_8 = 8;
	public static final byte DEPTH_9 = 9;
	public static final byte DEPTH_10 = 10;
	public static final byte DEPTH_11 = 11;
	public static final byte DEPTH_12 = 12;
	public static final byte DEPTH_13 = 13;
	public static final byte DEPTH_14 = 14;
	public static final byte DEPTH_15 = 15;
}
