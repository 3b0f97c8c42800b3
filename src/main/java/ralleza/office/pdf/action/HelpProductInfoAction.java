/*
 * Shows an AboutDialog over the main frame with this action attached; appAction is empty, so any
 * callback from the dialog does nothing.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import office.swing.AboutDialog;

import java.awt.event.ActionEvent;

public class HelpProductInfoAction extends PDAction {
	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		AboutDialog dialog = new AboutDialog(getPdfUi().getFrame());

		dialog.setAction(this);
		dialog.setVisible(true);
	}

	@Override
	public void appAction() {

	}
}
