/*
 * Focusable overlay component that links a ComponentHost owner, a CanvasView and a
 * ComponentRegistry state. setOwner registers it with the host. release undoes all three links,
 * deactivating the owner and removing itself from it, then detaching from the view before it drops
 * the references.
 */
package ralleza.office.ctrl;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * <p>
 * 用于在电子表格对象上建立一层操作层，用于接受键盘、鼠标等用户动作
 * </p>
 * 
 */
public class OfficeComponent extends JComponent {

	private static final long serialVersionUID = -3831951416989544858L;

	private ComponentHost owner;
	private CanvasView view;
	private boolean active = true;

	private ComponentRegistry state;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public ComponentHost getOwner() {
		return owner;
	}

	/**
	 * Passing null only clears the field; the previous host keeps this component until release
	 * removes it.
	 */
	public void setOwner(ComponentHost o) {
		owner = o;
		if (o != null)
			o.addComponent(this);
	}

	public CanvasView getView() {
		return view;
	}

	public void setView(CanvasView c) {
		view = c;
	}

	public boolean isFocusTraversable() {
		return true;
	}

	public void release() {
		// 通过注册构件到框架上的方式，实现了：
		// 1、如何访问框架
		// 2、如何解除框架与构件之间的关联
		if (owner != null) {
			// This deactivates the owning host, not this component's own active flag.
			owner.setActive(false);
			owner.removeComponent(this);
		}
		owner = null;
		if (view != null)
			view.detachControl(this);
		view = null;

		// 状态管理器需要析构
		state = null;
	}

	/**
	 * 滚动面板
	 */
	protected JScrollPane scrollPane;

	/**
	 * @return 返回父容器(JScrollPane)
	 */
	public JScrollPane getScrollPane() {
		// The first JScrollPane ancestor is cached. If none is found yet, null is returned and the
		// search runs again on the next call.
		if (scrollPane == null) {
			Component c = this;
			while (c.getParent() != null) {
				c = c.getParent();
				if (c instanceof JScrollPane) {
					scrollPane = (JScrollPane) c;
					break;
				}
			}
		}
		return scrollPane;
	}

	/**
	 * 设置控件状态
	 */
	public void setState(ComponentRegistry state) {
		this.state = state;
	}

	/**
	 * 返回控件状态
	 */
	public ComponentRegistry getState() {
		return state;
	}
}
