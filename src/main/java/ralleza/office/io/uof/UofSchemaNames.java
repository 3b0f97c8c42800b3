package ralleza.office.io.uof;

/**
 * uof属性名称常量接口。
 */
public interface UofSchemaNames extends UofNameConstants {
	// 获取当前用户
	String USER_TAG = "字:用户";// 对象集合
	/**
	 * Every field in this interface is implicitly public, static and final. Any class that
	 * implements it, or implements UofNameConstants through it, can use these names without
	 * qualification. The "uof:" and "字:" prefixes are part of each qualified name, so a lookup
	 * only matches elements written with exactly that prefix.
	 */
	String OBJECT_SET_TAG = "uof:对象集";// 存放整个文档内容
	String BODY_TAG = "字:主体";// 标识符引用
	String IDENTIFIER_REF_TAG = "字:标识符引用";// 获取当前用户的姓名
	String NAME_TAG = "字:姓名";

	 //节
	 String sectionElement = "Section";
	 /**
	  * This has the same value as REVISION_START_TAG, and EDIT_END_TAG has the same value as
	  * REVISION_END_TAG. An equality check on a tag name cannot tell either pair apart, so code
	  * that branches on both constants in one switch or if-chain reaches only the first branch.
	  */
	 String EDIT_START_TAG = "字:修订开始";
	 String EDIT_END_TAG = "字:修订结束";
	 String SECTION_TYPE_TAG = "字:节类型";
	 String PAGE_MARGIN_TAG = "字:页边距";
	 String PAPER_TAG = "字:纸张";
	 String PAPER_TYPE_TAG = "字:纸型";
	 /**
	  * This differs from PAPER_TAG only in its prefix. Both forms are kept because element lookups
	  * compare the full qualified name.
	  */
	 String UOF_PAPER_TAG = "uof:纸张";
	 String UOF_PAPER_TYPE_TAG = "uof:纸型";
	 /**
	  * Only the header uses 页眉位置 here. The footer counterpart, FOOTER_POS_TAG, sits on the next
	  * line.
	  */
	 String HEADER_FOOTER_POS_TAG = "字:页眉位置";
	 String FOOTER_POS_TAG = "字:页脚位置";
	 /**
	  * These four side names are shared by page margins, borders and any other "uof:" element with
	  * per-side children. Changing one of them affects every such reader and writer.
	  */
	 String UOF_LEFT_TAG = "uof:左";
	 String UOF_RIGHT_TAG = "uof:右";
	 String UOF_TOP_TAG = "uof:上";
	 String UOF_BOTTOM_TAG = "uof:下";
	 /**
	  * This has the same value as UOF_PADDING_TAG. Comparisons against either constant match the
	  * same elements.
	  */
	 String UOF_MARGIN_TAG = "uof:边距";
	 /**
	  * This has the same value as UOF_LINE_WIDTH_TAG, so a border width and a general width cannot
	  * be distinguished by name alone.
	  */
	 String UOF_WIDTH_TAG = "uof:宽度";
	 String UOF_HEIGHT_TAG = "uof:高度";
	 String BOUNDARY_TAG = "字:距边界";
	 String BORDER_DISTANCE_TAG = "字:距版芯";
	 String PAGE_HEADER_TAG = "字:页眉";
	 String ODD_HEADER_TAG = "字:奇数页页眉";
	 String EVEN_HEADER_TAG = "字:偶数页页眉";
	 String FIRST_HEADER_TAG = "字:首页页眉";
	 String PAGE_FOOTER_TAG = "字:页脚";
	 String ODD_FOOTER_TAG = "字:奇数页页脚";
	 String EVEN_FOOTER_TAG = "字:偶数页页脚";
	 String FIRST_FOOTER_TAG = "字:首页页脚";
	 String PAPER_ORIENT_TAG = "字:纸张方向";
	 String FOOTNOTE_SETTINGS_TAG = "字:脚注设置";
	 String POSITION_TAG = "字:位置";
	 String FORMAT_TAG = "字:格式";
	 String START_NUMBER_TAG = "字:起始编号";
	 String NUMBERING_MODE_TAG = "字:编号方式";
	 String ENDNOTE_SETTINGS_TAG = "字:尾注设置";
	 String LINE_NUMBER_SETTINGS_TAG = "字:行号设置";
	 String USE_LINE_NUMBER_TAG = "字:使用行号";
	 String LINE_NUMBER_INTERVAL_TAG = "字:行号间隔";
	 String GRID_SETTINGS_TAG = "字:网格设置";
	 String GRID_TYPE_TAG = "字:网格类型";
	 String SHOW_GRID_TAG = "字:显示网格";
	 String PRINT_GRID_TAG = "字:打印网格";
	 String ODD_EVEN_DIFF_TAG = "字:奇偶页页眉页脚不同";
	 String FIRST_PAGE_DIFF_TAG = "字:首页页眉页脚不同";
	 String UOF_BORDER_TAG = "uof:边框";
	 String BINDING_LINE_TAG = "字:装订线";
	 String MIRROR_MARGIN_TAG = "字:对称页边距";
	 String PAGE_COLLATION_TAG = "字:拼页";
	 String PAPER_SOURCE_TAG = "字:纸张来源";
	 String FIRST_PAGE_TAG = "字:首页";
	 String OTHER_PAGES_TAG = "字:其他页";
	 String PAGE_NUMBER_SETTINGS_TAG = "字:页码设置";
	 String FIRST_PAGE_SHOW_TAG = "字:首页显示";
	 String INCLUDE_CHAPTER_TAG = "字:包含章节号";
	 String CHAPTER_START_STYLE_REF_TAG = "字:章节起始样式引用";
	 String SEPARATOR_TAG = "字:分隔符";
	 String COLUMNS_TAG = "字:分栏";
	 String COLUMN_COUNT_TAG = "字:栏数";
	 String EQUAL_WIDTH_TAG = "字:等宽";
	 String SEPARATOR_LINE_TAG = "字:分隔线";
	 String SEPARATOR_LINE_WIDTH_TAG = "字:分隔线宽度";
	 String SEPARATOR_LINE_COLOR_TAG = "字:分隔线颜色";
	 String COLUMN_TAG = "字:栏";
	 String TEXT_DIRECTION_TAG = "字:文字排列方向";
	 String LOGICAL_SECTION_TAG = "字:逻辑章节";
	 
