/*
 * Switches a cell's print settings between two styles. Undo adds the first style and redo adds the
 * second, so the pair holds the two states of a single change.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Style;
import ralleza.office.text.UndoCommand;

public class AnchorPairAction implements UndoCommand {
	private SheetCell owner;
	private Style first;
	private Style second;

	public AnchorPairAction(SheetCell owner, Style first, Style second) {
		this.owner = owner;
		this.first = first;
		this.second = second;
	}

	@Override
	public void undo() {
		this.owner.getPrintSettings().addToStyle(this.first);
	}

	@Override
	public void redo() {
		this.owner.getPrintSettings().addToStyle(this.second);
	}

	@Override
	public String describe() {
		return null;
	}

}
