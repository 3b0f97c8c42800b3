/*
 * Composite undo group for a form document. When asked for its owner root, it builds a change
 * event classified by its first command.
 */
package ralleza.office.text.shape;

import app.office.dom.DomChange;
import ralleza.office.dom.shape.ElementChangeEvent;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.text.CompositeUndo;
import ralleza.office.text.InsertChildCommand;
import ralleza.office.text.RemoveChildCommand;
import ralleza.office.text.UndoCommand;

public class ElementLayoutCommand extends CompositeUndo {
	private FormDocument element;

	public FormDocument getElement() {
		return element;
	}

	public ElementLayoutCommand(FormDocument form) {
		this.element = form;
	}

	@Override
	public DomChange getOwnerRoot() {
		// 0: insert, 1: remove, 2: any other change
		int act = 2;
		// Only the first command counts. A group that starts with an InsertChildCommand reports 0
		// even if later commands remove children, and an empty group reports 2.
		if (getCommandCount() > 0) {
			UndoCommand cm = this.getCommand(0);
			act = cm instanceof InsertChildCommand ? 0 : (cm instanceof RemoveChildCommand ? 1 : 2);
		}
		return new ElementChangeEvent(element, act);
	}
}
