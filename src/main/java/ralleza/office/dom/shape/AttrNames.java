/*
 * Collects string and number constants used across the shape classes; there are no methods and no
 * state. One group holds Chinese labels for property-table rows, some of them also matched as row
 * keys (TOOLBAR_LABEL_ATTR and MAIN_CLASS_ATTR equal AppletAttr's labels, and FORMAT_LABEL_ATTR
 * equals TimeFormatAttr's). Another group holds lowercase or camelCase attribute names such as
 * "type", together with the values that type takes, such as "text" or "table", and event-attribute
 * names such as "onclick". The rest are display names of events, defaults, colour strings and date
 * patterns. Several constants share a value (GROUP_NAME_LABEL_ATTR and GROUP_LABEL_ATTR are both
 * "组名", and both diagonal-border labels appear twice), so a lookup by string cannot tell them
 * apart.
 */
package ralleza.office.dom.shape;

/**
 * <p>Title: 定义HTML所有特有属性名称中英文名称的常量</p>
 */
public interface AttrNames
{
	/** 0号TYPE类型 */
	public static final int TYPE_NONE_CODE = 0;
	/** 当前计算到的TYPE类型 */
	public static final int MAX_TYPE_CODE = 27;

	/** 高度自适应 */
	public static final String HEIGHT_ADAPT_ATTR = "高度自适应";
	/** 宽度自适应 */
	public static final String WIDTH_ADAPT_ATTR = "宽度自适应";
	/** 是否可打印 */
	public static final String PRINTABLE_ATTR = "是否可打印";
	/** 是否锁定 */
	public static final String LOCKED_ATTR = "是否锁定";
	/** 显示提示 */
	public static final String SHOW_TIP_ATTR = "显示提示";
	/** 显示长度 */
	public static final String DISPLAY_LENGTH_ATTR = "显示长度";
	/** 是否自动换行 */
	public static final String AUTO_WRAP_ATTR = "是否自动换行";
	/** 是否选择 */
	public static final String SELECTABLE_ATTR = "是否选择";
	/** 文字水平对齐方式 */
	public static final String TEXT_HALIGN_ATTR = "文字水平对齐方式";
	/** 文字垂直对齐方式 */
	public static final String TEXT_VALIGN_ATTR = "文字垂直对齐方式";
	/** 跨行 */
	public static final String ROW_SPAN_LABEL_ATTR = "跨行";
	/** 跨列 */
	public static final String COL_SPAN_LABEL_ATTR = "跨列 ";
	/** 组件类型 */
	public static final String COMPONENT_TYPE_ATTR = "组件类型";
	/** 组件名称 */
	public static final String COMPONENT_NAME_ATTR = "组件名称";
	/** 标签名称 */
	public static final String LABEL_NAME_ATTR = "标签名称";

	/** 最大长度 */
	public static final String MAX_LENGTH_LABEL_ATTR = "最大长度";
	/** 图像路径 */
	public static final String IMAGE_PATH_ATTR = "图像路径";
	/** 控件数值 */
	public static final String CONTROL_VALUE_ATTR = "控件数值";
	/** 条码类型 */
	public static final String BARCODE_TYPE_ATTR = "条码类型";
	/** 数字显示方式 */
	public static final String DIGIT_DISPLAY_ATTR = "数字显示方式";
	/** 默认数值 */
	public static final String DEFAULT_VALUE_ATTR = "默认数值";
	/** 返回日期类型 */
	public static final String RETURN_DATE_TYPE_ATTR = "返回日期类型";
	/** 文件大小 */
	public static final String FILE_SIZE_ATTR = "文件大小";
	/** 文件个数 */
	public static final String FILE_COUNT_ATTR = "文件个数";
	/** 文件类型 */
	public static final String FILE_TYPE_ATTR = "文件类型";
	/** 事件连接 */
	public static final String EVENT_LINK_ATTR = "事件连接";
	/** 事件类型 */
	public static final String EVENT_KIND_ATTR = "事件类型";
	/** 编码 */
	public static final String CODE_ATTR = "编码";
	/** 是否保存模板 */
	public static final String SAVE_TEMPLATE_ATTR = "是否保存模板";
	/** 选择表示值 */
	public static final String SELECT_DISPLAY_ATTR = "选择表示值";
	/** 索引值 */
	public static final String INDEX_VALUE_ATTR = "索引值";
	/**入口标识*/
	public static final String ENTRY_ID_ATTR="入口标识";
	/**是否为必输项*/
	public static final String MUST_INPUT_ATTR="是否为必输项";

