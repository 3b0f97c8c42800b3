/*
 * A field of kind 18 with no behavior of its own; update changes nothing.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class PlaceholderField18 extends Field2 {
	public PlaceholderField18() {
		super(18);
	}

	@Override
	public void update(TextDocument document, UndoGroup undo) {

	}
}
