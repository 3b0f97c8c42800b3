/*
 * Records merging or unmerging a range in a merge list. When the flag is true, redo merges through
 * tryAddMerge and undo removes the merge. When it is false the roles swap, so the one class covers
 * both directions.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.MergeList;
import ralleza.office.dom.cell.Range;
import ralleza.office.text.UndoCommand;

public class SheetChangeAction implements UndoCommand {
	private MergeList owner;
	private Range target;
	private boolean visible;

	public SheetChangeAction(MergeList owner, Range range, boolean reverse) {
		this.owner = owner;
		this.target = range;
		this.visible = reverse;
	}

	@Override
	public void undo() {
		if (visible)
			this.owner.removeMerge(target, null);
		else
			this.owner.tryAddMerge(target, null);
	}

	@Override
	public void redo() {
		if (visible)
			this.owner.tryAddMerge(target, null);
		else
			this.owner.removeMerge(target, null);
	}

	@Override
	public String describe() {
		return getClass().getSimpleName();
	}
}