	/** 图形类型 */
	public static final String SHAPE_TYPE_ATTR = "图形类型";
	/** 图形引用 */
	public static final String SHAPE_REF_ATTR = "图形引用";
	/** 允许有子对象 */
	public static final String ALLOW_CHILD_ATTR = "允许有子对象";
	/** 自动调整大小 */
	public static final String AUTO_RESIZE_ATTR = "自动调整大小";
	/** 描述 */
	public static final String DESCRIPTION_ATTR = "描述";
	/** 表头行 */
	public static final String HEADER_ROW_ATTR = "表头行";
	/** 定位方式 */
	public static final String POSITION_MODE_ATTR = "定位方式";
	/** 行号 */
	public static final String ROW_NUMBER_ATTR = "行号";
	/** 斜左上边框 */
	public static final String DIAG_LEFT_TOP_ATTR = "斜左上边框";
	/** 斜右上边框 */
	public static final String DIAG_RIGHT_TOP_ATTR = "斜右上边框";

	/** 内嵌自动适应 */
	public static final String INLINE_AUTO_FIT_ATTR = "内嵌自动适应";
	/** 多行 */
	public static final String MULTI_LINE_ATTR = "多行";

	/** 连接地址 */
	public static final String CONNECT_ADDR_ATTR = "连接地址";
	/** 下划线 */
	public static final String UNDERLINE_ATTR = "下划线";
	/** 自动调整 */
	public static final String AUTO_ADJUST_ATTR = "自动调整";
	/** 最小字体大小 */
	public static final String MIN_FONT_SIZE_ATTR = "最小字体大小";
	/** 是否透明 */
	public static final String TRANSPARENT_LABEL_ATTR = "是否透明";
	/** 图像显示方式 */
	public static final String IMAGE_SHOW_ATTR = "图像显示方式";
	/** 可输入 */
	public static final String INPUTABLE_ATTR = "可输入";
	/** 多选 */
	public static final String MULTI_SELECT_ATTR = "多选";
	/** 图片位置 */
	public static final String PIC_POSITION_ATTR = "图片位置";
	/** 标签 */
	public static final String LABEL_ATTR = "标签";
	/** 工具栏 */
	public static final String TOOLBAR_LABEL_ATTR = "工具栏";
	/** JAR列表 */
	public static final String JAR_LIST_ATTR = "JAR列表";
	/** 调用主类 */
	public static final String MAIN_CLASS_ATTR = "调用主类";
	/** 位置 */
	public static final String POSITION_ATTR = "位置";

	/** 链接地址 */
	public static final String LINK_ADDRESS_LABEL_ATTR = "链接地址";
	/** 目标 */
	public static final String TARGET_LABEL_ATTR = "目标";
	/** 项目符号 */
	public static final String BULLET_ATTR = "项目符号";
	/** 组名 */
	public static final String GROUP_NAME_LABEL_ATTR = "组名";
	/** 是否隐藏域 */
	public static final String HIDDEN_FIELD_ATTR = "是否隐藏域";
	/** 格式 */
	public static final String FORMAT_LABEL_ATTR = "格式";

	/** 失去焦点事件名称 */
	public static final String ON_BLUR_NAME = "OnBlur";
	/** 鼠标单击事件名称 */
	public static final String ON_CLICK_NAME = "OnClick";
	/** 鼠标双击事件名称 */
	public static final String ON_DBCLICK_NAME = "OnDBClick";
	/** 数值改变事件名称 */
	public static final String ON_CHANGE_NAME = "OnChange";

