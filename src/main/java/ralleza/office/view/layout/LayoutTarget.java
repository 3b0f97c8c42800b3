package ralleza.office.view.layout;

/**
 * 布局目标接口
 */
public interface LayoutTarget {
}
