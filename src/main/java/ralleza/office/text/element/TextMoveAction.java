/*
 * Records a graphic's size change and, if a new parent is set, a move to another layer parent.
 * Callers supply the old and new values and the parents through the setters before calling undo or
 * redo. Without an old parent, both steps do nothing.
 */
package ralleza.office.text.element;

import ralleza.office.dom.element.AbstractGraphic;
import ralleza.office.dom.element.GraphicShape;
import ralleza.office.dom.element.LayerElement;
import ralleza.office.text.UndoCommand;

public class TextMoveAction implements UndoCommand {

	private LayerElement oldParent = null;
	private LayerElement newParent = null;
	private AbstractGraphic node = null;
	/**
	 * The x and y values are applied as the width and height of GraphicShape nodes. Other graphic
	 * types keep their size.
	 */
	private float oldX = 0, oldY = 0, newX = 0, newY = 0;

	public TextMoveAction(AbstractGraphic node) {
		this.node = node;
	}

	@Override
	public void redo() {
		if (oldParent == null)
			return;
		if (this.node instanceof GraphicShape) {
			GraphicShape shape = (GraphicShape) node;
			shape.setWidth(newX);
			shape.setHeight(newY);
		}
		// The node is reparented only when a new parent is set. It is removed from one parent
		// before it is added to the other.
		if (newParent != null) {
			this.oldParent.removeChild(node);
			this.newParent.addChild(node);
		}
	}

	@Override
	public void undo() {
		if (this.oldParent == null)
			return;
		if (this.node instanceof GraphicShape) {
			GraphicShape shape = (GraphicShape) node;
			shape.setWidth(oldX);
			shape.setHeight(oldY);
		}
		if (newParent != null) {
			this.newParent.removeChild(node);
			this.oldParent.addChild(node);
		}
	}

	public void setNewPosition(float x, float y) {
		this.newX = x;
		this.newY = y;
	}

	public void setOldPosition(float oldWidth, float oldHeight) {
		this.oldX = oldWidth;
		this.oldY = oldHeight;
	}

	public void setOldParent(LayerElement p) {
		this.oldParent = p;
	}

	public void setNewParent(LayerElement p) {
		this.newParent = p;
	}

	@Override
	public String describe() {
		return (null != this.newParent)
				? "旧宿主[" + this.oldParent.getLabel() + "]旧位置：" + this.oldX + "：" + this.oldY + "新宿主[" + this.newParent.getLabel() + "]新位置：" + this.newX + "："
						+ this.newY
				: "旧宿主[" + this.oldParent.getLabel() + "]旧位置：" + this.oldX + "：" + this.oldY + "新位置：" + this.newX + "：" + this.newY;
	}
}
