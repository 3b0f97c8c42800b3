/*
 * A field of kind 31 with no behavior of its own; update changes nothing.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class PlaceholderField31 extends Field2 {
	public PlaceholderField31() {
		super(31);
	}

	@Override
	public void update(TextDocument document, UndoGroup undo) {

	}
}
