/*
 * Replaces a control's attributes with a new node, and restores the earlier node on undo.
 */
package ralleza.office.text.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.text.UndoCommand;

public class AttributeSwapAction implements UndoCommand {
	private ControlBase element;
	private DomNode previous;
	private DomNode replacement;

	public AttributeSwapAction(ControlBase element, DomNode newValue) {
		this.element = element;
		this.replacement = newValue;
		// The value to restore is the parent of the control's current attributes, read when the
		// action is built. Undo therefore brings back the state seen at construction.
		this.previous = element.getAttributes().getParent();
	}

	@Override
	public void undo() {
		// Undo restores the captured value and redo applies the replacement.
		element.setAttributes(previous, null);
	}

	@Override
	public void redo() {
		element.setAttributes(replacement, null);
	}

	@Override
	public String describe() {
		return ("");
	}
}
