/*
 * Keeps the page settings of a form document as values in the inherited attribute table, each
 * under its own integer ID with a default and a display name. Each getter reads its ID with
 * getValue, returns the default when nothing is stored and otherwise casts the stored object to
 * its type. Most setters send a value equal to the default through setValue and any other value
 * through putValue, so both entry points of the table are involved. isValid and acceptsKey check
 * keys against the ID range and against the defaults, and clone defers to duplicate.
 */
package ralleza.office.dom.shape;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import ralleza.office.dom.field.PageGeometry;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;

/**
 * 表单文档的页面属性设置
 * 
 */
public class PageSetup extends EventAttributes implements PageGeometry {

	/** 生成域 */
	public static final int GENERATE_ID = 807403645;
	/** 默认值 是否生成域默认不显示 */
	public static final boolean DEFAULT_GENERATE = false;
	/** 键的显示名称 */
	public static final String GENERATE_NAME = "生成域";

	/** 纸型 */
	public static final int PAPER_SIZE_ID = 807403646;
	/** 默认值 纸型默认为A4 */
	public static final String DEFAULT_PAPER_SIZE = "A4";
	/** 键的显示名称 */
	public static final String PAPER_SIZE_NAME = "纸型";

	/** 纸张宽度 */
	public static final int PAPER_WIDTH_ID = 807403647;
	/** 默认值 纸张宽度默认值A4纸 */
	public static final float DEFAULT_PAPER_WIDTH = 595.3f;
	/** 键的显示名称 */
	public static final String PAPER_WIDTH_NAME = "纸张宽度";

	/** 纸张高度 */
	public static final int PAPER_HEIGHT_ID = 807403648;
	/** 默认值 纸张高度默认值A4纸 */
	public static final float DEFAULT_PAPER_HEIGHT = 841.9f;
	/** 键的显示名称 */
	public static final String PAPER_HEIGHT_NAME = "纸张高度";

	/** 左边距 */
	public static final int LEFT_MARGIN_ID = 807403649;
	/** 默认值 左边距 */
	public static final float DEFAULT_LEFT_MARGIN = 90f;
	/** 键的显示名称 */
	public static final String LEFT_MARGIN_NAME = "左边距";

	/** 右边距 */
	public static final int RIGHT_MARGIN_ID = 807403650;
	/** 默认值 右边距 */
	public static final float DEFAULT_RIGHT_MARGIN = 90f;
	/** 键的显示名称 */
	public static final String RIGHT_MARGIN_NAME = "右边距";

	/** 上边距 */
	public static final int TOP_MARGIN_ID = 807403651;
	/** 默认值 上边距 */
	public static final float DEFAULT_TOP_MARGIN = 72f;
	/** 键的显示名称 */
	public static final String TOP_MARGIN_NAME = "上边距";

	/** 下边距 */
	public static final int BOTTOM_MARGIN_ID = 807403652;
	/** 默认值 下边距 */
	public static final float DEFAULT_BOTTOM_MARGIN = 72f;
	/** 键的显示名称 */
	public static final String BOTTOM_MARGIN_NAME = "下边距";

	/** 是否采用横向打印 */
	public static final int LANDSCAPE_ID = 807403653;
	/** 默认值 是否采用横向打印 */
	public static final boolean DEFAULT_LANDSCAPE = false;
	/** 键的显示名称 */
	public static final String ORIENTATION_NAME = "纸张方向";

	/** 文档名称 */
	public static final int DOCUMENT_NAME_ID = 807403654;
	/** 默认值 文档名称 */
	public static final String DEFAULT_DOCUMENT_NAME = "";
	/** 键的显示名称 */
	public static final String DOCUMENT_NAME_LABEL = "文档名称";

	/** 外部脚本 */
	public static final int EXTERNAL_SCRIPT_ID = 807403655;
	/** 默认值 外部脚本 */
	public static final String DEFAULT_EXTERNAL_SCRIPT = "";
	/** 键的显示名称 */
	public static final String EXTERNAL_SCRIPT_NAME = "外部脚本";

	/** 输出样式 */
	public static final int OUTPUT_STYLE_ID = 807403656;
	/** 默认值 输出样式 */
	public static final byte DEFAULT_OUTPUT_STYLE = 0;
	/** 键的显示名称 */
	public static final String OUTPUT_STYLE_NAME = "输出样式";

	/** 定位架构 */
	public static final int LAYOUT_ARCH_ID = 807403657;
	/** 默认值 定位架构 */
	public static final byte DEFAULT_LAYOUT_ARCH = 1;
	/** 键的显示名称 */
	public static final String LAYOUT_ARCH_NAME = "定位架构";

	/** 活动链接颜色 */
	public static final int ACTIVE_LINK_COLOR_ID = 807403658;
	/** 默认值 活动链接颜色 */
	public static final SpreadsheetColor DEFAULT_ACTIVE_LINK_COLOR = SpreadsheetColor.BLUE;
	/** 键的显示名称 */
	public static final String ACTIVE_LINK_COLOR_NAME = "活动链接颜色";
	/** 背景图片 */
	public static final int BACKGROUND_IMAGE_ID = 807403659;
	/** 默认值 背景图片 */
	public static final String DEFAULT_BACKGROUND_IMAGE = "";
	/** 键的显示名称 */
	public static final String BACKGROUND_IMAGE_NAME = "背景图片";

