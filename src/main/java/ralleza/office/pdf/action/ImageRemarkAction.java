/*
 * Overrides both action entry points with empty bodies, so clicking or calling appAction has no
 * effect.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
*图像注释
 */
public class ImageRemarkAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {

	}

	@Override
	public void appAction() {

	}

}