	 // 图形边框
	 String PARAGRAPH_PROPS_TAG = "字:段落属性";//段落属性属性
	 /**
	  * This is the "字:" form. UOF_MARGIN_TAG and UOF_PADDING_TAG carry the "uof:" prefix and do
	  * not match it.
	  */
	 String MARGIN_TAG = "字:边距";//边距属性
	 /**
	  * This is the "字:" form. UOF_COLOR_TAG below is the "uof:" form with the same local name.
	  */
	 String COLOR_TAG = "字:颜色";// 颜色属性
	 // end
	 //参考了句这个命名实体
	 String SENTENCE_TAG = "字:句";// 参考了句这个命名实体
	 // 边框属性
	 String UOF_TYPE_TAG = "uof:类型";// 类型属性
	 /**
	  * These border child names are compared as full qualified names, so the "uof:" prefix must be
	  * present in the document for a match.
	  */
	 String UOF_COLOR_TAG = "uof:颜色";// 颜色属性
	 String UOF_SHADOW_TAG = "uof:阴影";// bool类型，表示有阴影、无阴影
	 /**
	  * The value holds a number with a unit rather than a bare number, so it needs unit parsing
	  * before arithmetic.
	  */
	 String UOF_LINE_WIDTH_TAG = "uof:宽度";// 带单位
	 /**
	  * This has the same value as UOF_MARGIN_TAG.
	  */
	 String UOF_PADDING_TAG = "uof:边距";// 带单位
	 String UOF_DIAGONAL1_TAG = "uof:对角线1";// 对角线1
	 String UOF_DIAGONAL2_TAG = "uof:对角线2";// 对角线2
	 
	 // table
	String CELL_TAG = "字:单元格";// 单元格
	/**
	 * TABLE_TAG and CELL_TAG are "字:" elements. TABLE_ID_TAG and the other spreadsheet names
	 * further down use the "表:" prefix and never match these.
	 */
	String TABLE_TAG = "字:文字表";// 文字表
	/**
	 * This is the attribute that declares the "uof" namespace prefix, not an element name.
	 */
	String xmlnsUofAttr = "xmlns:uof";
	/**
	 * This is a compile-time constant, so its value is inlined into every class that reads it.
	 * Changing it requires recompiling those classes too. The same holds for every constant here,
	 * including versionCode0216.
	 */
	String versionCode0128 = "t0128";
	/**
	 * This has no prefix, unlike the tag names around it, so it matches an unprefixed attribute
	 * only.
	 */
	String TYPE_ATTR = "类型";// 类型
	 
	// <t:文字表属性>
	String TABLE_PROPS_TAG = "字:文字表属性";// 文字表属性
	// <t:行>
	String ROW_TAG = "字:行";// 行
	// <t:列宽集>
	String COLUMN_WIDTH_SET_TAG = "字:列宽集";// 列宽集
	// <t:对齐>
	String ALIGN_TAG = "字:对齐";// 对齐
	// <t:列宽>
	String COLUMN_WIDTH_TAG = "字:列宽";// 列宽
	// <t:左缩进>
	String LEFT_INDENT_TAG = "字:左缩进";// 左缩进
	// <t:自动调整大小>
	String AUTO_FIT_TAG = "字:自动调整大小";// 自动调整大小
	// <t:默认单元格边距>
	String DEFAULT_CELL_MARGIN_TAG = "字:默认单元格边距";// 默认单元格边距
	
	// <t:行属性>
	String ROW_PROPS_TAG = "字:表行属性";// 表行属性
	// <t:字:跨页>
	String CROSS_PAGE_TAG = "字:跨页";//跨页
	/**
	 * This has the same value as ABSOLUTE_VALUE_ATTR, and RELATIVE_VALUE_TAG has the same value as
	 * RELATIVE_VALUE_ATTR. Either name of a pair can be used interchangeably in comparisons.
	 */
	String ABSOLUTE_VALUE_TAG = "字:绝对值";
	String RELATIVE_VALUE_TAG = "字:相对值";
	// <t:单元格属性>
	String CELL_PROPS_TAG = "字:单元格属性";// 单元格属性
	// <t:宽度>
	String WIDTH_TAG = "字:宽度";// 宽度
	// <uof:字:边距>
	String CELL_MARGIN_TAG = "字:单元格边距";// 单元格边距
	// <t:垂直对齐方式>
	String VERTICAL_ALIGN_TAG = "字:垂直对齐方式";// 垂直对齐方式
	// <t:自动换行>
	String AUTO_WRAP_TAG = "字:自动换行";//自动换行
	/**
	 * This is the "字:" form. SHAPE_FIT_TEXT_TAG uses the "图:" prefix with a different local name.
	 */
	String FIT_TEXT_TAG = "字:适应文字";//适应文字
	// 定义一个区域
	String RANGE_REF_TAG = "字:区域引用";// 区域引用
	// 定义一个行列区域
	String ROW_COL_RANGE_TAG = "uof:行列区域";// 行列区域
	// <uof:工作表名>
	String WORKSHEET_NAME_TAG = "uof:工作表名";// 工作表名
	// <uof:页面位置>
	String PAGE_POSITION_TAG = "uof:页面位置";// 页面位置
	// <uof:页面索引>
	String PAGE_INDEX_TAG = "uof:页面索引";// 页面索引
	// <uof:链接集>
	String LINK_SET_TAG = "uof:链接集";// 链接集
	// <uof:标识符>
	String IDENTIFIER_TAG = "uof:标识符";// 标识符
	// <uof:目标>
	String TARGET_TAG = "uof:目标";// 目标
	// <uof:式样引用>
	String STYLE_REF_TAG = "uof:式样引用";// 式样引用
	// <uof:已访问式样引用>
	String VISITED_STYLE_REF_TAG = "uof:已访问式样引用";// 已访问式样引
	// <uof:提示>
	String HINT_TAG = "uof:提示";// 提示
	// <uof:书签>
	String SIGNATURE_TAG = "uof:书签";
	// <uof:链源>
	String LINK_SOURCE_TAG = "uof:链源";// 链源

