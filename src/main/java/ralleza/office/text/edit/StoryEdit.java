package ralleza.office.text.edit;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.text.AbstractUndoManager;
import ralleza.office.text.UndoGroup;

/**
 * Undo history of a text document: every edit's group is recorded here.
 */
public class StoryEdit extends AbstractUndoManager {
	private TextDocument document;

	public StoryEdit(TextDocument document) {
		this.document = document;
	}

	public void addEdit(UndoGroup group) {
		execute(group);
	}

	/**
	 * Forgets the recorded history.
	 */
	public void flush() {
		clear();
	}

	public UndoGroup newGroup() {
		return new RangeTextEdit(0, 0, document);
	}

	@Override
	public UofDocument getRedoTarget() {
		return document;
	}
}
