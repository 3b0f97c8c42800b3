package ralleza.office.text.edit;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.text.UndoGroup;

public class StoryEdit {
	public StoryEdit(TextDocument arg0) {
	}

	public StoryEdit() {
	}

	public void addEdit(UndoGroup arg0) {
	}

	public void flush() {
	}

}
