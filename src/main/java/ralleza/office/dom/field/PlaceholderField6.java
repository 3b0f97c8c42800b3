/*
 * A field of kind 6 with no behavior of its own; update changes nothing.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class PlaceholderField6 extends Field2 {
	public PlaceholderField6() {
		super(6);
	}

	@Override
	public void update(TextDocument document, UndoGroup undo) {

	}
}
