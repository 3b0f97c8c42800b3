/*
 * Records a change to the width of one table column.
 */
package ralleza.office.text.shape;

import ralleza.office.dom.shape.Table;
import ralleza.office.text.UndoCommand;

public class ColumnWidthAction implements UndoCommand {
	private Table target = null;
	private int index = 0;
	private float end = 0, start = 0;

	/**
	 * iw is the width redo applies and ow is the width undo restores. With iw 80 and ow 50, redo
	 * sets 80, undo sets 50, and describe reads from 50 to 80.
	 */
	public ColumnWidthAction(Table table, int index, float iw, float ow) {
		this.target = table;
		this.index = index;
		this.end = iw;
		this.start = ow;
	}

	@Override
	public void redo() {
		this.target.setColumnWidth(this.index, this.end);
	}

	@Override
	public void undo() {
		this.target.setColumnWidth(this.index, this.start);
	}

	@Override
	public String describe() {
		return "列索引：" + this.index + " 从 " + this.start + " 到 " + this.end;
	}
}