	/** 背景图片属性 */
	public static final int BACKGROUND_IMAGE_PROP_ID = 807403660;
	/** 默认值 背景图片属性 */
	public static final String DEFAULT_BACKGROUND_IMAGE_PROP = "";
	/** 键的显示名称 */
	public static final String BACKGROUND_IMAGE_PROP_NAME = "背景图片属性";

	/** 阅读顺序 */
	public static final int READING_ORDER_ID = 807403661;
	/** 默认值 阅读顺序 */
	public static final byte DEFAULT_READING_ORDER = 0;
	/** 键的显示名称 */
	public static final String READING_ORDER_NAME = "阅读顺序";

	/** 使用语言 */
	public static final int LANGUAGE_ID = 807403662;
	/** 默认值 使用语言 */
	public static final String DEFAULT_LANGUAGE = "";
	/** 键的显示名称 */
	public static final String LANGUAGE_NAME = "使用语言";

	/** 链接颜色 */
	public static final int LINK_COLOR_ID = 807403663;
	/** 默认值 链接颜色 */
	public static final SpreadsheetColor DEFAULT_LINK_COLOR = SpreadsheetColor.BLUE;
	/** 键的显示名称 */
	public static final String LINK_COLOR_NAME = "链接颜色";

	/** 已访问链接颜色 */
	public static final int VISITED_LINK_COLOR_ID = 807403664;
	/** 默认值 已访问链接颜色 */
	public static final SpreadsheetColor DEFAULT_VISITED_LINK_COLOR = SpreadsheetColor.fromHexString("#800080");
	/** 键的显示名称 */
	public static final String VISITED_LINK_COLOR_NAME = "已访问链接颜色";

	/** 字体颜色 */
	public static final int FONT_COLOR_ID = 807403665;
	/** 默认值 字体颜色 */
	public static final SpreadsheetColor DEFAULT_FONT_COLOR = SpreadsheetColor.BLACK;
	/** 键的显示名称 */
	public static final String FONT_COLOR_NAME = "字体颜色";

	/** 提示信息 */
	public static final int PROMPT_INFO_ID = 807403666;
	/** 默认值 提示信息 */
	public static final String DEFAULT_PROMPT_INFO = "";
	/** 键的显示名称 */
	public static final String PROMPT_INFO_NAME = "提示信息";

	/** 主体标识符 */
	public static final int SUBJECT_ID = 807403667;
	/** 默认值 主体标识符 */
	public static final String DEFAULT_SUBJECT_ID = "";
	/** 键的显示名称 */
	public static final String SUBJECT_NAME = "主体标识符";

	/** 样式 */
	public static final int STYLE_ID = 807403668;
	/** 默认值 样式 */
	public static final String DEFAULT_STYLE = "";
	/** 键的显示名称 */
	public static final String STYLE_NAME = "样式";

	/** 样式类 */
	public static final int STYLE_CLASS_ID = 807403669;
	/** 默认值 样式类 */
	public static final String DEFAULT_STYLE_CLASS = "";

	/** 样式类 */
	public static final String STYLE_CLASS_NAME = "样式类";

	/** OnError */
	public static final int ON_ERROR_ID = 807403670;
	/** 默认值 OnError */
	public static final String DEFAULT_ON_ERROR = "";

	/** OnError */
	public static final String ON_ERROR_NAME = "OnError";

	/** 度量单位 */
	public static final int MEASURE_UNIT_ID = 807403671;
	/** 默认值 度量单位 */
	public static final byte DEFAULT_MEASURE_UNIT = 9;
	/** 键的显示名称 */
	public static final String MEASURE_UNIT_NAME = "度量单位";

	/** 背景 */
	public static final int BACKGROUND_ID = 807403672;
	/** 默认值背景：白色 */
	public static final FillStyle DEFAULT_BACKGROUND = FillStyle.ofColor(SpreadsheetColor.WHITE);
	/** 键的显示名称 */
	public static final String BACKGROUND_NAME = "背景";

	/** 边框 */
	public static final int BORDER_ID = 807403673;
	/** 默认值：无边框 */
	public static final Border2 DEFAULT_BORDER = null;
	/** 键的显示名称 */
	public static final String BORDER_NAME = "边框";

	/** 显示尺寸 */
	public static final int DISPLAY_SIZE_ID = 807403681;
	/** 默认值 显示尺寸默认800|600 */
	public static final String DEFAULT_DISPLAY_SIZE = "800|600";

	/**
	 * 构造函数
	 * 
	 * @param owner
	 *            DomNode
	 */
	public PageSetup(DomNode owner) {
		// Only the owner node goes to the superclass; no setting is written here, so a new
		// instance answers every getter with its default until a setter runs.
		super(owner);
	}