	// 图定义引用
	String rectElement="rect";// 矩形
	/**
	 * These are unprefixed lowercase SVG names. XML names are case-sensitive, so the case must
	 * stay exactly as written.
	 */
	String circleElement="circle";// 圆
	String ellipseElement="ellipse";// 椭圆
	String polygonElement="ploygon";// 多边形
	String pathElement="path";// 路径
	String textElement="text";// 文本
	String imageElement="image";// 图像
	/**
	 * This single name is used for both straight lines and arcs, so the element name alone does
	 * not distinguish them.
	 */
	String lineElement="line";// 直线，圆弧
	// 属性
	// 填充颜色
	String fillAttr="fill";
	// 填充色不透明度
	String fillOpacityAttr="fill-opacity";
	// 线颜色
	String strokeAttr="stroke";
	// 线宽度
	String strokeWidthAttr="stroke-width";
	// 左上角x坐标
	String xAttr="x";
	// 左上角y坐标
	String yAttr="y";
	// 中心x坐标
	String cxAttr="cx";
	// 中心y坐标
	String cyAttr="cy";
	// 宽度
	String widthAttr="width";
	// 高度
	String heightAttr="height";
	// x半径
	String rxAttr="rx";
	// y半径
	String ryAttr="ry";
	// 图组
	String gElement="g";
	// 半径
	String rAttr="r";
	// 路径指令
	String dAttr="d";
	// 根元素
	String svgElement="svg";
	// end
	
