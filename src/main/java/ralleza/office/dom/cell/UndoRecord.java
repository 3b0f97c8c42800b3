/*
 * Records one attribute change on a SheetNode as the nodes captured before and after it. undo and
 * redo clear the item's document and append the matching stored node.
 */
package ralleza.office.dom.cell;

import app.office.dom.DomNode;
import ralleza.office.text.UndoCommand;

/**
 * 针对工作表项属性修改的撤销记录。
 *
 */
public class UndoRecord implements UndoCommand {

	private SheetNode item;
	private DomNode before;
	private DomNode after;

	UndoRecord(SheetNode item, DomNode before, DomNode after) {
		this.item = item;
		this.before = before;
		this.after = after;
	}

	@Override
	public void undo() {
		this.item.getDocument().clear();
		this.item.getDocument().appendChild(before);
	}

	@Override
	public void redo() {
		this.item.getDocument().clear();
		this.item.getDocument().appendChild(after);
	}

	@Override
	public String describe() {
		return this.getClass().toString();
	}

}