	/**
	 * @return boolean
	 */
	public boolean isGenerate() {
		// A stored object must be a Boolean; the unboxing cast below throws ClassCastException for
		// any other type.
		Object obj = getValue(GENERATE_ID);
		if (obj == null)
			return DEFAULT_GENERATE;
		else
			return (Boolean) obj;
	}

	/**
	 * 设置是否显示生成域
	 * 
	 * @param value
	 *            boolean
	 */
	public void setGenerate(boolean value) {
		// Both branches write an entry: false goes through setValue with the default, true through
		// putValue.
		if (DEFAULT_GENERATE == value) {
			// 当等于默认值时，集合中就移走该值
			setValue(GENERATE_ID, DEFAULT_GENERATE);
		} else
			putValue(GENERATE_ID, value);
	}

	/**
	 * 获得纸型
	 * 
	 * @return String
	 */
	@Override
	public String getPaperSize() {
		// Any stored object is accepted here because toString is used instead of a cast, so a
		// non-String value still yields text.
		Object obj = getValue(PAPER_SIZE_ID);
		if (obj == null)
			return DEFAULT_PAPER_SIZE;
		else
			return obj.toString();
	}

	/**
	 * 设置纸型
	 * 
	 * @param value
	 *            String
	 */
	@Override
	public void setPaperSize(String value) {
		// Only null is mapped to the default; a non-null value, even one equal to the default,
		// goes to putValue.
		if (value == null) {
			setValue(PAPER_SIZE_ID, DEFAULT_PAPER_SIZE);
		} else
			putValue(PAPER_SIZE_ID, value);
	}

	/**
	 * 获得纸张宽度
	 * 
	 * @return float
	 */
	@Override
	public float getPaperWidth() {
		// The stored object must be a Float; an Integer or Double under this ID makes the cast
		// below throw ClassCastException.
		Object obj = getValue(PAPER_WIDTH_ID);
		if (obj == null)
			return DEFAULT_PAPER_WIDTH;
		else
			return (Float) obj;
	}

	/**
	 * 设置纸张宽度
	 * 
	 * @param value
	 *            float
	 */
	@Override
	public void setPaperWidth(float value) {
		// A tolerance of 0.1 points decides the default branch: 595.35 gives a difference of 0.05
		// and stores the default 595.3 through setValue, while 595.5 gives 0.2 and is kept as
		// 595.5 through putValue.
		if (Math.abs(value - DEFAULT_PAPER_WIDTH) < 0.1) {
			// 当等于默认值时，集合中就移走该值
			setValue(PAPER_WIDTH_ID, DEFAULT_PAPER_WIDTH);
		} else
			putValue(PAPER_WIDTH_ID, value);
	}

	/**
	 * 获得纸张高度
	 * 
	 * @return float
	 */
	@Override
	public float getPaperHeight() {
		// The cast requires a Float, as for the width.
		Object obj = getValue(PAPER_HEIGHT_ID);
		if (obj == null)
			return DEFAULT_PAPER_HEIGHT;
		else
			return (Float) obj;
	}

	/**
	 * 设置纸张高度
	 * 
	 * @param value
	 *            float
	 */
	@Override
	public void setPaperHeight(float value) {
		// Same 0.1 tolerance as the width: 841.85 differs by 0.05 and is stored as the default
		// 841.9, while 840 differs by 1.9 and is stored as given.
		if (Math.abs(DEFAULT_PAPER_HEIGHT - value) < 0.1) {
			// 当等于默认值时，集合中就移走该值
			setValue(PAPER_HEIGHT_ID, DEFAULT_PAPER_HEIGHT);
		} else
			putValue(PAPER_HEIGHT_ID, value);
	}

	/**
	 * 获得下边距
	 * 
	 * @return float
	 */
	@Override
	public float getBottomMargin() {
		// The cast requires a Float under this ID.
		Object obj = getValue(BOTTOM_MARGIN_ID);
		if (obj == null)
			return DEFAULT_BOTTOM_MARGIN;
		else
			return (Float) obj;
	}

	/**
	 * 设置下边距
	 * 
	 * @param value
	 *            float
	 */
	@Override
	public void setBottomMargin(float value) {
		// The absolute value of a difference is never negative, so this test is false for every
		// input and each value goes through putValue, 72 included.
		if (Math.abs(value - DEFAULT_BOTTOM_MARGIN) < 0) {
			// 当等于默认值时，集合中就移走该值
			setValue(BOTTOM_MARGIN_ID, DEFAULT_BOTTOM_MARGIN);
		} else
			putValue(BOTTOM_MARGIN_ID, value);
	}

	/**
	 * 获得左边距
	 * 
	 * @return float
	 */
	@Override
	public float getLeftMargin() {
		// The cast requires a Float under this ID.
		Object obj = getValue(LEFT_MARGIN_ID);
		if (obj == null)
			return DEFAULT_LEFT_MARGIN;
		else
			return (Float) obj;
	}

