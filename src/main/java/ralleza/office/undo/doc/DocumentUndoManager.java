/*
 * Undo manager for a single Document2. It reports that document as the redo target and creates
 * every new group as a DocumentUndoGroup tied to it.
 */
package ralleza.office.undo.doc;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.text.AbstractUndoManager;
import ralleza.office.text.UndoGroup;

/**
 * 文档撤销管理器
 *
 */

public class DocumentUndoManager extends AbstractUndoManager {

	private Document2 document = null;

	public DocumentUndoManager(Document2 document){
		this.document = document;
	}
	public UofDocument getRedoTarget() {
		return document;
	}
	/**
	 * Each call returns a fresh, empty group; it enters history only once it is passed to execute.
	 */
	public UndoGroup newGroup() {
		return new DocumentUndoGroup(document);
	}
}