	// <uof:数学公式>
	String MATH_FORMULA_TAG = "数学公式";
	// 形状属性start
	// 图:方向
	String SHAPE_DIRECTION_TAG = "图:方向";// 方向
	// 图:x坐标
	String SHAPE_X_TAG = "图:x坐标";// x坐标
	// 图:y坐标
	String SHAPE_Y_TAG = "图:y坐标";// y坐标
	// 图:类别
	String SHAPE_CATEGORY_TAG = "图:类别";// 类别
	// 图:关键点坐标
	String SHAPE_KEY_POINT_TAG = "图:关键点坐标";// 关键点坐标
	// <t:名称>
	String SHAPE_NAME_TAG = "图:名称";// 名称
	// <t:图:层次>
	String SHAPE_LEVEL_TAG = "图:层次";// 层次
	// <t:图:组合列表>
	String SHAPE_GROUP_LIST_TAG = "图:组合列表";// 组合列表
	// <t:图:其他对象>
	String SHAPE_OTHER_OBJECT_TAG = "图:其他对象";// 其他对象
	// <t:图:OLE数据>
	String SHAPE_OLE_DATA_TAG = "图:OLE数据";// OLE数据
	// <t:图:超链索引>
	String SHAPE_HYPERLINK_TAG = "图:超链索引";// 超链索引
	// <t:图:线颜色>
	String SHAPE_LINE_COLOR_TAG = "图:线颜色";// 线颜色
	// <t:图:线型>
	String SHAPE_LINE_STYLE_TAG = "图:线型";// 线型
	// <t:图:线粗细>
	String SHAPE_LINE_WIDTH_TAG = "图:线粗细";// 线粗细
	// <t:图:前端箭头>
	String SHAPE_FRONT_ARROW_TAG = "图:前端箭头";// 前端箭头
	// <t:图:后端箭头>
	String SHAPE_BACK_ARROW_TAG = "图:后端箭头";// 后端箭头
	// <t:图:旋转角度>
	String SHAPE_ROTATION_TAG = "图:旋转角度";// 旋转角度
	// <t:图:X-缩放比例>
	String SHAPE_SCALE_X_TAG = "图:X-缩放比例";// X-缩放比例
	// <t:图:Y-缩放比例>
	String SHAPE_SCALE_Y_TAG = "图:Y-缩放比例";// Y-缩放比例
	// <t:图:锁定纵横比>
	String SHAPE_LOCK_ASPECT_TAG = "图:锁定纵横比";// 锁定纵横比
	// <t:图:相对原始比例>
	String SHAPE_RELATIVE_ORIGINAL_TAG = "图:相对原始比例";// 相对原始比例
	// <t:图:打印对象>
	String SHAPE_PRINT_OBJECT_TAG = "图:打印对象";// 打印对象
	// <t:图:Web文字>
	String SHAPE_WEB_TEXT_TAG = "图:Web文字";// Web文字
	// <t:图:透明度>
	String SHAPE_OPACITY_TAG = "图:透明度";// 透明度
	// <t:图:宽度>
	String SHAPE_WIDTH_TAG = "图:宽度";// 宽度
	// <t:图:高度>
	String SHAPE_HEIGHT_TAG = "图:高度";// 高度
	// <t:图:式样>
	String SHAPE_STYLE_TAG = "图:式样";// 式样
	// <t:图:大小>
	String SHAPE_SIZE_TAG = "图:大小";// 大小
	// <t:图:端点结合方式>
	String SHAPE_CONNECT_MODE_TAG = "图:端点结合方式";// 端点结合方式
	// <t:图:线型>
	String SHAPE_LINE_KIND_TAG = "图:线型";// 线型
	// <t:图:标识符>
	String SHAPE_ID_TAG = "图:标识符";// 标识符
	// <t:图:填充>
	String SHAPE_FILL_TAG = "图:填充";// 填充
	// <t:图:颜色>
	String SHAPE_COLOR_TAG = "图:颜色";// 颜色
	// <t:图:文本框>
	String SHAPE_TEXT_BOX_TAG = "图:文本框";// 文本框
	// <t:图:左边距>
	String SHAPE_LEFT_MARGIN_TAG = "图:左边距";// 左边距
	// <t:图:右边距>
	String SHAPE_RIGHT_MARGIN_TAG = "图:右边距";// 右边距
	// <t:图:上边距>
	String SHAPE_TOP_MARGIN_TAG = "图:上边距";// 上边距
	// <t:图:下边距>
	String SHAPE_BOTTOM_MARGIN_TAG = "图:下边距";// 下边距
	// <t:图:水平对齐>
	String SHAPE_HORIZONTAL_ALIGN_TAG = "图:水平对齐";// 水平对齐
	// <t:图:垂直对齐>
	String SHAPE_VERTICAL_ALIGN_TAG = "图:垂直对齐";// 垂直对齐
	// <t:图:文字排列方向>
	String SHAPE_TEXT_DIRECTION_TAG = "图:文字排列方向";// 文字排列方向
	// <t:图:自动换行>
	String SHAPE_AUTO_WRAP_TAG = "图:自动换行";// 自动换行
	// <t:图:大小适应文字>
	String SHAPE_FIT_TEXT_TAG = "图:大小适应文字";// 大小适应文字
	// <t:图:前一链接>
	String SHAPE_PREV_LINK_TAG = "图:前一链接";// 前一链接
	// <t:图:后一链接>
	String SHAPE_NEXT_LINK_TAG = "图:后一链接";// 后一链接
	// <t:图:生成软件>
	String SHAPE_GENERATOR_TAG = "图:生成软件";// 生成软件
	// <t:图:链接线>
	String SHAPE_LINK_LINE_TAG = "图:链接线";// 链接线
	// <t:可否显示>
	String VISIBLE_FLAG_TAG = "可否显示";// 可否显示
	// <uof:可否编辑>
	String EDITABLE_FLAG_TAG = "可否编辑";// 可否编辑
	// <t:可否打印>
	String PRINTABLE_FLAG_TAG = "可否打印";// 可否打印
	// 形状属性end
	String schemaAttr = "schema";
	// <uof:文件名>
	String FILE_NAME_TAG = "文件名";// 文件名
	// <uof:节点路径>
	String NODE_PATH_TAG = "节点路径";// 节点路径
	// <uof:节点路径值>
	String NODE_PATH_VALUE_TAG = "节点路径值";// 节点路径值
	// <t:附加数据>
	String ATTACHMENT_DATA_TAG = "附加数据";// 附加数据
	// <uof:字体集>
	String FONT_SET_LIST_TAG = "uof:字体集";// 字体集
	// <uof:句式样>
	String SENTENCE_STYLE_TAG = "uof:句式样";// 句式样
	// <uof:段落式样>
	String PARAGRAPH_STYLE_TAG = "uof:段落式样";// 段落式样
	// <t:大纲级别>
	String OUTLINE_LEVEL_TAG = "字:大纲级别";// 大纲级别
	// <t:行距>
	String LINE_SPACING_TAG = "字:行距";// 行距
	// <t:段间距>
	String PARAGRAPH_SPACING_TAG = "字:段间距";// 段间距
	// <t:孤行控制>
	String WIDOW_CONTROL_TAG = "字:孤行控制";// 孤行控制
	// <t:寡行控制>
	String ORPHAN_CONTROL_TAG = "字:寡行控制";// 寡行控制

	// <t:字:保持行>
	String KEEP_LINES_TAG = "字:段中不分页";// 段中不分页
	// <t:字:与下段同页>
	String KEEP_NEXT_TAG = "字:与下段同页";
	// <t:字:段前分页>
	String PAGE_BREAK_BEFORE_TAG = "字:段前分页";// 段前分页
	// <t:字:制表位设置>
	String TAB_SETTINGS_TAG = "字:制表位设置";// 制表位设置
	/**
	 * 表示当文档网格被定义时，强制在每一行的行首打印的属性
	 */
	// <t:字:对齐网格>
	String SNAP_TO_GRID_TAG = "字:对齐网格";// 对齐网格
	// <t:字:首字下沉>
	String DROP_CAP_TAG = "字:首字下沉";// 首字下沉
	// <t:字:取消断字>
	String NO_HYPHENATION_TAG = "字:取消断字";// 取消断字
	// <t:字:取消行号>
	String SUPPRESS_LINE_NUMBER_TAG = "字:取消行号";// 取消行号
	// <t:字:允许单词断字>
	String ALLOW_WORD_BREAK_TAG = "字:允许单词断字";// 允许单词断字
	/**
	 * 表示同一行的下一句以新行开始时这指定具有行末标点符号和与下一个行首句标点的特性
	 */
	//<t:行首尾标点控制>
	String PUNCTUATION_CONTROL_TAG = "字:行首尾标点控制";
	//<t:是否行首标点压缩>
	String PUNCTUATION_COMPRESS_TAG = "字:是否行首标点压缩";
	/**
	 * 表示一个段落中包含中文时的行的每一边缘的文字排版习惯
	 */
	//<t:中文习惯首尾字符>
	String CHINESE_EDGE_CHAR_TAG = "字:中文习惯首尾字符";
	//<t:自动调整中英文字符间距>
	String AUTO_ADJUST_LATIN_TAG = "字:自动调整中英文字符间距";
	//<t:自动调整中文与数字间距>
	String AUTO_ADJUST_DIGIT_TAG = "字:自动调整中文与数字间距";
	/**
	 * 表示当文档网格被启用时是否自动的调整段落的右缩进以便通过文档网格的限制
	 */
	//<t:有网格自动调整右缩进>
	String GRID_RIGHT_INDENT_TAG = "字:有网格自动调整右缩进";
	// <t:段前距>
	String SPACE_BEFORE_TAG = "字:段前距";// 段前距
	// <t:段后距>
	String SPACE_AFTER_TAG = "字:段后距";// 段后距