	/**
	 * 设置左边距
	 * 
	 * @param value
	 *            float
	 */
	@Override
	public void setLeftMargin(float value) {
		// As with the bottom margin, the absolute difference can never be below zero, so every
		// value, 90 included, takes the putValue branch.
		if (Math.abs(value - DEFAULT_LEFT_MARGIN) < 0) {
			// 当等于默认值时，集合中就移走该值
			setValue(LEFT_MARGIN_ID, DEFAULT_LEFT_MARGIN);
		} else
			putValue(LEFT_MARGIN_ID, value);
	}

	/**
	 * 获得右边距
	 * 
	 * @return float
	 */
	@Override
	public float getRightMargin() {
		// The cast requires a Float under this ID.
		Object obj = getValue(RIGHT_MARGIN_ID);
		if (obj == null)
			return DEFAULT_RIGHT_MARGIN;
		else
			return (Float) obj;
	}

	/**
	 * 设置右边距
	 * 
	 * @param value
	 *            float
	 */
	@Override
	public void setRightMargin(float value) {
		// The comparison with zero is false for every input, so each value is passed to putValue.
		if (Math.abs(value - DEFAULT_RIGHT_MARGIN) < 0) {
			// 当等于默认值时，集合中就移走该值
			setValue(RIGHT_MARGIN_ID, DEFAULT_RIGHT_MARGIN);
		} else
			putValue(RIGHT_MARGIN_ID, value);
	}

	/**
	 * 获得上边距
	 * 
	 * @return float
	 */
	@Override
	public float getTopMargin() {
		// The cast requires a Float under this ID.
		Object obj = getValue(TOP_MARGIN_ID);
		if (obj == null)
			return DEFAULT_TOP_MARGIN;
		else
			return (Float) obj;
	}

	/**
	 * 设置上边距
	 * 
	 * @param value
	 *            float
	 */
	@Override
	public void setTopMargin(float value) {
		// The comparison with zero is false for every input, so each value, 72 included, is passed
		// to putValue.
		if (Math.abs(value - DEFAULT_TOP_MARGIN) < 0) {
			// 当等于默认值时，集合中就移走该值
			setValue(TOP_MARGIN_ID, DEFAULT_TOP_MARGIN);
		} else
			putValue(TOP_MARGIN_ID, value);
	}

	/**
	 * 获得是否采用横向打印
	 * 
	 * @return boolean
	 */
	@Override
	public boolean getFillMode() {
		// Reads the landscape flag from LANDSCAPE_ID; the stored object must be a Boolean.
		Object obj = getValue(LANDSCAPE_ID);
		if (obj == null)
			return DEFAULT_LANDSCAPE;
		else
			return (Boolean) obj;
	}

	/**
	 * 获得纸张方向(横向or竖向)
	 * 
	 * @return String
	 */
	public String getOrientation() {
		// The orientation text is derived from the flag rather than stored: false from
		// getFillMode, the default, gives "portrait" and true gives "landscape".
		String orientation;
		if (!this.getFillMode()) {
			orientation = "portrait";
		} else {
			orientation = "landscape";
		}
		return orientation;
	}

	/**
	 * 设置是否采用横向打印
	 * 
	 * @param value
	 *            boolean
	 */
	@Override
	public void setLandscape(boolean value) {
		// false, the default, goes through setValue and true through putValue; getFillMode and
		// getOrientation read the result back.
		if (DEFAULT_LANDSCAPE == value) {
			// 当等于默认值时，集合中就移走该值
			setValue(LANDSCAPE_ID, DEFAULT_LANDSCAPE);
		} else
			putValue(LANDSCAPE_ID, value);
	}

	/**
	 * 获取节点名称
	 * 
	 * @return String
	 */
	@Override
	public String getName() {
		// Returns null for every instance; no node name is kept in the table.
		return null;
	}

	/**
	 * 获取文档名称
	 * 
	 * @return String
	 */
	public String getDocumentName() {
		// Uses toString, so any stored object is turned into text.
		Object obj = getValue(DOCUMENT_NAME_ID);
		if (obj == null)
			return DEFAULT_DOCUMENT_NAME;
		else
			return obj.toString();
	}

	/**
	 * 设置文档名称
	 * 
	 * @param value
	 *            String
	 */
	public void setDocumentName(String value) {
		// Only null takes the default branch; every non-null string is passed to putValue.
		if (value == null) {
			setValue(DOCUMENT_NAME_ID, DEFAULT_DOCUMENT_NAME);
		} else
			putValue(DOCUMENT_NAME_ID, value);
	}

	/**
	 * 获取输出样式
	 * 
	 * @return byte
	 */
	public byte getOutputStyle() {
		// The stored object must be a Byte; an Integer under this ID makes the cast throw
		// ClassCastException.
		Object obj = getValue(OUTPUT_STYLE_ID);
		if (obj == null)
			return DEFAULT_OUTPUT_STYLE;
		else
			return (Byte) obj;
	}

