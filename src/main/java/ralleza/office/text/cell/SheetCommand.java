/*
 * Undo manager for a workbook whose operation groups are SheetRangeCommand objects.
 * createRangeCommand passes copies of the two corner positions, executes the new group and returns
 * it so the caller can fill it. newGroup makes a group with no positions.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.DocPosition;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.text.AbstractUndoManager;
import ralleza.office.text.UndoGroup;

public class SheetCommand extends AbstractUndoManager {

	private Workbook sheet = null;

	public SheetCommand(Workbook sheet) {
		this.sheet = sheet;
	}

	public SheetRangeCommand createRangeCommand(DocPosition leftTop, DocPosition rightBottom) {
		SheetRangeCommand ret = new SheetRangeCommand((DocPosition) leftTop.copy(), (DocPosition) rightBottom.copy());
		this.execute(ret);
		return ret;
	}

	@Override
	public UndoGroup newGroup() {
		return new SheetRangeCommand(null, null);
	}

	public SheetRangeCommand getRangeCommand() {
		// The cast needs the manager's last operation to be a SheetRangeCommand or null. Any other
		// group type throws ClassCastException.
		return (SheetRangeCommand) super.getLastOperation();
	}

	@Override
	public UndoGroup getLastOperation() {
		return getRangeCommand();
	}

	@Override
	public UofDocument getRedoTarget() {
		return this.sheet;
	}
}
