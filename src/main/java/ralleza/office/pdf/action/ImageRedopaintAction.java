/*
 * Clicks are routed through appAction, which has an empty body and so changes nothing.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class ImageRedopaintAction extends PDAction {

	private static final long serialVersionUID = 1L;
	
	@Override
	public void doAction(ActionEvent e) {
		appAction();
	}

	@Override
	public void appAction() {
		

	}

}
