/*
 * Gathers the integer keys for a sheet's page and print attributes, plus the default values that
 * go with them. The keys are numbered one after another from a single base. PrintSettings
 * implements this interface, so it uses the names unqualified and falls back to these defaults for
 * unset keys. PREFIX_STYLE and PREFIX_STYLE_ALT share one value, so either name reads and writes
 * the same entry.
 */
package ralleza.office.dom.cell;

import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.Border2;

/**
 * 单元格数据属性特性
 */

public interface CellProperties
{
  /** 页面方向  */
  int ORIENTATION = 1610809344;
  /** 打印纸类型 */
  int PAPER_SOURCE = 1610809345;
  /** 起始页码  */
  int FIRST_PAGE_NUMBER = 1610809346;
  /** 打印网格线 */
  int PRINT_GRIDLINES = 1610809347;
  /** 打印标题   */
  int PRINT_HEADINGS = 1610809348;
  /** 打印批注   */
  int PRINT_COMMENTS = 1610809349;
  /** 打印区域   */
  int PRINT_AREA = 1610809350;
  /** 顶端标题行 */
  int PRINT_TITLE_ROWS = 1610809351;
  /** 左端标题列 */
  int PRINT_TITLE_COLUMNS = 1610809352;
  /** 缩印类型   */
  int SCALE_TYPE = 1610809353;
  /** 缩放       */
  int SCALE = 1610809354;
  /** 宽度       */
  int FIT_WIDTH = 1610809355;
  /** 居中       */
  int CENTERED = 1610809356;
  /** 缩放至页面 */
  int FIT_TO_PAGE = 1610809357;
  /** 页面顺序   */
  int FILL_MODE = 1610809358;
  /** 打印张数   */
  int PRINT_COUNT = 1610809359;
  /** 打印纸大小 */
  int PAPER_SIZE = 1610809360;
  /** 份数       */
  int COPIES = 1610809361;
  /** 打印质量   */
  int PRINT_QUALITY = 1610809362;
  /** 草稿模式   */
  int DRAFT = 1610809363;
  /** 单色打印   */
  int BLACK_WHITE = 1610809364;
  /** 页眉页脚   */
  int HEADER_FOOTER = 1610809365;
  
  //页边距值
  /** 页边距         */
  int MARGIN = 1610809366;
  /** 左页边距       */
  int MARGIN_LEFT = 1610809367;

  /** 前缀样式 */
  int PREFIX_STYLE = 1610809368;
  /** 前缀样式 */
  int PREFIX_STYLE_ALT = 1610809368;

  /**
   * The break keys carry on the same sequence straight after PREFIX_STYLE.
   */
  int ROW_BREAK = 1610809369;
  
  int COLUMN_BREAK = 1610809370;

  //默认值的定义
  byte DEFAULT_ORIENTATION = 1;

  boolean DEFAULT_PRINT_GRIDLINES = false;
  boolean DEFAULT_PRINT_HEADINGS  = false;

  byte DEFAULT_FILL_MODE = 1;

  byte DEFAULT_SCALE_TYPE = 2;
  float DEFAULT_SCALE = 1.0f;
  int DEFAULT_FIT_WIDTH = 1;

  int DEFAULT_PRINT_COUNT = 1;

  float DEFAULT_MARGIN      = 0.0f;
  float DEFAULT_MARGIN_LEFT = 5.4f;
  float DEFAULT_MARGIN_RIGHT = 5.4f;
  float DEFAULT_HEADER_HEIGHT = 0.0f;

  /**
   * Both border defaults are null, so code that reads them gets no Border2 object to work with.
   */
  Border2 DEFAULT_BORDER = null;
  Border2 DEFAULT_BORDER_ALT = null;

  /**
   * Reuses FillStyle's own default instance instead of building a new one.
   */
  FillStyle DEFAULT_FILL = FillStyle.DEFAULT_FILL;

  float DEFAULT_ROW_HEIGHT = 0.0f;

  byte DEFAULT_PAPER_SIZE = 0;

  String DEFAULT_NUMBER_FORMAT = "general";

  int DEFAULT_COPIES = 0;

  byte DEFAULT_PRINT_QUALITY = 1;

  int DEFAULT_PAGE_NUMBER = 0;

  byte DEFAULT_BLACK_WHITE = 0;
  
  //默认缩进值
  int DEFAULT_INDENT = 16;
}