	/** 鼠标按下事件名称 */
	public static final String ON_MOUSE_DOWN_NAME = "OnMouseDown";
	/** 鼠标移动事件名称 */
	public static final String ON_MOUSE_MOVE_NAME = "OnMouseMove";
	/** 鼠标移出事件名称 */
	public static final String ON_MOUSE_OUT_NAME = "OnMouseOut";
	/** 鼠标移上事件名称 */
	public static final String ON_MOUSE_OVER_NAME = "OnMouseOver";
	/** 鼠标弹起事件名称 */
	public static final String ON_MOUSE_UP_NAME = "OnMouseUp";
	/** 获得焦点事件名称 */
	public static final String ON_FOCUS_NAME = "OnFocus";
	/** 失去焦点事件名称 */
	public static final String ON_FOCUS_OUT_NAME = "OnFocusOut";
	/** 按键按下事件名称 */
	public static final String ON_KEY_DOWN_NAME = "OnKeyDown";
	/** 按键敲击事件名称 */
	public static final String ON_KEY_PRESS_NAME = "OnKeyPress";
	/** 按键弹起事件名称 */
	public static final String ON_KEY_UP_NAME = "OnKeyUp";
	/** 装载事件名称 */
	public static final String ON_LOAD_NAME = "OnLoad";
	/** 卸载事件名称 */
	public static final String ON_UNLOAD_NAME = "OnUnLoad";
	/** 改变大小事件名称 */
	public static final String ON_RESIZE_NAME = "OnResize";
	/** 滚动事件名称 */
	public static final String ON_SCROLL_NAME = "OnScroll";

