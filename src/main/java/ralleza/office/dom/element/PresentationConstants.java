package ralleza.office.dom.element;

/***
 * 对应presentation文档中的一些常量
 * 
 */
public interface PresentationConstants {

	// /////////////////////////////////////////////////基本常量///////////////////////////////////////////////////////////
	/** 以原始尺寸显示 */
	public static final byte FIT_MODE_ORIGINAL_SIZE = 0;
	/** 填充屏幕的高度 */
	public static final byte FIT_MODE_FIT_HEIGHT = 1;
	/** 填充屏幕的宽度 */
	public static final byte FIT_MODE_FIT_WIDTH = 2;
	/** 整页显示在屏幕上 */
	public static final byte FIT_MODE_FIT_PAGE = 3;
	/** 以固定比例显示 */
	public static final byte FIT_MODE_DOC = 4;
	/** 以原始尺寸显示 */
	public static final String FIT_NAME_ORIGINAL_SIZE = "originalsize";
	/** 填充屏幕的高度 */
	public static final String FIT_NAME_FIT_HEIGHT = "fitheight";
	/** 填充屏幕的宽度 */
	public static final String FIT_NAME_FIT_WIDTH = "fitwidth";
	/** 整页显示在屏幕上 */
	public static final String FIT_NAME_FIT_PAGE = "fitpage";
	/** 以固定比例显示 */
	public static final String FIT_NAME_FIXED_SIZE = "fixedsize";

	/** 表示文本图层 */
	public static final byte LAYER_TYPE_TEXT = 0;
	/** 表示图形图层 */
	public static final byte LAYER_TYPE_GRAPHIC = 1;
	/** 表示图像图层 */
	public static final byte LAYER_TYPE_IMAGE = 2;
	/** 表示线图层 */
	public static final byte LAYER_TYPE_LINE = 3;
	/** 表示连接线图层 */
	public static final byte LAYER_TYPE_CONNECTOR = 4;
	/** 表示按钮图层 */
	public static final byte LAYER_TYPE_BUTTON = 5;
	/** 表示自定义图层 */
	public static final byte LAYER_TYPE_CUSTOM = 6;
	/** 表示预留图层 */
	public static final byte LAYER_TYPE_RESERVED = 100;
	/** 表示页眉图层 */
	public static final byte LAYER_TYPE_HEADER = 101;
	/** 表示页脚图层 */
	public static final byte LAYER_TYPE_FOOTER = 102;
	/** 表示背景图层 */
	public static final byte LAYER_TYPE_BACKGROUND = 103;
	/** 表示前景图层 */
	public static final byte LAYER_TYPE_FOREGROUND = 104;
	/** 文本图层 */
	public static final String LAYER_NAME_TEXT = "文本层";
	/** 图形图层 */
	public static final String LAYER_NAME_GRAPHIC = "图形层";
	/** 图像图层 */
	public static final String LAYER_NAME_IMAGE = "图像层";
	/** 线层 */
	public static final String LAYER_NAME_LINE = "线层";
	/** 连接线层 */
	public static final String LAYER_NAME_CONNECTOR = "连接线层";
	/** 按钮层 */
	public static final String LAYER_NAME_BUTTON = "按钮层";
	/** 自定义层 */
	public static final String LAYER_NAME_CUSTOM = "自定义层";
	/** 预留层 */
	public static final String LAYER_NAME_RESERVED = "预留层";
	/** 页眉层 */
	public static final String LAYER_NAME_HEADER = "页眉层";
	/** 页脚层 */
	public static final String LAYER_NAME_FOOTER = "页脚层";
	/** 背景层 */
	public static final String LAYER_NAME_BACKGROUND = "背景层";
	/** 前景层 */
	public static final String LAYER_NAME_FOREGROUND = "前景层";

	/** 文本 */
	public static final byte KIND_TEXT = 1;
	/** 图形 */
	public static final byte KIND_SHAPE = 2;
	/** 图像 */
	public static final byte KIND_IMAGE = 3;
	/** 线 */
	public static final byte KIND_LINE = 4;
	/** 连接线 */
	public static final byte KIND_CONNECTOR = 5;
	/** 按钮 */
	public static final byte KIND_BUTTON = 6;
	/** 图层 */
	public static final byte KIND_LAYER = 20;
	/** 页面 */
	public static final byte KIND_PAGE = 30;
	/** 文档 */
	public static final byte KIND_DOCUMENT = 40;
	/** 文本 */
	public static final String KIND_TEXT_NAME = "文本";
	/** 图形 */
	public static final String KIND_SHAPE_NAME = "图形";
	/** 图像 */
	public static final String KIND_IMAGE_NAME = "图像";
	/** 线 */
	public static final String KIND_LINE_NAME = "线";
	/** 连接线 */
	public static final String KIND_CONNECTOR_NAME = "连接线";
	/** 按钮 */
	public static final String KIND_BUTTON_NAME = "按钮";
	/** 图层 */
	public static final String KIND_LAYER_NAME = "图层";
	/** 页面 */
	public static final String KIND_PAGE_NAME = "页面";
	/** 文档 */
	public static final String KIND_DOCUMENT_NAME = "文档";

	/** 普通，枚举值 */
	public static final int VIEW_NORMAL_CODE = 1;
	/** 普通 */
	public static final String VIEW_NORMAL_NAME = "normal";
	/** 分类，枚举值 */
	public static final int VIEW_SORT_CODE = 2;
	/** 分类 */
	public static final String VIEW_SORT_NAME = "sort";
	/** 幻灯片母版，枚举值 */
	public static final int VIEW_SLIDE_MASTER_CODE = 3;
	/** 幻灯片母版 */
	public static final String VIEW_SLIDE_MASTER_NAME = "slide-master";
	/** 讲义母版，枚举值 */
	public static final int VIEW_HANDOUT_MASTER_CODE = 4;
	/** 讲义母版 */
	public static final String VIEW_HANDOUT_MASTER_NAME = "handout-master";
	/** 配备笔记母版，枚举值 */
	public static final int VIEW_NOTE_MASTER_CODE = 5;
	/** 配备笔记母版 */
	public static final String VIEW_NOTE_MASTER_NAME = "note-master";
	/** 配备笔记页，枚举值 */
	public static final int VIEW_NOTE_PAGE_CODE = 6;
	/** 配备笔记页 */
	public static final String VIEW_NOTE_PAGE_NAME = "note-page";