	// <uof:填充>
	String FILL_TAG = "字:填充";// 填充
	// <uof:字体引用>
	String FONT_REF_TAG = "字:字体引用";// 字体引用
	// <uof:字符数>
	String CHAR_COUNT_TAG = "字:字符数";// 字符数
	/**
	 * This is paired with CHAR_COUNT_TAG above. Both are "字:" elements.
	 */
	String LINE_COUNT_TAG = "字:行数";// 行数
	// <t:间距>
	String SPACING_TAG = "字:间距";// 间距
	// <t:前导符>
	String LEADER_TAG = "字:前导符";// 前导符
	// <t:制表位字符>
	String TAB_POSITION_CHAR_TAG = "字:制表位字符";// 制表位字符
	// <uof:文字表式样>
	String UOF_TABLE_STYLE_REF_TAG = "uof:文字表式样";// 文字表式样
	// <t:宽度>
	String WIDTH_ATTR = "字:宽度";// 宽度
	// <t:列宽集>
	String COLUMN_WIDTHS_ATTR = "字:列宽集";// 列宽集
	// <t:列宽>
	String COLUMN_WIDTH_ATTR = "字:列宽";// 列宽
	// <t:对齐>
	String ALIGN_ATTR = "字:对齐";// 对齐
	// <t:左缩进>
	String LEFT_INDENT_ATTR = "字:左缩进";// 左缩进
	// <t:绕排>
	String WRAP_TAG = "字:绕排";// 绕排
	// <t:绕排边距>
	String WRAP_MARGIN_TAG = "字:绕排边距";// 绕排边距
	// <t:自动调整大小>
	String AUTO_FIT_ATTR = "字:自动调整大小";// 自动调整大小
	// <t:默认单元格边距>
	String DEFAULT_CELL_MARGIN_ATTR = "字:默认单元格边距";// 默认单元格边距
	// <t:默认单元格间距>
	String DEFAULT_CELL_SPACING_TAG = "字:默认单元格间距";// 默认单元格间距
	// <uof:停止引用>
	String UOF_STOP_REF_TAG = "uof:停止引用";
	// <t:字:绝对宽度>
	String ABSOLUTE_WIDTH_TAG = "字:绝对宽度";// 绝对宽度
	// <t:字:相对宽度>
	String RELATIVE_WIDTH_TAG = "字:相对宽度";// 相对宽度
	// <t:字:相对于>
	String RELATIVE_TO_TAG = "字:相对于";// 相对于
	// <t:位置>
	String POSITION_ATTR = "字:位置";// 位置
	// <t:标识符>
	String TABLE_ID_TAG = "表:标识符";// 标识符
	// <t:名称>
	String TABLE_NAME_TAG = "表:名称";// 名称
	// <t:字:基式样引用>
	String TABLE_BASE_STYLE_TAG = "表:基式样引用";// 基式样引用
	// <t:类型>
	String TABLE_TYPE_TAG = "表:类型";// 类型
	// <t:值>
	String TABLE_VALUE_TAG = "表:值";// 值
	// <uof:单元格式样>
	String UOF_CELL_STYLE_TAG = "uof:单元格式样";// 单元格式样
	// <t:字:字体格式>
	String TABLE_FONT_FORMAT_TAG = "表:字体格式";// 字体格式
	// <t:字:对齐格式>
	String TABLE_ALIGN_FORMAT_TAG = "表:对齐格式";// 对齐格式
	// <t:字:水平对齐方式>
	String H_ALIGN_TAG = "表:水平对齐方式";// 水平对齐方式
	// <t:字:垂直对齐方式>
	String V_ALIGN_TAG = "表:垂直对齐方式";// 垂直对齐方式
	// <t:字:缩进>
	String INDENT_TAG = "表:缩进";// 缩进
	// <t:字:文字方向>
	String TABLE_TEXT_DIRECTION_TAG = "表:文字方向";// 文字方向
	// <t:字:文字旋转角度>
	String TEXT_ROTATE_TAG = "表:文字旋转角度";// 文字旋转角度
	// <t:字:自动换行>
	String AUTO_WRAP_ATTR = "表:自动换行";// 自动换行
	// <t:字:缩小字体填充>
	String SHRINK_FILL_TAG = "表:缩小字体填充";// 缩小字体填充
	// <t:字:数字格式>
	String NUMBER_FORMAT_TAG = "表:数字格式";// 数字格式
	// <t:分类名称>
	String CATEGORY_NAME_TAG = "表:分类名称";// 分类名称
	// <t:格式码>
	String FORMAT_CODE_TAG = "表:格式码";// 格式码
	// <t:边框>
	String TABLE_BORDER_TAG = "表:边框";// 边框
	// <t:填充>
	String TABLE_FILL_TAG = "表:填充";// 填充
	// <t:字:修订信息>
	String REVISION_INFO_TAG = "字:修订信息";
	// 修订信息