	/**
	 * 设置输出样式
	 * 
	 * @param value
	 *            byte
	 */
	public void setOutputStyle(byte value) {
		// 0 is the default and goes through setValue; any other byte through putValue.
		if (DEFAULT_OUTPUT_STYLE == value) {
			setValue(OUTPUT_STYLE_ID, DEFAULT_OUTPUT_STYLE);
		} else
			putValue(OUTPUT_STYLE_ID, value);
	}

	/**
	 * 获得定位架构
	 * 
	 * @return byte
	 */
	public byte getLayoutArch() {
		// The cast requires a Byte; with nothing stored the result is 1.
		Object obj = getValue(LAYOUT_ARCH_ID);
		if (obj == null)
			return DEFAULT_LAYOUT_ARCH;
		else
			return (Byte) obj;
	}

	/**
	 * 设置定位架构
	 * 
	 * @param value
	 *            byte
	 */
	public void setLayoutArch(byte value) {
		// 1 is the default here, so a call with 1 goes through setValue and 0 through putValue.
		if (DEFAULT_LAYOUT_ARCH == value) {
			setValue(LAYOUT_ARCH_ID, DEFAULT_LAYOUT_ARCH);
		} else
			putValue(LAYOUT_ARCH_ID, value);
	}

	/**
	 * 获取活动链接颜色
	 * 
	 * @return SpreadsheetColor
	 */
	public SpreadsheetColor getActiveLinkColor() {
		// The stored object must be a SpreadsheetColor, otherwise the cast throws.
		Object obj = getValue(ACTIVE_LINK_COLOR_ID);
		if (obj == null)
			return DEFAULT_ACTIVE_LINK_COLOR;
		else
			return (SpreadsheetColor) obj;
	}

	/**
	 * 设置活动链接颜色
	 * 
	 * @param value
	 *            SpreadsheetColor
	 */
	public void setActiveLinkColor(SpreadsheetColor value) {
		// value must not be null, because equals is called on it; a color equal to BLUE goes
		// through setValue and any other through putValue.
		if (value.equals(DEFAULT_ACTIVE_LINK_COLOR)) {
			setValue(ACTIVE_LINK_COLOR_ID, DEFAULT_ACTIVE_LINK_COLOR);
		} else
			putValue(ACTIVE_LINK_COLOR_ID, value);
	}

	/**
	 * 获取背景图片
	 * 
	 * @return String
	 */
	public String getBackgroundImage() {
		// toString turns any stored object into text.
		Object obj = getValue(BACKGROUND_IMAGE_ID);
		if (obj == null)
			return DEFAULT_BACKGROUND_IMAGE;
		else
			return obj.toString();
	}

	/**
	 * 设置背景图片
	 * 
	 * @param value
	 *            String
	 */
	public void setBackgroundImage(String value) {
		// Only null takes the setValue branch.
		if (value == null) {
			setValue(BACKGROUND_IMAGE_ID, DEFAULT_BACKGROUND_IMAGE);
		} else
			putValue(BACKGROUND_IMAGE_ID, value);
	}

	/**
	 * 获取背景图片属性
	 * 
	 * @return String
	 */
	public String getBackgroundImageProp() {
		// toString turns any stored object into text.
		Object obj = getValue(BACKGROUND_IMAGE_PROP_ID);
		if (obj == null)
			return DEFAULT_BACKGROUND_IMAGE_PROP;
		else
			return obj.toString();
	}

	/**
	 * 设置背景图片属性
	 * 
	 * @param value
	 *            String
	 */
	public void setBackgroundImageProp(String value) {
		// Only null takes the setValue branch; every non-null string is passed to putValue.
		if (value == null) {
			setValue(BACKGROUND_IMAGE_PROP_ID, DEFAULT_BACKGROUND_IMAGE_PROP);
		} else
			putValue(BACKGROUND_IMAGE_PROP_ID, value);
	}

	/**
	 * 获得阅读顺序
	 * 
	 * @return byte
	 */
	public byte getReadingOrder() {
		// The cast requires a Byte under this ID.
		Object obj = getValue(READING_ORDER_ID);
		if (obj == null)
			return DEFAULT_READING_ORDER;
		else
			return (Byte) obj;
	}

	/**
	 * 设置阅读顺序
	 * 
	 * @param value
	 *            byte
	 */
	public void setReadingOrder(byte value) {
		// 0 is the default and goes through setValue; any other byte goes through putValue.
		if (DEFAULT_READING_ORDER == value) {
			setValue(READING_ORDER_ID, DEFAULT_READING_ORDER);
		} else
			putValue(READING_ORDER_ID, value);
	}

	/**
	 * 获取使用语言
	 * 
	 * @return String
	 */
	public String getLanguage() {
		// toString turns any stored object into text.
		Object obj = getValue(LANGUAGE_ID);
		if (obj == null)
			return DEFAULT_LANGUAGE;
		else
			return obj.toString();
	}

