/*
 * Defines a constructor taking a Workbook and two dispatch operations that receive a start and end
 * position with clipboard data, the second also a RangeClipboard and an UndoGroup.
 */
package ralleza.office.dom.cell;

import ralleza.office.clipboard.ClipTransferable;
import ralleza.office.clipboard.RangeClipboard;
import ralleza.office.text.UndoGroup;

public class document {
	public document(Workbook workbook) {
	}

	public void dispatch(long start, long end, ClipTransferable clip) {
	}

	public void dispatchWithSource(long start, long end, RangeClipboard clipboard, UndoGroup undo) {
	}

}
