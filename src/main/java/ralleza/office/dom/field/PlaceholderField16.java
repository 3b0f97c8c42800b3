/*
 * A field of kind 16 with no behavior of its own; update changes nothing.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class PlaceholderField16 extends Field2 {
	public PlaceholderField16() {
		super(16);
	}

	@Override
	public void update(TextDocument document, UndoGroup undo) {

	}
}
