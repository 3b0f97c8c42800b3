/*
 * appAction chooses one of four named parameters, tested in a fixed order, and runs the matching
 * private method before repainting the document controller; doAction does nothing.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 
 * 图像画面调节
 * 
 */
public class ImageContrastAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {

	}

	@Override
	public void appAction() {
		// Only the first non-null parameter in this order is handled on a call; each handled
		// parameter except duibidu is then removed.
		if (this.getParameter("erzhihua") != null) {
			this.erzhihua();
			this.removeParameter("erzhihua");
		} else if (this.getParameter("fanse") != null) {
			this.fanse();
			this.removeParameter("fanse");// 防止下次响应
		} else if (this.getParameter("zhuose") != null) {
			this.zhuose();
			this.removeParameter("zhuose");
		} else if (this.getParameter("duibidu") != null) {
			this.duibidu();
		}

		// The repaint runs on every call, even when no parameter matched.
		this.getDocController().repaint();
	}

	private void duibidu() {
		
		
	}

	private void zhuose() {

	}

	private void fanse() {
		
		
	}

	/**
	 * 二值化
	 */
	private void erzhihua() {
		

	}

}
