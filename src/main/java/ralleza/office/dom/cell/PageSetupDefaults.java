/*
 * Defines the page-setup attribute keys, numbered consecutively from PAGE_SETUP_ID, along with
 * default values for page layout, printing and sheet view. PAGE_LAST_KEY equals
 * PAGE_DOWN_THEN_OVER, and the numbered PAGE_KEY_21 to PAGE_KEY_43 keys continue the sequence
 * beyond it. Page sizes and margins pass through Units.fromCentimeters, so they hold values in
 * that conversion's unit rather than raw centimetres.
 */
package ralleza.office.dom.cell;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.shape2.FillStyle;

/**
 * 页面设置的属性键与默认值
 */
public interface PageSetupDefaults
{
  // 属性标识
  int PAGE_SETUP_ID = 1610612736;
  // 所有四边框风格一致
  int PAGE_UNIFORM_BORDERS = 1610612737;
  // 页眉文本
  int PAGE_HEADER_TEXT = 1610612738;
  // 页脚文本
  int PAGE_FOOTER_TEXT = 1610612739;
  // 打印区域
  int PAGE_PRINT_AREA = 1610612740;
  // 顶端行号
  int PAGE_TITLE_ROWS = 1610612741;
  // 左侧列号
  int PAGE_TITLE_COLUMNS = 1610612742;
  // 起始页码
  int PAGE_FIRST_NUMBER = 1610612743;
  // 打印份数
  int PAGE_COPIES = 1610612744;
  // 纸张大小
  int PAGE_PAPER_SIZE = 1610612745;

  // 页边距:
  // 上页边距
  int PAGE_MARGIN_TOP = 1610612746;
  // 下页边距
  int PAGE_MARGIN_BOTTOM = 1610612747;
  // 左页边距
  int PAGE_MARGIN_LEFT = 1610612748;
  // 右页边距
  int PAGE_MARGIN_RIGHT = 1610612749;
  // 页眉边距
  int PAGE_HEADER_MARGIN = 1610612750;
  // 页脚边距
  int PAGE_FOOTER_MARGIN = 1610612751;
  // 打印
  // 网格线
  int PAGE_PRINT_GRIDLINES = 1610612752;
  // 打印行列标题
  int PAGE_PRINT_HEADINGS = 1610612753;
  // 批注
  int PAGE_PRINT_COMMENTS = 1610612754;

  // 页序
  int PAGE_ORDER = 1610612755;
  // 先列后页
  int PAGE_DOWN_THEN_OVER = 1610612756;
  /**
   * Marks the last named key; the numbered keys after it continue from the next value, so a range
   * check that stops at PAGE_LAST_KEY leaves them out.
   */
  int PAGE_LAST_KEY = 1610612756;
  
  /**
   * PAGE_KEY_21 is PAGE_SETUP_ID plus 21, and each later key adds one, ending with PAGE_KEY_43 at
   * PAGE_SETUP_ID plus 43.
   */
  int PAGE_KEY_21 = 1610612757;
  int PAGE_KEY_22 = 1610612758;
  int PAGE_KEY_23 = 1610612759;
  int PAGE_KEY_24 = 1610612760;
  int PAGE_KEY_25 = 1610612761;
  int PAGE_KEY_26 = 1610612762;
  int PAGE_KEY_27 = 1610612763;
  int PAGE_KEY_28 = 1610612764;
  int PAGE_KEY_29 = 1610612765;
  int PAGE_KEY_30 = 1610612766;
  int PAGE_KEY_31 = 1610612767;
  int PAGE_KEY_32 = 1610612768;
  int PAGE_KEY_33 = 1610612769;
  int PAGE_KEY_34 = 1610612770;
  int PAGE_KEY_35 = 1610612771;
  int PAGE_KEY_36 = 1610612772;
  int PAGE_KEY_37 = 1610612773;
  int PAGE_KEY_38 = 1610612774;
  int PAGE_KEY_39 = 1610612775;

  int PAGE_KEY_40 = 1610612776;
  
  int PAGE_KEY_41 = 1610612777;
  int PAGE_KEY_42 = 1610612778;
  int PAGE_KEY_43 = 1610612779;

