/*
 * Collects constants shared by the word-processing handlers: qualified element and attribute
 * names, some names without a prefix, and two long numbers. Handlers implement the interface so
 * they can use the names without qualification, and because it extends UofNameConstants they get
 * those constants as well. As interface fields, every value is implicitly public, static and
 * final.
 */
package ralleza.office.io.wp.body;

import ralleza.office.io.uof.UofNameConstants;

/**
 * A collection of names of XML tags for the UOF format.
 */
public interface XmlTagNames extends UofNameConstants {

	final static String REVISION_START = "字:修订开始";

	final static String REVISION_END = "字:修订结束";

	final static String ABSOLUTE_VALUE = "字:绝对值";

	final static String RELATIVE_VALUE = "字:相对值";

	final static String FORMAT_REVISION = "字:格式修订";

	final static String FONT = "字:字体";

	final static String BOLD = "字:粗体";

	final static String ITALIC = "字:斜体";

	final static String HIGHLIGHT = "字:突出显示";

	final static String FILL = "字:填充";

	final static String STRIKE = "字:删除线";

	final static String UNDERLINE = "字:下划线";

	final static String WORD_UNDERLINE = "字:字下划线";

	final static String EMPHASIS = "字:着重号";

	final static String HIDDEN_TEXT = "字:隐藏文字";

	final static String OUTLINE = "字:空心";

	final static String EMBOSS = "字:浮雕";

	final static String SHADOW = "字:阴影";

	final static String ENGRAVE = "字:醒目字体";

	final static String POSITION = "字:位置";

	final static String SCRIPT_POSITION = "字:上下标";

	final static String SCALE = "字:缩放";

	final static String CHAR_SPACING = "字:字符间距";

	final static String ADJUST_SPACING = "字:调整字间距";

	final static String CHAR_GRID_ALIGN = "字:字符对齐网格";

	/**
	 * The node name a DOM text node reports; it is not an element of the format.
	 */
	final static String TEXT_NODE_NAME = "#text";

	final static String CHAR_EMPHASIS = "字:字着重号";

	final static long ZERO_VALUE = 0;

	final static long LARGE_VALUE = 10000000000L;

	/**
	 * The identifier attribute that UserXml reads and writes as a literal.
	 */
	final static String IDENTIFIER = "字:标识符";

	final static String TYPE = "字:类型";

	final static String NAME = "字:名称";

	/**
	 * The value attribute that the cross-page and header-row children of a table row carry.
	 */
	final static String VALUE = "字:值";

	final static String LEFT = "字:左";

	final static String TOP = "字:上";

	final static String RIGHT = "字:右";

	final static String BOTTOM = "字:下";

	final static String AUTO = "字:自动";

	final static String ABSOLUTE = "字:绝对";

	final static String RELATIVE = "字:相对";

	/**
	 * Holds the same string as ABSOLUTE_VALUE, so the two compare equal.
	 */
	final static String ABSOLUTE_VALUE_ATTR = "字:绝对值";

	/**
	 * Holds the same string as RELATIVE_VALUE.
	 */
	final static String RELATIVE_VALUE_ATTR = "字:相对值";

	final static String WIDTH = "字:宽度";

	/**
	 * The same name that TableRowPropsXml reads and writes for a row's height child.
	 */
	final static String HEIGHT = "字:高度";

	final static String HORIZONTAL = "字:水平";

	final static String VERTICAL = "字:垂直";

	/**
	 * Holds the same string as POSITION.
	 */
	final static String POSITION_ATTR = "字:位置";

	/**
	 * Holds the same string as DISPLAY_MODE_TAG in TableRowPropsXml.
	 */
	final static String DISPLAY_MODE = "字:显示模式";

	final static String LOC_ID_T0216 = "t0216";

	final static String STYLE_REF = "字:式样引用";

	final static String MARGIN = "字:边距";

	final static String COLOR = "字:颜色";

	/**
	 * Holds the same string as FILL.
	 */
	final static String FILL_ATTR = "字:填充";

	final static String BORDER = "字:边框";

	final static String SPACING = "字:间距";

	final static String WIDTH_41A1 = "字:宽度_41A1";

	/**
	 * Like several other suffixed names here, this one has no 字: prefix, so it equals only a bare
	 * name with no prefix in a comparison.
	 */
	final static String WIDTH_41E1 = "宽度_41E1";

	final static String LEFT_410E = "字:左_410E";

	final static String RIGHT_4110 = "字:右_4110";

	final static String VALUE_410F = "值_410F";

	final static String VALUE_4108 = "值_4108";

	final static String ABSOLUTE_VALUE_41A2 = "绝对值_41A2";

	final static String RELATIVE_VALUE_41A3 = "相对值_41A3";

	final static String SPACING_41E2 = "间距_41E2";

	final static String FILL_4134 = "字:填充_4134";

	final static String ABSOLUTE_4107 = "字:绝对_4107";

	final static String RELATIVE_4109 = "字:相对_4109";

	final static String BORDER_4133 = "字:边框_4133";

	final static String STYLE_REF_419C = "式样引用_419C";

	final static String TYPE_417F = "类型_417F";

	final static String CHAR_COUNT_4228 = "字符数_4228";

	final static String LINE_COUNT_4210 = "行数_4210";

	final static String TABLE_BORDER_4227 = "字:文字表边框_4227";
}