	/**
	 * 设置使用语言
	 * 
	 * @param value
	 *            String
	 */
	public void setLanguage(String value) {
		// Only null takes the setValue branch.
		if (value == null) {
			setValue(LANGUAGE_ID, DEFAULT_LANGUAGE);
		} else
			putValue(LANGUAGE_ID, value);
	}

	/**
	 * 获得链接颜色
	 * 
	 * @return SpreadsheetColor
	 */
	public SpreadsheetColor getLinkColor() {
		// The stored object must be a SpreadsheetColor.
		Object obj = getValue(LINK_COLOR_ID);
		if (obj == null)
			return DEFAULT_LINK_COLOR;
		else
			return (SpreadsheetColor) obj;
	}

	/**
	 * 设置链接颜色
	 * 
	 * @param value
	 *            SpreadsheetColor
	 */
	public void setLinkColor(SpreadsheetColor value) {
		// value must not be null, since equals is called on it; BLUE takes the setValue branch.
		if (value.equals(DEFAULT_LINK_COLOR)) {
			setValue(LINK_COLOR_ID, DEFAULT_LINK_COLOR);
		} else
			putValue(LINK_COLOR_ID, value);
	}

	/**
	 * 获得已访问链接颜色
	 * 
	 * @return SpreadsheetColor
	 */
	public SpreadsheetColor getVisitedLinkColor() {
		// With nothing stored this returns the color built once from the hex string in
		// DEFAULT_VISITED_LINK_COLOR.
		Object obj = getValue(VISITED_LINK_COLOR_ID);
		if (obj == null)
			return DEFAULT_VISITED_LINK_COLOR;
		else
			return (SpreadsheetColor) obj;
	}

	/**
	 * 设置已访问链接颜色
	 * 
	 * @param value
	 *            SpreadsheetColor
	 */
	public void setVisitedLinkColor(SpreadsheetColor value) {
		// value must not be null; a color equal to that parsed default goes through setValue.
		if (value.equals(DEFAULT_VISITED_LINK_COLOR)) {
			setValue(VISITED_LINK_COLOR_ID, DEFAULT_VISITED_LINK_COLOR);
		} else
			putValue(VISITED_LINK_COLOR_ID, value);
	}

	/**
	 * 获得字体颜色
	 * 
	 * @return SpreadsheetColor
	 */
	public SpreadsheetColor getFontColor() {
		// The stored object must be a SpreadsheetColor.
		Object obj = getValue(FONT_COLOR_ID);
		if (obj == null)
			return DEFAULT_FONT_COLOR;
		else
			return (SpreadsheetColor) obj;
	}

	/**
	 * 设置字体颜色
	 * 
	 * @param value
	 *            SpreadsheetColor
	 */
	public void setFontColor(SpreadsheetColor value) {
		// value must not be null; BLACK goes through setValue and any other color through
		// putValue.
		if (value.equals(DEFAULT_FONT_COLOR)) {
			setValue(FONT_COLOR_ID, DEFAULT_FONT_COLOR);
		} else
			putValue(FONT_COLOR_ID, value);
	}

	/**
	 * 获取提示信息
	 * 
	 * @return String
	 */
	public String getPromptInfo() {
		// toString turns any stored object into text.
		Object obj = getValue(PROMPT_INFO_ID);
		if (obj == null)
			return DEFAULT_PROMPT_INFO;
		else
			return obj.toString();
	}

	/**
	 * 设置提示信息
	 * 
	 * @param value
	 *            String
	 */
	public void setPromptInfo(String value) {
		// Only null takes the setValue branch.
		if (value == null) {
			setValue(PROMPT_INFO_ID, DEFAULT_PROMPT_INFO);
		} else
			putValue(PROMPT_INFO_ID, value);
	}

	/**
	 * 获取主体标识符
	 * 
	 * @return String
	 */
	public String getSubjectId() {
		// toString turns any stored object into text.
		Object obj = getValue(SUBJECT_ID);
		if (obj == null)
			return DEFAULT_SUBJECT_ID;
		else
			return obj.toString();
	}

	/**
	 * 设置主体标识符
	 * 
	 * @param value
	 *            String
	 */
	public void setSubjectId(String value) {
		// Only null takes the setValue branch.
		if (value == null) {
			setValue(SUBJECT_ID, DEFAULT_SUBJECT_ID);
		} else
			putValue(SUBJECT_ID, value);
	}

	/**
	 * 获取样式
	 * 
	 * @return String
	 */
	public String getStyleName() {
		// Unlike the toString readers above, this casts, so a non-String stored under STYLE_ID
		// throws ClassCastException.
		Object obj = getValue(STYLE_ID);
		if (obj == null)
			return "";
		else
			return (String) obj;
	}

	/**
	 * 设置样式
	 * 
	 * @param value
	 *            String
	 */
	public void setStyle(String value) {
		// Null is written through setValue with the same empty value the getter returns when
		// nothing is stored.
		if (value == null) {
			setValue(STYLE_ID, "");
		} else
			putValue(STYLE_ID, value);
	}

