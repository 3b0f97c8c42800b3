/*
 * Clicks are ignored by the empty doAction; appAction only defers to the ViewStatusAction
 * implementation.
 */
package ralleza.office.pdf.action;

import java.awt.event.ActionEvent;

public class ToolHandSignAnnotAction extends ViewStatusAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
	}

	@Override
	public void appAction() {
		super.appAction();
	}

}