	String trackingIdentifyName = "tempTrackingIdentify";
	/**
	 * These revision names share the "字:" prefix with the body text elements, so readers must
	 * compare the full name rather than only the prefix.
	 */
	String VERSION_TAG = "字:版本";// 版本
	String SENTENCE_PROPS_TAG = "字:句属性";// 句属性
	String FORMAT_REVISION_TAG = "字:格式修订";// 格式修订
	/**
	 * This name is a reference to a revision-information entry and differs from REVISION_INFO_TAG,
	 * which names the entry itself.
	 */
	String REVISION_REF_TAG = "字:修订信息引用";// 修订信息引用
	// 句性
	// <t:字体>
	String FONT_TAG = "字:字体";// 字体
	// <t:粗体>
	String BOLD_TAG = "字:粗体";// 粗体
	// <t:斜体>
	String ITALIC_TAG = "字:斜体";// 斜体
	// <t:字:突出显示>
	String EMPHASIS_TAG = "字:突出显示";// 突出显示
	// <t:边框>
	String BORDER_TAG = "字:边框";// 边框
	// <t:填充>
	String FILL_ATTR = "字:填充";// 填充
	// <t:删除线>
	String STRIKE_TAG = "字:删除线";// 删除线
	// <t:下划线>
	String UNDERLINE_TAG = "字:下划线";// 下划线
	// <t:字:字下划线>
	String WORD_UNDERLINE_TAG = "字:字下划线";// 字下划线
	// <t:字:着重号>
	String EMPHASIS_MARK_TAG = "字:着重号";//着重号
	// <t:字:隐藏文字>	
	String HIDDEN_TAG = "字:隐藏文字";// 隐藏文字
	// <t:空心>
	String HOLLOW_TAG = "字:空心";// 空心
	// <t:字:浮雕>
	String EMBOSS_TAG = "字:浮雕";// 浮雕
	// <t:字:阴影>
	String SHADOW_TAG = "字:阴影";// 阴影
	// <t:字:醒目字体>
	String ENHANCED_FONT_TAG = "字:醒目字体";// 醒目字体
	// <t:位置>
	String POSITION_VALUE_TAG = "字:位置";// 位置
	// <t:字:上下标>
	String SCRIPT_TAG = "字:上下标";// 上下标
	// <t:字:缩放>
	String SCALE_TAG = "字:缩放";//缩放
	// <t:字:字符间距>
	String CHAR_SPACING_TAG = "字:字符间距";// 字符间距
	// <t:字:调整字间距>
	String ADJUST_SPACING_TAG = "字:调整字间距";//调整字间距
		// <t:字:字符对齐网格>
	String GRID_ALIGN_TAG = "字:字符对齐网格";//字符对齐网格
	// <t:字:空格符>
	String SPACE_CHAR_TAG = "字:空格符";// 空格符
	// <t:字:个数>
	String COUNT_TAG = "字:个数";// 个数
	// <t:字:脚注>
	String FOOTNOTE_TAG = "字:脚注";// 脚注
	// <t:字:尾注>
	String ENDNOTE_TAG = "字:尾注";// 尾注
	// <t:字:文本串>
	String TEXT_STRING_TAG = "字:文本串";// 文本串
	
	// <t:字:版式引用>
	String EDITION_REF_TAG = "字:版式引用";// 版式引用
	// <#text>
	String textNodeName = "#text";

	// <字:字着重号>
	String CHAR_REVISION_TAG = "字:字着重号";
	// <字:锚点>
	String ANCHOR_TAG = "字:锚点";
	// <字:区域开始>
	String RANGE_START_TAG = "字:区域开始";
	// <字:区域结束>
	String RANGE_END_TAG = "字:区域结束";
	// <字:制表符>
	String TAB_CHAR_TAG = "字:制表符";
	// <字:换行符>
	String LINE_BREAK_TAG = "字:换行符";
	// <字:分栏符>
	String COLUMN_BREAK_TAG = "字:分栏符";// 分栏符
	// <t:字:分页符>
	String PAGE_BREAK_TAG = "字:分页符";// 分页符
	// 版式
	// <t:字:引文符号>
	String FOOTNOTE_REF_TAG = "字:引文符号";// 引文符号
	// <t:字:标识符引用>
	String IDENT_REF_TAG = "字:标识符引用";// 标识符引用
	// <t:字:锁定>
	String LOCK_TAG = "字:锁定";// 锁定
	// <t:字:保护>
	String PROTECT_TAG = "字:保护";// 保护
	// <t:字:允许重叠>
	String ALLOW_OVERLAP_TAG = "字:允许重叠";// 允许重
	// <t:字:绕排方式>
	String WRAP_MODE_TAG = "字:绕排方式";// 绕排方式
	// <t:字:环绕文字>
	String WRAP_TEXT_TAG = "字:环绕文字";// 环绕文字
	// <t:字:绕排顶点>
	String WRAP_TOP_TAG = "字:绕排顶点";// 绕排顶点
	// <t:字:图形>
	String GRAPHIC_TAG = "字:图形";// 图形
	// <t:字:图形引用>
	String GRAPHIC_REF_TAG = "字:图形引用";// 图形引用
	// <t:字:句>
	String SENTENCE_ATTR = "字:句";// 句
	// <t:字:域开始>
	String DOMAIN_START_TAG = "字:域开始";// 域开始
	// <t:字:插入开始>
	String INSERT_START_TAG = "字:插入开始";// 插入开始
	// <t:字:插入结束>
	String INSERT_END_TAG = "字:插入结束";// 插入结束
	// <t:字:删除>
	String DELETE_TAG = "字:删除";// 删除
	
