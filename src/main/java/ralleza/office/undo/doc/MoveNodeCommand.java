/*
 * Records a shape's move. The constructor takes only the node; hosts and positions come later
 * through the setters, with positions defaulting to 0. Redo applies the new coordinates and undo
 * the old ones, but only to PathShape nodes. When a new host is set, redo also moves the node from
 * the old host to the new one, and undo moves it back.
 */
package ralleza.office.undo.doc;

import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.text.UndoCommand;

/**
 * 移动结点指令：记录结点移动前后的宿主和位置
 */
public class MoveNodeCommand implements UndoCommand {
	/**
	 * 移动前老的父节点
	 */
	private Layer oldHost = null;

	/**
	 * 移动后新的父节点
	 */
	private Layer newHost = null;

	/**
	 * 移动的节点
	 */
	private ShapeElement node = null;

	private float oldX = 0;

	private float oldY = 0;

	private float newX = 0;

	private float newY = 0;

	public MoveNodeCommand(ShapeElement node) {
		this.node = node;
	}

	public void redo() {
		// Without setOldHost both directions do nothing at all, not even the position change.
		if (oldHost == null)
			return;
		// Other shape types keep their coordinates; only their host can change.
		if (this.node instanceof PathShape) {
			PathShape pshape = (PathShape) this.node;
			pshape.setX(newX);
			pshape.setY(newY);
		}
		// A null new host means the node stayed in its layer, so only the position is applied.
		if (newHost != null) {
			/**
			 * 由于可能引起父节点改变，因此如果父节点变化，则重新移动
			 */
			oldHost.removeChild(node);
			newHost.addChild(node);
		}
	}

	public void undo() {
		if (oldHost == null)
			return;
		if (this.node instanceof PathShape) {
			PathShape pshape = (PathShape) this.node;
			pshape.setX(oldX);
			pshape.setY(oldY);
		}
		// Mirrors redo: the node leaves the new host before rejoining the old one.
		if (newHost != null) {
			/**
			 * 由于可能引起父节点改变，因此如果父节点变化，则重新移动
			 */
			newHost.removeChild(node);
			oldHost.addChild(node);
		}
	}


	public String describe() {
		// Hosts are shown by getTypeName3; without a new host only the old one is named.
		if (newHost != null) {
			return "旧宿主[" + oldHost.getTypeName3() + "]旧位置："
					+ oldX + "：" + oldY + "新宿主["
					+ newHost.getTypeName3() + "]新位置："
					+ newX + "：" + newY;
		}
		return "旧宿主[" + oldHost.getTypeName3() + "]旧位置："
				+ oldX + "：" + oldY + "新位置："
				+ newX + "：" + newY;
	}

	public void setNewPosition(float x, float y) {
		this.newX = x;
		this.newY = y;
	}

	public void setOldPosition(float x, float y) {
		this.oldX = x;
		this.oldY = y;
	}

	public void setOldHost(Layer oldHost) {
		this.oldHost = oldHost;
	}

	public void setNewHost(Layer newHost) {
		this.newHost = newHost;
	}

}
