/*
 * Action subclass whose doAction and appAction both return without changing the document or UI.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class DocCheckSignAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {

	}

	@Override
	public void appAction() {

	}
}
