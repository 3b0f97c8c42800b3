/*
 * Records removing a control from a form: redo removes the control and undo adds it back, the
 * mirror of ElementReverseAction. describe names only the control's class.
 */
package ralleza.office.text.shape;

import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.text.UndoCommand;

public class ElementSwapAction implements UndoCommand {
	private FormDocument element = null;
	private ControlBase target = null;

	public ElementSwapAction(FormDocument element, ControlBase target) {
		this.element = element;
		this.target = target;
	}

	@Override
	public void redo() {
		this.element.removeElement(this.target);
	}

	@Override
	public void undo() {
		this.element.addElement(this.target);
	}

	@Override
	public String describe() {
		return "旧宿主[" + this.target.getClass().getSimpleName() + "]";
	}
}
