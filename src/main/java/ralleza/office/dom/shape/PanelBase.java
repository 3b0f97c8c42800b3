package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.text.UndoGroup;

/**
 * A panel that is one part of a form table (a row, or a cell holding controls).
 */
public abstract class PanelBase extends PanelControl {

	/**
	 * Merges the attributes into this part's own, recording the change in the undo group.
	 */
	public void applyAttributes(DomNode attributes, UndoGroup undo) {
		addAttributes(attributes, undo);
	}

	/**
	 * Removes a child part, recording the removal in the undo group.
	 */
	public void detachChild(ControlBase child, UndoGroup undo) {
		remove(child, undo);
	}

	/**
	 * The child part at the index (a row's cells).
	 */
	public TableCell getRow(int index) {
		return (TableCell) getChild(index);
	}

	/**
	 * Lays out a child that was just put into this part; parts without inner layout do nothing.
	 */
	protected void layoutCell(ControlBase node, UndoGroup undo) {
	}
}
