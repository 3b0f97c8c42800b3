package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * Delete action, paired with EditCutAction and EditCopyAction; doAction delegates to appAction,
 * whose body is left for later like theirs.
 */
public class EditDeleteAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		this.appAction();
	}

	@Override
	public void appAction() {

	}

}
