/*
 * Records a change to the height of one table row.
 */
package ralleza.office.text.shape;

import ralleza.office.dom.shape.Table;
import ralleza.office.text.UndoCommand;

public class RowHeightAction implements UndoCommand {
	private Table target = null;
	private int index = 0;
	private float end = 0, start = 0;

	/**
	 * iw is the height redo applies and ow is the height undo restores. With iw 30 and ow 20, redo
	 * sets the row to 30, undo sets it to 20, and describe reads from 20 to 30.
	 */
	public RowHeightAction(Table table, int index, float iw, float ow) {
		this.target = table;
		this.index = index;
		this.end = iw;
		this.start = ow;
	}

	@Override
	public void redo() {
		this.target.setRowHeight(this.index, this.end);
	}

	@Override
	public void undo() {
		this.target.setRowHeight(this.index, this.start);
	}

	@Override
	public String describe() {
		return "行索引：" + this.index + " 从 " + this.start + " 到 " + this.end;
	}
}
