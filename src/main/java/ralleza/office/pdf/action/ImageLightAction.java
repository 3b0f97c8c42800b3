/*
 * doAction forwards to appAction, whose body is empty, so a click changes nothing.
 */
package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

/**
 * 图像光度调节
 * 
 * 
 */
public class ImageLightAction extends ViewStatusAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		appAction();
	}

	@Override
	public void appAction() {

	}

}
