/*
 * Toggles a table between its current size and a stored width and height. The constructor seeds
 * the stored values with the size to restore.
 */
package ralleza.office.text.shape;

import ralleza.office.dom.shape.Table;
import ralleza.office.text.UndoCommand;

public class ShapeSizeAction implements UndoCommand {
	private Table shape = null;
	private float oldWidth = 0, oldHeight = 0;

	public ShapeSizeAction(Table shape, float w, float h) {
		this.shape = shape;
		this.oldWidth = w;
		this.oldHeight = h;
	}

	@Override
	public void redo() {
		// As in undo, the current size is read before resize so that it can become the stored
		// size. Seeded with 100 by 50 on a table now 120 by 60, the first call resizes to 100 by
		// 50 and stores 120 by 60.
		float w = this.shape.getWidth(), h = this.shape.getHeight();
		this.shape.resize(oldWidth, oldHeight);
		oldWidth = w;
		oldHeight = h;
	}

	@Override
	public void undo() {
		float w = this.shape.getWidth(), h = this.shape.getHeight();
		this.shape.resize(oldWidth, oldHeight);
		oldWidth = w;
		oldHeight = h;
	}

	@Override
	public String describe() {
		return "旧宿主[" + this.shape + "]旧宽度：" + oldWidth + "旧高度：" + oldHeight;
	}
}
