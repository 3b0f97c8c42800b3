/*
 * Action subclass whose doAction and appAction bodies are both empty, so triggering it changes no
 * state.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 创建图像逆时针旋转Action
 * 
 * 
 */
public class ImageCounterClockWiseAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {

	}

	@Override
	public void appAction() {

	}

}
