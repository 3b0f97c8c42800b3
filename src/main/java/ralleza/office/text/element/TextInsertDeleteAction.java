/*
 * Records inserting or deleting a graphic under a layer element: redo repeats the change and undo
 * reverses it. A null parent or a null node makes both steps do nothing.
 */
package ralleza.office.text.element;

import ralleza.office.dom.element.AbstractGraphic;
import ralleza.office.dom.element.LayerElement;
import ralleza.office.text.UndoCommand;

public class TextInsertDeleteAction implements UndoCommand {
	private LayerElement parent = null;
	private AbstractGraphic node = null;
	private int kind = 0;

	/**
	 * The kind values match the case labels below: 1 inserts and 2 deletes. Any other kind makes
	 * redo and undo do nothing and makes describe return an error text.
	 */
	public static int INSERT_KIND = 1, DELETE_KIND = 2;

	public TextInsertDeleteAction(LayerElement parent, AbstractGraphic node, int kind) {
		this.parent = parent;
		this.node = node;
		this.kind = kind;
	}

	@Override
	public void redo() {
		if (this.parent == null || this.node == null)
			return;
		switch (kind) {
		case 1:// 插入
			this.parent.addChild(node);
			break;
		case 2:// 删除
			this.parent.removeChild(node);
			break;
		}
	}

	@Override
	public void undo() {
		if (this.parent == null || this.node == null)
			return;
		switch (kind) {
		case 1:// 插入
			this.parent.removeChild(node);
			break;
		case 2:// 删除
			this.parent.addChild(node);
			break;
		}
	}

	@Override
	public String describe() {
		if (kind == 1)
			return "在" + this.parent.getClass().getSimpleName() + "处插入：" + this.node.getClass().getSimpleName();
		else if (kind == 2)
			return "在" + this.parent.getClass().getSimpleName() + "处删除：" + this.node.getClass().getSimpleName();
		else
			return "错误的文本操作";
	}
}