	/*以下常量用于在用户界面显示使用*/
	/** 标题 */
	public static final String TITLE_LABEL_ATTR = "标题";
	/** 文本 */
	public static final String TEXT_LABEL_ATTR = "文本";
	/** 名称 */
	public static final String NAME_LABEL_ATTR = "名称";
	/** 关联数据 */
	public static final String LINK_DATA_ATTR = "关联数据";
	/** 描述信息 */
	public static final String DESC_INFO_ATTR = "描述信息";
	/** 栏目代码 */
	public static final String COLUMN_CODE_LABEL_ATTR = "栏目代码";
	/** 栏目名称 */
	public static final String COLUMN_NAME_LABEL_ATTR = "栏目名称";
	/** 栏目字段 */
	public static final String COLUMN_FIELD_ATTR = "栏目字段";
	/** 栏目来源 */
	public static final String COLUMN_SOURCE_ATTR = "栏目来源";
	/** 栏目数据类型 */
	public static final String COLUMN_DATA_TYPE_LABEL_ATTR = "栏目数据类型";
	/** 用户自定义数据 */
	public static final String USER_DATA_ATTR = "用户自定义数据";
	/** 帮助信息 */
	public static final String HELP_INFO_ATTR = "帮助信息";
	/** 文档名称 */
	public static final String DOC_NAME_ATTR = "文档名称";
	/** 外部脚本 */
	public static final String EXTERNAL_SCRIPT_ATTR = "外部脚本";
	/**输出样式*/
	public static final String OUTPUT_STYLE_ATTR="输出样式";
	/** 定位架构 */
	public static final String LAYOUT_ARCH_ATTR = "定位架构";
	/** 关联对象 */
	public static final String LINK_OBJECT_ATTR = "关联对象";
	/** 排序字段 */
	public static final String SORT_FIELD_ATTR = "排序字段";
	/** 数值 */
	public static final String VALUE_LABEL_ATTR = "数值";
	/**子项目*/
	public static final String SUB_ITEM_ATTR="子项目";
	/**提示信息*/
	public static final String TIP_INFO_ATTR="提示信息";
	/**边框颜色*/
	public static final String BORDER_COLOR_LABEL_ATTR = "边框颜色";
	/**边框宽度*/
	public static final String BORDER_WIDTH_LABEL_ATTR = "边框宽度";
	/**边框样式*/
	public static final String BORDER_STYLE_LABEL_ATTR = "边框样式";
	/**显示左边框*/
	public static final String SHOW_LEFT_BORDER_LABEL_ATTR = "显示左边框";
	/**显示上边框*/
	public static final String SHOW_TOP_BORDER_LABEL_ATTR = "显示上边框";
	/**显示右边框*/
	public static final String SHOW_RIGHT_BORDER_LABEL_ATTR ="显示右边框";
	/**显示下边框*/
	public static final String SHOW_BOTTOM_BORDER_LABEL_ATTR = "显示下边框";
	/** 斜左上边框 */
	public static final String DIAG_LEFT_TOP_LABEL_ATTR = "斜左上边框";
	/** 斜右上边框 */
	public static final String DIAG_RIGHT_TOP_LABEL_ATTR = "斜右上边框";
	/**边距*/
	public static final String MARGIN_LABEL_ATTR="边距";
	/**左边距*/
	public static final String MARGIN_LEFT_LABEL_ATTR="左边距";
	/**右边距*/
	public static final String MARGIN_RIGHT_LABEL_ATTR="右边距";
	/**上边距*/
	public static final String MARGIN_TOP_LABEL_ATTR = "上边距";
	/**下边距*/
	public static final String MARGIN_BOTTOM_LABEL_ATTR = "下边距";
	/** 列号 */
	public static final String COLUMN_NUMBER_ATTR = "列号";
	/** 组名 */
	public static final String GROUP_LABEL_ATTR = "组名";
	/** 边框粗细 */
	public static final String BORDER_THICKNESS_ATTR = "边框粗细";
	/** 单元格间距 */
	public static final String CELL_SPACING_LABEL_ATTR = "单元格间距";
	/** 单元格填充 */
	public static final String CELL_FILL_LABEL_ATTR = "单元格填充";
	/** 活动链接颜色 */
	public static final String ACTIVE_LINK_COLOR_ATTR = "活动链接颜色";
	/** 已访问链接颜色 */
	public static final String VISITED_LINK_COLOR_ATTR = "已访问链接颜色";


	/** 查看图形：type='view' */
	public static final String VIEW_TYPE = "view";
	/** （父图形，事件类）图形：type='event'*/
	public static final String EVENT_TYPE = "event";
	/** 标签：type='label'*/
	public static final String LABEL_TYPE = "label";
	/** 文本框：type='text'*/
	public static final String TEXT_TYPE = "text";
	/** 多行文本框：type='multtext'*/
	public static final String MULTITEXT_TYPE = "multtext";
	/** 复选框：type='checkbox'*/
	public static final String CHECKBOX_TYPE = "checkbox";
	/** 单选按钮：type='radio'*/
	public static final String RADIO_TYPE = "radio";
	/** 列表框：type='list'*/
	public static final String LIST_TYPE = "list";
	/** 组合框：type='combobox'*/
	public static final String COMBOBOX_TYPE = "combobox";
	/** 日期时间：type='date'*/
	public static final String DATE_TYPE = "date";
	/** 时间：type='time'*/
	public static final String TIME_TYPE = "time";
	/** 图像：type='picture'*/
	public static final String PICTURE_TYPE = "picture";
	/** 直线：type='line'*/
	public static final String LINE_TYPE = "line";
	/** 矩形：type='rectangle'*/
	public static final String RECTANGLE_TYPE = "rectangle";
	/** 圆形：type='round'*/
	public static final String ROUND_TYPE = "round";
	/** 表格：type='table'*/
	public static final String TABLE_TYPE = "table";
	/** 命令按钮：type='button'*/
	public static final String BUTTON_TYPE = "button";
	/** 浏览：type='browse'*/
	public static final String BROWSE_TYPE = "browse";
	/** 字处理正文：type='word'*/
	public static final String WORD_TYPE = "word";
	/**连接匹配项*/
	public static final String LINK_TYPE="link";
	/**构件*/
	public static final String ZUJIAN_TYPE="zujian";

