/*
 * Abstract base for container control handlers; it only passes its node on to FormControlElement.
 */
package ralleza.office.io.fm.form;

/**
 * 容器类控件（面板、上传按钮）处理器的基类。
 */
public abstract class FormControlHandler extends FormControlElement {

	public FormControlHandler(Object node) {
		super(node);
	}
}
