/*
 * Records adding a control to a form: redo adds the control and undo removes it, the mirror of
 * ElementSwapAction. describe names only the control's class.
 */
package ralleza.office.text.shape;

import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.text.UndoCommand;

public class ElementReverseAction implements UndoCommand {
	private FormDocument element = null;
	private ControlBase target = null;

	public ElementReverseAction(FormDocument element, ControlBase target) {
		this.element = element;
		this.target = target;
	}

	@Override
	public void redo() {
		this.element.addElement(this.target);
	}

	@Override
	public void undo() {
		this.element.removeElement(this.target);
	}

	@Override
	public String describe() {
		return "旧宿主[" + this.target.getClass().getSimpleName() + "]";
	}
}
