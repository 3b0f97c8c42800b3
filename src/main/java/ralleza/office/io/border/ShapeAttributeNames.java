package ralleza.office.io.border;

/**
 * 图形相关的XML属性常量定义.
 */
public interface ShapeAttributeNames extends PageLayoutConstants {

  /**
   * 标识符_804B
   */
  String ID_TAG = "标识符_804B";
  /**
   * 层次_8063
   */
  String LEVEL_TAG = "层次_8063";
  /**
   * <图:组合列表>
   */
  String GROUP_LIST_TAG = "图:组合列表";
  /**
   * <图:其他对象>
   */
  String OTHER_OBJECT_TAG = "图:其他对象";
  /**
   * 图:式样
   */
  String GRAPHIC_STYLE_TAG = "图:式样_8000";
  /**
   * <图:大小_8001>
   */
  String SIZE_TAG = "图:大小_8001";
  /**
   * <图:端点结合方式_8001>
   */
  String ENDPOINT_COMBINE_TAG = "图:端点结合方式_8001";
  /**
   * X坐标
   */
  String POS_X_TAG = "x_C606";
  /**
   * Y坐标
   */
  String POS_Y_TAG = "x_C607";
  /**
   * 宽度
   */
  String WIDTH_TAG = "宽_C605";
  /**
   * 高度
   */
  String HEIGHT_TAG = "长_C604";
}
