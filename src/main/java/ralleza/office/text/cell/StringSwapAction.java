/*
 * Toggles a cell's formula between two strings. When the owner is null, nothing happens.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.SheetCell;
import ralleza.office.text.UndoCommand;
import ralleza.office.text.UndoGroup;

public class StringSwapAction implements UndoCommand {
	private SheetCell owner;
	private String oldName;
	private String newName;

	public StringSwapAction(SheetCell owner, String oldStr, String newStr) {
		this.owner = owner;
		this.oldName = oldStr;
		this.newName = newStr;
	}

	@Override
	public String describe() {
		return null;
	}

	@Override
	public void redo() {
		if (null == this.owner)
			return;
		// Each step saves the formula it overwrites. For example, with formula A and newName B,
		// redo stores A in oldName and sets B, then undo stores B in newName and sets A.
		this.oldName = this.owner.getFormula();
		this.owner.setFormula(this.newName, (UndoGroup) null);
	}

	@Override
	public void undo() {
		if (null == this.owner)
			return;
		this.newName = this.owner.getFormula();
		this.owner.setFormula(this.oldName, (UndoGroup) null);
	}
}
