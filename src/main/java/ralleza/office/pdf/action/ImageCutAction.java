/*
 * Both doAction and appAction are empty overrides, so invoking this action leaves the document
 * unchanged.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 创建一个图像剪切类Action
 * 
 * 
 */
public class ImageCutAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {

	}

	@Override
	public void appAction() {

	}

}