	/** document节点代表的FORM类型 */
	public static final String DOCUMENT_TYPE = "document";
	/** documents节点代表的FORMS类型 */
	public static final String DOCUMENTS_TYPE = "documents";
	/**表单模型的type属性字符串*/
	public static final String FORMMODEL_TYPE = "formmodel";
	/** panel的type*/
	public static final String PANEL_TYPE = "panel";

	/** Id属性*/
	public static final String ID_ATTR = "id";
	/** X、left：x*/
	public static final String X_ATTR = "x";
	/** Y、top：y*/
	public static final String Y_ATTR = "y";
	/** 高度：height*/
	public static final String HEIGHT_ATTR = "height";
	/** 宽度：width*/
	public static final String WIDTH_ATTR = "width";
	/** 类型：type*/
	public static final String TYPE_ATTR = "type";
	/** 栏目代码：columncode*/
	public static final String COLUMN_CODE_ATTR = "columncode";
	/** 栏目名称：columnname*/
	public static final String COLUMN_NAME_ATTR = "columnname";
	/** 栏目字段：fillcolumn*/
	public static final String FILL_COLUMN_ATTR = "fillcolumn";
	/** 栏目来源：datasource*/
	public static final String DATASOURCE_ATTR = "datasource";
	/** 栏目数据类型：coldatatype*/
	public static final String COL_DATA_TYPE_ATTR = "coldatatype";
	/** 文本、标题：text*/
	public static final String TEXT_ATTR = "text";
	/** 数组：array*/
	public static final String ARRAY_ATTR = "array";
	/** 提示：title*/
	public static final String TITLE_ATTR = "title";
	/** 字体大小：fontsize*/
	public static final String FONT_SIZE_ATTR = "fontsize";
	/** 字体：font*/
	public static final String FONT_ATTR = "font";
	/** 图片：pic*/
	public static final String PIC_ATTR = "pic";
	/** 前景色：fgcolor*/
	public static final String FG_COLOR_ATTR = "fgcolor";
	/** 背景色：bgcolor*/
	public static final String BG_COLOR_ATTR = "bgcolor";
	/** 多行文本：multiline*/
	public static final String MULTILINE_ATTR = "multiline";
	/** 边框类型：frame*/
	public static final String FRAME_ATTR = "frame";
	/** Tab键顺序：tabindex*/
	public static final String TAB_INDEX_ATTR = "tabindex";
	/** 加速键：accesskey*/
	public static final String ACCESS_KEY_ATTR = "accesskey";
	/** 样式：style*/
	public static final String STYLE_ATTR = "style";
	/** 样式类：styleclass*/
	public static final String STYLE_CLASS_ATTR = "styleclass";
	/** 工具栏：toolbar*/
	public static final String TOOLBAR_ATTR = "toolbar";

	/** 是否加粗文字：isbold*/
	public static final String IS_BOLD_ATTR = "isbold";
	/** 是否倾斜文字：isitalics*/
	public static final String IS_ITALICS_ATTR = "isitalics";
	/** 下划线：isunderline*/
	public static final String IS_UNDERLINE_ATTR = "isunderline";
	/** 正文连接对象：connectobj*/
	public static final String CONNECT_OBJ_ATTR = "connectobj";
	/** 自动换行：autonewline*/
	public static final String AUTO_NEWLINE_ATTR = "autonewline";
	/** 包含控件：includecontrol*/
	public static final String INCLUDE_CONTROL_ATTR = "includecontrol";

