/*
 * Handles clicks on the ruler control's popup items by matching substrings of the item text. Unit
 * abbreviations call the owner's applyUnit, while the grid and hide entries pass the event to the
 * owner's optional actions.
 */
package office.pdf.control;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 * <p>
 * Title: 标尺弹出菜单的动作
 * </p>
 */
public class UnitMenuAction extends AbstractAction {
	private static final long serialVersionUID = -8290722925407190521L;

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		// Events from sources other than menu items are ignored.
		if (obj instanceof JMenuItem) {
			JMenuItem item = (JMenuItem) obj;

			// 处理标尺单位
			if (item.getText().indexOf("px") >= 0) {
				owner.applyUnit("px");
			} else if (item.getText().indexOf("mm") >= 0) {
				owner.applyUnit("mm");
			} else if (item.getText().indexOf("cm") >= 0) {
				owner.applyUnit("cm");
			} else if (item.getText().indexOf("in") >= 0) {
				owner.applyUnit("in");
			} else if (item.getText().indexOf("pt") >= 0) {
				owner.applyUnit("pt");
			}
			// 处理显示网格
			else if (item.getText().indexOf("显示网格") >= 0) {
				if (owner.getGridAction() != null) {
					owner.getGridAction().actionPerformed(e);
				}
			}
			// 处理隐藏标尺
			else if (item.getText().indexOf("隐藏标尺") >= 0) {
				if (owner.getHideRulerAction() != null) {
					owner.getHideRulerAction().actionPerformed(e);
				}
			}
		}
	}

	/**
	 * 
	 * 构建函数
	 * 
	 * @param controler
	 */
	public UnitMenuAction(ERulerControler controler) {
		super();
		owner = controler;
	}

	final ERulerControler owner;
}
