/*
 * Image action whose doAction only forwards to appAction, whose body is empty, so triggering it
 * has no effect.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class ImageBinaryAction extends PDAction {
	private static final long serialVersionUID = 1L;

	public ImageBinaryAction() {
	}

	@Override
	public void doAction(ActionEvent e) {
		appAction();
	}

	@Override
	public void appAction() {
		
	}
}
