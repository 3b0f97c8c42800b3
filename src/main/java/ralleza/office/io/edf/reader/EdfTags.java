package ralleza.office.io.edf.reader;

/**
 * <p>
 * Title: 离线文档格式读定义
 * </p>
 * <p>
 * Description: 定义离线文档格式标签
 * </p>
 * 
 */
public interface EdfTags {

	/**
	 * 表示定义的字体集
	 */
	public static final String FONTS = "Fonts";
	/**
	 * 用来表示文档的权限控制信息
	 */
	public static final String PRIVACY_INFO = "PrivacyInfo";
	
	/**
	 * 表示一条属性信息
	 */
	public static final String DOC_ATTRIBUTE = "DocAttribute";
	
	/**
	 * 表示书签列表
	 */
	public static final String BOOK_MARKS = "BookMarks";
	
	/**
	 * 表示书签节点
	 */
	public static final String BOOK_MARK_NODE = "BookMarkNode";

	/**
	 * 表示名称
	 */
	public static final String NAME = "name";
	
	/**
	 * 表示属性值
	 */
	public static final String VALUE = "value";

	/**
	 * 表示ID属性
	 */
	public static final String ID = "id";
	
	/**
	 * 表示加密
	 */
	public static final String ENCRYPT = "encrypt";
	
	/**
	 * 表示格式化
	 */
	public static final String FORMAT = "fomat";
	
	/**
	 * 表示创建时间
	 */
	public static final String CREATE_DATE = "cd";
	
	/**
	 * 表示修改时间
	 */
	public static final String MODIFY_DATE = "md";

	/**
	 * 表示级别
	 */
	public static final String LEVEL = "level";
	
	/**
	 * 表示纸张类型
	 */
	public static final String PAPER_TYPE = "pt";

	/**
	 * 表示宽度
	 */
	public static final String WIDTH = "w";

	/**
	 * 表示高度
	 */
	public static final String HEIGHT = "h";

	/**
	 * 表示顶部页边距
	 */
	public static final String MARGIN_TOP = "mt";
	
	/**
	 * 表示底部页边距
	 */
	public static final String MARGIN_BOTTOM = "mb";
	
	/**
	 * 表示左边页边距
	 */
	public static final String MARGIN_LEFT = "ml";
	
	/**
	 * 表示右边页边距
	 */
	public static final String MARGIN_RIGHT = "mr";
	
	/**
	 * 位置
	 */
	public static final String POSITION = "pos";

	/**
	 * 字体属性
	 */
	public static final String FONT = "font";

	/**
	 * 表示字体大小
	 */
	public static final String FONT_SIZE = "s";
	
	/**
	 * 颜色
	 */
	public static final String COLOR = "c";

	/**
	 * 表示字体族
	 */
	public static final String FONT_FAMILY = "f";

	/**
	 * 表示字样
	 */
	public static final String FONT_STYLE = "fs";

	/**
	 * 缩放比
	 */
	public static final String X_SCALE = "xscale";
	
	/**
	 * 背景色
	 */
	public static final String BACK_COLOR = "bc";

	/**
	 * 填充色
	 */
	public static final String FILL_COLOR = "fc";

	/**
	 * 边界
	 */
	public static final String BOUNDS = "lr";

	/**
	 * Alpha
	 */
	public static final String ALPHA = "a";

	/**
	 * 表示资源ID
	 */
	public static final String RESOURCE_ID = "resourceid";
	
	/**
	 * 文档信息元素
	 */
	public static final String DOC_INFO = "DocInfo";

	/**
	 * 文档元素
	 */
	public static final String DOC = "Doc";
	
	/**
	 * 页设定
	 */
	public static final String PAGE_SETTING = "PageSetting";
	
	/**
	 * 层
	 */
	public static final String LAYER = "Layer";

	/**
	 * 文本标签， 表示一个文本对象
	 */
	public static final String TEXT_TAG = "T";

	/**
	 * 路径标签
	 */
	public static final String PATH_TAG = "P";

	/**
	 * 图像标签
	 */
	public static final String IMAGE_TAG = "I";

	/**
	 * 页
	 */
	public static final String PAGE = "Page";
	
	/**
	 * 页列表元素
	 */
	public static final String PAGES = "Pages";
	
	/**
	 * 全局设定元素
	 */
	public static final String GLOBAL_SETTINGS = "GlobalSettings";
	
	/**
	 * 层元素容器
	 */
	public static final String LAYERS = "Layers";
}
