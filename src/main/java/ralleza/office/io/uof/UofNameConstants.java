/*
 * Element and attribute names used when reading and writing UOF files, kept as string constants
 * that handlers such as SvgShapeHandler take in by implementing the interface, then use
 * unqualified. Most document attributes carry the uof: or 字: prefix, while the SVG element names
 * (svg, rect, circle, ellipse, the polygon tag, path, text, image, line, g) and the SVG attributes
 * (fill, fill-opacity, stroke, stroke-width, x, y, width, height, rx, ry, r, d) have none.
 * SvgShapeHandler both matches incoming tags against these constants and writes them out, so a
 * changed value affects reading and writing alike. NODE_PATH_ATTR and NODE_PATH_ATTR_ALT hold the
 * same string, so either matches the same attribute.
 */
package ralleza.office.io.uof;

/**
 * UOF 标准中使用的节点名称和属性名称
 *
 */
public interface UofNameConstants {
  /**
   * 网络路径属性
   */
  public static final String URL_ATTR = "url";

  /**
   * 标识符引用属性
   */
  public static final String ID_REF_ATTR = "uof:标识符引用";

  /**
   * 区域引用属性
   */
  public static final String AREA_REF_ATTR = "字:区域引用";

  /**
   * 行列区域属性
   */
  public static final String ROW_COL_AREA_ATTR = "uof:行列区域";

  /**
   * 工作表名属性
   */
  public static final String SHEET_NAME_ATTR = "uof:工作表名";

  /**
   * 页面位置属性
   */
  public static final String PAGE_POS_ATTR = "uof:页面位置";

  /**
   * 页面索引属性
   */
  public static final String PAGE_INDEX_ATTR = "uof:页面索引";

  /**
   * 定位类型属性
   */
  public static final String POSITION_TYPE_ATTR = "uof:定位类型";

  /**
   * 缩放比率属性
   */
  public static final String ZOOM_RATIO_ATTR = "uof:缩放比率";

  /**
   * 可否显示属性
   */
  public static final String VISIBLE_ATTR = "uof:可否显示";

  /**
   * 可否编辑属性
   */
  public static final String EDITABLE_ATTR = "uof:可否编辑";

  /**
   * 可否打印属性
   */
  public static final String PRINTABLE_ATTR = "uof:可否打印";

  /**
   * schema属性
   */
  public static final String SCHEMA_ATTR = "uof:schema";

  /**
   * 文件名属性
   */
  public static final String FILE_NAME_ATTR = "uof:文件名";

  /**
   * 节点路径属性
   */
  public static final String NODE_PATH_ATTR = "uof:节点路径";

  /**
   * 节点路径属性
   */
  public static final String NODE_PATH_ATTR_ALT = "uof:节点路径";

  /**
   * 附加数据属性
   */
  public static final String EXTRA_DATA_ATTR = "uof:附加数据";

  /**
   * SVG图形元素
   */
  public static final String SVG_TAG = "svg";

  /**
   * 矩形元素
   */
  public static final String RECT_TAG = "rect";

  /**
   * 圆形元素
   */
  public static final String CIRCLE_TAG = "circle";

  /**
   * 椭圆元素
   */
  public static final String ELLIPSE_TAG = "ellipse";

  /**
   * 多边形元素
   */
  public static final String POLYGON_TAG = "ploygon";

  /**
   * 路径元素
   */
  public static final String PATH_TAG = "path";

  /**
   * 文本元素
   */
  public static final String TEXT_TAG = "text";

  /**
   * 图像元素
   */
  public static final String IMAGE_TAG = "image";

  /**
   * line元素
   */
  public static final String LINE_TAG = "line";

  /**
   * 填充属性
   */
  public static final String FILL_ATTR = "fill";

  /**
   * 填充的透明度属性
   */
  public static final String FILL_OPACITY_ATTR = "fill-opacity";

  /**
   * 前景色属性
   */
  public static final String STROKE_ATTR = "stroke";

  /**
   * 线宽属性
   */
  public static final String STROKE_WIDTH_ATTR = "stroke-width";

  /**
   * X位置属性
   */
  public static final String X_ATTR = "x";

  /**
   * Y位置属性
   */
  public static final String Y_ATTR = "y";

  /**
   * Centre-x attribute name; SvgShapeHandler does not use it and reads and writes circle and
   * ellipse centres under X_ATTR instead.
   */
  public static final String CX_ATTR = "cx";

  /**
   * Centre-y attribute name; like CX_ATTR, SvgShapeHandler uses Y_ATTR for centres instead.
   */
  public static final String CY_ATTR = "cy";

  /**
   * 宽度属性
   */
  public static final String SVG_WIDTH_ATTR = "width";

  /**
   * 高度属性
   */
  public static final String HEIGHT_ATTR = "height";

  /**
   * 椭圆X轴半径属性
   */
  public static final String RX_ATTR = "rx";

  /**
   * 椭圆Y轴半径属性
   */
  public static final String RY_ATTR = "ry";

  /**
   * 分组元素
   */
  public static final String GROUP_TAG = "g";

  /**
   * 圆的半径属性
   */
  public static final String R_ATTR = "r";

  /**
   * 路径数据属性
   */
  public static final String D_ATTR = "d";

  /**
   * 停止引用属性
   */
  public static final String STOP_REF_ATTR = "uof:停止引用";

  /**
   * 地址码属性
   */
  public static final String LOC_ID_ATTR = "uof:locID";

  /**
   * 属性列表属性
   */
  public static final String ATTR_LIST_ATTR = "uof:attrList";

  /**
   * 标识符属性
   */
  public static final String IDENTIFIER_ATTR = "uof:标识符";

  /**
   * 名称属性
   */
  public static final String NAME_ATTR = "uof:名称";

  /**
   * 类型属性
   */
  public static final String TYPE_ATTR = "uof:类型";

  /**
   * 样式引用属性
   */
  public static final String STYLE_REF_ATTR = "基式样引用";

  /**
   * 别名属性
   */
  public static final String ALIAS_ATTR = "别名";

  /**
   * 数据类型属性
   */
  public static final String KIND_ATTR = "类型";

  /**
   * 数据值属性
   */
  public static final String VALUE_ATTR = "值";

  /**
   * 纸张属性
   */
  public static final String PAPER_ATTR = "uof:纸张";

  /**
   * 纸型属性
   */
  public static final String PAPER_TYPE_ATTR = "uof:纸型";

  /**
   * 左边距属性
   */
  public static final String LEFT_MARGIN_ATTR = "uof:左";

  /**
   * 右边距属性
   */
  public static final String RIGHT_MARGIN_ATTR = "uof:右";

  /**
   * 上边距属性
   */
  public static final String TOP_MARGIN_ATTR = "uof:上";

  /**
   * 下边距属性
   */
  public static final String BOTTOM_MARGIN_ATTR = "uof:下";

  /**
   * 左上右下的对角线属性
   */
  public static final String DIAGONAL1_ATTR = "uof:对角线1";

  /**
   * 左下右上的对角线属性
   */
  public static final String DIAGONAL2_ATTR = "uof:对角线2";

  /**
   * 边距属性
   */
  public static final String MARGIN_ATTR = "uof:边距";

  /**
   * 宽度属性
   */
  public static final String WIDTH_LENGTH_ATTR = "uof:宽度";

  /**
   * 高度属性
   */
  public static final String HEIGHT_LENGTH_ATTR = "uof:高度";

  /**
   * 边框属性
   */
  public static final String BORDER_ATTR = "uof:边框";

}
