/*
 * Abstract base for handlers of graphic elements inside a form; it only passes its node on to
 * FormControlElement.
 */
package ralleza.office.io.fm.form;

/**
 * 表单中的图元（直线、超链接）处理器的基类。
 */
public abstract class FormElement extends FormControlElement {

	public FormElement(Object node) {
		super(node);
	}
}
