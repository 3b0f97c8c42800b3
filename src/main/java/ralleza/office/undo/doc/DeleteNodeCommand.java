/*
 * Records a shape removed from a layer. Redo removes the shape and undo adds it back. A null
 * parent or child makes both directions no-ops.
 */
package ralleza.office.undo.doc;

import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.text.UndoCommand;

/**
 * 删除结点指令：第一个参数是被删除结点的父结点，第二个参数是被删除的结点
 *
 */

public class DeleteNodeCommand implements UndoCommand {
	/**
	 * 被删除结点的父结点
	 */
	private Layer parent = null;

	private ShapeElement child=null;

	public DeleteNodeCommand(Layer parent,ShapeElement child) {
		this.parent = parent;
		this.child=child;
	}

	public void redo() {
		if (parent == null || child==null)
			return;
		parent.removeChild(child);
	}

	public void undo() {
		if (parent == null || child==null)
			return;
		// addChild takes no index, so the command neither records nor restores the shape's
		// position among its siblings.
		parent.addChild(child);
	}


	public String describe() {
		return "在"+ parent.getClass().getSimpleName()+ "处删除："+ child.getClass().getSimpleName();
	}

}
