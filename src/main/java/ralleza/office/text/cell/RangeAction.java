/*
 * Moves a cell between two sections. Undo adds the before section and redo adds the after section,
 * each time passing a null group. When the owner is null, both steps do nothing.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.Section;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.text.UndoCommand;
import ralleza.office.text.UndoGroup;

public class RangeAction implements UndoCommand {
	private SheetCell owner;
	private Section first;
	private Section second;

	public RangeAction(SheetCell owner, Section before, Section after) {
		this.owner = owner;
		this.first = before;
		this.second = after;
	}

	@Override
	public void undo() {
		if (null != this.owner)
			this.owner.addSection(this.first, (UndoGroup) null);
	}

	@Override
	public void redo() {
		if (null != this.owner)
			this.owner.addSection(this.second, (UndoGroup) null);
	}

	@Override
	public String describe() {
		return null;
	}

}
