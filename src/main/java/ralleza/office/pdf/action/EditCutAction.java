/*
 * Action whose doAction calls appAction, which has no statements, so the selection and clipboard
 * stay unchanged.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class EditCutAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		this.appAction();
	}

	@Override
	public void appAction() {

	}

}