	// <t:字:式样引用>
	String STYLE_REF_ATTR = "字:式样引用";// 式样引用
	// 修订信息
	// <t:字:修订开始>
	String REVISION_START_TAG = "字:修订开始";// 修订开始
	// <字:修订结束>
	String REVISION_END_TAG = "字:修订结束";// 修订结束

	// <t:字:开始标识引用>
	String START_IDENT_REF_TAG = "字:开始标识引用";// 开始标识引用
	
	
	
	// end

	// 表行属性

	// <字:固定值>
	String FIXED_VALUE_TAG = "字:固定值";
	// <字:最小值>
	String MIN_VALUE_TAG = "字:最小值";
	// <字:表头行>
	String HEADER_ROW_TAG = "字:表头行";
	// <字:跨行>
	String ROW_SPAN_TAG = "字:跨行";
	// <字:跨列>
	String COL_SPAN_TAG = "字:跨列";
	// <字:相对值>
	String RELATIVE_VALUE_ATTR = "字:相对值";
	// <字:绝对值>
	String ABSOLUTE_VALUE_ATTR = "字:绝对值";
	
	
	// 行属性end
	
	//填充属性
//	<t:颜色>
	String FILL_COLOR_TAG = "图:颜色";// 颜色
//	<t:图片>
	String PICTURE_TAG = "图:图片";// 图片
//	<t:图案>
	String PATTERN_TAG = "图:图案";// 图案
//	<t:渐变>
	String GRADIENT_TAG = "图:渐变";// 渐变
//	<t:图:位置>
	String FILL_POSITION_TAG = "图:位置";// 位置
//	<t:图:图形引用>
	String GRAPHIC_REF_ATTR = "图:图形引用";// 图形引用
	
	
// 图片属性
	//<t:图:类型>
	String FILL_TYPE_TAG="图:类型";
	//<t:图:名称>
	String FILL_NAME_TAG="图:名称";
//	<t:图形引用>
	String GRAPHIC_REF_PROP="图:图形引用";// 图形引用
		
//	填充
//	<t:图:前景色>
	String FOREGROUND_COLOR_TAG = "图:前景色";// 前景色
//	<t:图:背景色>
	String BACKGROUND_COLOR_TAG = "图:背景色";// 背景色
	//		填充
//	<t:图:起始色>
	String START_COLOR_TAG = "图:起始色";// 起始色
//	<t:图:终止色>
	String END_COLOR_TAG = "图:终止色";// 终止色
//	<t:图:种子类型>
	String SEED_TYPE_TAG = "图:种子类型";// 种子类型
//	<t:图:起始浓度>
	String START_OPACITY_TAG = "图:起始浓度";// 起始浓度
//	<t:图:终止浓度>
	String END_OPACITY_TAG = "图:终止浓度";// 终止浓度
//	<t:图:渐变方向>
	String GRADIENT_DIRECTION_TAG = "图:渐变方向";// 渐变方向
//	<t:图:边界>
	String GRAPHIC_BORDER_TAG = "图:边界";// 边界
//	<t:图:种子X坐标>
	String SEED_X_TAG = "图:种子X位置";// 种子X坐标
//	<t:图:种子Y坐标>
	String SEED_Y_TAG = "图:种子Y位置";// 种子Y坐标
	/**
	 * These are long compile-time constants. LARGE_LONG is 10,000,000,000, which is above the int
	 * maximum of 2,147,483,647, so it needs the L suffix and would overflow if cast to int.
	 */
	long ZERO_LONG=0L;	
	long LARGE_LONG=10000000000L;
	//字体定义的常量
	String UOF_NAME_TAG="uof:名称";//名称
	/**
	 * The font definition names mix the "uof:" and "字:" prefixes, so each must be matched with the
	 * exact prefix shown.
	 */
	String FONT_FAMILY_TAG="uof:字体族";
	String WEST_FONT_REF_TAG="字:西文字体引用";//西文字体引用
	String WEST_DRAW_TAG = "字:西文绘制";
	String HORIZONTAL_ALIGN_TAG = "字:水平对齐";
	String TEXT_ALIGN_TAG = "字:文字对齐";
	/**
	 * The Chinese, Western and special font references are separate elements. Reading one does not
	 * supply the others.
	 */
	String EAST_FONT_REF_TAG = "字:中文字体引用";//中文字体引用
	String SPECIAL_FONT_REF_TAG = "字:特殊字体引用";//特殊字体引用
	String RELATIVE_SIZE_TAG = "字:相对字号";
	String FONT_SIZE_TAG = "字:字号";//字号
	/**
	 * This has the same value as ADJUST_SPACING_TAG.
	 */
	String ADJUST_CHAR_SPACING_TAG = "字:调整字间距";
	String TAB_POSITION_TAG = "字:制表位";
	
	
	//<uof:扩展区>
	String EXTENSION_AREA_TAG ="uof:扩展区";
	//<uof:扩展>
	String EXTENSION_TAG = "uof:扩展";
	//<uof:软件名称>
	String SOFTWARE_NAME_TAG = "uof:软件名称";
	///<uof:软件版本>
	String SOFTWARE_VERSION_TAG = "uof:软件版本";
	//<uof:扩展内容>
	String EXTENSION_CONTENT_TAG = "uof:扩展内容";
	//<uof:路径>
	String PATH_TAG = "uof:路径";
	//<uof:内容>
	String CONTENT_TAG = "uof:内容";
	//<uof:语言标识>
	String LANGUAGE_TAG = "uof:语言标识";
	//<uof:西文语言标识>
	String WEST_LANGUAGE_TAG = "uof:西文语言标识"; 
	//<uof:中文语言标识>
	String EAST_LANGUAGE_TAG = "uof:中文语言标识"; 
	//<uof:标点压缩>
	String PUNCTUATION_COMPRESS_FLAG_TAG = "uof:标点压缩";
	//<uof:字距调整用于西文和标点符号>
	String CHAR_SPACE_ADJUST_TAG = "uof:字距调整用于西文和标点符号";
	//<uof:压缩标点符号>
	String COMPRESS_PUNCT_TAG = "uof:压缩标点符号";
	//<uof:绘图网格>
	String DRAW_GRID_TAG = "uof:绘图网格";
	//<uof:对象与网格对齐>
	String OBJECT_GRID_ALIGN_TAG = "uof:对象与网格对齐";
	//<uof:水平间距>
	String HORIZONTAL_SPACING_TAG = "uof:水平间距";
	//<uof:垂直间距>
	String VERTICAL_SPACING_TAG = "uof:垂直间距";
	//<uof:是否使用页边距>
	String USE_PAGE_MARGIN_TAG = "uof:是否使用页边距";
	//<uof:水平起点>
	String HORIZONTAL_ORIGIN_TAG = "uof:水平起点";
	//<uof:垂直起点>
	String VERTICAL_ORIGIN_TAG = "uof:垂直起点";
	//<uof:是否绘制网格线>
	String DRAW_GRID_LINE_TAG = "uof:是否绘制网格线";
	//<uof:垂直间隔>
	String VERTICAL_INTERVAL_TAG = "uof:垂直间隔";
	//<uof:水平间隔>
	String HORIZONTAL_INTERVAL_TAG = "uof:水平间隔";
	//<uof:兼容性选项>
	String COMPAT_OPTIONS_TAG = "uof:兼容性选项";
	//<uof:在表格中将行高调至网格高度>
	String TABLE_ROW_HEIGHT_TAG = "uof:在表格中将行高调至网格高度";
	//<uof:独立对齐表格行>
	String INDEPENDENT_ALIGN_TAG = "uof:独立对齐表格行";
	//<uof:区分半角字符和全角字符>
	String HALF_FULL_WIDTH_TAG = "uof:区分半角字符和全角字符";
	//<uof:不为悬挂式缩进添加自动制表位>
	String HANGING_INDENT_TAG = "uof:不为悬挂式缩进添加自动制表位";
	//<uof:不允许表格跨页分段>
	String NO_CROSS_PAGE_TAG = "uof:不允许表格跨页分段";
	//<uof:不扩展以ShiftEnter结尾的行中的字符间距>
	String SHIFT_ENTER_TAG = "uof:不扩展以ShiftEnter结尾的行中的字符间距";
	//<uof:不使用HTML段落自动间距>
	String HTML_SPACING_TAG = "uof:不使用HTML段落自动间距";
	//<uof:为尾部空格添加下划线>
	String TRAILING_UNDERLINE_TAG = "uof:为尾部空格添加下划线";
	//<uof:字体信息>
	String FONT_INFO_TAG = "uof:字体信息";
	//<uof:标识符引用>
	String FONT_IDENT_REF_TAG = "uof:标识符引用";
	//<uof:替换字体>
	String REPLACE_FONT_TAG = "uof:替换字体";
	//<uof:编码集>
	String CHARSET_TAG = "uof:编码集";
	//<uof:panose信息>
	String PANOSE_TAG = "uof:panose信息";
	//<uof:族类>
	String FAMILY_TAG = "uof:族类";
	//<uof:线型>
	String LINE_TYPE_TAG = "uof:线型";
	//<uof:粗细度>
	String STROKE_WEIGHT_TAG = "uof:粗细度";
	//<uof:比例>
	String RATIO_TAG = "uof:比例";
	//<uof:对比度>
	String CONTRAST_TAG = "uof:对比度";
	//<uof:笔画变化>
	String PEN_VARIATION_TAG = "uof:笔画变化";
	//<uof:笔画类型>
	String PEN_TYPE_TAG = "uof:笔画类型";
	//<uof:字形>
	String LETTER_FORM_TAG = "uof:字形";
	//<uof:中线>
	String MIDLINE_TAG = "uof:中线";
	//<uof:水平高度>
	String HORIZONTAL_HEIGHT_TAG = "uof:水平高度";
	//<uof:signature信息>
	String SIGNATURE_INFO_TAG = "uof:signature信息";
	//<uof:编码范围1>
	String ENCODING_RANGE1_TAG = "uof:编码范围1";
	//<uof:编码范围2>
	String ENCODING_RANGE2_TAG = "uof:编码范围2";
	//<uof:编码范围3>
	String ENCODING_RANGE3_TAG = "uof:编码范围3";
	//<uof:编码范围4>
	String ENCODING_RANGE4_TAG = "uof:编码范围4";
	//<uof:代码页1>
	String CODE_PAGE1_TAG = "uof:代码页1";
	//<uof:代码页2>
	String CODE_PAGE2_TAG = "uof:代码页2";
	//<uof:自动编号扩充>
	String AUTO_NUMBER_EXT_TAG = "uof:自动编号扩充";
	//<uof:编号引用>
	String NUMBER_REF_TAG = "uof:编号引用";
	//<uof:级别扩充>
	String LEVEL_EXT_TAG = "uof:级别扩充";
	//<uof:级别值>
	String LEVEL_VALUE_TAG = "uof:级别值";
	//<uof:重新编号的级别>
	String RENUMBER_LEVEL_TAG = "uof:重新编号的级别";
	//<uof:值>
	String VALUE_TAG = "uof:值";
	
	//添加回车符
	String carriageReturn = "\r";
	//showMode 显示方式
	String SHOW_MODE_TAG = "图:显示模式";
	/**
	 * This has the same form as versionCode0128: the letter "t" followed by four digits.
	 */
	String versionCode0216="t0216";
	}