	/**
	 * 获取样式类
	 * 
	 * @return String
	 */
	public String getStyleClass() {
		// The cast requires a String under this ID.
		Object obj = getValue(STYLE_CLASS_ID);
		if (obj == null)
			return DEFAULT_STYLE_CLASS;
		else
			return (String) obj;
	}

	/**
	 * 设置样式类
	 * 
	 * @param value
	 *            String
	 */
	public void setStyleClass(String value) {
		// Only null takes the setValue branch.
		if (value == null) {
			setValue(STYLE_CLASS_ID, DEFAULT_STYLE_CLASS);
		} else
			putValue(STYLE_CLASS_ID, value);
	}

	/**
	 * 获取OnError
	 * 
	 * @return String
	 */
	public String getOnError() {
		// The cast requires a String under this ID.
		Object obj = getValue(ON_ERROR_ID);
		if (obj == null)
			return DEFAULT_ON_ERROR;
		else
			return (String) obj;
	}

	/**
	 * 设置OnError
	 * 
	 * @param value
	 *            String
	 */
	public void setOnError(String value) {
		// Only null takes the setValue branch.
		if (value == null) {
			setValue(ON_ERROR_ID, DEFAULT_ON_ERROR);
		} else
			putValue(ON_ERROR_ID, value);
	}

	/**
	 * 获得度量单位
	 * 
	 * @return byte
	 */
	public byte getMeasureUnit() {
		// The cast requires a Byte; with nothing stored the result is 9.
		Object obj = getValue(MEASURE_UNIT_ID);
		if (obj == null)
			return DEFAULT_MEASURE_UNIT;
		else
			return (Byte) obj;
	}

	/**
	 * 设置度量单位
	 * 
	 * @param value
	 *            byte
	 */
	/** The length unit of the form is its measure unit. */
	public void setLengthUnit(byte unit) {
		// Delegates unchanged, so both method names write the same MEASURE_UNIT_ID entry.
		setMeasureUnit(unit);
	}

	/**
	 * 9 is the default and goes through setValue; any other byte goes through putValue.
	 */
	public void setMeasureUnit(byte value) {
		if (DEFAULT_MEASURE_UNIT == value) {
			setValue(MEASURE_UNIT_ID, DEFAULT_MEASURE_UNIT);
		} else
			putValue(MEASURE_UNIT_ID, value);
	}

	/**
	 * 获得背景
	 * 
	 * @return FillStyle
	 */
	public FillStyle getBackground() {
		// The stored object must be a FillStyle; with nothing stored the shared white default is
		// returned.
		Object obj = getValue(BACKGROUND_ID);
		if (obj == null)
			return DEFAULT_BACKGROUND;
		else
			return (FillStyle) obj;
	}

	/**
	 * 设置背景
	 * 
	 * @param fill
	 *            FillStyle
	 */
	public void setBackground(FillStyle fill) {
		// equals is called on the default, so a null fill does not throw here; any fill equal to
		// the white default takes the setValue branch.
		if (DEFAULT_BACKGROUND.equals(fill)) {
			setValue(BACKGROUND_ID, DEFAULT_BACKGROUND);
		} else
			putValue(BACKGROUND_ID, fill);
	}

	/**
	 * 获得边框集合
	 * 
	 * @return Border2
	 */
	public Border2 getBorder() {
		// The default is null, so callers must handle a null result when no border is stored.
		Object obj = getValue(BORDER_ID);
		if (obj == null)
			return DEFAULT_BORDER;
		else
			return (Border2) obj;
	}

	/**
	 * 设置边框集合
	 * 
	 * @param border
	 *            Border2
	 */
	public void setBorder(Border2 border) {
		// Compares by reference with null, so only a null border takes the setValue branch and
		// every non-null Border2 is stored through putValue.
		if (border == DEFAULT_BORDER) {
			setValue(BORDER_ID, DEFAULT_BORDER);
		} else
			putValue(BORDER_ID, border);
	}

	/**
	 * 获得显示尺寸
	 * 
	 * @return String
	 */
	public String getDisplaySize() {
		// toString turns any stored object into text; with nothing stored the default display size
		// string is returned.
		Object obj = getValue(DISPLAY_SIZE_ID);
		if (obj == null)
			return DEFAULT_DISPLAY_SIZE;
		else
			return obj.toString();
	}

	/**
	 * 设置显示尺寸
	 * 
	 * @param value
	 *            String
	 */
	public void setDisplaySize(String value) {
		// Only null takes the setValue branch.
		if (value == null) {
			setValue(DISPLAY_SIZE_ID, DEFAULT_DISPLAY_SIZE);
		} else
			putValue(DISPLAY_SIZE_ID, value);
	}

	/**
	 * 返回页面属性的复制
	 * 
	 * @return AttributeSet
	 */
	@Override
	public AttributeSet duplicate() {
		// The copy wraps a copy of the table, so it keeps every stored value and edits to it do not
		// reach this page setup.
		return new PageSetup(getTable().getParent());
	}

	/**
	 * 取得默认值
	 * 
	 * @param key
	 *            Object
	 * @return Object
	 */
	@Override
	public Object computeDefault(Object key) {
		// Returns null for every key.
		return null;
	}

