package ralleza.office.text.edit;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoGroup;

public class RangeTextEdit implements UndoGroup {
	public RangeTextEdit(long[] arg0, TextDocument arg1) {
	}

	public RangeTextEdit() {
	}

	public RangeTextEdit(long arg0, long arg1, long arg2, TextDocument arg3) {
	}

	public RangeTextEdit(long arg0, long arg1, TextDocument arg2) {
	}

	public void addEdit(PropertyValueCommand arg0) {
	}

}