	/** 标题，枚举值 */
	public static final int PLACEHOLDER_TITLE_CODE = 1;
	/** 标题 */
	public static final String PLACEHOLDER_TITLE_NAME = "title";
	/** 副标题，枚举值 */
	public static final int PLACEHOLDER_SUBTITLE_CODE = 2;
	/** 副标题 */
	public static final String PLACEHOLDER_SUBTITLE_NAME = "subtitle";
	/** 文本，枚举值 */
	public static final int PLACEHOLDER_TEXT_CODE = 3;
	/** 文本 */
	public static final String PLACEHOLDER_TEXT_NAME = "text";
	/** 剪贴画，枚举值 */
	public static final int PLACEHOLDER_CLIPART_CODE = 4;
	/** 剪贴画 */
	public static final String PLACEHOLDER_CLIPART_NAME = "clipart";
	/** 图形，枚举值 */
	public static final int PLACEHOLDER_GRAPHICS_CODE = 5;
	/** 图形 */
	public static final String PLACEHOLDER_GRAPHICS_NAME = "graphics";
	/** 图表，枚举值 */
	public static final int PLACEHOLDER_CHART_CODE = 6;
	/** 图表 */
	public static final String PLACEHOLDER_CHART_NAME = "chart";
	/** 电子表格，枚举值 */
	public static final int PLACEHOLDER_SPREADSHEET_CODE = 7;
	/** 电子表格 */
	public static final String PLACEHOLDER_SPREADSHEET_NAME = "spreadsheet";
	/** 对象，枚举值 */
	public static final int PLACEHOLDER_OBJECT_CODE = 8;
	/** 对象 */
	public static final String PLACEHOLDER_OBJECT_NAME = "object";
	/** 页眉，枚举值 */
	public static final int PLACEHOLDER_HEADER_CODE = 9;
	/** 页眉 */
	public static final String PLACEHOLDER_HEADER_NAME = "header";
	/** 页脚，枚举值 */
	public static final int PLACEHOLDER_FOOTER_CODE = 10;
	/** 页脚 */
	public static final String PLACEHOLDER_FOOTER_NAME = "footer";
	/** 日期，枚举值 */
	public static final int PLACEHOLDER_DATE_CODE = 11;
	/** 日期 */
	public static final String PLACEHOLDER_DATE_NAME = "date";
	/** 数字，枚举值 */
	public static final int PLACEHOLDER_NUMBER_CODE = 12;
	/** 数字 */
	public static final String PLACEHOLDER_NUMBER_NAME = "number";
	/** 竖排文本，枚举值 */
	public static final int PLACEHOLDER_VERTICAL_TEXT_CODE = 13;
	/** 竖排文本 */
	public static final String PLACEHOLDER_VERTICAL_TEXT_NAME = "vertical_text";
	/** 竖排标题，枚举值 */
	public static final int PLACEHOLDER_VERTICAL_TITLE_CODE = 14;
	/** 竖排标题 */
	public static final String PLACEHOLDER_VERTICAL_TITLE_NAME = "vertical_title";
	/** 竖排副标题，枚举值 */
	public static final int PLACEHOLDER_VERTICAL_SUBTITLE_CODE = 15;
	/** 竖排副标题 */
	public static final String PLACEHOLDER_VERTICAL_SUBTITLE_NAME = "vertical_subtitle";
	/** 媒体剪辑，枚举值 */
	public static final int PLACEHOLDER_MEDIA_CLIP_CODE = 16;
	/** 媒体剪辑 */
	public static final String PLACEHOLDER_MEDIA_CLIP_NAME = "media_clip";
	/** 表格 */
	public static final int PLACEHOLDER_TABLE_CODE = 17;
	/** 表格 */
	public static final String PLACEHOLDER_TABLE_NAME = "table";
	/** 标题居中 */
	public static final int PLACEHOLDER_CENTERTITLE_CODE = 18;
	/** 标题居中 */
	public static final String PLACEHOLDER_CENTERTITLE_NAME = "centertitle";
	/** 大纲 */
	public static final int PLACEHOLDER_OUTLINE_CODE = 19;
	/** 大纲 */
	public static final String PLACEHOLDER_OUTLINE_NAME = "outline";
	/** 讲义 */
	public static final int PLACEHOLDER_HANDOUT_CODE = 20;
	/** 讲义 */
	public static final String PLACEHOLDER_HANDOUT_NAME = "handout";
	/** 笔记 */
	public static final int PLACEHOLDER_NOTES_CODE = 21;
	/** 笔记 */
	public static final String PLACEHOLDER_NOTES_NAME = "notes";
	/** 无 */
	public static final int PLACEHOLDER_NONE_CODE = 22;
	/** 无 */
	public static final String PLACEHOLDER_NONE_NAME = "none";