  /** 边框线的默认颜色 */
  SpreadsheetColor DEFAULT_BORDER_COLOR = SpreadsheetColor.BLACK;
  
  SpreadsheetColor DEFAULT_GRID_COLOR = SpreadsheetColor.GRAY;
  
  boolean DEFAULT_SHOW_FORMULAS = false;
  
  int DEFAULT_SELECTED_ROW = 1;
  
  int DEFAULT_SELECTED_COLUMN = 1;
  
  boolean DEFAULT_PROTECTED = false;
  
  boolean DEFAULT_HIDDEN = false;
  
  boolean DEFAULT_SHOW_GRID = true;
  
  SpreadsheetColor DEFAULT_TAB_COLOR = SpreadsheetColor.SILVER;
  
  /**
   * Zoom is kept here as a factor of 1.0, while DEFAULT_ZOOM_PERCENT gives the same scale as 100.
   */
  float DEFAULT_ZOOM = 1.0f;
  
  String DEFAULT_ACTIVE_CELL = "A1";
  
  float DEFAULT_TAB_RATIO = 0.6f;
  
  boolean DEFAULT_SHOW_HEADINGS = true;
  
  boolean DEFAULT_SHOW_ZEROS = true;
  
  String DEFAULT_PAGE_SETUP_TITLE = "页面设置";
  
  /**
   * The page has no fill by default: the value is null, not FillStyle.DEFAULT_FILL.
   */
  FillStyle DEFAULT_PAGE_FILL = null;

  String DEFAULT_NUMBER_TEXT = "0";
  
  /** 纸张名称 */
  String DEFAULT_PAPER_NAME = "A4";
  
  /** 页面宽度 */
  float DEFAULT_PAGE_WIDTH = (float)Units.fromCentimeters(21.00);
  
  /** 页面高度 */
  float DEFAULT_PAGE_HEIGHT = (float)Units.fromCentimeters(29.70);
  
  /** 纵向/横向 */
  boolean DEFAULT_LANDSCAPE = false;
  
  /** 缩放比例 */
  int DEFAULT_ZOOM_PERCENT = 100;
  
  /** 页边距 */
  float DEFAULT_PAGE_MARGIN_LEFT = (float)Units.fromCentimeters(3.17);
  
  /** 页边距 */
  float DEFAULT_PAGE_MARGIN_RIGHT = (float)Units.fromCentimeters(3.17);
  
  /** 页边距 */
  float DEFAULT_PAGE_MARGIN_TOP = (float)Units.fromCentimeters(2.54);
  
  /** 页边距 */
  float DEFAULT_PAGE_MARGIN_BOTTOM = (float)Units.fromCentimeters(2.54);
  
  /** 页边距 */
  float DEFAULT_HEADER_MARGIN = (float)Units.fromCentimeters(1.27);
  
  /** 页边距 */
  float DEFAULT_FOOTER_MARGIN = (float)Units.fromCentimeters(1.27);
  
  /** 水平居中 */
  boolean DEFAULT_CENTER_HORIZONTALLY = false;
  
  /** 垂直居中 */
  boolean DEFAULT_CENTER_VERTICALLY = false;
  
  boolean DEFAULT_DRAFT = false;
  
  boolean DEFAULT_PRINT_IN_COLOR = true;

  byte DEFAULT_PAGE_ORIENTATION = 0;
  
  byte DEFAULT_PAGE_ORDER = 0;

  byte DEFAULT_PAGE_PRINT_QUALITY = 1;
  
  byte DEFAULT_PAGE_SCALE_TYPE = 1;
  
  int DEFAULT_FIT_PAGES_WIDE = 1;
  
  int DEFAULT_FIT_PAGES_TALL = 1;
  
  int DEFAULT_TITLE_ROW_COUNT = 0;
  
  int DEFAULT_TITLE_COLUMN_COUNT = 0;
  
  /**
   * Header and footer heights start at 0, separately from the 1.27 header and footer margins.
   */
  float DEFAULT_PAGE_HEADER_HEIGHT = 0.0f;
  float DEFAULT_PAGE_FOOTER_HEIGHT = 0.0f;
  
  boolean DEFAULT_PAGE_PRINT_COMMENTS = false;
}
