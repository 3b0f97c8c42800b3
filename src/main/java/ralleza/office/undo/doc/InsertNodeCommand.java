/*
 * Records a shape added to a layer. Redo adds it with addChild and undo removes it. A null parent
 * or child makes both no-ops.
 */
package ralleza.office.undo.doc;

import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.text.UndoCommand;

/**
 * 插入结点指令
 */

public class InsertNodeCommand implements UndoCommand {
	/**
	 * 插入结点的父结点
	 */
	private Layer parent = null;

	private ShapeElement child = null;

	public InsertNodeCommand(Layer parent, ShapeElement child) {
		this.parent = parent;
		this.child = child;
	}

	public void redo() {
		if (parent == null || child == null)
			return;
		/**
			append
		*/
		parent.addChild(child);
	}

	public void undo() {
		if (parent == null || child == null)
			return;
		// Removal is by identity, so undo works wherever addChild placed the shape.
		parent.removeChild(child);
	}

	public String describe() {
		return "在" + parent.getClass().getSimpleName() + "处插入："
				+ child.getClass().getSimpleName();
	}

}