	/** 无，枚举值 */
	public static final int SOUND_NONE_CODE = 0;
	/** 无 */
	public static final String SOUND_NONE_NAME = "none";
	/** 停止上一个声音，枚举值 */
	public static final int SOUND_STOP_PREVIOUS_CODE = 1;
	/** 停止上一个声音 */
	public static final String SOUND_STOP_PREVIOUS_NAME = "stop previous sound";
	/** 掌声，枚举值 */
	public static final int SOUND_APPLAUSE_CODE = 2;
	/** 掌声 */
	public static final String SOUND_APPLAUSE_NAME = "applause";
	/** 箭射，枚举值 */
	public static final int SOUND_ARROW_CODE = 3;
	/** 箭射 */
	public static final String SOUND_ARROW_NAME = "arrow";
	/** 炸弹，枚举值 */
	public static final int SOUND_BOMB_CODE = 4;
	/** 炸弹 */
	public static final String SOUND_BOMB_NAME = "bomb";
	/** 微风，枚举值 */
	public static final int SOUND_BREEZE_CODE = 5;
	/** 微风 */
	public static final String SOUND_BREEZE_NAME = "breeze";
	/** 照相机，枚举值 */
	public static final int SOUND_CAMERA_CODE = 6;
	/** 照相机 */
	public static final String SOUND_CAMERA_NAME = "camera";
	/** 收银机，枚举值 */
	public static final int SOUND_CASH_REGISTER_CODE = 7;
	/** 收银机 */
	public static final String SOUND_CASH_REGISTER_NAME = "cash register";
	/** 钟声，枚举值 */
	public static final int SOUND_CHIME_CODE = 8;
	/** 钟声 */
	public static final String SOUND_CHIME_NAME = "chime";
	/** 单击，枚举值 */
	public static final int SOUND_CLICK_CODE = 9;
	/** 单击 */
	public static final String SOUND_CLICK_NAME = "click";
	/** 硬币，枚举值 */
	public static final int SOUND_COIN_CODE = 10;
	/** 硬币 */
	public static final String SOUND_COIN_NAME = "coin";
	/** 鼓点，枚举值 */
	public static final int SOUND_DRUM_ROLL_CODE = 11;
	/** 鼓点 */
	public static final String SOUND_DRUM_ROLL_NAME = "drum roll";
	/** 爆炸,枚举值 */
	public static final int SOUND_EXPLOSION_CODE = 12;
	/** 爆炸 */
	public static final String SOUND_EXPLOSION_NAME = "explosion";
	/** 锤击，枚举值 */
	public static final int SOUND_HAMMER_CODE = 13;
	/** 锤击 */
	public static final String SOUND_HAMMER_NAME = "hammer";
	/** 激光，枚举值 */
	public static final int SOUND_LASER_CODE = 14;
	/** 激光 */
	public static final String SOUND_LASER_NAME = "laser";
	/** 单压，枚举值 */
	public static final int SOUND_PUSH_CODE = 15;
	/** 单压 */
	public static final String SOUND_PUSH_NAME = "push";
	/** 抽吸，枚举值 */
	public static final int SOUND_SUCTION_CODE = 16;
	/** 抽吸 */
	public static final String SOUND_SUCTION_NAME = "suction";
	/** 打字机，枚举值 */
	public static final int SOUND_TYPEWRITER_CODE = 17;
	/** 打字机 */
	public static final String SOUND_TYPEWRITER_NAME = "typewriter";
	/** 电压，枚举值 */
	public static final int SOUND_VOLTAGE_CODE = 18;
	/** 电压 */
	public static final String SOUND_VOLTAGE_NAME = "voltage";
	/** 呼声，枚举值 */
	public static final int SOUND_WHOOSH_CODE = 19;
	/** 呼声 */
	public static final String SOUND_WHOOSH_NAME = "whoosh";
	/** 风声，枚举值 */
	public static final int SOUND_WIND_CODE = 20;
	/** 风声 */
	public static final String SOUND_WIND_NAME = "wind";
	/** 自定义，枚举值 */
	public static final int SOUND_CUSTOM_CODE = 21;
	/** 自定义 */
	public static final String SOUND_CUSTOM_NAME = "custom";
	/** 无，枚举值 */
	public static final int TRANSITION_NONE_CODE = 0;
	/** 水平百叶窗，枚举值 */
	public static final int TRANSITION_BLINDS_HORIZONTAL_CODE = 1;
	/** 垂直百叶窗，枚举值 */
	public static final int TRANSITION_BLINDS_VERTICAL_CODE = 2;
	/** 盒状展开，枚举值 */
	public static final int TRANSITION_BOX_IN_CODE = 3;
	/** 盒状收缩，枚举值 */
	public static final int TRANSITION_BOX_OUT_CODE = 4;
	/** 棋盘随机，枚举值 */
	public static final int TRANSITION_CHECKERBOARD_ACROSS_CODE = 5;
	/** 棋盘式向下，枚举值 */
	public static final int TRANSITION_CHECKERBOARD_DOWN_CODE = 6;
	/** 水平梳理，枚举值 */
	public static final int TRANSITION_COMB_HORIZONTAL_CODE = 7;
	/** 垂直梳理，枚举值 */
	public static final int TRANSITION_COMB_VERTICAL_CODE = 8;
	/** 覆盖向下，枚举值 */
	public static final int TRANSITION_COVER_DOWN_CODE = 9;
	/** 覆盖居左，枚举值 */
	public static final int TRANSITION_COVER_LEFT_CODE = 10;
	/** 覆盖居右，枚举值 */
	public static final int TRANSITION_COVER_RIGHT_CODE = 11;
	/** 覆盖向上，枚举值 */
	public static final int TRANSITION_COVER_UP_CODE = 12;
	/** 覆盖向左下，枚举值 */
	public static final int TRANSITION_COVER_LEFT_DOWN_CODE = 13;
	/** 覆盖向左上，枚举值 */
	public static final int TRANSITION_COVER_LEFT_UP_CODE = 14;
	/** 覆盖向右下，枚举值 */
	public static final int TRANSITION_COVER_RIGHT_DOWN_CODE = 15;
	/** 覆盖向右上，枚举值 */
	public static final int TRANSITION_COVER_RIGHT_UP_CODE = 16;
	/** 剪切，枚举值 */
	public static final int TRANSITION_CUT_CODE = 17;
	/** 剪切显示，枚举值 */
	public static final int TRANSITION_CUT_THROUGH_BLACK_CODE = 18;
	/** 溶解，枚举值 */
	public static final int TRANSITION_DISSOLVE_CODE = 19;
	/** 快速淡出，枚举值 */
	public static final int TRANSITION_FADE_SMOOTHLY_CODE = 20;
	/** 让显示淡出，枚举值 */
	public static final int TRANSITION_FADE_THROUGH_BLACK_CODE = 21;
	/** 快讯展示，枚举值 */
	public static final int TRANSITION_NEWSFLASH_CODE = 22;
	/** 推向下，枚举值 */
	public static final int TRANSITION_PUSH_DOWN_CODE = 23;
	/** 推向左，枚举值 */
	public static final int TRANSITION_PUSH_LEFT_CODE = 24;
	/** 推向右，枚举值 */
	public static final int TRANSITION_PUSH_RIGHT_CODE = 25;
	/** 推向上，枚举值 */
	public static final int TRANSITION_PUSH_UP_CODE = 26;
	/** 百叶窗水平随机，枚举值 */
	public static final int TRANSITION_RANDOM_BARS_HORIZONTAL_CODE = 27;
	/** 百叶窗垂直随机,枚举值 */
	public static final int TRANSITION_RANDOM_BARS_VERTICAL_CODE = 28;
	/** 圆形形状，枚举值 */
	public static final int TRANSITION_SHAPE_CIRCLE_CODE = 29;
	/** 钻石形状，枚举值 */
	public static final int TRANSITION_SHAPE_DIAMOND_CODE = 30;
	/** 形状加号，枚举值 */
	public static final int TRANSITION_SHAPE_PLUS_CODE = 31;
	/** 水平分割展开，枚举值 */
	public static final int TRANSITION_SPLIT_HORIZONTAL_IN_CODE = 32;
	/** 水平分割收缩，枚举值 */
	public static final int TRANSITION_SPLIT_HORIZONTAL_OUT_CODE = 33;
	/** 垂直分割展开，枚举值 */
	public static final int TRANSITION_SPLIT_VERTICAL_IN_CODE = 34;
	/** 垂直分割收缩，枚举值 */
	public static final int TRANSITION_SPLIT_VERTICAL_OUT_CODE = 35;
	/** 条带左下，枚举值 */
	public static final int TRANSITION_STRIPS_LEFT_DOWN_CODE = 36;
	/** 条带左上，枚举值 */
	public static final int TRANSITION_STRIPS_LEFT_UP_CODE = 37;
	/** 条带右下，枚举值 */
	public static final int TRANSITION_STRIPS_RIGHT_DOWN_CODE = 38;
	/** 条带右上，枚举值 */
	public static final int TRANSITION_STRIPS_RIGHT_UP_CODE = 39;
	/** 展示向下，枚举值 */
	public static final int TRANSITION_UNCOVER_DOWN_CODE = 40;
	/** 展示居左，枚举值 */
	public static final int TRANSITION_UNCOVER_LEFT_CODE = 41;
	/** 展示居右，枚举值 */
	public static final int TRANSITION_UNCOVER_RIGHT_CODE = 42;
	/** 到顶，枚举值 */
	public static final int TRANSITION_UNCOVER_UP_CODE = 43;
	/** 展示向左下，枚举值 */
	public static final int TRANSITION_UNCOVER_LEFT_DOWN_CODE = 44;
	/** 展示向左上，枚举值 */
	public static final int TRANSITION_UNCOVER_LEFT_UP_CODE = 45;
	/** 展示向右下，枚举值 */
	public static final int TRANSITION_UNCOVER_RIGHT_DOWN_CODE = 46;
	/** 展示向右上，枚举值 */
	public static final int TRANSITION_UNCOVER_RIGHT_UP_CODE = 47;
	/** 楔子，枚举值 */
	public static final int TRANSITION_WEDGE_CODE = 48;
	/** 单辐轮，顺时方向，枚举值 */
	public static final int TRANSITION_WHEEL_1_SPOKE_CODE = 49;
	/** 双辐轮，顺时方向，枚举值 */
	public static final int TRANSITION_WHEEL_2_SPOKE_CODE = 50;
	/** 三辐轮，顺时方向，枚举值 */
	public static final int TRANSITION_WHEEL_3_SPOKE_CODE = 51;
	/** 四辐轮，顺时方向，枚举值 */
	public static final int TRANSITION_WHEEL_4_SPOKE_CODE = 52;
	/** 八辐轮，顺时方向，枚举值 */
	public static final int TRANSITION_WHEEL_8_SPOKE_CODE = 53;
	/** 擦除向下，枚举值 */
	public static final int TRANSITION_WIPE_DOWN_CODE = 54;
	/** 擦除居左，枚举值 */
	public static final int TRANSITION_WIPE_LEFT_CODE = 55;
	/** 擦除居右，枚举值 */
	public static final int TRANSITION_WIPE_RIGHT_CODE = 56;
	/** 擦除到顶，枚举值 */
	public static final int TRANSITION_WIPE_UP_CODE = 57;
	/** 随机切换，枚举值 */
	public static final int TRANSITION_RANDOM_CODE = 58;
	/** 无，枚举值 */
	public static final String TRANSITION_NONE_NAME = "none";
	/** 水平百叶窗，枚举值 */
	public static final String TRANSITION_BLINDS_HORIZONTAL_NAME = "blinds horizontal";
	/** 垂直百叶窗，枚举值 */
	public static final String TRANSITION_BLINDS_VERTICAL_NAME = "blinds vertical";
	/** 盒状展开，枚举值 */
	public static final String TRANSITION_BOX_IN_NAME = "box in";
	/** 盒状收缩，枚举值 */
	public static final String TRANSITION_BOX_OUT_NAME = "box out";
	/** 棋盘随机，枚举值 */
	public static final String TRANSITION_CHECKERBOARD_ACROSS_NAME = "checkerboard across";
	/** 棋盘随机向下，枚举值 */
	public static final String TRANSITION_CHECKERBOARD_DOWN_NAME = "checkerboard down";
	/** 水平梳理，枚举值 */
	public static final String TRANSITION_COMB_HORIZONTAL_NAME = "comb horizontal";
	/** 垂直梳理，枚举值 */
	public static final String TRANSITION_COMB_VERTICAL_NAME = "comb vertical";
	/** 覆盖向下，枚举值 */
	public static final String TRANSITION_COVER_DOWN_NAME = "cover down";
	/** 覆盖居左，枚举值 */
	public static final String TRANSITION_COVER_LEFT_NAME = "cover left";
	/** 覆盖居右，枚举值 */
	public static final String TRANSITION_COVER_RIGHT_NAME = "cover right";
	/** 覆盖到顶，枚举值 */
	public static final String TRANSITION_COVER_UP_NAME = "cover up";
	/** 覆盖向左下，枚举值 */
	public static final String TRANSITION_COVER_LEFT_DOWN_NAME = "cover left-down";
	/** 覆盖向左上，枚举值 */
	public static final String TRANSITION_COVER_LEFT_UP_NAME = "cover left-up";
	/** 覆盖向右下，枚举值 */
	public static final String TRANSITION_COVER_RIGHT_DOWN_NAME = "cover right-down";
	/** 覆盖向右上，枚举值 */
	public static final String TRANSITION_COVER_RIGHT_UP_NAME = "cover right-up";
	/** 剪切，枚举值 */
	public static final String TRANSITION_CUT_NAME = "cut";
	/** 剪切显示，枚举值 */
	public static final String TRANSITION_CUT_THROUGH_BLACK_NAME = "cut through black";
	/** 溶解，枚举值 */
	public static final String TRANSITION_DISSOLVE_NAME = "dissolve";
	/** 快速淡出，枚举值 */
	public static final String TRANSITION_FADE_SMOOTHLY_NAME = "fade smoothly";
	/** 让显示淡出，枚举值 */
	public static final String TRANSITION_FADE_THROUGH_BLACK_NAME = "fade through black";
	/** 快讯展示，枚举值 */
	public static final String TRANSITION_NEWSFLASH_NAME = "newsflash";
	/** 推向下，枚举值 */
	public static final String TRANSITION_PUSH_DOWN_NAME = "push down";
	/** 推向左，枚举值 */
	public static final String TRANSITION_PUSH_LEFT_NAME = "push left";
	/** 推向右，枚举值 */
	public static final String TRANSITION_PUSH_RIGHT_NAME = "push right";
	/** 推向上，枚举值 */
	public static final String TRANSITION_PUSH_UP_NAME = "push up";
	/** 百叶窗水平随机，枚举值 */
	public static final String TRANSITION_RANDOM_BARS_HORIZONTAL_NAME = "random bars horizontal";
	/** 百叶窗垂直随机，枚举值 */
	public static final String TRANSITION_RANDOM_BARS_VERTICAL_NAME = "random bars vertical";
	/** 形状圈中，枚举值 */
	public static final String TRANSITION_SHAPE_CIRCLE_NAME = "shape circle";
	/** 钻石形状，枚举值 */
	public static final String TRANSITION_SHAPE_DIAMOND_NAME = "shape diamond";
	/** 形状加号，枚举值 */
	public static final String TRANSITION_SHAPE_PLUS_NAME = "shape plus";
	/** 水平分割展开，枚举值 */
	public static final String TRANSITION_SPLIT_HORIZONTAL_IN_NAME = "split horizontal in";
	/** 水平分割收缩，枚举值 */
	public static final String TRANSITION_SPLIT_HORIZONTAL_OUT_NAME = "split horizontal out";
	/** 垂直分割展开，枚举值 */
	public static final String TRANSITION_SPLIT_VERTICAL_IN_NAME = "split vertical in";
	/** 垂直分割收缩，枚举值 */
	public static final String TRANSITION_SPLIT_VERTICAL_OUT_NAME = "split vertical out";
	/** 条带左下，枚举值 */
	public static final String TRANSITION_STRIPS_LEFT_DOWN_NAME = "strips left-down";
	/** 条带左上，枚举值 */
	public static final String TRANSITION_STRIPS_LEFT_UP_NAME = "strips left-up";
	/** 条带右下，枚举值 */
	public static final String TRANSITION_STRIPS_RIGHT_DOWN_NAME = "strips right-down";
	/** 条带右上，枚举值 */
	public static final String TRANSITION_STRIPS_RIGHT_UP_NAME = "strips right-up";
	/** 展示向下，枚举值 */
	public static final String TRANSITION_UNCOVER_DOWN_NAME = "uncover down";
	/** 展示居左，枚举值 */
	public static final String TRANSITION_UNCOVER_LEFT_NAME = "uncover left";
	/** 展示居右，枚举值 */
	public static final String TRANSITION_UNCOVER_RIGHT_NAME = "uncover right";
	/** 到顶，枚举值 */
	public static final String TRANSITION_UNCOVER_UP_NAME = "uncover up";
	/** 展示向左下，枚举值 */
	public static final String TRANSITION_UNCOVER_LEFT_DOWN_NAME = "uncover left-down";
	/** 展示向左上，枚举值 */
	public static final String TRANSITION_UNCOVER_LEFT_UP_NAME = "uncover left-up";
	/** 展示向右下，枚举值 */
	public static final String TRANSITION_UNCOVER_RIGHT_DOWN_NAME = "uncover right-down";
	/** 展示向右上，枚举值 */
	public static final String TRANSITION_UNCOVER_RIGHT_UP_NAME = "uncover right-up";
	/** 楔子，枚举值 */
	public static final String TRANSITION_WEDGE_NAME = "wedge";
	/** 单辐轮，枚举值 */
	public static final String TRANSITION_WHEEL_1_SPOKE_NAME = "wheel clockwise – 1 spoke";
	/** 双辐轮，枚举值 */
	public static final String TRANSITION_WHEEL_2_SPOKE_NAME = "wheel clockwise – 2 spoke";
	/** 三辐轮，枚举值 */
	public static final String TRANSITION_WHEEL_3_SPOKE_NAME = "wheel clockwise – 3 spoke";
	/** 四辐轮，枚举值 */
	public static final String TRANSITION_WHEEL_4_SPOKE_NAME = "wheel clockwise – 4 spoke";
	/** 八辐轮，枚举值 */
	public static final String TRANSITION_WHEEL_8_SPOKE_NAME = "wheel clockwise – 8 spoke";
	/** 擦除向下，枚举值 */
	public static final String TRANSITION_WIPE_DOWN_NAME = "wipe down";
	/** 擦除居左，枚举值 */
	public static final String TRANSITION_WIPE_LEFT_NAME = "wipe left";
	/** 擦除居右，枚举值 */
	public static final String TRANSITION_WIPE_RIGHT_NAME = "wipe right";
	/** 擦除到顶，枚举值 */
	public static final String TRANSITION_WIPE_UP_NAME = "wipe up";
	/** 随机切换，枚举值 */
	public static final String TRANSITION_RANDOM_NAME = "random transition";
	/** 慢，枚举值 */
	public static final int SPEED_SLOW_CODE = 0;
	/** 中，枚举值 */
	public static final int SPEED_MIDDLE_CODE = 1;
	/** 快，枚举值 */
	public static final int SPEED_FAST_CODE = 2;
	/** 慢 */
	public static final String SPEED_SLOW_NAME = "slow";
	/** 中 */
	public static final String SPEED_MIDDLE_NAME = "middle";
	/** 快 */
	public static final String SPEED_FAST_NAME = "fast";
	/** 常量字节，SOUND_NONE */
	public static final byte SOUND_BYTE_NONE = 0;
	/** 常量字节，SOUND_STOP_PREVIOUS */
	public static final byte SOUND_BYTE_STOP_PREVIOUS = 1;
	/** 常量字节，SOUND_APPLAUSE */
	public static final byte SOUND_BYTE_APPLAUSE = 2;
	/** 常量字节，SOUND_ARROW */
	public static final byte SOUND_BYTE_ARROW = 3;
	/** 常量字节，SOUND_BOMB */
	public static final byte SOUND_BYTE_BOMB = 4;
	/** 常量字节，SOUND_BREEZE */
	public static final byte SOUND_BYTE_BREEZE = 5;
	/** 常量字节，SOUND_CAMERA */
	public static final byte SOUND_BYTE_CAMERA = 6;
	/** 常量字节，SOUND_CASH_REGISTER */
	public static final byte SOUND_BYTE_CASH_REGISTER = 7;
	/** 常量字节，SOUND_CHIME */
	public static final byte SOUND_BYTE_CHIME = 8;
	/** 常量字节，SOUND_CLICK */
	public static final byte SOUND_BYTE_CLICK = 9;
	/** 常量字节，SOUND_COIN */
	public static final byte SOUND_BYTE_COIN = 10;
	/** 常量字节，SOUND_DRUM_ROLL */
	public static final byte SOUND_BYTE_DRUM_ROLL = 11;
	/** 常量字节，SOUND_EXPLOSION */
	public static final byte SOUND_BYTE_EXPLOSION = 12;
	/** 常量字节，SOUND_HAMMER */
	public static final byte SOUND_BYTE_HAMMER = 13;
	/** 常量字节，SOUND_LASER */
	public static final byte SOUND_BYTE_LASER = 14;
	/** 常量字节，SOUND_PUSH */
	public static final byte SOUND_BYTE_PUSH = 15;
	/** 常量字节，SOUND_SUCTION */
	public static final byte SOUND_BYTE_SUCTION = 16;
	/** 常量字节，SOUND_TYPEWRITER */
	public static final byte SOUND_BYTE_TYPEWRITER = 17;
	/** 常量字节，SOUND_VOLTAGE */
	public static final byte SOUND_BYTE_VOLTAGE = 18;
	/** 常量字节，SOUND_WHOOSH */
	public static final byte SOUND_BYTE_WHOOSH = 19;
	/** 常量字节，SOUND_WIND */
	public static final byte SOUND_BYTE_WIND = 20;
	/** 无，枚举值 */
	public static final String SOUND_BYTE_NONE_NAME = "none";
	/** 停止上一个声音，枚举值 */
	public static final String SOUND_BYTE_STOP_PREVIOUS_NAME = "stop previous sound";
	/** 掌声，枚举值 */
	public static final String SOUND_BYTE_APPLAUSE_NAME = "applause";
	/** 箭射，枚举值 */
	public static final String SOUND_BYTE_ARROW_NAME = "arrow";
	/** 炸弹，枚举值 */
	public static final String SOUND_BYTE_BOMB_NAME = "bomb";
	/** 微风，枚举值 */
	public static final String SOUND_BYTE_BREEZE_NAME = "breeze";
	/** 照相机，枚举值 */
	public static final String SOUND_BYTE_CAMERA_NAME = "camera";
	/** 收银机，枚举值 */
	public static final String SOUND_BYTE_CASH_REGISTER_NAME = "cash register";
	/** 钟声，枚举值 */
	public static final String SOUND_BYTE_CHIME_NAME = "chime";
	/** 单击，枚举值 */
	public static final String SOUND_BYTE_CLICK_NAME = "click";
	/** 硬币，枚举值 */
	public static final String SOUND_BYTE_COIN_NAME = "coin";
	/** 鼓点，枚举值 */
	public static final String SOUND_BYTE_DRUM_ROLL_NAME = "drum roll";
	/** 爆炸，枚举值 */
	public static final String SOUND_BYTE_EXPLOSION_NAME = "explosion";
	/** 锤击，枚举值 */
	public static final String SOUND_BYTE_HAMMER_NAME = "hammer";
	/** 激光，枚举值 */
	public static final String SOUND_BYTE_LASER_NAME = "laser";
	/** 单压，枚举值 */
	public static final String SOUND_BYTE_PUSH_NAME = "push";
	/** 抽吸，枚举值 */
	public static final String SOUND_BYTE_SUCTION_NAME = "suction";
	/** 打字机，枚举值 */
	public static final String SOUND_BYTE_TYPEWRITER_NAME = "typewriter";
	/** 电压，枚举值 */
	public static final String SOUND_BYTE_VOLTAGE_NAME = "voltage";
	/** 呼声，枚举值 */
	public static final String SOUND_BYTE_WHOOSH_NAME = "whoosh";
	/** 风声，枚举值 */
	public static final String SOUND_BYTE_WIND_NAME = "wind";
	/** 单击 */
	public static final byte TRIGGER_ON_CLICK = 0;
	/** WITH_PREVIOUS */
	public static final byte TRIGGER_WITH_PREVIOUS = 1;
	/** AFTER_PREVIOUS */
	public static final byte TRIGGER_AFTER_PREVIOUS = 2;
	/** 单击 */
	public static final String TRIGGER_ON_CLICK_NAME = "on click";
	/** 之前 */
	public static final String TRIGGER_WITH_PREVIOUS_NAME = "with previous";
	/** 前往，以后 */
	public static final String TRIGGER_AFTER_PREVIOUS_NAME = "after previous";
	/** 常量字节，VERY_SLOW */
	public static final byte DURATION_VERY_SLOW = 0;
	/** 常量字节，SLOW */
	public static final byte DURATION_SLOW = 1;
	/** 常量字节，MEDIUM */
	public static final byte DURATION_MEDIUM = 2;
	/** 常量字节，FAST */
	public static final byte DURATION_FAST = 3;
	/** 常量字节，VERY_FAST */
	public static final byte DURATION_VERY_FAST = 4;
	/** 非常缓慢，枚举值 */
	public static final String DURATION_VERY_SLOW_NAME = "very slow";
	/** 慢，枚举值 */
	public static final String DURATION_SLOW_NAME = "slow";
	/** 中间，枚举值 */
	public static final String DURATION_MEDIUM_NAME = "medium";
	/** 快，枚举值 */
	public static final String DURATION_FAST_NAME = "fast";
	/** 非常快，枚举值 */
	public static final String DURATION_VERY_FAST_NAME = "very fast";
	/** 字节常量REPEAT_NONE，枚举值 */
	public static final byte REPEAT_NONE = 0;
	/** 字节常量REPEAT_2，枚举值 */
	public static final byte REPEAT_2 = 1;
	/** 字节常量REPEAT_3，枚举值 */
	public static final byte REPEAT_3 = 2;
	/** 字节常量REPEAT_4，枚举值 */
	public static final byte REPEAT_4 = 3;
	/** 字节常量REPEAT_5，枚举值 */
	public static final byte REPEAT_5 = 4;
	/** 字节常量REPEAT_10，枚举值 */
	public static final byte REPEAT_10 = 5;
	/** 字节常量REPEAT_UNTIL_NEXT_CLICK，枚举值 */
	public static final byte REPEAT_UNTIL_NEXT_CLICK = 6;
	/** 字节常量REPEAT_UNTIL_END_OF_SLIDE，枚举值 */
	public static final byte REPEAT_UNTIL_END_OF_SLIDE = 7;
	/** 无，枚举值 */
	public static final String REPEAT_NONE_NAME = "none";
	/** 2，枚举值 */
	public static final String REPEAT_2_NAME = "2";
	/** 3，枚举值 */
	public static final String REPEAT_3_NAME = "3";
	/** 4，枚举值 */
	public static final String REPEAT_4_NAME = "4";
	/** 5，枚举值 */
	public static final String REPEAT_5_NAME = "5";
	/** 10，枚举值 */
	public static final String REPEAT_10_NAME = "10";
	/** 直到下一个点击，枚举值 */
	public static final String REPEAT_UNTIL_NEXT_CLICK_NAME = "until next click";
	/** 直到幻灯片结束，枚举值 */
	public static final String REPEAT_UNTIL_END_OF_SLIDE_NAME = "until end of slide";
	/** all at once */
	public static final byte BUILD_ALL_AT_ONCE = 0;
	/** by word */
	public static final byte BUILD_BY_WORD = 1;
	/** by letter */
	public static final byte BUILD_BY_LETTER = 2;
	/** all at once */
	public static final String BUILD_ALL_AT_ONCE_NAME = "all at once";
	/** by word */
	public static final String BUILD_BY_WORD_NAME = "by word";
	/** by letter */
	public static final String BUILD_BY_LETTER_NAME = "by letter";

