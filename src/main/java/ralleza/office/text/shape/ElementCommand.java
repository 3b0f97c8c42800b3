/*
 * Undo manager for a form document. Its new groups are ElementLayoutCommand objects bound to that
 * form, and the form is also the redo target.
 */
package ralleza.office.text.shape;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.text.AbstractUndoManager;
import ralleza.office.text.UndoGroup;

public class ElementCommand extends AbstractUndoManager {
	private FormDocument element = null;

	public ElementCommand(FormDocument element) {
		this.element = element;
	}

	@Override
	public UofDocument getRedoTarget() {
		return element;
	}

	/**
	 * 记录一个操作组，同execute。
	 */
	public void addCommand(UndoGroup group) {
		// This only hands the group to execute.
		execute(group);
	}

	@Override
	public UndoGroup newGroup() {
		return new ElementLayoutCommand(element);
	}
}
