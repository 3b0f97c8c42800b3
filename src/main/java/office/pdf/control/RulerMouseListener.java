/*
 * Passes each mouse release to the owning ruler control, which opens its popup only for the right
 * button.
 */
package office.pdf.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <p>
 * Title: 标尺控制按钮的鼠标监听器
 * </p>
 */
class RulerMouseListener extends MouseAdapter {

	@Override
	public void mouseReleased(MouseEvent e) {
		owner.showPopupOnRightClick(e);
	}

	/**
	 * 
	 * 构建函数
	 * 
	 * @param controler
	 */
	RulerMouseListener(ERulerControler controler) {
		super();
		owner = controler;
	}

	final ERulerControler owner;
}