	/**
	 * 检测属性的有效性
	 * 
	 * @param key
	 *            Object
	 * @param value
	 *            Object
	 * @return boolean
	 */
	@Override
	public boolean isValid(Object key, Object value) {
		// A value the superclass accepts is valid at once; the checks below run only when it does
		// not.
		if (super.isValid(key, value))
			return true;
		// The key's text must parse as an int, or NumberFormatException is thrown; each case then
		// calls equals on value, so value must not be null for a known ID.
		switch (Integer.parseInt(key.toString())) {
		case GENERATE_ID:
			// For a known ID a value is valid here only when it equals that ID's default, e.g.
			// "A4" under PAPER_SIZE_ID is true and "B5" is false.
			return value.equals(DEFAULT_GENERATE);
		case PAPER_SIZE_ID:
			return value.equals(DEFAULT_PAPER_SIZE);
		case PAPER_WIDTH_ID:
			// A boxed value is compared with the boxed default, so a Float 595.3f matches while a
			// Double 595.3 does not.
			return value.equals(DEFAULT_PAPER_WIDTH);
		case PAPER_HEIGHT_ID:
			return value.equals(DEFAULT_PAPER_HEIGHT);
		case LEFT_MARGIN_ID:
			return value.equals(DEFAULT_LEFT_MARGIN);
		case RIGHT_MARGIN_ID:
			return value.equals(DEFAULT_RIGHT_MARGIN);
		case TOP_MARGIN_ID:
			return value.equals(DEFAULT_TOP_MARGIN);
		case BOTTOM_MARGIN_ID:
			return value.equals(DEFAULT_BOTTOM_MARGIN);
		case LANDSCAPE_ID:
			return value.equals(DEFAULT_LANDSCAPE);
		case DOCUMENT_NAME_ID:
			return value.equals(DEFAULT_DOCUMENT_NAME);
		case OUTPUT_STYLE_ID:
			// The default is boxed to Byte, so only a Byte 0 matches; an Integer 0 compares
			// unequal.
			return value.equals(DEFAULT_OUTPUT_STYLE);
		case LAYOUT_ARCH_ID:
			return value.equals(DEFAULT_LAYOUT_ARCH);
		case ACTIVE_LINK_COLOR_ID:
			return value.equals(DEFAULT_ACTIVE_LINK_COLOR);
		case BACKGROUND_IMAGE_ID:
			return value.equals(DEFAULT_BACKGROUND_IMAGE);
		case BACKGROUND_IMAGE_PROP_ID:
			return value.equals(DEFAULT_BACKGROUND_IMAGE_PROP);
		case READING_ORDER_ID:
			return value.equals(DEFAULT_READING_ORDER);
		case LANGUAGE_ID:
			return value.equals(DEFAULT_LANGUAGE);
		case LINK_COLOR_ID:
			return value.equals(DEFAULT_LINK_COLOR);
		case VISITED_LINK_COLOR_ID:
			return value.equals(DEFAULT_VISITED_LINK_COLOR);
		case FONT_COLOR_ID:
			return value.equals(DEFAULT_FONT_COLOR);
		case PROMPT_INFO_ID:
			return value.equals(DEFAULT_PROMPT_INFO);
		case SUBJECT_ID:
			return value.equals(DEFAULT_SUBJECT_ID);
		case STYLE_ID:
			return value.equals(DEFAULT_STYLE);
		case STYLE_CLASS_ID:
			return value.equals(DEFAULT_STYLE_CLASS);
		case ON_ERROR_ID:
			return value.equals(DEFAULT_ON_ERROR);
		case MEASURE_UNIT_ID:
			return value.equals(DEFAULT_MEASURE_UNIT);
		case BACKGROUND_ID:
			return value.equals(DEFAULT_BACKGROUND);
		case BORDER_ID:
			return value.equals(DEFAULT_BORDER);
		case DISPLAY_SIZE_ID:
			return value.equals(DEFAULT_DISPLAY_SIZE);
		// An ID without a case here leaves the switch and falls through to false.
		default:
			break;
		}
		// Reached for unknown IDs, so such a key is valid only if the superclass accepted it.
		return false;
	}

	/**
	 * 子类应该重写这个方法以限制接受的键的范围
	 * 
	 * @param key
	 *            Object
	 * @return boolean
	 */
	@Override
	public boolean acceptsKey(Object key) {
		// The key must be an Integer or the cast throws ClassCastException; the accepted range
		// 807403520 to 807403685 is inclusive at both ends and contains every ID this class
		// declares.
		if ((Integer) key < 807403520
				|| (Integer) key > 807403685) {
			// 如果键不在属性存储范围内
			return false;
		}
		// Every Integer inside the range is accepted, including numbers no constant here uses.
		return true;
	}

	/**
	 * 复制这个 PageSetup
	 * 
	 * @return Object
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		// Returns the same object duplicate builds, so both copy paths give the same result.
		return duplicate();
	}
}
