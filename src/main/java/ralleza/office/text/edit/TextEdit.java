package ralleza.office.text.edit;

import ralleza.office.dom.field.SpaceChars;
import ralleza.office.dom.field.TextString;

public class TextEdit {
	public TextEdit(TextString arg0, String arg1, long arg2, int arg3) {
	}

	public TextEdit() {
	}

	public TextEdit(SpaceChars arg0, String arg1, long arg2, int arg3) {
	}

	public void describe() {
	}

}
