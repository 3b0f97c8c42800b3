/*
 * Composite undo group that carries its presentation, readable through getText, and reports no
 * owner root.
 */
package ralleza.office.text.element;

import app.office.dom.DomChange;
import ralleza.office.dom.element.Presentation;
import ralleza.office.text.CompositeUndo;

public class TextLayoutCommand extends CompositeUndo {
	private Presentation text;

	public Presentation getText() {
		return this.text;
	}

	public TextLayoutCommand(Presentation text) {
		this.text = text;
	}

	@Override
	public DomChange getOwnerRoot() {
		return null;
	}

}
