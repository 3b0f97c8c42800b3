/*
 * Action subclass whose two entry points, doAction and appAction, return without doing anything.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class DocGUSaveasAction extends PDAction {
	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {

	}

	@Override
	public void appAction() {

	}
}
