/*
 * Field with no behaviour of its own: update leaves the document unchanged.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class BlankField extends Field2 {

	public BlankField() {
		super(3);
	}

	@Override
	public void update(TextDocument doc, UndoGroup undoGroup) {

	}

}