	/** 常量字节，HORIZONTAL */
	public static final byte DIRECTION_HORIZONTAL = 0;
	/** 常量字节，VERTICAL */

	public static final byte DIRECTION_VERTICAL = 1;

	/** 水平 */
	public static final String DIRECTION_HORIZONTAL_NAME = "horizontal";
	/** 垂直 */
	public static final String DIRECTION_VERTICAL_NAME = "vertical";
	/** 字节常量，IN */
	public static final byte INOUT_IN = 0;
	/** 字节常量，OUT */
	public static final byte INOUT_OUT = 1;
	/** 枚举值，IN */
	public static final String INOUT_IN_NAME = "in";
	/** 枚举值，OUT */
	public static final String INOUT_OUT_NAME = "out";
	/** 字节常量，ANIMATION-EFFECT_0 */
	public static final byte ANIMATION_EFFECT_0 = 0;
	/** 字节常量，ANIMATION-EFFECT_1 */
	public static final byte ANIMATION_EFFECT_1 = 1;
	/** 字节常量，ANIMATION-EFFECT_2 */
	public static final byte ANIMATION_EFFECT_2 = 2;
	/** 字节常量，ANIMATION-EFFECT_3 */
	public static final byte ANIMATION_EFFECT_3 = 3;
	/** 字节常量，ANIMATION-EFFECT_4 */
	public static final byte ANIMATION_EFFECT_4 = 4;
	/** 字节常量，ANIMATION-EFFECT_5 */
	public static final byte ANIMATION_EFFECT_5 = 5;
	/** 字节常量，ANIMATION-EFFECT_6 */
	public static final byte ANIMATION_EFFECT_6 = 6;
	/** 字节常量，ANIMATION-EFFECT_7 */
	public static final byte ANIMATION_EFFECT_7 = 7;
	/** 字节常量，ANIMATION-EFFECT_8 */
	public static final byte ANIMATION_EFFECT_8 = 8;
	/** 字节常量，ANIMATION-EFFECT_9 */
	public static final byte ANIMATION_EFFECT_9 = 9;
	/** 字节常量，ANIMATION-EFFECT_10 */
	public static final byte ANIMATION_EFFECT_10 = 10;
	/** 字节常量，ANIMATION-EFFECT_11 */
	public static final byte ANIMATION_EFFECT_11 = 11;
	/** 字节常量，ANIMATION-EFFECT_12 */
	public static final byte ANIMATION_EFFECT_12 = 12;
	/** 字节常量，ANIMATION-EFFECT_13 */
	public static final byte ANIMATION_EFFECT_13 = 13;
	/** 字节常量，ANIMATION-EFFECT_14 */
	public static final byte ANIMATION_EFFECT_14 = 14;
	/** 字节常量，ANIMATION-EFFECT_15 */
	public static final byte ANIMATION_EFFECT_15 = 15;
	/** 字节常量，ANIMATION-EFFECT_16 */
	public static final byte ANIMATION_EFFECT_16 = 16;
	/** 字节常量，ANIMATION-EFFECT_17 */
	public static final byte ANIMATION_EFFECT_17 = 17;
	/** 字节常量，ANIMATION-EFFECT_18 */
	public static final byte ANIMATION_EFFECT_18 = 18;
	/** 字节常量，ANIMATION-EFFECT_19 */
	public static final byte ANIMATION_EFFECT_19 = 19;
	/** 字节常量，ANIMATION-EFFECT_20 */
	public static final byte ANIMATION_EFFECT_20 = 20;
	/** 字节常量，ANIMATION-EFFECT_21 */
	public static final byte ANIMATION_EFFECT_21 = 21;
	/** 字节常量，ANIMATION-EFFECT_22 */
	public static final byte ANIMATION_EFFECT_22 = 22;
	/** 字节常量，ANIMATION-EFFECT_23 */
	public static final byte ANIMATION_EFFECT_23 = 23;
	/** 字节常量，ANIMATION-EFFECT_24 */
	public static final byte ANIMATION_EFFECT_24 = 24;
	/** 字节常量，ANIMATION-EFFECT_25 */
	public static final byte ANIMATION_EFFECT_25 = 25;
	/** 字节常量，ANIMATION-EFFECT_26 */
	public static final byte ANIMATION_EFFECT_26 = 26;
	/** 字节常量，ANIMATION-EFFECT_27 */
	public static final byte ANIMATION_EFFECT_27 = 27;
	/** 字节常量，ANIMATION-EFFECT_28 */
	public static final byte ANIMATION_EFFECT_28 = 28;
	/** 字节常量，ANIMATION-EFFECT_29 */
	public static final byte ANIMATION_EFFECT_29 = 29;
	/** 字节常量，ANIMATION-EFFECT_30 */
	public static final byte ANIMATION_EFFECT_30 = 30;
	/** 字节常量，ANIMATION-EFFECT_31 */
	public static final byte ANIMATION_EFFECT_31 = 31;
	/** 字节常量，ANIMATION-EFFECT_32 */
	public static final byte ANIMATION_EFFECT_32 = 32;
	/** 讲义 */
	public static final byte OUTPUT_HANDOUT_CODE = 0;
	/** 幻灯片 */
	public static final byte OUTPUT_SLIDE_CODE = 1;
	/** 备注 */
	public static final byte OUTPUT_NOTES_CODE = 2;
	/** 讲义 */
	public static final String OUTPUT_HANDOUT_NAME = "handout";
	/** 幻灯片 */
	public static final String OUTPUT_SLIDE_NAME = "slide";
	/** 备注 */
	public static final String OUTPUT_NOTES_NAME = "notes";
	/** Next Slide */
	public static final String ACTION_NEXT_SLIDE = "Next Slide";
	/** Previous Slide */
	public static final String ACTION_PREVIOUS_SLIDE = "Previous Slide";
	/** Last Slide */
	public static final String ACTION_LAST_SLIDE = "Last Slide";
	/** First Slide */
	public static final String ACTION_FIRST_SLIDE = "First Slide";
	/** End Show */
	public static final String ACTION_END_SHOW = "End Show";

