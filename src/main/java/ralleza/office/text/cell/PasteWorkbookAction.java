/*
 * Undoes a sheet paste by copying the old sheet's contents back into the target. It first keeps a
 * copy of the pasted contents so that redo can copy them back again.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.text.UndoCommand;

public class PasteWorkbookAction implements UndoCommand {
	private Sheet source;
	private Sheet target;
	private Sheet clipboard;

	public PasteWorkbookAction(Sheet oldSheet, Sheet newSheet) {
		this.source = oldSheet;
		this.target = newSheet;
	}

	@Override
	public String describe() {
		return "粘贴工作表";
	}

	@Override
	public void redo() {
		this.target.copyFrom(this.clipboard);
	}

	@Override
	public void undo() {
		// The copy must come before copyFrom, because copyFrom overwrites the pasted state.
		this.clipboard = this.target.copy();
		this.target.copyFrom(this.source);
	}

}
