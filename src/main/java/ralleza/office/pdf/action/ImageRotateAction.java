/*
 * Both action entry points are empty, and the two private helpers that take an ImageShape,
 * xuanzhuan and fanzhuan, have empty bodies too.
 */
package ralleza.office.pdf.action;

import ralleza.office.dom.model.ImageShape;
import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 
 *图像旋转
  
 */
public class ImageRotateAction extends PDAction {

	private static final long serialVersionUID = 1L;
	@Override
	public void doAction(ActionEvent e) {
	}

	@Override
	public void appAction() {
	}

	private void xuanzhuan(ImageShape n) {
	}

	private void fanzhuan(ImageShape n) {
	}

}