	/** 是否可见：visiable*/
	public static final String VISIBLE_ATTR = "visiable";
	/** 是否可用：enable*/
	public static final String ENABLE_ATTR = "enable";
	/** 是否密码：password*/
	public static final String PASSWORD_ATTR = "password";
	/** 是否只读：readonly*/
	public static final String READONLY_ATTR = "readonly";
	/** 是否隐藏：hidden*/
	public static final String HIDDEN_ATTR = "hidden";
	/** 显示长度：showlength*/
	public static final String SHOW_LENGTH_ATTR = "showlength";
	/** 最大长度：maxlength*/
	public static final String MAX_LENGTH_ATTR = "maxlength";
	/** 是否选中：selected*/
	public static final String SELECTED_ATTR = "selected";
	/** 选中值：selectedvalue*/
	public static final String SELECTED_VALUE_ATTR = "selectedvalue";
	/** 行数：rowcount*/
	public static final String ROW_COUNT_ATTR = "rowcount";
	/** 列数：columncount*/
	public static final String COLUMN_COUNT_ATTR = "columncount";
	/** 所占行数：rowspan*/
	public static final String ROW_SPAN_ATTR = "rowspan";
	/** 所占列数：colspan*/
	public static final String COL_SPAN_ATTR = "colspan";
	/** 左侧框线颜色：bordercolordark*/
	public static final String BORDER_COLOR_DARK_ATTR = "bordercolordark";
	/** 右侧框线颜色：bordercolorlight*/
	public static final String BORDER_COLOR_LIGHT_ATTR = "bordercolorlight";
	/** Bg图片：bgpic*/
	public static final String BG_PIC_ATTR = "bgpic";
	/** 边框：border*/
	public static final String BORDER_ATTR = "border";
	/** 边框颜色：bordercolor*/
	public static final String BORDER_COLOR_ATTR = "bordercolor";

	/** 单元格边距：cellpadding*/
	public static final String CELL_PADDING_ATTR = "cellpadding";
	/** 单元格间距：cellspacing*/
	public static final String CELL_SPACING_ATTR = "cellspacing";
	/** 边框样式frameLeft*/
	public static final String FRAME_LEFT_ATTR = "frameLeft";
	/** 边框样式frameRight*/
	public static final String FRAME_RIGHT_ATTR = "frameRight";
	/** 边框样式frameTop*/
	public static final String FRAME_TOP_ATTR = "frameTop";
	/** 边框样式frameBottom*/
	public static final String FRAME_BOTTOM_ATTR = "frameBottom";
	/** 目标：target*/
	public static final String TARGET_ATTR = "target";

	/** 填充方式：filltype*/
	public static final String FILL_TYPE_ATTR = "filltype";
	/** 排序字段：sortkey*/
	public static final String SORT_KEY_ATTR = "sortkey";
	/** 数值：value*/
	public static final String VALUE_ATTR = "value";
	/** 本行条件：condition*/
	public static final String CONDITION_ATTR = "condition";
	/** 选择项方式：options*/
	public static final String OPTIONS_ATTR = "options";
	/** 水平对齐方式：align*/
	public static final String ALIGN_ATTR = "align";
	/** 垂直对齐方式：valign*/
	public static final String VALIGN_ATTR = "valign";
	/** 选择的选项序号：selectindex*/
	public static final String SELECT_INDEX_ATTR = "selectindex";
	/** 图像种类：pictype*/
	public static final String PIC_TYPE_ATTR = "pictype";
	/** 图片路径：picpath*/
	public static final String PIC_PATH_ATTR = "picpath";
	/** 数据路径：picdata*/
	public static final String PIC_DATA_ATTR = "picdata";
	/** 图片序号：picsort*/
	public static final String PIC_SORT_ATTR = "picsort";
	/** 图片标题：picalt*/
	public static final String PIC_ALT_ATTR = "picalt";
	/** 组名 groupname*/
	public static final String GROUP_NAME_ATTR = "groupname";
	/** 日期类型：datetype*/
	public static final String DATE_TYPE_ATTR = "datetype";
	/**
	 * This is the attribute spelling "format". It differs from the Chinese label FORMAT_LABEL_ATTR
	 * ("格式"), which is the text TimeFormatAttr compares row keys against, so a check against one
	 * never matches the other.
	 */
	public static final String FORMAT_ATTR = "format";
	/**
	 * 名称：name
	 */
	public static final String NAME_ATTR = "name";
	/**
	 * 位置：location
	 */
	public static final String LOCATION_ATTR = "location";

