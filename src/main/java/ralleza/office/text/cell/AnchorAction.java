/*
 * Records adding or removing an anchor frame on a sheet or a sheet cell so the change can be
 * undone and redone. The add flag fixes the direction: redo repeats the original change and undo
 * applies its opposite. Each step picks the call by the owner's runtime type.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.DocContainer;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.text.UndoCommand;
import ralleza.office.text.UndoGroup;

public class AnchorAction implements UndoCommand {

	private DocContainer owner;
	private FrameElement anchor;
	private boolean add;

	public AnchorAction(DocContainer owner, FrameElement anchor, boolean add) {
		this.owner = owner;
		this.anchor = anchor;
		this.add = add;
	}

	@Override
	public String describe() {
		return (this.toString());
	}

	@Override
	public String toString() {
		// Builds a message that names the owner's class, whether the step adds or deletes, and the
		// anchor.
		return "在" + this.owner.getClass().getSimpleName() + "中进行" + (this.add ? "添加" : "删除") + "锚点" + this.anchor + "的操作";
	}

	@Override
	public void redo() {
		if (add) {
			// An owner that is neither a Sheet nor a SheetCell falls through both branches, so the
			// call has no effect.
			if (owner instanceof Sheet)
				((Sheet) owner).addObject(anchor, (UndoGroup) null);
			else if (owner instanceof SheetCell)
				((SheetCell) owner).addObject(anchor, (UndoGroup) null);
		} else {
			if (owner instanceof Sheet)
				((Sheet) owner).removeObject(anchor, null);
			else if (owner instanceof SheetCell)
				((SheetCell) owner).removeObject(anchor, null);
		}
	}

	@Override
	public void undo() {
		if (add) {
			if (owner instanceof Sheet)
				((Sheet) owner).removeObject(anchor, null);
			else if (owner instanceof SheetCell)
				((SheetCell) owner).removeObject(anchor, null);
		} else {
			if (owner instanceof Sheet)
				((Sheet) owner).addObject(anchor, (UndoGroup) null);
			else if (owner instanceof SheetCell)
				((SheetCell) owner).addObject(anchor, (UndoGroup) null);
		}
	}
}
