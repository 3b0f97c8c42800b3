/*
 * Gathers the element and attribute names of the intermediate word-processing document as string
 * constants. Handlers that implement this interface, together with PageLayoutConstants which it
 * extends, compare SAX tag names and look up attributes against these values. Element names carry
 * the "字:" prefix, while attribute names have none. Several names share one string, for example
 * ABS_VALUE and ABSOLUTE_VALUE, POSITION and CHAR_POSITION, or FILL and CHAR_FILL, so a comparison
 * by value cannot tell them apart.
 */
package ralleza.office.io.wp.content;

import ralleza.office.io.border.PageLayoutConstants;

/**
 * 中间文档元素常量
 * 
 */
public interface WpElementNames extends PageLayoutConstants {
	/**
	 * 修订开始
	 */
	String REVISION_START = "字:修订开始";

	/**
	 * 修订结束
	 */
	String REVISION_END = "字:修订结束";

	/**
	 * 绝对值
	 */
	String ABS_VALUE = "字:绝对值";

	/**
	 * 相对值
	 */
	String REL_VALUE = "字:相对值";

	/**
	 * 格式修订
	 */
	String FORMAT_REVISION = "字:格式修订";

	/**
	 * 字体
	 */
	String FONT = "字:字体";
	/**
	 * 粗体
	 */
	String BOLD = "字:粗体";
	/**
	 * 倾斜
	 */
	String ITALIC = "字:斜体";
	/**
	 * 突出显示
	 */
	String HIGHLIGHT = "字:突出显示";
	/**
	 * 填充
	 */
	String CHAR_FILL = "字:填充";
	/**
	 * 删除线
	 */
	String STRIKETHROUGH = "字:删除线";
	/**
	 * 下划线
	 */
	String UNDERLINE = "字:下划线";
	/**
	 * 字下划线
	 */
	String WORD_UNDERLINE = "字:字下划线";
	/**
	 * 着重号
	 */
	String EMPHASIS_MARK = "字:着重号";
	/**
	 * 隐藏文字
	 */
	String HIDDEN_TEXT = "字:隐藏文字";
	/**
	 * 空心
	 */
	String OUTLINE = "字:空心";
	/**
	 * 浮雕
	 */
	String EMBOSS = "字:浮雕";
	/**
	 * 阴影
	 */
	String SHADOW = "字:阴影";
	/**
	 * 醒目字体
	 */
	String EYE_CATCHING_FONT = "字:醒目字体";
	/**
	 * 位置
	 */
	String CHAR_POSITION = "字:位置";
	/**
	 * 上下标
	 */
	String SUPER_SUBSCRIPT = "字:上下标";
	/**
	 * 缩放
	 */
	String SCALE = "字:缩放";
	/**
	 * 字符间距
	 */
	String CHAR_SPACING = "字:字符间距";
	/**
	 * 调整字间距
	 */
	String KERNING = "字:调整字间距";
	/**
	 * 字符对齐网格
	 */
	String ALIGN_TO_GRID = "字:字符对齐网格";
	/**
	 * 文本
	 */
	String TEXT_NODE = "#text";
	/**
	 * 字着重号
	 */
	String WORD_EMPHASIS_MARK = "字:字着重号";
	/**
	 * 单位最小值
	 */
	long UNIT_MIN = 0;
	/**
	 * 单位最大值
	 */
	long UNIT_MAX = 10000000000l;
	/**
	 * 标识符
	 */
	String IDENTIFIER = "字:标识符";

	/**
	 * 类型
	 */
	String TYPE = "字:类型";

	/**
	 * 名称
	 */
	String NAME = "字:名称";

	/**
	 * 值
	 */
	String VALUE = "字:值";

	/**
	 * 左
	 */
	String LEFT = "字:左";

	/**
	 * 上
	 */
	String TOP = "字:上";

	/**
	 * 右
	 */
	String RIGHT = "字:右";

	/**
	 * 下
	 */
	String BOTTOM = "字:下";
	/**
	 * 自动
	 */
	String AUTO = "字:自动";
	/**
	 * 绝对
	 */
	String ABSOLUTE = "字:绝对";
	/**
	 * 相对
	 */
	String RELATIVE = "字:相对";

	/**
	 * 绝对值
	 */
	String ABSOLUTE_VALUE = "字:绝对值";
	/**
	 * 相对值
	 */
	String RELATIVE_VALUE = "字:相对值";
	/**
	 * 宽度
	 */
	String WIDTH = "字:宽度";
	/**
	 * 高度
	 */
	String HEIGHT = "字:高度";
	/**
	 * 水平
	 */
	String HORIZONTAL = "字:水平";
	/**
	 * 垂直
	 */
	String VERTICAL = "字:垂直";
	/**
	 * 位置
	 */
	String POSITION = "字:位置";
	/**
	 * 显示模式
	 */
	String DISPLAY_MODE = "字:显示模式";

	String CODE_T0216 = "t0216";

	/**
	 * 样式引用
	 */
	String STYLE_REFERENCE = "字:式样引用";

	/**
	 * 边距
	 */
	String MARGIN = "字:边距";

	/**
	 * 颜色
	 */
	String COLOR = "字:颜色";

	/**
	 * 填充
	 */
	String FILL = "字:填充";
	/**
	 * 边框
	 */
	String BORDER = "字:边框";
	/**
	 * 间距
	 */
	String SPACING = "字:间距";
	/**
	 * 宽度
	 */
	String WIDTH_TAG = "字:宽度_41A1";

	/**
	 * Names ending in a suffix such as "_41E1" form a second set beside the plain names above.
	 * WIDTH_TAG and WIDTH differ only by that suffix, so an equals check against one never matches
	 * the other.
	 */
	String WIDTH_ATTR = "宽度_41E1";

	String LEFT_TAG = "字:左_410E";

	String RIGHT_TAG = "字:右_4110";

	/**
	 * Attribute names such as this one are passed to Attributes.getValue without any prefix, as in
	 * the lookups in TableRowPropertyHandler.
	 */
	String VALUE_ATTR = "值_410F";

	String ABSOLUTE_VALUE_ATTR = "绝对值_41A2";

	String RELATIVE_VALUE_ATTR = "相对值_41A3";

	String SPACING_ATTR = "间距_41E2";

	/**
	 * FILL_TAG shares its base name with FILL but adds a suffix, so a handler must test for the
	 * form the document actually uses.
	 */
	String FILL_TAG = "字:填充_4134";

	String ABSOLUTE_TAG = "字:绝对_4107";

	String RELATIVE_TAG = "字:相对_4109";

	String BORDER_TAG = "字:边框_4133";

	String STYLE_REFERENCE_ATTR = "式样引用_419C";

	String TYPE_ATTR = "类型_417F";

	String CHAR_COUNT_ATTR = "字符数_4228";

	String LINE_COUNT_ATTR = "行数_4210";

	/**
	 * This is an element name, so it keeps the "字:" prefix, unlike the unprefixed attribute names
	 * just above it.
	 */
	String TEXT_TABLE_BORDER_TAG = "字:文字表边框_4227";
}
