/*
 * Adds or removes a range on a sheet as one undoable step. A true flag means redo adds the range
 * and undo removes it. A false flag reverses both, so one class records both directions, and every
 * call here passes a null group.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.Range;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.text.UndoCommand;
import ralleza.office.text.UndoGroup;

public class SheetVisibilityAction implements UndoCommand {
	private Sheet owner;
	private Range target;
	private boolean visible;

	public SheetVisibilityAction(Sheet owner, Range range, boolean reverse) {
		this.owner = owner;
		this.target = range;
		this.visible = reverse;
	}

	@Override
	public String describe() {
		return null;
	}

	@Override
	public void redo() {
		if (visible)
			this.owner.addRange(target, (UndoGroup) null);
		else
			this.owner.removeRange(target, null);
	}

	@Override
	public void undo() {
		if (visible)
			this.owner.removeRange(target, null);
		else
			this.owner.addRange(target, (UndoGroup) null);
	}
}
