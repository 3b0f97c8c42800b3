/*
 * Action whose doAction forwards to appAction, which has no statements, so firing it changes
 * nothing.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class DocDeleteGUAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		appAction();
	}

	@Override
	public void appAction() {
		
	}
	
}
