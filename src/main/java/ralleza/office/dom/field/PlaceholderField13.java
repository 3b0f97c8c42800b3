/*
 * A field of kind 13 with no behavior of its own; update changes nothing.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class PlaceholderField13 extends Field2 {

	public PlaceholderField13() {
		super(13);
	}

	@Override
	public void update(TextDocument document, UndoGroup undo) {
	}
}
