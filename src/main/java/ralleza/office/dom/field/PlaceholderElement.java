/*
 * Field of kind 17 whose update leaves the document unchanged.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class PlaceholderElement extends Field2 {
	public PlaceholderElement() {
		super(17);
	}

	@Override
	public void update(TextDocument document, UndoGroup undo) {
	}
}