	/** 线条粗细*/
	public static final String LINE_WIDTH_ATTR = "linewidth";
	/** 线条样式*/
	public static final String LINE_STYLE_ATTR = "linestyle";
	/**构件类型*/
	public static final String ZUJIAN_KIND_ATTR = "zujiantype";
	/**构件名字*/
	public static final String ZUJIAN_NAME_ATTR = "zujianname";
	/**构件参数*/
	public static final String ZUJIAN_PARAM_ATTR = "zujianparam";
	/**构件参数类型*/
	public static final String ZUJIAN_PARAM_TYPE_ATTR = "zujianparamtype";

	/**装载事件**/
	public static final String ONLOAD_ATTR = "onload";
	/**卸载事件**/
	public static final String ONUNLOAD_ATTR = "onunload";
	/**鼠标移开事件**/
	public static final String ONMOUSEOUT_ATTR = "onmouseout";
	/**鼠标移上事件**/
	public static final String ONMOUSEOVER_ATTR = "onmouseover";
	/**改变事件**/
	public static final String ONCHANGE_ATTR = "onchange";
	/**失去焦点事件**/
	public static final String ONFOCUSOUT_ATTR = "onfocusout";
	/**改变大小事件**/
	public static final String ONRESIZE_ATTR = "onresize";
	/**滚动事件**/
	public static final String ONSCROLL_ATTR = "onscroll";
	/**失去焦点事件**/
	public static final String ONBLUR_ATTR = "onblur";
	/**获得焦点事件**/
	public static final String ONFOCUS_ATTR = "onfocus";
	/**单击事件**/
	public static final String ONCLICK_ATTR = "onclick";
	/**双击事件**/
	public static final String ONDBCLICK_ATTR = "ondbclick";
	/**鼠标按下事件**/
	public static final String ONMOUSEDOWN_ATTR = "onmousedown";
	/**鼠标抬起事件**/
	public static final String ONMOUSEUP_ATTR = "onmouseup";
	/**按键事件**/
	public static final String ONKEYPRESS_ATTR = "onkeypress";
	/**按键按下事件**/
	public static final String ONKEYDOWN_ATTR = "onkeydown";
	/**按键抬起事件**/
	public static final String ONKEYUP_ATTR = "onkeyup";
	/**鼠标移动事件**/
	public static final String ONMOUSEMOVE_ATTR = "onmousemove";
	/** 出错事件**/
	public static final String ONERROR_ATTR = "onerror";
	/**连接器开始点图形id和偏移量**/
	public static final String START_POINT_ATTR = "startPoint";
	/**连接器结束点图形id和偏移量**/
	public static final String END_POINT_ATTR = "endPoint";
	/**列表框类型：listType*/
	public static final String LIST_TYPE_ATTR = "listType";
	/**链接地址*/
	public static final String LINK_ADDRESS_ATTR="linkAddress";
	/**参数*/
	public static final String PARAM_ATTR="param";

	/**
	 * Holds the same string as ZUJIAN_TYPE. A value compared against both constants matches both,
	 * so code cannot tell from the string alone whether a type value or an attribute name was
	 * meant.
	 */
	public static final String ZUJIAN_ATTR="zujian";

	/**测试属性*/
	public static final String TEST_ATTR="ceshi";

	/**"0"数值*/
	public static final double ZERO_VALUE = 0;
	/**"0"数值*/
	public static final double ZERO_VALUE_ALT = 0;
	/** 默认高度代码 */
	public static final int DEFAULT_HEIGHT_CODE = 47;
	/** 默认宽度代码 */
	public static final int DEFAULT_WIDTH_CODE = 15;

