package ralleza.office.view.layout;

/**
 * 布局访问者接口
 */
public interface LayoutVisitor {
  /**
   * 访问布局项
   *
   * @param item 要访问的布局项
   */
  void visit(LayoutTarget item);
}
