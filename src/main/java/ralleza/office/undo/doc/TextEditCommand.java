/*
 * Records a shape added to or removed from a layer, chosen by an operation code. Redo performs the
 * operation and undo performs its opposite. A null target or node makes both no-ops, and any code
 * other than 1 or 2 does nothing.
 */
package ralleza.office.undo.doc;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.text.UndoCommand;

/**
 * 文本编辑指令
 */

public class TextEditCommand implements UndoCommand {
	/**
	 * 目标父结点
	 */
	private Layer target = null;

	/**
	 * 当前的结点
	 */
	private BaseShape node = null;

	/**
	 * 文本操作类型，目前包括插入和删除
	 */
	private int opType = 0;

	/**
	 * The values 1 and 2 match the case labels in redo, undo and describe.
	 */
	public  static int INSERT = 1;

	public static  int DELETE = 2;

	public TextEditCommand(Layer target, BaseShape node, int type) {
		this.target = target;
		this.node = node;
		opType = type;
	}

	public void redo() {
		if (target == null || node == null)
			return;
		// For example, with opType 1 redo adds node to target and undo removes it; with opType 2
		// redo removes it and undo adds it back.
		switch(opType){
			case 1:
				/**
					insert
				*/
				target.addChild((ShapeElement)node);
				break;
			case 2:
				/**
					delete
				*/
				target.removeChild(node);
				break;
		}

	}

	public void undo() {
		if (target == null || node == null)
			return;
		switch(opType){
			case 1:
				/**
					insert
				*/
				target.removeChild(node);
				break;
			case 2:
				/**
					delete
				*/
				target.addChild((ShapeElement)node);
				break;
		}
	}


	public String describe() {
		if (opType == 1) {
			return "在" + target.getClass().getSimpleName() + "处插入："
					+ node.getClass().getSimpleName();
		}
		else if(opType == 2){
			return "在" + target.getClass().getSimpleName() + "处删除："
					+ node.getClass().getSimpleName();
		}
		// Returned for any operation code other than 1 or 2.
		return "错误的文本操作";
	}

}
