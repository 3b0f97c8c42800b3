package ralleza.office.dom.cell;

import ralleza.office.clipboard.ClipTransferable;
import ralleza.office.clipboard.RangeClipboard;
import ralleza.office.text.UndoGroup;

public class document {
	public document(Workbook arg0) {
	}

	public void dispatch(long arg0, long arg1, ClipTransferable arg2) {
	}

	public void dispatchWithSource(long arg0, long arg1, RangeClipboard arg2, UndoGroup arg3) {
	}

}
