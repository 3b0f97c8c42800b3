package ralleza.office.view.layout;

/**
 * 布局元素接口
 */
public interface LayoutElement {
}
