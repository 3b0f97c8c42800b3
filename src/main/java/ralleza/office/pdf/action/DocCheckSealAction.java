/*
 * Action whose doAction only forwards to appAction, which has no statements; DocReCheckSignAction
 * extends it and overrides doAction.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class DocCheckSealAction extends PDAction {

	
	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		this.appAction();
	}

	@Override
	public void appAction() {
	}
}
