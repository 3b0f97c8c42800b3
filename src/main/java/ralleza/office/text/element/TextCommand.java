/*
 * Undo manager for a presentation. Each new group is a TextLayoutCommand bound to the same
 * presentation, which is also the redo target.
 */
package ralleza.office.text.element;

import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.text.AbstractUndoManager;
import ralleza.office.text.UndoGroup;

public class TextCommand extends AbstractUndoManager {

	private Presentation text = null;

	public TextCommand(Presentation text) {
		this.text = text;
	}

	@Override
	public UofDocument getRedoTarget() {
		return this.text;
	}

	@Override
	public UndoGroup newGroup() {
		return new TextLayoutCommand(text);
	}
}