	// 每个版式依次对应三个占位符的类型
	/** layout-1 */
	public static final int LAYOUT_MAP_1[] = new int[]{
			PLACEHOLDER_CENTERTITLE_CODE, PLACEHOLDER_SUBTITLE_CODE,
			PLACEHOLDER_NONE_CODE};
	/** layout-2 */
	public static final int LAYOUT_MAP_2[] = new int[]{PLACEHOLDER_TITLE_CODE,
			PLACEHOLDER_NONE_CODE, PLACEHOLDER_NONE_CODE};
	/** layout-3 */
	public static final int LAYOUT_MAP_3[] = new int[]{PLACEHOLDER_TITLE_CODE,
			PLACEHOLDER_TEXT_CODE, PLACEHOLDER_NONE_CODE};
	/** layout-4 */
	public static final int LAYOUT_MAP_4[] = new int[]{PLACEHOLDER_TITLE_CODE,
			PLACEHOLDER_TEXT_CODE, PLACEHOLDER_TEXT_CODE};
	/** layout-5 */
	public static final int LAYOUT_MAP_5[] = new int[]{PLACEHOLDER_TITLE_CODE,
			PLACEHOLDER_VERTICAL_TEXT_CODE, PLACEHOLDER_NONE_CODE};
	/** layout-6 */
	public static final int LAYOUT_MAP_6[] = new int[]{
			PLACEHOLDER_VERTICAL_TITLE_CODE,
			PLACEHOLDER_VERTICAL_TEXT_CODE, PLACEHOLDER_NONE_CODE};
	/** layout-7 */
	public static final int LAYOUT_MAP_7[] = new int[]{PLACEHOLDER_NONE_CODE,
			PLACEHOLDER_NONE_CODE, PLACEHOLDER_NONE_CODE};
	/** layout-8 */
	public static final int LAYOUT_MAP_8[] = new int[]{PLACEHOLDER_TITLE_CODE,
			PLACEHOLDER_CLIPART_CODE, PLACEHOLDER_NONE_CODE};
}
