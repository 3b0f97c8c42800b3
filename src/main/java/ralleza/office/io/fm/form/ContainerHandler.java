/*
 * Abstract base for handlers of form elements that hold child controls; it adds nothing to
 * FormControlElement.
 */
package ralleza.office.io.fm.form;

/**
 * 可容纳子控件的表单元素(表单内容)处理器的基类。
 */
public abstract class ContainerHandler extends FormControlElement {

	public ContainerHandler(Object node) {
		super(node);
	}
}
