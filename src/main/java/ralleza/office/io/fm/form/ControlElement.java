/*
 * Abstract base that only passes its node on to FormControlElement.
 */
package ralleza.office.io.fm.form;

/**
 * 框架、图形等控件处理器的基类。
 */
public abstract class ControlElement extends FormControlElement {

	public ControlElement(Object node) {
		super(node);
	}
}