	/** 默认字体名称 */
	public static final String DEFAULT_FONT_NAME = "宋体";
	/** 左对齐： left*/
	public static final String LEFT_VALUE = "left";
	/** 居中：middle*/
	public static final String MIDDLE_VALUE = "middle";
	/** 0号Code */
	public static final int ZERO_CODE = 0;
	/** 0号Code */
	public static final int ZERO_CODE_ALT = 0;
	/** 100，全百分比 */
	public static final int FULL_PERCENT = 100;
	/** 10，整十 */
	public static final int TEN_VALUE = 10;
	/** ""空字符串 */
	public static final String EMPTY_STRING = "";
	/** #FFFFFF 白色 */
	public static final String WHITE_HEX = "#FFFFFF";
	/** #000000 黑色 */
	public static final String BLACK_HEX = "#000000";
	/** #0000FF 蓝色 */
	public static final String BLUE_HEX = "#0000FF";
	/** #0000FF 蓝色 */
	public static final String BLUE_HEX_ALT = "#0000FF";
	/** #800080 紫色 */
	public static final String PURPLE_HEX = "#800080";

	/** 日期格式样式yyyy年MM月dd日 */
	public static final String DATE_PATTERN_CN = "yyyy年MM月dd日";
	/** 日期格式样式yyyy-MM-dd */
	public static final String DATE_PATTERN_DASH = "yyyy-MM-dd";
	/** 日期格式样式yyyy/MM/dd */
	public static final String DATE_PATTERN_SLASH = "yyyy/MM/dd";
	/** 日期格式样式yyyy.MM.dd */
	public static final String DATE_PATTERN_DOT = "yyyy.MM.dd";
	/**
	 * "0"文本
	 */
	public static final String ZERO_TEXT = "0";

	/**实心圆*/
	public static final String SOLID_CIRCLE_LABEL = "实心圆";
	/**单线*/
	public static final String LINE_SINGLE = "line_single";
	/**
	 * The value ends with a space, so an equals check must include it, and a trimmed string will
	 * not match. It also starts with TEST_ATTR's "ceshi", so a startsWith check on that prefix
	 * matches both constants.
	 */
	public static final String TEST_FINAL = "ceshi final ";
	/**控件依赖的jar列表*/
	public static final String JARLIST_ATTR = "jarlist";
	/**控件主类*/
	public static final String MAINCLASS_ATTR = "mainclass";
	/**活动链接颜色*/
	public static final String ALINK_ATTR = "alink";
	/** 背景图片*/
	public static final String BACKGROUND_ATTR = "background";
	/** 背景属性*/
	public static final String BG_PROPERTIES_ATTR = "bgproperties";
	/**上边距*/
	public static final String TOP_MARGIN_ATTR = "topmargin";
	/**下边距*/
	public static final String BOTTOM_MARGIN_ATTR = "bottommargin";
	/**左边距*/
	public static final String LEFT_MARGIN_ATTR = "leftmargin";
	/**右边距*/
	public static final String RIGHT_MARGIN_ATTR = "rightmargin";
	/**上边距，左边距*/
	public static final String MARGIN_HEIGHT_ATTR = "marginheight";
	/**下边距，右边距*/
	public static final String MARGIN_WIDTH_ATTR = "marginwidth";
	/**显示方向*/
	public static final String DIR_ATTR = "dir";
	/**语言*/
	public static final String LANG_ATTR = "lang";
	/**链接颜色属性*/
	public static final String LINK_ATTR = "link";
	/**已访问链接颜色属性*/
	public static final String VLINK_ATTR = "vlink";
	/**文字颜色*/
	public static final String BODY_TEXT_ATTR = "bodytext";
	/**body标题*/
	public static final String BODY_TITLE_ATTR = "bodytitle";
	/**页面id*/
	public static final String BODY_ID_ATTR = "bodyid";
}
